/*
 * Holds an integer; increment adds one unless the value is exactly 4, and decrement subtracts one
 * unless it is exactly 0.
 */
package com.brabeza.view;

public class BoundedCounter
{
  int value;

  public BoundedCounter(int value) {
    this.value = value;
  }

  public int getValue() { return this.value; }

  public void setValue(int value) {
    this.value = value;
  }

  public void increment() {
    if (this.value != 4) this.value += 1;
  }

  public void decrement() {
    if (this.value != 0) this.value -= 1;
  }
}
