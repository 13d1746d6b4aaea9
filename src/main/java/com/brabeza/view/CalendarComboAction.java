/*
 * Handles a selection in the filter tool bar's combo box. When the owner's listener is a
 * DateRangeListener and the date-range entry is chosen, it asks the user for dates and passes the
 * new range to that listener. In every case that reaches the listener check, it then records the
 * combo's index as the owner's selected type.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class CalendarComboAction extends AbstractAction
{
  private final FilterToolBar owner;
  private final FilterToolBar toolBar;

  CalendarComboAction(FilterToolBar owner, String name, FilterToolBar toolBar)
  {
    super(name);
    this.owner = owner;
    this.toolBar = toolBar;
  }

  public void actionPerformed(ActionEvent ae)
  {
    if (null != FilterToolBar.getListener(this.owner)) {
      if ((FilterToolBar.getListener(this.owner) instanceof DateRangeListener)) {
        JComboBox combo = (JComboBox)ae.getSource();
        // Only the date-range entry opens the dialog; any other entry goes straight to storing the
        // index.
        if (combo.getSelectedIndex() == FilterSettings.DATE_RANGE) {
          DateRangeDialog.showDialog(MainFrame.db);
          // A result of 1 means the dialog returned dates; otherwise the combo goes back to the
          // previously stored type, so a cancelled dialog leaves the old choice showing.
          if (1 == DateRangeDialog.getResult()) {
            Date startDate = DateRangeDialog.getStartDate();
            Date endDate = DateRangeDialog.getEndDate();

            DateRange range = new DateRange(startDate, endDate);
            this.owner.dateRange = range;
            FilterToolBar.getListener(this.owner).rangeChanged(false, this.toolBar, range);
            if (FilterToolBar.activeCount != 0)
              combo.setSelectedIndex(FilterToolBar.getSelectedType(this.owner));
          } else {
            combo.setSelectedIndex(FilterToolBar.getSelectedType(this.owner));
          }
        }
        // Runs after any reset above, so the stored type matches what the combo now shows.
        FilterToolBar.setSelectedType(this.owner, combo.getSelectedIndex());
      }
    }
  }
}
