package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;

/**
 * A model whose selected task the task details show and step through
 * (the task sheet's TaskTableModel and the resource usage's ResourceAssignmentTableModel).
 */
public interface TaskHolder {

  boolean isSelectable();

  SteelJTask getSelectedTask();

  SteelJTask selectNextTask();

  SteelJTask selectPreviousTask();

  int getSelectedRow();

  void setSelectedRow(int row);

  void selectRow(Object rowObject);
}
