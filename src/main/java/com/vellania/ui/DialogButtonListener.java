/*
 * Callbacks a dialog invokes for its left and right buttons and for cancel requests.
 */
package com.vellania.ui;

import android.app.Dialog;

public interface DialogButtonListener {
  public void onLeftButtonClick (Dialog dialog);
  public void onRightButtonClick (Dialog dialog);
  public void onCancelRequested (Dialog dialog);
}
