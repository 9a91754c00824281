/*
 * Callback for a dialog's middle button, given the dialog.
 */
package com.vellania.ui;

import android.app.Dialog;

public interface MiddleButtonListener {
    public void onClick (Dialog dialog);
}
