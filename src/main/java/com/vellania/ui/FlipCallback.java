/*
 * A single callback invoked when a flip should run.
 */
package com.vellania.ui;

public interface FlipCallback {
  public void onFlip();
}
