package com.brabeza.view;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 这是图表显示的主要部分。 这是图表行和里程碑栏以及任务关系的显示位置。
 */
public class NetworkDiagramPanel extends JPanel implements java.awt.event.FocusListener, java.awt.event.KeyListener, java.awt.event.MouseListener {

    // Key = index of the component in the panel, value = its (column, row) cell
    private java.util.HashMap componentCells;

    //All the tasks that have a dependency:
    //--relatedTasks contains the task each relation points to, and
    //--sourceTasks contains the task that owns the relation.
    //--occupiedCells contains the (column, row) cells taken by the tasks
    private java.util.HashSet occupiedCells;

    //Key = unique id of the task, value = List of [row, column] of the task on the chart.
    public Map taskCoordinates = null;

    //Summary boxes, keyed by their index as a string
    private java.util.HashMap componentsByIndex = null;
    /**
     * These are parallel lists: entry k of relatedTasks and entry k of sourceTasks form one
     * relation. Both grow together and are walked in step.
     */
    private java.util.Vector sourceTasks, relatedTasks;

    // Access to the chart panel properties
    private ChartContainer container = null;

    private TaskSource taskSource = null;
    ChartCanvas canvas = null;
    /**
     * Shared by every panel; paintComponent sets it from the zoom level.
     */
    public static double scale = 1;

    private static boolean highlightEnabled = true;

    //Number of summary boxes currently on the chart.
    private int summaryBoxCount = 0;

    /**
     * There is one +/- button per summary box, added after all task components, so button k sits
     * at panel index componentCells.size() + k.
     */
    private CollapseButton[] markers;

    private boolean criticalPath = false;

    public HashMap taskComponents = null;

    public boolean pressed = false;

    private boolean focused = false;

    /**
     * Panel index of the selected component; reload clamps it to the task components.
     */
    private int selectedIndex = 0;

    /**
     * Counts constructions only while ChartSettings.debugTicks is set. The loop and switch exits
     * described in this class assume it is 0.
     */
    public static int tickCount = 0;

    static {
        //Decode the message keys of the duration units' names
        String[] units = new String[2];
        // Two unit names are built with a five-character repeating XOR key. Index 0 is used for
        // amounts other than 1, and index 1 for exactly 1.
        char[] pluralChars = "".toCharArray();
        for (int i = 0; i < pluralChars.length; i++) {
            switch (i % 5) {
                case 0:
                    pluralChars[i] ^= 3;
                    break;

                case 1:
                    pluralChars[i] ^= 10;
                    break;

                case 2:
                    pluralChars[i] ^= 0x42;
                    break;

                case 3:
                    pluralChars[i] ^= 0x46;
                    break;

                default:
                    pluralChars[i] ^= 0x62;
                    break;
            }
        }

        String s = new String(pluralChars);
        s = s.intern();
        units[0] = s;
        char[] singularChars = "".toCharArray();
        for (int i = 0; i < singularChars.length; i++) {
            switch (i % 5) {
                case 0:
                    singularChars[i] ^= 3;
                    break;

                case 1:
                    singularChars[i] ^= 10;
                    break;

                case 2:
                    singularChars[i] ^= 0x42;
                    break;

                case 3:
                    singularChars[i] ^= 0x46;
                    break;

                default:
                    singularChars[i] ^= 0x62;
                    break;
            }
        }

        s = new String(singularChars);
        s = s.intern();
        units[1] = s;
        durationUnits = units;

        //Initialize the static variable 'scale':
        scale = 1.0;

        //Set highlighting to enabled
        highlightEnabled = true;
    }

    /**
     * Declared after the static block and without an initializer, so the value that block assigned
     * is kept. Adding an initializer here would overwrite it.
     */
    private static String[] durationUnits;

    /**
     * Constructor. 构造函数。 必须传递ChartContainer的实例，以便可以访问有关图表的属性。
     */
    public NetworkDiagramPanel(ChartContainer c) {
        // 获取对ChartContainer的引用以设置其参数。
        container = c;

        // initialize the Canvas object that will be used by this class to perform the drawing
        canvas = new ChartCanvas();

        // listen to focus, key and mouse events
        setFocusable(true);
        // The panel is its own focus, key and mouse listener; focus changes repaint it to add or
        // remove the frame.
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);

        if (ChartSettings.debugTicks) ++tickCount;
    }
    //----------------------End of Constructor-------------------------------//

    /**
     * 刷新图表面板。
     */
  public void refresh(){
        // The preferred size depends on the zoom level, so it is recomputed before layout and
        // repaint.
        container.getChart().updatePreferredSize();
        validate();
        repaint();
    }

    /**
     * Regenerates the chart from all the tasks of the file.
     */
    public void reload(){
        // populate appends components and numbers them from 0. The chart is emptied first so that
        // componentCells indexes equal panel indexes.
        container.getChart().removeAll();
        setDoubleBuffered(false);
        taskSource = container.getTaskSource();
        populate(SteelJFile.getAllTasks());
        // Clamps into the task components only, which come before the +/- buttons. An index of 5
        // with three tasks becomes 2; with no tasks it becomes 0 and nothing is selected.
        selectedIndex = Math.max(0, Math.min(selectedIndex, taskComponents.size() - 1));
        if (!taskComponents.isEmpty())
            ((ChartPanel)getComponent(selectedIndex)).selected = true;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    protected synchronized void paintComponent(Graphics g) {
        // Layout happens on every paint: components are sized and placed from their cells at the
        // current zoom, before the links are drawn.
        int ticks = tickCount;

        setBackground(Color.WHITE); //设定背景颜色。
        Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);

        // 清除已画的内容；获得焦点时画出 3 像素边框。
        canvas.clear();
        if (focused) {
            // Three nested rectangles, each inset one more pixel, give a 3 px frame around the
            // visible area.
            for (int j = 0; j < 3; j++) {
                int offset = j + 1;
                canvas.addRect(true, getVisibleRect().x + j, getVisibleRect().y + j, getVisibleRect().width - 2 * offset, getVisibleRect().height - 2 * offset);
                if (ticks != 0) break;
            }
            canvas.setColor(true, UiUtils.blueColor); // the back layer's colour follows its shapes
        }
        ChartSettings.refreshSettings();

        // 按缩放级别设置缩放因子。
        switch (container.getZoomLevel()) {
            // Level 4 is full size, 3 is 0.75, 2 is 0.5, 1 is 0.25 and 0 is 0.1, matching
            // scaleDown. Any other level keeps the previous scale.
            case 4:
                scale = 1.0;
                if (ticks == 0) break;

            case 3:
                scale = 0.75;
                if (ticks == 0) break;

            case 2:
                scale = 0.5;
                if (ticks == 0) break;

            case 1:
                scale = 0.25;
                if (ticks == 0) break;

            case 0:
                scale = 0.1;
                break;
        }
        // 里程碑标记位于所有任务组件之后。
        int markerIndex = componentCells.size();

        for (int i = 0; i < componentCells.size(); i++) {
            // column and row of the component
            int column = IntegerPairKey.getColumn((IntegerPairKey) componentCells.get(new Integer(i)));
            int row = IntegerPairKey.getRow((IntegerPairKey) componentCells.get(new Integer(i)));

            // Unscaled position of the cell
            int x = 80 + 350 * column;
            // Unscaled cell origin: column 2, row 1 gives (780, 204).
            int y = 80 + 124 * row;
            int xOffset = 0;
            if (ticks != 0) break;

            // Horizontal offset of the component depending on its type
            if (getComponent(i) instanceof MilestoneBox) {
                // Milestones shift 18 px left, the same 18 that drawLink takes off a milestone's
                // link end.
                xOffset = 5 + 13;
            } else if (getComponent(i) instanceof SummaryBox) {
                xOffset = 5 + 15;
                // place the +/- button above the summary box
                int xcoord = scaleDown(x - xOffset + 20 + 15);
                // The button sits 15 px right of the box's unscaled left edge and 15 scaled px
                // above it. keyPressed finds the button by recomputing this spot, so change both
                // together.
                int ycoord = scaleDown(y) - 15;
                // Relies on summary boxes meeting their buttons in creation order: the k-th
                // summary box in panel order gets button k.
                getComponent(markerIndex).setLocation(xcoord, ycoord);
                markerIndex++;
            }

            int width = ((Renderable) getComponent(i)).getPanelWidth();
            int height = ((Renderable) getComponent(i)).getPanelHeight();
            //Scale the dimensions of the Panel (width and height) to the current scale.
            width = scaleDown(width);
            height = scaleDown(height);
            getComponent(i).setSize(width, height);

            // Apply the scale to the position of the component.
            x = scaleDown(x - xOffset);
            y = scaleDown(y);
            getComponent(i).setLocation(x, y);

        }

        // 根据坐标绘制任务之间的链接。
        drawRelations();

        // 画出已添加的图形。
        canvas.paint(g2d);
    }

    /**
     * Shortcut to easily scale a number down based on the zoom level.
     * 根据缩放级别缩小数字。
     */
    public int scaleDown(int number) {
        // Integer division truncates toward zero: at level 3, 350 gives 262; at level 0, 6 gives
        // 0. Unknown levels leave the number unchanged.
        switch (container.getZoomLevel()) {
            case 0:
                return number / 10;

            case 1:
                return number / 4;

            case 2:
                return number / 2;

            case 3:
                return (3 * number) / 4;

            default:
                return number;
        }
    }

    /**
     * Shortcut to easily scale a number up based on the zoom level.
     * 根据缩放级别放大数字。
     */
    public int scaleUp(int number) {
        // Only an approximate inverse of scaleDown: at level 3, scaleUp(scaleDown(350)) is 349.
        switch (container.getZoomLevel()) {
            case 0:
                return number * 10;

            case 1:
                return number * 4;

            case 2:
                return number * 2;

            case 3:
                return (4 * number) / 3;

            default:
                return number;
        }
    }

    /**
     * The coordinates of the tasks are stored in a List stored as a value of a HashMap with the UniqueIdentifier of the Task
     * as the key. The corresponding components are created and added to the Panel.
     * 任务坐标按其UniqueIdentifier作为键存储在HashMap中的List中。 创建相应的组件并将其添加到面板。
     */
    private void populate(java.util.List list) {
        // Rebuilds every map and list. Tasks without coordinates get no component, no relations
        // and no cell. Components are added in list order, then one +/- button per summary box.
        int ticks = tickCount;

        //初始化数组：将包含具有关系的任务。
        relatedTasks = new Vector();
        sourceTasks = new Vector();
        occupiedCells = new HashSet();

        //初始化地图：它将包含面板中每个组件的坐标。
        componentCells = new HashMap();
        componentsByIndex = new HashMap();

        // 包含每个任务的组件
        taskComponents = new HashMap();

        int componentIndex = 0;

        summaryBoxCount = 0;

        // 获取任务坐标。
        taskCoordinates = container.getCoordinates();

        for (ListIterator i = list.listIterator(); i.hasNext(); ) {
            SteelJTask task = (SteelJTask) i.next();

            // Skip tasks that have no position on the chart.
            if (!taskCoordinates.containsKey(task.getUniqueId())) continue;
            List positions = (List) taskCoordinates.get(task.getUniqueId());

            // x = Column number of the task, y = Row position.
            Integer x = (Integer) positions.get(1);
            // Coordinate lists hold [row, column].
            Integer y = (Integer) positions.get(0);

            // 创建任务组件，其名称为任务的名称。
            JComponent c = createTaskItem(task).toComponent();
            taskComponents.put(task, c);
            c.setName((String) task.get(1));

            collectRelations(task);

            // 记录组件的位置（列，行）。
            componentCells.put(new Integer(componentIndex), new IntegerPairKey(this, x, y, null));

            // 记录被占用的单元格。
            occupiedCells.add(new IntegerPairKey(this, x, y, null));

            //将已创建的组件添加到面板中
            add(c);
            // componentIndex equals the panel index only because reload emptied the panel first.
            componentIndex++;

            if (ticks != 0) break;
            if (!(c instanceof SummaryBox)) continue;

            // The string key is also the button's name, which is how keyPressed gets from a button
            // back to its summary box.
            componentsByIndex.put(summaryBoxCount + "", c);
            summaryBoxCount++;
            if (ticks != 0) break;
        }
        markers = new CollapseButton[summaryBoxCount];
        for (int i = 0; i < summaryBoxCount; i++) {
            JComponent mb = (JComponent) componentsByIndex.get(i + "");
            SteelJTask sourceTask = SteelJFile.getTaskByUniqueId(((ChartPanel) mb).taskItem.getUniqueId());

            //Create the +/- button
            markers[i] = new CollapseButton(this, sourceTask);
            markers[i].setName(i + "");
            add(markers[i]);
            if (ticks != 0) break;
        }

    }
    //--------------------End of populate()------------------------------------

    /**
     * draws a triangle, given the coordinates of the arrow's tip and the direction of the arrow.
     * 绘制一个三角形，给出箭头尖端的坐标和箭头的方向。
     */
    void drawTriangle(int x, int y, int dir) {
        // Direction 3 points right: the tip is at (x, y), and the base is size px to the left,
        // spanning size px above and below.
        int[] xval = new int[3], yval = new int[3];
        //size the arrow
        int size = scaleDown(6);
        // Size is 6 at level 4 (7 on the critical path) and 3 at level 2. Anything under 4 is
        // raised to 3, so level 0's 0 becomes 3.
        if (criticalPath) size = scaleDown(7);

        //Don't scale an arrow smaller than size 3
        if (size < 4)
            size = 3;

        switch (dir) {
            case 3:
                xval[0] = x;
                yval[0] = y;
                xval[1] = x - size;
                yval[1] = y + size;
                xval[2] = x - size;
                yval[2] = y - size;
                break;
            default:
                break;
        }
        canvas.fillPolygon(true, xval, yval, 3);
    }

    /**
     * collects the relations, they will be used later on for drawing the relations.
     */
    private void collectRelations(SteelJTask source) {
        // Field 9 holds the relation list, and null adds nothing. Each relation adds one entry to
        // both lists, so they keep the same length.
        SteelJRelationList srl = (SteelJRelationList) source.get(9);
        if (srl != null) {
            Iterator i = srl.iterator();
            while (i.hasNext()) {
                //get the task this relation points to
                SteelJRelation relation = (SteelJRelation) i.next();
                relatedTasks.add(relation.getSteeljTask());
                sourceTasks.add(source);
                if (tickCount != 0) break;
            }
        }
    }
    //---------------------------End of collectRelations()-----------------------------------------------//

    /*
     * Draws all the collected relations whose two tasks are on the chart.
     */
    private void drawRelations() {
        // i advances inside the loop over j, which holds only while both lists have the same
        // length. The related task is passed as drawLink's source, so each arrow runs from it to
        // the task owning the relation. Relations with an end off the chart are skipped.
        Iterator i = sourceTasks.iterator();
        for (Iterator j = relatedTasks.iterator(); j.hasNext(); ) {
            SteelJTask successor = (SteelJTask) i.next();
            SteelJTask predecessor = (SteelJTask) j.next();

            // 确保坐标存在。
            if (!(taskCoordinates.containsKey(successor.getUniqueId())) || !(taskCoordinates.containsKey(predecessor.getUniqueId())))
                continue;

            drawLink(predecessor, successor);

            if (tickCount != 0) break;
        }
    }
    //-------------End of drawRelations()--------------//

    /**
     * 绘制从源任务到目标任务的链接。 根据两个任务之间的相对行列，使用不同的路线。 最后，按照两个任务是否都在关键路径上设置红色或蓝色。
     */
    private void drawLink(SteelJTask source, SteelJTask target) {
        // Null ends draw nothing. Field 189 of both tasks must be a non-null Boolean, or unboxing
        // throws.
        int ticks = tickCount;

        if ((null == source) || (null == target)) return;

        // If the two tasks are critical, the paint color will be different
        Boolean criticalA = (Boolean) source.get(189);
        Boolean criticalB = (Boolean) target.get(189);
        if ((criticalA.booleanValue()) && (criticalB.booleanValue())) {
            criticalPath = true;
            if (ticks != 0) criticalPath = false;
        } else criticalPath = false;

        List positionA = (List) taskCoordinates.get(source.getUniqueId());
        List positionB = (List) taskCoordinates.get(target.getUniqueId());

        //Access the task rows and columns
        int rowA = ((Integer) positionA.get(0)).intValue();
        int columnA = ((Integer) positionA.get(1)).intValue();
        int rowB = ((Integer) positionB.get(0)).intValue();
        int columnB = ((Integer) positionB.get(1)).intValue();

        //沿列的水平偏移量
        int offset = 0;

        // The anchors are the source's right edge and the target's left edge, at mid-height: 300 =
        // 80 + 220 and 117 = 80 + 37. Column 0 to column 1 on row 0 gives (300, 117) to (430,
        // 117).
        int xA = 300 + 350 * columnA;
        int yA = 117 + 124 * rowA;
        int xB = 80 + 350 * columnB;
        int yB = 80 + 124 * rowB + 37;

        //End points of the link, shifted for milestones and summary tasks
        int linkStartX = xA, linkStartY = yA;
        int linkEndX = xB, linkEndY = yB;

        int milestoneStart = 0;
        int milestoneEnd = 18;
        int summaryEnd = 0;
        int summaryStart = 0;

        // milestoneStart and summaryStart are 0, so the start stays at xA.
        if (((Boolean) source.get(11)).booleanValue())
            linkStartX = linkStartX + milestoneStart;
        else if (((Boolean) source.get(7)).booleanValue())
            linkStartX = linkStartX + summaryStart;

        // A milestone that is not a summary ends 18 px earlier, matching its layout shift. Only
        // the entry stub and the triangle use this end; the routes below use xB.
        if (((Boolean) target.get(11)).booleanValue() &&
                !((Boolean) target.get(7)).booleanValue())
            linkEndX = linkEndX - milestoneEnd;
        else if (((Boolean) target.get(7)).booleanValue())
            linkEndX = linkEndX - summaryEnd;

        //Set reference points.
        int refX1 = xA + 65 - offset;
        // Each reference point is 65 px out from its anchor. For neighbouring columns both are
        // 365, so the two stubs meet in the 130 px gap.
        int refX2 = xB - 65 + offset;

        // Draw the lines leaving the source and entering the target.
        drawElbow(linkStartX, linkStartY, refX1 - 7, yA, false, false);
        drawElbow(linkEndX, linkEndY, refX2 + 7, yB, false, true);

        //Points above and below the target row.
        int rightRefX2 = refX2, upperYRef = yB - 25 - 37 + offset;
        // upperYRef and lowerYRef lie 62 px above and below the target's mid-height. That is 25 px
        // past the top and bottom of a 74 px box, so detours clear the row.
        int leftRefX2 = refX2, lowerYRef = yB + 25 + 37 - offset;
        int lowerRefX1 = refX1, lowerRefY1 = lowerYRef;
        int upperRefX1 = refX1, upperRefY1 = upperYRef;

        // Tasks more than one column apart on different rows are routed around the target's row.
        // On the same row with a task between them, the link goes below; otherwise it is straight.
        // Neighbouring columns step vertically at refX1. With tickCount at 0, the first matching
        // route ends the block.
        links:
        {
            //Are the tasks separated by more than one column?
            if (columnB > columnA + 1) {
                if (rowA > rowB) {
                    drawElbow(refX2, yB + 7, leftRefX2, lowerYRef - 7, true, false);
                    drawElbow(leftRefX2 - 7, lowerYRef, lowerRefX1 + 7, lowerRefY1, false, true);
                    drawElbow(refX1, yA - 7, lowerRefX1, lowerRefY1 + 7, true, true);

                    //***** Draw Tips for the above elbows ************//
                    drawArrowTip(refX2, yB, 4);
                    drawArrowTip(leftRefX2, lowerYRef, 2);
                    drawArrowTip(lowerRefX1, lowerRefY1, 4);
                    drawArrowTip(refX1, yA, 2);
                    if (ticks == 0) break links;
                }
                if (rowA < rowB) {
                    drawElbow(refX2, yB - 7, rightRefX2, upperYRef + 7, true, true);
                    drawElbow(rightRefX2 - 7, upperYRef, upperRefX1 + 7, upperRefY1, false, true);
                    drawElbow(refX1, yA + 7, upperRefX1, upperRefY1 - 7, true, false);

                    //***** Draw Tips for the above elbows ************//
                    drawArrowTip(refX2, yB, 1);
                    drawArrowTip(rightRefX2, upperYRef, 3);
                    drawArrowTip(upperRefX1, upperRefY1, 1);
                    drawArrowTip(refX1, yA, 3);
                    if (ticks == 0) break links;
                }
                // Only cells of the source's row strictly between the two columns are checked.
                if (isCellOccupied(columnA, columnB, rowA)) {
                    //An occupied cell lies between the tasks: go around it below the row
                    drawElbow(refX1, yA + 7, upperRefX1, lowerYRef - 7, true, false);
                    drawElbow(refX2, yB + 7, leftRefX2, lowerYRef - 7, true, false);
                    drawElbow(upperRefX1 + 7, lowerYRef, leftRefX2 - 7, lowerYRef, false, false);

                    //***** Draw Tips for the above elbows ************//
                    drawArrowTip(refX1, yA, 3);
                    drawArrowTip(upperRefX1, lowerYRef, 1);
                    drawArrowTip(leftRefX2, lowerYRef, 2);
                    drawArrowTip(refX2, yB, 4);
                    if (ticks == 0) break links;
                }

                //Straight line between the two tasks
                canvas.addLine(true, scaleDown(refX1 - 7), scaleDown(yA), scaleDown(refX2 + 7), scaleDown(yB));
                drawElbow(refX1 - 7, yA, refX2 + 7, yB, false, false);
                if (ticks == 0) break links;
            }
            if (rowA < rowB) {
                //From top to bottom
                drawArrowTip(refX1, yB, 1);
                drawArrowTip(refX1, yA, 3);
                drawElbow(refX1, yA + 7, refX1, yB - 7, true, false);

                //Draw a line:
                drawElbow(refX1 + 7, yB, refX2 + 7, yB, false, false);
                if (ticks == 0) break links;
            }
            if (rowA > rowB) {
                //From bottom to top
                drawArrowTip(refX1, yB, 4);
                drawArrowTip(refX1, yA, 2);
                drawElbow(refX1, yA - 7, refX1, yB + 7, true, true);

                drawElbow(refX1 + 7, yB, refX2 + 7, yB, false, false);
                if (ticks == 0) break links;
            }
            canvas.addLine(true, scaleDown(refX1 - 7), scaleDown(yA), scaleDown(refX2 + 7), scaleDown(yB));
            drawElbow(refX1 - 7, yA, refX2 + 7, yB, false, false);
        }

        // The arrowhead always points right, at the possibly shifted end.
        drawTriangle(scaleDown(linkEndX), scaleDown(linkEndY), 3);
        // Colour applies to the shapes before it, so links are red only when both ends are
        // critical, and blue otherwise.
        if (criticalPath) {
            canvas.setColor(true, Color.RED);
            if (ticks == 0) return;
        }
        canvas.setColor(true, Color.BLUE);
    }

    //---------------End of drawLink() method---------------//


    /*
     * Draws a line between two points, with a vertical or horizontal bar along it
     */
    private void drawElbow(int endX, int endY, int refX, int refY, boolean vertical, boolean lifted) {
        // Draws the thin line, then a filled bar over it: 1 px thick, or 2 on the critical path,
        // and never scaled. With lifted, the bar moves up or left by its own length so that it
        // ends at the given start point.
        canvas.addLine(true, scaleDown(endX), scaleDown(endY), scaleDown(refX), scaleDown(refY));

        int thickness = 1;
        if (criticalPath) thickness = 2;

        //Absolute difference between the starting and ending positions
        int width = Math.abs(refX - endX);
        int height = Math.abs(refY - endY);

        int adjWidth = scaleDown(width);
        int adjHeight = scaleDown(height);

        //Vertical bar
        if (vertical) {
            if (lifted)         //the bar goes up from the starting point
                endY = endY - height;

            canvas.addFilledRect(true, scaleDown(endX), scaleDown(endY), thickness, adjHeight);
            if (tickCount == 0) return;
        }

        //Horizontal bar
        if (lifted)
            endX = endX - width;

        canvas.addFilledRect(true, scaleDown(endX), scaleDown(endY), adjWidth, thickness);
    }
    //------------------End of drawElbow()-------------------------------------//


    // Draws the tip of an arrow in one of four directions (1 to 4)
    private void drawArrowTip(int xPosition, int yPosition, int direction) {
        // Directions 1 and 4 reach right of the point, 2 and 3 left; 1 and 2 go up, 3 and 4 down.
        // On the critical path a second line is added one pixel over.
        int ticks = tickCount;
        switch (direction) {
            case 4:
                canvas.addLine(true, scaleDown(xPosition + 7), scaleDown(yPosition), scaleDown(xPosition), scaleDown(yPosition + 7));
                if (!criticalPath) return;
                canvas.addLine(true, scaleDown(xPosition + 7 - 1), scaleDown(yPosition + 1),
                        scaleDown(xPosition + 1), scaleDown(yPosition + 7));
                if (ticks == 0) return;
            case 1:
                canvas.addLine(true, scaleDown(xPosition + 7), scaleDown(yPosition), scaleDown(xPosition), scaleDown(yPosition - 7));
                if (!criticalPath) return;
                canvas.addLine(true, scaleDown(xPosition + 7), scaleDown(yPosition - 1),
                        scaleDown(xPosition + 1), scaleDown(yPosition - 7));
                if (ticks == 0) return;
            case 2:
                canvas.addLine(true, scaleDown(xPosition - 7), scaleDown(yPosition), scaleDown(xPosition), scaleDown(yPosition - 7));
                if (!criticalPath) return;
                canvas.addLine(true, scaleDown(xPosition - 7), scaleDown(yPosition - 1),
                        scaleDown(xPosition - 1), scaleDown(yPosition - 7));
                if (ticks == 0) return;
            case 3:
                canvas.addLine(true, scaleDown(xPosition - 7), scaleDown(yPosition), scaleDown(xPosition), scaleDown(yPosition + 7));
                if (criticalPath) canvas.addLine(true, scaleDown(xPosition - 7 + 1), scaleDown(yPosition),
                        scaleDown(xPosition + 1), scaleDown(yPosition + 7));
                break;
            default:
                return;
        }
    }


    //------------------------- End of drawArrow*** Methods---------------------------------//

    /**
     * Creates a TaskItem filled with the data of the given task.
     * 该方法将任务的相关数据添加到 TaskItem 中。
     */
    public TaskItem createTaskItem(SteelJTask source) {
        // Fields 11, 181, 4, 189 and 7 are read directly; the rest come through the task source.
        // Fields 0, 5, 11, 189 and 7 must be non-null because they are unboxed. Missing dates
        // become empty strings through formatDate.
        int ticks = tickCount;
        TaskItem item = new TaskItem(container);
        item.setMilestone(((Boolean) source.get(11)).booleanValue());


        // 获取任务所在的行。
        int rowIndex = taskSource.getRowIndex(source.getUniqueId());
        // The row index also selects the resource names below.
        item.setRowIndex(rowIndex);
        item.setUniqueId((Integer) source.get(181));

        //图表上的名称与任务有关
        item.setName((String) taskSource.getTaskValue(source, 1));
        //设置Task的编号
        Integer number = (Integer) taskSource.getTaskValue(source, 0);
        item.setNumber(number.toString());

        //设置Task开始和完成日期：已格式化
        item.setStart(Messages.formatDate((Date) taskSource.getTaskValue(source, 2)));
        item.setFinish(Messages.formatDate((Date) taskSource.getTaskValue(source, 3)));

        //设置Task完成的百分比
        item.setProgress(((Integer) taskSource.getTaskValue(source, 5)).intValue());

        SteelJDuration dur = (SteelJDuration) source.get(4);
        double durationAmount = dur.getDuration();

        //设置工期标签：Duration labels are formatted
        String duration = new DurationValue(dur).toString();
        String label = "";
        if (duration.length() > 0) {
            // Drops the last character of the formatted duration before the unit name is appended.
            label = duration.substring(0, duration.length() - 1);
            if (ticks != 0) {
                ChartSettings.debugTicks = !ChartSettings.debugTicks;
                label = "";
            }
        }
        // Any amount other than exactly 1, including 0 and 0.5, takes durationUnits[0].
        if (durationAmount != 1)
            label = label + " " + Messages.getMessage(durationUnits[0]);
        else
            label = label + " " + Messages.getMessage(durationUnits[1]);

        //Set the task's duration label
        item.setDurationLabel(label);

        item.setCritical(((Boolean) source.get(189)).booleanValue());

        //Grab the resource names from the assignment source and set them to the TaskItem instance
        String resourceNames = (String) taskSource.getRowValue(rowIndex, 6);
        item.setResourceNames(resourceNames);

        //Whether the task is a summary task (field 7)
        item.setSummaryTask(((Boolean) source.get(7)).booleanValue());


        return item;
    }

    /**
     * Checks whether a cell of the given row, strictly between the two columns, is taken by a task.
     */
    private boolean isCellOccupied(int startColumn, int endColumn, int row) {
        // Only columns strictly between the two are checked: 1 and 4 check 2 and 3, and
        // neighbouring columns check nothing. Each entry is compared with equals.
        for (int column = startColumn + 1; column <= endColumn - 1; column++) {
            IntegerPairKey key = new IntegerPairKey(this, new Integer(column), new Integer(row), null);
            for (Object cell : occupiedCells) {
                if (key.equals(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The field is static, so this switches highlighting for every panel.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        NetworkDiagramPanel.highlightEnabled = highlightEnabled;
    }

    /**
     * 设置面板的首选大小，以允许垂直和水平滚动。 scaleDown()应用于xsize和ysize。
     */
    public void updatePreferredSize() {
        // Full chart size plus a 40 px margin, then scaled. Max column 2 and max row 1 give 1090
        // by 288 at level 4, and 545 by 144 at level 2.
        int xsize = (container.getMaxColumn() + 1) * 350 + 40;
        int ysize = (container.getMaxRow() + 1) * 124 + 40;
        xsize = scaleDown(xsize);
        ysize = scaleDown(ysize);

        // 将面板的首选大小设置为图表的新数值
        container.getChart().setPreferredSize(new Dimension(xsize, ysize));

        container.getChart().revalidate();
    }

    //======================================Event Handling===========================================//
    public void focusGained(java.awt.event.FocusEvent e) {
        focused = true;
        repaint();
    }

    public void focusLost(java.awt.event.FocusEvent e) {
        focused = false;
        repaint();
    }


    /**
     * Left shares the Right branch and Up shares the Down branch; the key code gives the
     * direction.
     */
    public void keyPressed(java.awt.event.KeyEvent e) {
        int ticks = tickCount;
        switch (e.getKeyCode()) {
            // enter or space pressed: carry out some operation
            case java.awt.event.KeyEvent.VK_ENTER:
            case java.awt.event.KeyEvent.VK_SPACE:
                Component picked = getComponent(selectedIndex);
                if (picked instanceof ChartPanel) {
                    ((ChartPanel) picked).refreshSelectedTask();
                }
                e.consume();
                if (ticks == 0) break;
            case java.awt.event.KeyEvent.VK_LEFT:
                // move the selection

            case java.awt.event.KeyEvent.VK_RIGHT:
                boolean moved = moveHorizontally(e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT);
                if (moved) {
                    scrollRectToVisible(selectedBounds());
                    repaint();
                }
                e.consume();
                if (ticks == 0) break;

            case java.awt.event.KeyEvent.VK_UP:

            case java.awt.event.KeyEvent.VK_DOWN:
                moved = moveVertically(e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN);
                if (moved) {
                    scrollRectToVisible(selectedBounds());
                    repaint();
                }
                e.consume();
                break;

            default:
                break;
        }
        // + and - are consumed even when the selection is not a summary box. The button is toggled
        // only when the key changes its state.
        if ((e.getKeyChar() == '+') || (e.getKeyChar() == '-')) {
            Component c = getComponent(selectedIndex);
            if (c instanceof SummaryBox) {
                //Retrieve the +/- button of the summary box: 15 panel pixels above the bar at every size
                //(look at its middle and its lowest line, which the scale's rounding and the panel's top leave in it)
                Component button = getComponentAt(
                        scaleDown(scaleUp(c.getBounds().x) + 20 + 15) + 5,
                        c.getBounds().y - 15 + 10);
                // The spot looked up above must follow the button placement in paintComponent.
                if (button instanceof CollapseButton) {
                    CollapseButton marker = (CollapseButton) button;
                    if ((marker.isExpanded() && e.getKeyChar() == '-') || // collapsing
                            (!marker.isExpanded() && e.getKeyChar() == '+')) { // expanding
                        CollapseButton.toggle(marker, ((ChartPanel) componentsByIndex.get(marker.getName())).taskItem.getUniqueId());
                    }
                }
            }
            e.consume();
        }
    }

    /**
     * 移动到堆叠中的上一个/下一个任务栏
     */
    private boolean moveVertically(boolean down) {
        return moveToNeighbor(down, false);

    }

    /**
     * 返回所选任务栏堆叠中的相邻面板
     */
    private boolean moveToNeighbor(boolean forward, boolean expand) {
        // Finds the first component in panel order whose x is within 30 unscaled px of the current
        // one. Failing that, it retries once within 380 px, which reaches a neighbouring column
        // 350 px away. Returns false if neither pass finds one; +/- buttons are skipped.
        int ticks = tickCount;
        int index, limit, direction;
        ChartPanel current = (ChartPanel) getComponent(selectedIndex);
        int xPos = current.getBounds().x;
        index = selectedIndex;
        // here we account for taskbars that are not exactly on the same column as the current
        // selected task bar.
        int px = 30;
        if (expand) px = 380;

        int pixels = scaleDown(px);
        limit = getComponents().length;
        direction = forward ? 1 : -1;
        index = index + direction;

        while ((index < limit) && (index >= 0)) {
            if (getComponent(index) instanceof ChartPanel) {
                ChartPanel walker = (ChartPanel) getComponent(index);
                if (Math.abs(walker.getBounds().x - xPos) <= pixels) {
                    selectIndex(index, current, walker);
                    return true;
                }
            }
            index = index + direction;
            if (ticks != 0) break;
        }

        if (!expand)
            return moveToNeighbor(forward, true);

        return false;
    }

    /**
     * Get the bounds of the selected chart panel
     */
    private Rectangle selectedBounds() {
        // getBounds returns a new Rectangle, so widening it by 100 px on every side moves nothing;
        // it keeps neighbours in view after scrolling.
        Rectangle result = getComponent(selectedIndex).getBounds();
        result.x -= 100;
        result.y -= 100;
        result.width += 200;
        result.height += 200;
        return result;
    }

    /**
     * Move left or right
     */
    private boolean moveHorizontally(boolean forward) {
        // Takes the next ChartPanel in panel order; if it lies at another y, moveToNextRow takes
        // over.
        int ticks = tickCount;
        int index, direction;
        ChartPanel current = (ChartPanel) getComponent(selectedIndex);
        int yPos = current.getBounds().y;
        index = selectedIndex;
        direction = forward ? 1 : -1;
        index = index + direction;
        while ((index >= 0) && (index < getComponents().length)) {
            Component c = getComponent(index);
            if (c instanceof ChartPanel) {
                ChartPanel walker = (ChartPanel) c;
                if (walker.getBounds().y != yPos) {
                    return moveToNextRow(forward);
                }

                // are we in the same row?
                if (walker.getBounds().y == yPos) {
                    // here, we select this new index
                    selectIndex(index, current, walker);
                    return true;
                }
            }
            index = index + direction;
            if (ticks != 0) break;
        }

        if ((index <= 0) || (index == getComponentCount())) {
            // reached an end of the components: go to the neighbouring row
            return moveToNextRow(forward);
        }
        return false;
    }

    /**
     * 选择给定索引的图表面板，并取消之前选定的面板。
     */
    private void selectIndex(int selectedIndex, ChartPanel previous, ChartPanel next) {
        // The previous panel is passed in so that only one stays selected.
        this.selectedIndex = selectedIndex;
        previous.selected = false;
        next.selected = true;
    }

    /**
     * helper method to look at selected task and move to first row above or below
     */
    private boolean moveToNextRow(boolean forward) {
        // With forward, it walks back to the first of the consecutive components sharing the
        // current y (or index 0) and selects it. Without forward, it goes ahead to the last of
        // them, and returns false if that run reaches the last component.
        int ticks = tickCount;
        ChartPanel current = (ChartPanel) getComponent(selectedIndex);
        int yPos = current.getBounds().y;
        int index = selectedIndex;
        int direction;
        direction = forward ? -1 : 1;
        index = index + direction;
        while (index < getComponents().length) {
            if (index < 0) {
                selectIndex(0, current, (ChartPanel) getComponent(0));
                return true;
            }

            if (getComponent(index).getBounds().y != yPos) {
                // we found a new component, select the *next*
                int newIndex = index + (forward ? 1 : -1);
                selectIndex(newIndex, current, (ChartPanel) getComponent(newIndex));
                return true;
            }

            index = index + direction;
            if (ticks != 0) break;
        }
        return false;
    }

    public void keyReleased(java.awt.event.KeyEvent e) {

    }

    public void keyTyped(java.awt.event.KeyEvent e) {

    }

    public void mouseClicked(java.awt.event.MouseEvent e) {

    }

    public void mouseEntered(java.awt.event.MouseEvent e) {

    }

    public void mouseExited(java.awt.event.MouseEvent e) {

    }

    public void mousePressed(java.awt.event.MouseEvent e) {
        //we will grab focus on mouse events
        requestFocusInWindow();
        // Set at once so the next paint draws the frame even before focusGained arrives.
        focused = true;
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {

    }
    //---------------------------------End of Event handling--------------------------------------------//

    static ChartContainer getContainer(NetworkDiagramPanel panel) {
        // These static accessors give other classes in the package the panel's private state.
        return panel.container;
    }

    static HashMap getComponentsByIndex(NetworkDiagramPanel panel) {
        return panel.componentsByIndex;
    }

    static void setSelectedIndex(NetworkDiagramPanel panel, int index) {
        panel.selectedIndex = index;
    }
}
