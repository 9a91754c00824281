/*
 * Handles the buttons of the engine-initialisation failure dialog. The left button retries
 * starting the engine and closes the dialog. Declining or cancelling hands control on through
 * dispatchEvent.
 */
package com.vellania.view;

import android.app.Dialog;

import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;

class InitFailDialogListener implements DialogButtonListener{
    final MessageCenterView messageCenter;
    
    InitFailDialogListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onRightButtonClick(Dialog dialog){
        // The dialog is not cancelled on this path, unlike the retry path.
        messageCenter.dispatchEvent();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog){
        // The engine is restarted before the dialog closes; the engine listener will raise init
        // finish or error again.
        Vellania.StartVellaniaEngine(messageCenter.context);
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog){
        messageCenter.dispatchEvent();
    }
}
