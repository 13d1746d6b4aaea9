/*
 * Callback interface; onChange receives the TaskHolder that changed.
 */
package com.brabeza.view;

public interface ChangeHandler
{
  public abstract void onChange(TaskHolder holder);
}
