/*
 * Holds one menu row's text and type, a normal row by default.
 */
package com.vellania.ui;

public class MenuItem {
  public String text = null;
  public int type = VellaniaMenuDialog.TYPE_NORMAL;
}
