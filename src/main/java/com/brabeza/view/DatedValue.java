/*
 * Pairs a date with a count; each construction also raises UsageStats.counter by one while
 * MainFrame.countingEnabled is set.
 */
package com.brabeza.view;

import java.util.Date;

public class DatedValue
{
  Date date = null;

  int count = 0;

  public DatedValue(Date date_param, int count_param)
  {
    int i = UsageStats.counter;
    this.date = date_param;
    this.count = count_param;if (MainFrame.countingEnabled) { i++; UsageStats.counter = i; }  }
}
