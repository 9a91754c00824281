/*
 * Main-thread side of a countdown button: each message redraws the button, and at zero it restores
 * the plain text and re-enables the button.
 */
package com.vellania.core;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final VellaniaCountdownButton button;

    CountdownHandler(VellaniaCountdownButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        // Built on every message but shown only while seconds remain, e.g. text Send with 5 left
        // shows Send(5).
        final String newText = new StringBuilder(String.valueOf(button.mText))
            .append("(").append(button.mSecondTime).append(")").toString();
        if(button.mSecondTime == 0){
            button.setText(button.mText);
            button.setEnabled(true);
        } else {
            button.setText(newText);
        }

    }
}
