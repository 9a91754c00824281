/*
 * Decrements the button's mSecondTime once a second until it reaches zero, sending the button's
 * handler an empty message after each step so the text is updated on the handler's thread.
 */
package com.vellania.ui;

class CountdownThread extends Thread {
  final VellaniaCountdownButton button;

  CountdownThread(VellaniaCountdownButton button) {
    this.button = button;
  }

  @Override
  public void run () {
    while (this.button.mSecondTime > 0) {
      try {
        Thread.sleep(1000);
        this.button.mSecondTime -= 1;
        this.button.mHandler.sendEmptyMessage(0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
