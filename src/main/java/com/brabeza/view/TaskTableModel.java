/*
 * Flattens all tasks from SteelJFile into one items list and adds each task to a TaskTree; with
 * stopFlag clear, a task whose field 7 is false has its resource assignments placed right after
 * it. Only item indices accepted by both the tree flags and FilterSettings are shown; visibleRows
 * holds them and is rebuilt lazily by getRowCount or getValueAt once rowsStale is set, or at once
 * by toggleFold. Every field is static, so all instances share items, columns, filter, view and
 * selection. The selection is an item index, converted to a table row by findVisibleRow before the
 * view selects it.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * <p>Description: Table model listing the tasks and their resource assignments</p>
 */

public class TaskTableModel extends AbstractTableModel implements TaskHolder
{

	// list of SteelJTask's and SteelJResourceAssignment's
	private static Vector items = new Vector();

	// list of SteelJColumnData's
	private static Vector columns = new Vector();

	/**
	 * Rebuilt on each load; its flags become rowMatches, and toggleFold flips them by outline
	 * number.
	 */
	private static TaskTree filter;

	// if true, the list of items has changed (eg: a filter)
	private static boolean rowsStale;

	// list of visible rows as indices into the items list
	private static int[] visibleRows;

	// list indicating which rows match the filter
	private static boolean[] rowMatches;

	/**
	 * Static, so the view passed to the most recent constructor receives refresh and selection
	 * calls from every instance.
	 */
	private static ProjectView view;
	/**
	 * Index into items, not into visibleRows; -1 means nothing is selected.
	 */
	private static int selectedIndex = -1;
        /**
         * When set, initColumns, loadTasks, refreshRows and findVisibleRow stop after their first
         * element; each of them reads it once on entry.
         */
        public static boolean stopFlag;
        


	/**
	 * Each construction replaces the shared view and rebuilds the shared column list; visibleRows
	 * stays null until loadFile has run and rows have been refreshed.
	 */
	public TaskTableModel(ProjectView view)
	{
		this.view = view;
		initColumns();
	}

	/**
	 * Rebuilds items and the tree from SteelJFile.getAllTasks, then marks rows stale so the next
	 * getRowCount or getValueAt recomputes them.
	 */
	public void loadFile(SteelJFile file, java.util.Vector columnData)
	{
		loadTasks();

	}

	// create the Vector of columns for the header
	private void initColumns()
	{
                // Column 0 is 25 px wide, column 1 is 180 px and left-aligned, and the rest are 60
                // px and right-aligned.
                int columnCount = 9;
		columns = new Vector(columnCount);
                boolean stop = stopFlag;
                int colWidth;
                int alignment;
                for(int col = 0; col < columnCount; col++){
                    colWidth = 60;
                    alignment = SwingConstants.RIGHT;
                    switch (col){
                        case 0: {
                            colWidth = 25;

                            if(stop){
                               colWidth = 180;
                               alignment = SwingConstants.LEFT;
                            }

                            break;
                        }

                        case 1: {
                            colWidth = 180;
                            alignment = SwingConstants.LEFT;

                            break;
                        }
                    }

                    if(MainFrame.getScaleMode()==1){
                        // The cast truncates: with a scale of 1.5, column 1 becomes 270, and with
                        // 1.3, column 0 becomes 32 because 32.5 drops its fraction.
                        colWidth = (int)(colWidth*ScaleFactors.getScale());
                    }

                    // ColumnDef.names is indexed by col, so it must hold at least nine entries.
                    columns.add(new ColumnDef(ColumnDef.names[col], colWidth, alignment, col));

                    if(stop){
                        break;
                    }
                }
	}

	private void loadTasks()
	{
            boolean stop = stopFlag;

            // A new tree on each load keeps flags from the previous file from carrying over.
            filter = new TaskTree(true);

            // Cleared in place rather than replaced, so a Vector obtained earlier from getItems
            // sees the new contents.
            items.removeAllElements();

            Object[] tasks = SteelJFile.getAllTasks().toArray();
            boolean status = false;

            for(int x = 0; x < tasks.length; x++){
                SteelJTask task = (SteelJTask)tasks[x];
                filter.addTask(task);
                items.add(task);

                // Unboxed in the comparison below, so every task must hold a non-null Boolean
                // here.
                Boolean summary = (Boolean)task.get(7);
                status = false;

                if(stop){
                    rowsStale = status;
                    return;
                }

            // only tasks without this flag list their resource assignments
                if(status==summary.booleanValue()){
                    LinkedList resources = task.getResourceAssignments();
                    SteelJResourceAssignment ra = null;

                    scan:
                    while(null!=resources){
                        Object[] resourceAssignments = resources.toArray();
                        if(null==resourceAssignments){
                            break;
                        }

                        for(int i=0; i<resourceAssignments.length; i++){
                            ra = (SteelJResourceAssignment)resourceAssignments[i];
                            if(stop){
                                continue scan;
                            }

                            // Null entries in the assignment list are skipped and never become
                            // rows.
                            if(ra!=null){
                                items.add(ra);
                            }
                        }
                        break;
                    }
                }
            }

        // expandAll runs before getFlags, so rowMatches reflects the tree after expansion.
        filter.expandAll();

        rowMatches = filter.getFlags();

        status = true;

        // Building visibleRows is deferred to the next getRowCount or getValueAt.
        rowsStale = status;
	}

	/**
	 * Collects, in item order, each index that isMatch accepts into a scratch array sized like
	 * rowMatches, then copies just the filled part into a new visibleRows; for example, matches at
	 * 0, 2 and 3 give visibleRows {0, 2, 3}.
	 */
	public void refreshRows()
	{
            boolean stop = stopFlag;
            // Flags are read from the tree again each time, so flips made by toggleFold take
            // effect here.
            rowMatches = filter.getFlags();

            int[] allRows = new int[rowMatches.length];

            int matchCount = 0;
            int stoppedCount = -1;

            for(int x = 0; x < rowMatches.length; x++){
                boolean currMatch = isMatch(x);
                if(stop){
                    stoppedCount = currMatch ? 1 : 0;
                    break;
                }

                if(currMatch){
                    allRows[matchCount++] = x;
                }
            }

            visibleRows = new int[(stoppedCount==-1)?matchCount:stoppedCount];
            // copy the rows into visibleRows, and set rowsStale to false;
            System.arraycopy(allRows, 0, visibleRows, 0, visibleRows.length);
            rowsStale = false;
	}

	/**
	 * Returns 0 before the first load, while visibleRows is still null.
	 */
	public int getRowCount()
	{
            if(rowsStale){
                refreshRows();
            }

            if(null==visibleRows){
                return 0;
            }else{
                return visibleRows.length;
            }
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * The cast requires every entry added to columns to be a SteelJDefaultColumnData.
	 */
	public SteelJDefaultColumnData getColumn(int col){
            return (SteelJDefaultColumnData) columns.elementAt(col);
	}

	/**
	 * row is a table row mapped through visibleRows to an item index; a row outside the visible
	 * range gives an empty string.
	 */
	public Object getValueAt(int row, int col)
	{

            if(rowsStale){
                refreshRows();
	        }

            if(row<0 || row>=visibleRows.length){
                return "";
            }else{
                return getCellValue(visibleRows[row], col);
            }
	}

	/*
	* Returns the value of a column for the row at the given index of the items list
	*/
	private Object getCellValue(int row, int col)
	{
            // Columns the switches do not handle, and any item that is neither a task nor an
            // assignment, yield this empty string.
            Object value = "";

            if(!(row < 0 || row > rowMatches.length-1)){
                Object item = items.elementAt(row);

                if(item instanceof SteelJTask){
                    SteelJTask task=(SteelJTask)item;

                    switch(col){
                        case 0:
                            value = task.get(0);
                            break;

                        case 1:
                            value = task.get(1);
                            break;

                        case 2:
                            value = task.get(183);
                            break;

                        case 3:
                            // Field 4 is wrapped in DurationValue; the other task columns return
                            // the raw field.
                            value = new DurationValue((SteelJDuration)task.get(4));
                            break;

                        case 4:
                            value = task.get(2);
                            break; 

                        case 5:
                            value = task.get(3);
                            break;

                        case 6:
                            value = task.get(10);
                            break;

                        case 7:
                            value = task.get(8);
                            break;

                        case 8:
                            value =task.get(7);
                            break;
                    }

		}else if (item instanceof SteelJResourceAssignment){

			SteelJResourceAssignment ra = (SteelJResourceAssignment)item;

			// Assignments fill only columns 1, 2, 4, 5, 7 and 8; columns 0, 3 and 6 stay empty.
			switch (col) {
                		case 1:
                    			value = ra.getResource().getName();
                    			break;
                		case 2:
                    			value = ra.getWork();
                    			break;
                		case 4:
                    			value = ra.getStart();
                    			break;
                		case 5:
                    			value = ra.getFinish();
                    			break;
                		case 7:
                    		// 	one outline level below the owning task
                    			SteelJTask ownerTask = ra.getTask();
                    			// For example, an owning task at level 2 gives 3.
                    			value = new Integer(((Integer)ownerTask.get(8)).intValue()+1);
                    			break;
                		case 8:
                    	// an assignment never has this flag set
                    			value = Boolean.FALSE;
                    			break;
			}
		}
        }

	return value;
	}

	/**
	 * Flips the tree flag for that outline number, rebuilds the visible rows at once and refreshes
	 * the view; a null number changes nothing.
	 */
	public void toggleFold(String outlineNumber)
	{
            if(outlineNumber!=null){
                filter.toggleTaskFlag(outlineNumber);
                rowsStale = true;
                refreshRows();
                view.refresh();
            }

      }

      // 0 or 1 for a task with children (1 when flagged), 3 for any other task, 2 for an assignment
      public int getRowState(int row)
      {
            // row is a table row, mapped through visibleRows to the item.
            Object rowObj = items.elementAt(visibleRows[row]);
            if(rowObj instanceof SteelJTask)
            {
                  SteelJTask task = (SteelJTask) rowObj;
                  LinkedList resources = task.getResourceAssignments();
                  // A task counts as having children when field 7 is true or it has at least one
                  // assignment; the 0 or 1 comes from the tree flag on its prefixed outline
                  // number.
                  if(true==((Boolean)task.get(7)).booleanValue() || (null!=resources && resources.size() > 0 && null!=task))
                  {
                        String outlineNumber = task.getPrefixedOutlineNumber();
                        return (filter.isTaskFlagged(outlineNumber)) ? 1
                                    : 0;
                  }else{
                        return 3;
                  }
            }
            return 2;
       }

      /**
       * Maps a table row to its item, either a SteelJTask or a SteelJResourceAssignment.
       */
      public Object getRowObject(int row)
      {
	    return items.elementAt(visibleRows[row]);
      }

      /**
       * The reverse of the visibleRows mapping: a linear scan returns the table row showing
       * itemIndex, or -1 when the item is hidden; with visibleRows {0, 2, 3}, item 3 gives row 2
       * and item 1 gives -1.
       */
      public int findVisibleRow(int itemIndex)
      {
            boolean stop = stopFlag;
            for(int i=0;i<visibleRows.length; i++)
            {
                  if(stop)
                        return visibleRows[i];
                  if(visibleRows[i]==itemIndex)
                        return i;
            }
            itemIndex = -1;
            return itemIndex;
       }

      /**
       * The tree flag and FilterSettings.shows must both accept the item; indices outside
       * rowMatches never match.
       */
      public boolean isMatch(int i)
      {
            if(i<0 || i>= rowMatches.length)
                  return false;
            return rowMatches[i] && FilterSettings.shows(items.elementAt(i));
      }


      /**
       * Follows the same rule as column 7 in getCellValue: field 8 for a task, the owner's field 8
       * plus one for an assignment, and 0 for anything else.
       */
      public int getOutlineLevel(int row){

            int level;
            Object rowObj = items.elementAt(visibleRows[row]);
            if(rowObj instanceof SteelJTask){
			level = ((Integer)((SteelJTask)rowObj).get(8)).intValue();
            }else if(rowObj instanceof SteelJResourceAssignment){
			SteelJResourceAssignment ra = (SteelJResourceAssignment)rowObj;
			SteelJTask ownerTask = ra.getTask();
			level = ((Integer)ownerTask.get(8)).intValue()+1;
            }else{
			level = 0;
	}

	return level;
	}

	/**
	 * Returns the shared Vector itself, which loadTasks clears and refills.
	 */
	public static Vector getItems()
	{
		return items;
	}

	/**
	 * Returns the shared array itself, which is null before the first refresh; refreshRows later
	 * replaces it, so a caller holding the old array keeps seeing the old rows.
	 */
	public static int[] getVisibleRows()
	{
		return visibleRows;
	}
        /**
         * <p>Title: selectRow</p>
         * <p>Description: Finds the given row object in the items vector and makes
         * it the selected item.</p>
         * @param rowObject SteelJTask
         */
        public void selectRow(Object rowObject) {
                
            // Only tasks are looked up, and unlike setSelectedRow this does not move the table
            // selection; a task that is not in items leaves selectedIndex unchanged and logs
            // messages[1].
            boolean stop = stopFlag;

          if (rowObject instanceof SteelJTask) {
            int i = items.indexOf(rowObject);
            if (i >= 0) {
              selectedIndex = i;
              if(!stop)
                  return;
            }
            Logger.log(messages[1]);
          }
        }

        /**
         * <p>Title: setSelectedRow</p>
         * <p>Description: sets the selected row as an index into the items list, and selects its table row</p>
         * @param row int
         */


        public void setSelectedRow(int row) {

          // Indices outside items are ignored; the item index is converted to its table row before
          // the view selects it in column 1.
          if(row > -1 && row < items.size()) {
            selectedIndex = row;
            view.changeSelection(findVisibleRow(row), 1, false, false);
          }
        }

        /**
         * <p>Title: getSelectedRow</p>
         * <p>Description: returns the selected item as an index into the items list
         * If no row is selected, the undefined is returned (-1).</p>
         * @return int
         */
        public int getSelectedRow() {
          return selectedIndex;
        }

      /**
       * <p>Title: getSelectedTask</p>
       *
       * <p>Description: returns the selected task if any selected, otherwise null</p>
       *
       * @return SteelJTask
       */
      public SteelJTask getSelectedTask() {

    	  SteelJTask task = null;

    	  if(selectedIndex > -1) {
    		  Object item = items.elementAt(selectedIndex);

    		  // A selected assignment gives null after messages[0] is logged.
    		  if(item instanceof SteelJTask) {
    			  task = (SteelJTask)item;
    		  } else {
    	        Logger.log(messages[0]);
    		  }
    	  }

    	  return task;
      }

	public boolean isSelectable()
	{
		return true;
	}

      /**
       * <p>Title: selectNextTask</p>
       *
       * <p>Description: selects the next task that matches the filter.</p>
       *
       * @return SteelJTask - the selected task
       */
   public SteelJTask selectNextTask() {

          // Walks forward from the selection, skipping assignments and items that isMatch rejects,
          // and selects the first matching task; with items [T0, A1, T2, T3], the selection at 0
          // and T2 hidden, T3 is selected. If nothing is found, the selection stays as it was.
          if(selectedIndex < items.size()-1) {

                  boolean next = false;
                  int count = selectedIndex;

                  search:
                  while(!next && count < items.size()-1) {

                    ++count;

                    Object item = items.elementAt(count);

                    if(item instanceof SteelJTask ||
                        count == items.size()) {

                    	boolean found = false;

                    	// rows that do not match keep the search going
                    	do {
                    	    // found is still false here, so this jumps to the next item exactly
                    	    // when the current one does not match.
                    	    if(found == isMatch(count)) {
                    	        continue search;
                    	    }
    					    found = (item instanceof SteelJTask);
                        } while(stopFlag);

                        if(found) {
                        	selectedIndex = count;
                        	setSelectedRow(selectedIndex);
                        }

                      break;
                    }
                  }
                }

            return getSelectedTask();
      }

   /**
    * <p>Title: selectPreviousTask</p>
    *
    * <p>Description: selects the previous task that matches the filter.</p>
    *
    * @return SteelJTask - the selected task
    */
public SteelJTask selectPreviousTask() {

       // Same search as selectNextTask, but backwards; an assignment at index 0 that matches ends
       // the search without changing the selection.
       if(selectedIndex > 0) {

               boolean prev = false;
               int count = selectedIndex;

               search:
               while(!prev && count > 0) {

                 --count;

                 Object item = items.elementAt(count);

                 if(item instanceof SteelJTask ||
                     count == 0) {

                	 boolean found = false;

                	 // rows that do not match keep the search going
                	 do {
                	     if(found == isMatch(count)) {
                	         continue search;
                	     }
 					    found = (item instanceof SteelJTask);
                     } while(stopFlag);

                     if(found) {
                     	selectedIndex = count;
                     	setSelectedRow(selectedIndex);
                     }

                   break;
                 }
               }
             }

         return getSelectedTask();
   }

	/**
	 * Returns the same value as getSelectedRow.
	 */
	public int getCurrentIndex() {
		return selectedIndex;
	}

      /**
       * Log texts: index 0 is used when the selected item is not a task, and index 1 when
       * selectRow cannot find a task.
       */
      private static String[] messages;

      static
      {
         String[] strings = new String[2];
         strings[0] = decode("");
         strings[1] = decode("");
         messages = strings;
      }

      // the messages are stored XOR-ed with a repeating five-value key
      private static String decode(String text)
      {
         // Each character's key depends only on its position modulo 5, so applying the same pass
         // twice gives back the input; the result is interned.
         char[] chars = text.toCharArray();
         for(int i = 0; i < chars.length; i++){
            int key;
            switch(i % 5){
               case 0:
                  key = 50;
                  break;
               case 1:
                  key = 124;
                  break;
               case 2:
                  key = 1;
                  break;
               case 3:
                  key = 100;
                  break;
               default:
                  key = 111;
                  break;
            }
            chars[i] = (char)(chars[i] ^ key);
         }
         return new String(chars).intern();
      }

}
