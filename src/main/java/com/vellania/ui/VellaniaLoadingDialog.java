/*
 * A loading dialog showing a message; touching outside never dismisses it, and the back key closes
 * it only when it was constructed as cancelable.
 */
package com.vellania.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vellania.common.RR;

public class VellaniaLoadingDialog extends Dialog {
  private TextView messageView = null;
  /**
   * Read only by onBackPressed and kept apart from Dialog's own cancelable flag.
   */
  protected boolean cancelable = false;

  public VellaniaLoadingDialog (Context context, boolean cancelable) {
    super (context, RR.style.friendouloadingdialog);
    setContentView(RR.layout.vellania_loading_dialog);
    setCanceledOnTouchOutside (false);
    this.cancelable = cancelable;
    messageView = (TextView)findViewById(
        RR.id.vellania_loading_dialog_tv);
  }

  public void setMessageRes (int msg) {
    if (messageView != null)
      messageView.setText (msg);
  }

  public void setMessageText (String msg) {
    if (messageView != null)
      messageView.setText (msg);
  }

  @Override
  public void onBackPressed () {
    if (cancelable) {
      super.onBackPressed ();
      // The explicit cancel() closes the dialog even when the base back handling did not.
      cancel ();
    }
  }
}
