/*
 * A themed dialog built from one layout, with a title, a message, a replaceable content frame and
 * left, middle and right buttons. Clicks are routed by view id to the DialogButtonListener for
 * left and right or to the MiddleButtonListener for middle, and when the matching listener is
 * missing the dialog simply cancels. The middle button stays hidden until its text is set. The
 * back key runs the normal back handling, then asks the button listener to cancel or cancels
 * directly.
 */
package com.vellania.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

public class VellaniaDialog extends Dialog implements View.OnClickListener,
                                                      TextView.OnEditorActionListener {

  private TextView titleView = null;
  private TextView messageView = null;
  private Button leftButton = null;
  private Button rightButton = null;
  private Button middleButton = null;

  private FrameLayout contentFrame = null;
  private DialogButtonListener buttonListener = null;
  private MiddleButtonListener middleButtonListener = null;

  public VellaniaDialog (Context context) {
    super (context, RR.style.friendoudialog);

    // The layout must be set before the findViewById calls below, which would otherwise find
    // nothing.
    setContentView(RR.layout.vellania_dialog);

    titleView = (TextView)findViewById(RR.id.vellania_dialog_title_tv);

    contentFrame = (FrameLayout)findViewById(
        RR.id.vellania_dialog_main_content_fl);
    messageView = (TextView)findViewById(
        RR.id.vellania_dialog_mesage_tv);
    leftButton = (Button)findViewById(
        RR.id.vellania_dialog_button_left_bt);
    middleButton = (Button)findViewById(
        RR.id.vellania_dialog_button_middle_bt);
    rightButton = (Button)findViewById(
        RR.id.vellania_dialog_button_right_bt);

    middleButton.setOnClickListener (this);
    middleButton.setVisibility(View.GONE);

    leftButton.setOnClickListener (this);
    rightButton.setOnClickListener (this);
  }

  public void setTitleRes (int title) {
    titleView.setText (title);
  }

  /**
   * Earlier children are removed first, so after each call the frame holds only the given view.
   */
  public void setCustomContent (View view) {
    contentFrame.removeAllViews ();
    contentFrame.addView (view);
  }

  public void setButtonListener (DialogButtonListener l) {
    buttonListener = l;
  }

  public void setMiddleButtonListener (MiddleButtonListener l) {
    middleButtonListener = l;
  }

  public void setTitleText (String text) {
    titleView.setText (text);
  }

  /**
   * Setting a message also forces the message view visible.
   */
  public void setMessageRes (int msg) {
    messageView.setVisibility (View.VISIBLE);
    messageView.setText (msg);
  }

  public void setMessageText (String msg) {
    messageView.setVisibility (View.VISIBLE);
    messageView.setText (msg);
  }

  /**
   * Setting the text is what makes the middle button visible.
   */
  public void setMiddleButtonText (int text) {
    middleButton.setText (text);
    middleButton.setVisibility(View.VISIBLE);
  }

  public void setLeftButtonText (int text) {
    leftButton.setText (text);
  }

  public void setRightButtonText (int text) {
    rightButton.setText (text);
  }

  public void setRightButtonVisibility (int visibility) {
    rightButton.setVisibility (visibility);
  }

  @Override
  public void onBackPressed () {
    // The base handler already cancels a cancelable dialog; the listener's cancel request or a
    // further cancel() follows it.
    super.onBackPressed ();
    if (buttonListener != null)
      buttonListener.onCancelRequested (this);
    else
      cancel ();
  }

  @Override
  public void onClick (View v) {
    if (v.getId () == RR.id.vellania_dialog_button_left_bt) {
      if (buttonListener != null)
        buttonListener.onLeftButtonClick (this);
      else
        cancel ();
    } else if (v.getId () == RR.id.vellania_dialog_button_middle_bt) {
      if (middleButtonListener != null)
        middleButtonListener.onClick (this);
      else
        cancel ();
    } else if (v.getId () == RR.id.vellania_dialog_button_right_bt) {
      if (buttonListener != null)
        buttonListener.onRightButtonClick (this);
      else
        cancel ();
    }
  }

  /**
   * Hides the soft keyboard on the editor's action and returns false so the editor's default
   * handling still runs.
   */
  @Override
  public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
    CommonClass.HideSoftKeyBoard(v);
    return false;
  }

}
