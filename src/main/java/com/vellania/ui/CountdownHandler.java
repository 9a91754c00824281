/*
 * Redraws the countdown button on each message from its mText and mSecondTime: with 5 seconds left
 * it shows mText + "(5)"; at zero it restores mText and re-enables the button.
 */
package com.vellania.ui;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
  final VellaniaCountdownButton button;

  CountdownHandler(VellaniaCountdownButton button) {
    this.button = button;
  }

  @Override
  public void handleMessage(Message msg) {
    String text = this.button.mText + "(" + this.button.mSecondTime + ")";
    if (this.button.mSecondTime == 0) {
      this.button.setText(this.button.mText);
      this.button.setEnabled(true);
    } else {
      this.button.setText(text);
    }
  }
}
