/*
 * Callbacks for a menu dialog's cancel and for the position of a chosen row.
 */
package com.vellania.ui;

import android.app.Dialog;

public interface MenuListener {
  public void onCancel (Dialog dialog);
  public void onItemSelected (Dialog dialog, int position);
}
