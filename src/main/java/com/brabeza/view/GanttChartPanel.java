/*
 * Draws the Gantt chart beside the view's task table: a bar, summary bar or milestone diamond per
 * shown row, links between related tasks, a time grid for the zoom level and a line at today. When
 * the shared refreshing flag is set, paintComponent clears the ChartCanvas and rebuilds it from
 * the view's TaskSource; every paint then replays the stored shapes. The rebuild keeps an order:
 * indexRows maps unique ids to task indexes for the predecessor walks, the bar methods record each
 * task's BarRegion, and drawLinks reads those regions to route its lines. initialize and table
 * must be ready before the first paint.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJBarStyle;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTable;

public class GanttChartPanel extends JPanel
{
   /**
    * Static, so every panel shares it; the static initializer sets it, and paintComponent clears
    * it only after a rebuild has finished.
    */
   private static boolean refreshing;  // Set when the drawing must be rebuilt on the next paint

   GanttView view = null;
   ChartLayout chartLayout = null;
   /**
    * Keeps the shapes of the last rebuild; each draw call adds to it, its first argument choosing
    * one of two layers, and paintComponent replays it on every paint.
    */
   ChartCanvas painter = null;
   /**
    * Gives the row height and the chart's height; paintComponent and getPreferredSize read it, so
    * it must be set before either runs.
    */
   JTable table = null;

   Color backgroundFillColor = null;
   Color textColor = null;
   Color backgroundColor = null;
   Color outlineColor = null;
   Color barFillColor = null;
   Color borderColor = null;
   Color highlightOutlineColor = null;
   Color highlightFillColor = null;
   Color labelColor = null;
   Color dateLabelColor = null;
   Color linkColor = null;
   Color gridColor = null;
   Color todayLineColor = null;
   Color progressColor = null;
   Color highlightProgressColor = null;
   Color normalLinkColor = null;
   Color criticalLinkColor = null;

   Polygon arrowShape = null;
   /**
    * Maps a task's unique id to the BarRegion of its drawn bar or diamond; the bar methods fill
    * it, and drawLinks and the predecessor walks read it. Only initialize replaces it, so an entry
    * stays from earlier rebuilds until its id is drawn again.
    */
   Hashtable barRegions = null;
   ArrayList gridDates = new ArrayList();  // The dates of the grid's lines, as last drawn

   /**
    * Maps each task's unique id to its task index, as built by indexRows at the start of every
    * rebuild.
    */
   HashMap taskIndexById = null;

   /**
    * Copied from the table on each paint; row i is drawn from y = rowHeight * i + 4, so with 16
    * pixels row 3 starts at 52.
    */
   private int rowHeight = 0;

   /**
    * Only takes the layout and makes the canvas; initialize must still run, since the draw methods
    * use the colors and barRegions it creates.
    */
   public GanttChartPanel(GanttView m)
   {
      view = m;
      chartLayout  = view.getChartLayout();
      painter      = new ChartCanvas();
   }

   /**
    *  Sets up the colors and shapes used for drawing.
    */
   public void initialize()
   {
      // A new table forgets the regions of every earlier drawing.
      barRegions = new Hashtable();

      // Background color of "weekend" pattern: (light gray)
      backgroundFillColor = new Color(235, 235, 235);

      // Color for the day vertical lines: (darker gray)
      gridColor = new Color(195, 195, 195);

      // General text color: (black)
      textColor = Color.BLACK;

      // Color for "solid" part of weekend background:
      backgroundColor = Color.WHITE;

      // Task bar outline (blue)
      outlineColor = Color.BLUE;

      // Task bar color (light blue)
      barFillColor = new Color(200, 200, 255);

      // Task bar % complete outline (black)
      borderColor = Color.BLACK;

      // "Highlight" color (bright red)
      highlightOutlineColor = Color.RED;

      // Highlight color (light red)
      highlightFillColor = new Color(255, 200, 200);

      // Color for % complete labels (black)
      labelColor = Color.BLACK;

      // Color for task-bar date labels (black)
      dateLabelColor = Color.BLACK;

      // Color for lines to indicate task links (black)
      linkColor = Color.BLACK;

      todayLineColor = Color.RED;
      progressColor = Color.BLUE;
      highlightProgressColor = Color.RED;
      criticalLinkColor = Color.RED;
      normalLinkColor = Color.BLUE;


      setDoubleBuffered(false);

      int x[] = {0, -5, 0, 5};
      int y[] = {0, 5, 10, 5};
      arrowShape = new Polygon(x, y, 4);


      if(MainFrame.countingEnabled)
         GanttView.passCount++;
   }


   /**
    *  Prompts a re-layout and re-paint.
    */
   public void refresh()
   {
      // Revalidate picks up a new preferred size and repaint replays the stored drawing; the
      // drawing is rebuilt only if setRefreshing(true) was called first.
      this.revalidate();
      this.repaint();
   }
   public void setRefreshing(boolean postUpdate) {
      // Writes the static flag through this, so it sets the rebuild for every panel, not just this
      // one.
      this.refreshing = postUpdate;
   }

   /**
    *  Returns true if the text of a task's critical field marks a critical task.
    */
   public boolean isCriticalText(String text)
   {
      // The text must not be null, as the call is made on it; case is ignored.
      if (text.equalsIgnoreCase(strings[0])) return true;
      return false;
   }

   /**
    *  Converts a Number (from the model) to an integer; null gives 0.
    */
   public int toInt(Number i)
   {
      if (i != null) return i.intValue();
      return 0;
   }


   /**
    * Parses duration value as specified in the model, and converts it to "days".
    *
    * @param duration     A duration string ending in a unit.
    *
    * @return Float value specifying a number of days.
    */
   public float parseDuration(String duration)
   {
      // A text of one character or less gives a message and 0. Otherwise the first matching unit
      // suffix, in the order tested, picks the scale to days: unchanged, times 7, divided by 24,
      // times 365, times 30, or divided by 24 and by 60. A number that parseFloat cannot read
      // throws NumberFormatException to the caller.
      if (duration.length() > 1)
      {
         if (duration.endsWith(""))
            return Float.parseFloat(stripUnit(duration));
         if (duration.endsWith(""))
            return Float.parseFloat(stripUnit(duration)) * 7;
         if (duration.endsWith(""))
            return Float.parseFloat(stripUnit(duration)) / 24;
         if (duration.endsWith(""))
            return Float.parseFloat(stripUnit(duration)) * 365;
         // Here three characters are cut instead of one, so a number of 2.5 in front of this
         // suffix gives 2.5 * 30 = 75 days.
         if (duration.endsWith(strings[1]))
            return Float.parseFloat(duration.substring(0, duration.length()-3)) * 30;
         if (duration.endsWith(strings[3]))
            return Float.parseFloat(duration.substring(0, duration.length()-3)) / 24 / 60;
         // No suffix matched: Dialogs shows the warning later on the event thread, so the paint
         // goes on and the task counts as 0 days.
         Dialogs.showWarning(strings[2] + duration);
         return(0);
      }
      else
         Dialogs.showMessage(strings[4] + duration);
      return 0;
   }

   private String stripUnit(String str)
   {
      // parseDuration calls it only with two or more characters, so the last one, the unit, is
      // cut.
      if (null != str && str.length() > 1)
      {
         return str.substring(0, str.length()-1);
      }
      return("");
   }

   /**
    *  Draws links between bars.
    */
   public void drawLinks(TaskSource m, boolean nonCritical)
   {
      // Goes over the shown rows; each row's task is where the arrow ends, and each task in its
      // relation list is where the line starts.
      for (int i=0; i < m.getRowCount(); i++)
      {
         int index = m.getTaskIndex(i);
         Integer taskUniqueId1 = (Integer) m.getValue(index, 181);

         SteelJRelationList relations = m.getRelations(index);

         if (null == relations) continue;

         Iterator iterator = relations.iterator();

         if (null == iterator)
         {
            continue;
         }

         while (iterator.hasNext())
         {
            SteelJRelation relation = (SteelJRelation) iterator.next();
            // The related task supplies the line's start and the flags, dates and percent passed
            // to drawLink.
            SteelJTask task = relation.getSteeljTask();

            Integer taskUniqueId2 = task.getUniqueId();

            // A related task hidden by the filter gets no line.
            if (!m.isShown(taskUniqueId2))
            {
               continue;
            }

            BarRegion barRegion1 = (BarRegion) barRegions.get(taskUniqueId1);
            BarRegion barRegion2 = (BarRegion) barRegions.get(taskUniqueId2);

            // Both tasks need a recorded region; a task whose bar has never been drawn has none
            // and gets no line.
            if (null != barRegion2)
            {
               if (null != barRegion1)
               {

                  // These casts unbox, so the related task's critical, summary and milestone
                  // fields must not be null.
                  Boolean critical = (Boolean) task.get(189);
                  Number complete = (Number) task.get(5);

                  boolean isSummary   = (Boolean)task.get(7);
                  boolean isMilestone = (Boolean)task.get(11);

                  Date start     = (Date) task.get(2);
                  Date finish    = (Date) task.get(3);

                  // The two calls split the links with no overlap: the first pass takes critical
                  // plain tasks and every summary or milestone, the second the remaining
                  // non-critical plain tasks, so each link is drawn once.
                  if (!nonCritical)
                  {
                     if (critical && !isSummary && !isMilestone) {
                        drawLink(barRegion2, barRegion1,
                                 start, finish,
                                 relation.getType(), isSummary,
                                 isMilestone, complete.intValue());
                        painter.setColor(true, criticalLinkColor);
                     }

                     if (isSummary || isMilestone) {
                        drawLink(barRegion2, barRegion1,
                                 start, finish,
                                 relation.getType(), isSummary,
                                 isMilestone, complete.intValue());
                        painter.setColor(true, linkColor);
                     }

                  } else {
                     if (critical || isSummary || isMilestone)
                     {
                        continue;
                     }

                     drawLink(barRegion2, barRegion1,
                              start, finish,
                              relation.getType(), isSummary,
                              isMilestone, complete.intValue());
                     painter.setColor(true, normalLinkColor);
                  }

               }
            }

         }

      }
   }  // end drawLinks()



   /**
    *  Draws the picture.
    */
   protected synchronized void paintComponent(Graphics g)
   {
      // Rebuilds the drawing only when refreshing is set, then replays it; being synchronized, two
      // callers cannot run it on this panel at once.
      rowHeight = table.getRowHeight();
      Graphics2D g2 = (Graphics2D) g;

      setBackground(backgroundColor);
      super.paintComponent(g2);

      TimeScale timeLine = chartLayout.getTimeScale();

      Font fontOrig = g2.getFont();


      // Escape if the timeScale has not yet been initialized.
      if (timeLine == null)
      {
         // Returning here leaves refreshing set, so the rebuild happens on the first paint after a
         // time scale exists.
         return;
      }


      // Rebuild the drawing.
      if(refreshing)
      {
         MainFrame.beginRender();
         painter.clear();
         TaskSource m = view.getTaskSource();
         // Must come before the bars, since drawTaskBar and drawSummaryBar look predecessors up in
         // taskIndexById.
         indexRows();

         // Add graphic objects.
         for(int i=0; i<m.getRowCount(); i++) {

            // i is the position among shown rows and places the bar; index is the task's position
            // in the source and reads its values.
            int index = m.getTaskIndex(i);

            // Get row data.
            Date  start     = (Date)m.getValue(index, 2);
            Date  finish    = (Date)m.getValue(index, 3);
            boolean isMilestone = m.getFlag(index, 11);
            boolean isSummary = m.getFlag(index, 7);
            Integer taskUniqueId = (Integer) m.getValue(index, 181);
            String criticalText = (String)m.getValue(index, 189);
            boolean isCritical = isCriticalText(criticalText);
            // The days are used only by the predecessor walk that may shift the bar's start.
            float duration = parseDuration( m.getValue(index, 4).toString() );
            int complete  = toInt( (Number)m.getValue(index, 5) );

            // Baseline dates
            Date baselineStart=(Date)m.getValue(index, 22);
            // Column 22 gives the baseline start and 21 the baseline finish; both must be set for
            // a baseline bar.
            Date baselineFinish=(Date)m.getValue(index, 21);


            // Draw per-task rows (bars and milestones)
            if (isSummary)
               drawSummaryBar(taskUniqueId, i, duration, start, finish,
                           complete);
            else if (isMilestone)
            {
               // Reached only for tasks that are not summaries, since the summary test comes
               // first.
               drawMilestone(taskUniqueId, i, finish);
            }
            else
            {
               drawTaskBar(taskUniqueId, i, duration, start, finish,
                           complete, isCritical, baselineStart, baselineFinish);
            }
         }

         // Links come after every bar has recorded its region in this rebuild.
         drawLinks(m, false);
         drawLinks(m, true);

         // Set the fonts of both layers.
         painter.setFont(true, new Font(fontOrig.getName(), Font.PLAIN, fontOrig.getSize()));

         painter.setFont(false, fontOrig);

         // Draw a grid.
         gridDates.clear();
         // Zoom levels 1 and 2 both get a month grid; a level outside 0 to 4 gets no grid and
         // leaves gridDates empty.
         switch (chartLayout.getZoomLevel())
         {
         case 0:   drawDayGrid();
            break;
         case 1:
         case 2:   drawMonthGrid();
            break;
         case 3:   drawQuarterGrid();
            break;
         case 4:   drawYearGrid();
            break;
         }
         // The view receives the grid's dates as just drawn.
         view.showDates(gridDates);

         drawTodayLine();
         // Cleared only after the whole rebuild, so an exception part way leaves it set and the
         // next paint tries again.
         refreshing = false;
         MainFrame.endRender();
      }
      // Runs on every paint, rebuilt or not.
      painter.paint(g2);

   }  // end paintComponent()


   /**
    * Returns the x where a bar's completed share ends: the start's x plus complete percent of the
    * bar width, width being finish x minus start x plus 10. For start x 100, finish x 190 and 40
    * percent: width 100, progress 40, 40 + 10 = 50, then 50 + 90 = 140.
    */
   public float progressX(Date start, Date finish, TimeScale timeLine, int complete)
   {
      float x1 = timeLine.getX(start);

      float lengthPixels = timeLine.getX(finish) - x1 + 10;
      float progressLength = lengthPixels * (complete / 100.0f);

      // Get the end of the completed part of the bar.
      float xProgress = progressLength + 10;

      if (xProgress == 0) xProgress = x1;
      xProgress += x1-10;

      return xProgress;
   }

   /**
    * Draws a line between two tasks.
    */
   void drawLink(BarRegion taskStartRegion,
                 BarRegion dependentStartRegion,
                 Date   taskStart,
                 Date   taskFinish,
                 int    relationType,
                 boolean    isSummary,
                 boolean    isMilestone,
                 int    complete)
   {
      // Adds the segments and arrowhead for one relation, routed by relationType; the first region
      // is the related task's bar, where the line leaves, the second the row task's bar, where the
      // arrow ends. Types other than 0 to 3 draw nothing.
      float summaryDepth = 5;
      float ax1 = 0, ay1 = 0, ax2 = 0, ay2 = 0;
      TimeScale timeLine = chartLayout.getTimeScale();

      switch(relationType) {
      case 0:
         // From the first bar's right end, 8 pixels right, vertically to the second bar's center
         // line, then back to its right end with a left-pointing arrow.
         ax1 = taskStartRegion.getRight();
         ay1 = taskStartRegion.getCenterY();
         ax2 = dependentStartRegion.getRight();
         ay2 = dependentStartRegion.getCenterY();

         painter.addLine(true, ax1, ay1, ax1 + 8, ay1);
         painter.addLine(true, ax1 + 8, ay1, ax1 + 8, ay2);
         painter.addLine(true, ax1 + 8, ay2, ax2, ay2);

         drawArrow((int)ax2, (int)ay2, 2);
         return;

      case 1:
         ax1 = taskStartRegion.getRight();
         ay1 = taskStartRegion.getCenterY() ;
         if (dependentStartRegion.getLeft() < taskStartRegion.getRight())
         {
            ax2 = taskStartRegion.getRight() + 5;
         }
         else
         {
            ax2 = dependentStartRegion.getLeft() + 5;
         }

         int arrowDirection;

         // A second bar lower on screen gets a down arrow at its top plus 3; otherwise an up arrow
         // at its bottom.
         if (dependentStartRegion.getTop() > taskStartRegion.getTop())
         {
            ay2 = dependentStartRegion.getTop() + 3;
            arrowDirection = 1;
         }
         else
         {
            ay2 = dependentStartRegion.getBottom();
            arrowDirection = 0;
         }

         // A milestone related task moves the drop 5 pixels further right.
         if (isMilestone)
         {
            ax2 += 5;
         }

         float dependentLeft = dependentStartRegion.getLeft();

         // For a summary with progress the line leaves 5 pixels below the center, from the end of
         // its completed part as progressX gives it, and the drop moves 5 pixels left.
         if (isSummary & complete > 0)
         {
            float center = progressX(taskStart, taskFinish, timeLine, complete);
            ax2 -= summaryDepth;

            painter.addLine(true, center   , ay1 + summaryDepth, ax2, ay1 + summaryDepth);
            painter.addLine(true, ax2, ay1 + summaryDepth, ax2, ay2);
         }
         else
         {
            // Route around the dependent bar when it starts left of the task's end and lies below it.
            boolean extend = dependentLeft + 5 < taskStartRegion.getRight() && arrowDirection == 1;

            if (extend)
            {
               // Detour when the second bar lies below and starts more than 5 pixels left of the
               // first bar's end: right, down to 7 above the arrow point, left to 8 before the
               // second bar, down 10, then right into its left end with a right-pointing arrow.
               painter.addLine(true, ax1 , ay1 , ax2               , ay1);
               painter.addLine(true, ax2 , ay1 , ax2               , ay2 - 7);
               painter.addLine(true, ax2 , ay2 - 7, dependentLeft - 8 , ay2 - 7);
               painter.addLine(true, dependentLeft - 8 , ay2 - 7, dependentLeft - 8 , ay2 + 3);
               painter.addLine(true, dependentLeft - 8 , ay2 + 3, dependentLeft, ay2 + 3);
               arrowDirection = 3;
               ax2 = dependentLeft;
               ay2 += 3;
            }
            else
            {
               painter.addLine(true, ax1 , ay1 , ax2               , ay1);
               painter.addLine(true, ax2 , ay1 , ax2               , ay2);
            }

         }

         drawArrow((int)ax2, (int)ay2, arrowDirection);
         return;

      case 2:
         // From the first bar's left end, 8 pixels left, vertically to 5 above the second bar's
         // center when that bar is lower, else 5 below, across to 8 past its right end, onto its
         // center line, and left to the arrow.
         ax1 = taskStartRegion.getLeft();
         ay1 = taskStartRegion.getCenterY();
         ax2 = dependentStartRegion.getRight();
         ay2 = dependentStartRegion.getCenterY();

         painter.addLine(true, ax1, ay1, ax1 - 8, ay1);
         float ay3;

         if (dependentStartRegion.getTop() > taskStartRegion.getTop())
         {
            ay3 = ay2 - 5;
         }
         else
         {
            ay3 = ay2 + 5;
         }

         painter.addLine(true, ax1 - 8, ay1, ax1 - 8, ay3);
         painter.addLine(true, ax1 - 8, ay3, ax2 + 8, ay3);
         painter.addLine(true, ax2 + 8, ay3, ax2 + 8, ay2);
         painter.addLine(true, ax2 + 8, ay2, ax2, ay2);

         drawArrow((int)ax2, (int)ay2, 2);
         return;

      case 3:
         // From the first bar's left end, 8 pixels left, vertically to the second bar's center
         // line, then right to its left end with a right-pointing arrow.
         ax1 = taskStartRegion.getLeft();
         ay1 = taskStartRegion.getCenterY();
         ax2 = dependentStartRegion.getLeft();
         ay2 = dependentStartRegion.getCenterY();

         painter.addLine(true, ax1, ay1, ax1 - 8, ay1);
         painter.addLine(true, ax1 - 8, ay1, ax1 - 8, ay2);
         painter.addLine(true, ax1 - 8, ay2, ax2, ay2);

         drawArrow((int)ax2, (int)ay2, 3);
         return;

      }
   }



   /**
    * Puts a line every 7 days from the time scale's first date and shades blocks near them. With a
    * day width of 20: the first pass shades 0 to 20 with a line at 0; x then moves to -20 + 140 =
    * 120 and the line to 140, so the next pass shades 120 to 160 around the line at 140, and so on
    * every 140 pixels.
    */
   void drawDayGrid()
   {
      painter.setColor(true, backgroundColor);
      TimeScale timeLine = chartLayout.getTimeScale();
      Date date = timeLine.getDate(0);
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      int xEnd    = (int)  timeLine.getX(chartLayout.getEndDate());
      // Every step comes from the day width at the first date, which must be positive for x to
      // pass xEnd.
      int colWidth= (int)  chartLayout.getDayWidth(calendar);
      int height  = table.getHeight();

      calendar.setFirstDayOfWeek(Calendar.SUNDAY);
      int adv = colWidth * 7;
      int x   = 0;
      int xx  = 0;
      int w   = 0;

      while (x <= xEnd)
      {

         w = colWidth*2;

         // The first block, and one that would pass the chart's end, is one day wide instead of
         // two.
         if (x == 0 || (x + w) > xEnd) w = colWidth;

         // Draw separating lines.
         painter.addLine(true, xx, 0     , xx           , height - 1);
         gridDates.add(timeLine.getDate(xx));
         painter.setColor(true, gridColor);

         // Shade the weekend background.
         painter.addFilledRect(true, x, 0, w, height);
         painter.setColor(true, backgroundFillColor);

         if (x == 0) x = -colWidth;
         x   += adv;
         xx  += adv;
      }
   }


   /**
    *  Draws a vertical line for the "today" marker.
    */
   void drawTodayLine()
   {
      // A vertical line at the x of the moment of the rebuild, over the table's full height; it
      // moves only when the drawing is rebuilt.
      painter.setColor(true, backgroundColor);
      TimeScale timeLine = chartLayout.getTimeScale();
      Date date = new Date();
      float dateX = timeLine.getX(date);
      int height  = table.getHeight();
      painter.addLine(true, dateX, 0, dateX, height - 1);
      painter.setColor(true, todayLineColor);
   }


   /**
    * Puts a line at the start of each month after the first shown one, up to the chart's end, and
    * records each line's date.
    */
   void drawMonthGrid()
   {
      painter.setColor(true, backgroundColor);
      TimeScale timeLine = chartLayout.getTimeScale();
      Date date = timeLine.getDate(0);
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      int xEnd    = (int)  timeLine.getX(chartLayout.getEndDate());
      int height = table.getHeight() - 1;
      int x = 0;

      // Day 1 is set first so adding a month cannot spill past the next month, as January 31 set
      // to February would.
      calendar.set(Calendar.DATE, 1);

      while (x <= xEnd)
      {
         // Month 12 rolls over to January of the next year, GregorianCalendar being lenient by
         // default.
         calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1 );
         CalendarUtil.truncate(calendar, true);

         x = (int)  timeLine.getX(calendar.getTime());

         // continue rechecks the loop test, which now fails, so a line past the end ends the loop.
         if (x > xEnd)
            continue;

         painter.addLine(true, x , 0, x           , height);
         gridDates.add(calendar.getTime());
         painter.setColor(true, gridColor);
      }
   }


   /**
    * Puts a line at the start of each quarter after the one holding the first date, up to the
    * chart's end.
    */
   void drawQuarterGrid()
   {
      painter.setColor(true, backgroundColor);
      TimeScale timeLine = chartLayout.getTimeScale();
      Date date = timeLine.getDate(0);
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      CalendarUtil.truncate(calendar, true);

      int xEnd    = (int)  timeLine.getX(chartLayout.getEndDate());
      int height = table.getHeight() - 1;

      int x = 0;
      // Quarters are treated as 1 to 4, and the first month of quarter q, counted from 0, is q * 3
      // - 3: quarter 3 starts in month 6.
      int quarter = CalendarUtil.quarterOf(calendar.get(Calendar.MONTH));

      while (x <= xEnd)
      {
         quarter++;

         if (quarter > 4)
         {
            // Past quarter 4 the line goes to January of the next year, quarter 1.
            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            quarter = 1;
         }
         else
         {
            calendar.set(Calendar.MONTH, quarter * 3 - 3);
         }

         x = (int)  timeLine.getX(calendar.getTime());

         if (x > xEnd)
            continue;

         painter.addLine(true, x , 0, x           , height);
         gridDates.add(calendar.getTime());
         painter.setColor(true, gridColor);
      }
   }


   /**
    * Puts a line at January of each year after the first date's year, as truncated by
    * CalendarUtil, up to the chart's end.
    */
   void drawYearGrid()
   {
      painter.setColor(true, backgroundColor);

      TimeScale timeLine = chartLayout.getTimeScale();
      Date date = timeLine.getDate(0);
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      int xEnd    = (int)  timeLine.getX(chartLayout.getEndDate());
      int height = table.getHeight() - 1;

      int x = 0;

      calendar.set(Calendar.MONTH, Calendar.JANUARY);
      CalendarUtil.truncate(calendar, true);

      while (x <= xEnd)
      {
         calendar.add(Calendar.YEAR, 1);
         x = (int)  timeLine.getX(calendar.getTime());
         if (x > xEnd)
            continue;
         painter.addLine(true, x , 0, x           , height);
         gridDates.add(calendar.getTime());
         painter.setColor(true, gridColor);
      }
   }


   /**
    * Draws a diamond 3 pixels right of the finish date's x, with the formatted date 16 pixels
    * right of its center, and records a region 10 pixels wide around it so links can reach it.
    */
   void drawMilestone(Integer id, int row, Date endDate)
   {
      TimeScale timeLine = chartLayout.getTimeScale();

      float x = timeLine.getX(endDate);
      float mid = x + 3;
      float y = rowHeight * row + 4;

      // Draw the diamond and the date.
      painter.setColor(false, dateLabelColor);
      drawDiamond((int) mid, (int) y);

      painter.addText(false, Messages.formatDate(endDate), mid + 16, y + 5);
      barRegions.put(id, new BarRegion(id,row,mid - 5, mid + 5, y + 5, 5));
   }


   /**
    * Draws a summary task as a thin filled bar with a diamond at each end, a ticked progress line
    * under it and its percent complete to the right; its region runs from 5 left of the start to 5
    * right of the right diamond.
    */
   void drawSummaryBar(Integer id, int row,
                    float duration, Date start, Date finish, int complete)
   {
      TimeScale timeLine = chartLayout.getTimeScale();
      float height = 5;

      float x1 = timeLine.getX(start);
      float y1 = rowHeight * row + 4;
      float x2 = timeLine.getX(finish) + 10;

      // See whether the bar of the task's first predecessor
      // has been drawn yet.
      TaskSource m = view.getTaskSource();

      BarRegion predecessorRegion = null;
      int index = m.getTaskIndex(row);
      float totalDuration = duration;

      // Follow the chain of predecessors, summing their durations.
      while (m.getRelations(index) != null)
      {
         // Walks back through predecessors, taking each one's index and adding its duration in
         // days; index stays this row's task until the first relation moves it on, so only the
         // first predecessor's region is taken. The walk stops at a task with no relation list.
         Iterator itr = m.getRelations(index).iterator();

         while (itr.hasNext())
         {
            SteelJRelation relation = (SteelJRelation)itr.next();

            Integer predecessorId =
               new Integer(relation.getTaskUniqueIDValue());

            if (m.getTaskIndex(row) == index)
            {
               predecessorRegion = (BarRegion) barRegions.get(predecessorId);
            }

            // Every predecessor id must be in taskIndexById, or the unboxing throws.
            index = ((Integer) taskIndexById.get(predecessorId)).intValue();
            totalDuration += parseDuration(
               m.getValue(
                  ((Integer)
                   taskIndexById.get(predecessorId)).intValue(),
                  4).toString());
         }
      }

      // Keeps the first decimal of the summed days, times 10: 2.35 days gives 23.5 % 10 = 3.5,
      // times 10 = 35; whole days give 0.
      int fraction = (int) (10 * totalDuration % 10 * 10);

      if (fraction != 0 && null != predecessorRegion)
      {
         // With a fraction and a drawn predecessor the bar starts 16 - fraction / 10 pixels later:
         // 35 gives 12.5.
         x1 += 16 - (fraction / 10.0f);
      }


      // Draw the edge diamonds.
      painter.setColor(false, dateLabelColor);
      // The left diamond sits at the possibly shifted start, the right one 10 pixels past the
      // finish's x.
      drawDiamond((int) x1, (int) y1);
      drawDiamond((int) x2, (int) y1);

      // Get the width of the entire bar.
      float lengthPixels = timeLine.getX(finish) - x1 + 10;

      // Get the end of the completed part of the bar.
      float xProgress = progressX(start, finish, timeLine, complete);

      // Draw the bar.
      painter.addFilledRect(false, x1-5, y1, lengthPixels+10, height);
      // The progress line runs 10 pixels under the bar's top, from the bar's start to progressX's
      // end, which uses the unshifted start date.
      painter.addLine(false, x1, (y1 + 10), xProgress, (y1 + 10));

      int offset = 0;

      //Add the vertical lines that indicate percent complete.
      while(offset < (xProgress - x1))
      {
         // A tick every 4 pixels back from the progress end while right of the bar's start: with
         // 10 pixels of progress, at 0, 4 and 8 back.
         painter.addLine(false, xProgress - offset, (y1 + 10), xProgress -
                   offset, y1);
         offset += 4;
      }

      // Draw the field "label" (percent complete) value.
      String completeTxt = Integer.toString(complete);
      String completeTxtOut = completeTxt + "";

      painter.setColor(false, textColor);
      painter.addText(false, completeTxtOut, (x1 + lengthPixels) + 12, (y1 + 5));

      // Add the bar to the barRegions table.
      barRegions.put(id, new BarRegion(id, row, x1 - 5, x2 + 5, y1 + 2, 5));
   }


   /**
    * Draws a plain task's bar after the same predecessor walk as drawSummaryBar, and records its
    * region from the bar's left to right end.
    */
   private void drawTaskBar(Integer id, int row,
                       float duration, Date start, Date finish, int complete,
                       boolean isCritical,
                       Date baselineStart, Date baselineFinish)
   {
      TimeScale timeLine = chartLayout.getTimeScale();

      float x = timeLine.getX(start);
      float width = timeLine.getX(finish) - x + 10;
      float y = rowHeight * row + 4;
      float height = 5;

      // See whether the bar of the task's first predecessor
      // has been drawn yet.
      TaskSource m = view.getTaskSource();

      BarRegion predecessorRegion = null;
      int index = m.getTaskIndex(row);
      float totalDuration = duration;

      // Follow the chain of predecessors, summing their durations.
      while (m.getRelations(index) != null)
      {
         Iterator itr = m.getRelations(index).iterator();

         while (itr.hasNext())
         {
            SteelJRelation relation = (SteelJRelation)itr.next();

            Integer predecessorId =
               new Integer(relation.getTaskUniqueIDValue());

            if (m.getTaskIndex(row) == index)
            {
               predecessorRegion = (BarRegion) barRegions.get(predecessorId);
            }

            index = ((Integer) taskIndexById.get(predecessorId)).intValue();
            totalDuration += parseDuration(
               m.getValue(
                  ((Integer)
                   taskIndexById.get(predecessorId)).intValue(),
                  4).toString());
         }
      }

      int fraction = (int) (10 * totalDuration % 10 * 10);

      // Only the left end moves: x grows and width shrinks by the same amount, so the right end
      // stays at finish x plus 10.
      if (fraction != 0 && null != predecessorRegion)
      {
         x += 16 - (fraction / 10.0f);
         width -= 16 - (fraction / 10.0f);
      }

      drawBarBody(isCritical, x, y, width, height, complete,
                  baselineStart, baselineFinish);

      barRegions.put(id, new BarRegion(id, row, x, x + width, y + (height / 2), 10));
   }


   /**
    *  Worker method for the drawTaskBar() method.
    */
   private void drawBarBody(boolean isCritical,
                            float x, float y, float width, float height,
                            int complete,
                            Date baselineStart, Date baselineFinish)
   {
      // Stays 0, so the baseline bar sits 1 pixel under the task bar.
      float offset = 0;

      if (isCritical)
      {
         painter.setColor(false, highlightFillColor);
      }
      else
      {
         painter.setColor(false, barFillColor);
      }

      painter.addFilledRect(false, x, y, width, height);

      if (isCritical)
      {
         painter.setColor(false, highlightOutlineColor);
      }
      else
      {
         painter.setColor(false, outlineColor);
      }

      painter.addRect(false, x, y, width, height);

      if (isCritical)
      {
         painter.setColor(false, highlightProgressColor);
      }
      else
      {
         painter.setColor(false, progressColor);
      }

      // The filled share is complete percent of the width: 25 percent of 80 pixels fills 20.
      painter.addFilledRect(false, x, y, ((float) complete / 100) * width, height);

      painter.setColor(false, textColor);
      String completeTxt = Integer.toString(complete);
      String completeTxtOut = completeTxt + "";
      painter.addText(false, completeTxtOut, x + width + 12, y + height);

      // A baseline bar is drawn below only when both baseline dates are set; its width adds the
      // same 10 pixels as the task bar.
      if (null != baselineStart && null != baselineFinish)
      {
         TimeScale timeLine = chartLayout.getTimeScale();
         float x1 = timeLine.getX(baselineStart);
         float lengthPixels = timeLine.getX(baselineFinish) - x1 + 10;

         painter.setBarStyle(false, SteelJBarStyle.BLACK_FILLED);
         painter.addFilledRect(false, x1, y + offset + height + 1,
                   lengthPixels, height);
         painter.setBarStyle(false, SteelJBarStyle.BLACK);
         painter.addRect(false, x1, y + offset + height + 1,
                   lengthPixels, height);
      }
   }


   /**
    * A 10 by 10 diamond with its top point at (x, y).
    */
   void drawDiamond(int x, int y)
   {
      int x1[] = {x    , x - 5  , x  , x + 5};
      int y1[] = {y    , y + 5  , y + 10, y + 5};
      painter.fillPolygon(false, x1, y1, 4);
   }


   /**
    * A filled triangle with its tip at (x, y) and a base 4 pixels back, the direction choosing
    * where the tip points.
    */
   void drawArrow(int x, int y, int direction)
   {
      int[] x1 = new int[3];
      int[] y1 = new int[3];

      switch(direction)
      {
      case 0:  // pointing up
         x1[0] = x;
         y1[0] = y;
         x1[1] = x + 4;
         y1[1] = y + 4;
         x1[2] = x - 4;
         y1[2] = y + 4;
         painter.fillPolygon(true, x1, y1, 3);
         return;

      case 1:  // pointing down
         x1[0] = x;
         y1[0] = y;
         x1[1] = x - 4;
         y1[1] = y - 4;
         x1[2] = x + 4;
         y1[2] = y - 4;
         painter.fillPolygon(true, x1, y1, 3);
         return;

      case 2:  // pointing left
         x1[0] = x;
         y1[0] = y;
         x1[1] = x + 4;
         y1[1] = y - 4;
         x1[2] = x + 4;
         y1[2] = y + 4;
         painter.fillPolygon(true, x1, y1, 3);
         return;

      case 3:  // pointing right
         x1[0] = x;
         y1[0] = y;
         x1[1] = x - 4;
         y1[1] = y + 4;
         x1[2] = x - 4;
         y1[2] = y - 4;
         painter.fillPolygon(true, x1, y1, 3);
         return;

      }

      painter.fillPolygon(true, x1, y1, 3);
   }


   /**
    *  Returns the preferred size of the container.
    */
   public Dimension getPreferredSize()
   {
      // Width reaches the chart's end date; height covers every table row plus the header row, so
      // 20 rows of 16 pixels give 336.
      TimeScale timeLine = chartLayout.getTimeScale();

      if (timeLine != null)
      {
         int width = (int)  timeLine.getX(chartLayout.getEndDate());
         int height = (table.getRowCount() + 1) * table.getRowHeight();  // 1 = header
         return (new Dimension(width, height));
      }
      else
      {
         return (super.getPreferredSize());
      }
   }


   /**
    * Maps every task in the source, shown or not, from unique id to index, so predecessor walks
    * can reach hidden tasks; a repeated id keeps its last index.
    */
   public void indexRows()
   {
      TaskSource m = view.getTaskSource();
      taskIndexById = new HashMap();
      Integer uniqueId;

      for(int i=0; i < m.getTaskCount(); i++)
      {
         uniqueId = (Integer) m.getValue(i, 181);


         taskIndexById.put(uniqueId, new Integer(i));
      }
   }
   /**
    * Texts used by isCriticalText and parseDuration, built once by the static initializer.
    */
   private static String[] strings;
   static {
      // Each entry becomes a string by XOR-ing each character with a key picked by its position
      // modulo 5; the result is interned.
      String[] encoded = {"", "", "", "", ""};
      String[] tmp = new String[5];
      for (int n = 0; n < encoded.length; n++)
      {
         char[] chars = encoded[n].toCharArray();
         for (int i = 0; i < chars.length; i++)
         {
            int key;
            switch (i % 5)
            {
            case 0: key = 80; break;
            case 1: key = 112; break;
            case 2: key = 111; break;
            case 3: key = 40; break;
            default: key = 86; break;
            }
            chars[i] = (char) (chars[i] ^ key);
         }
         tmp[n] = new String(chars).intern();
      }
      strings = tmp;
      // Starts true so the first paint with a time scale builds the drawing.
      refreshing = true;
   }

}
