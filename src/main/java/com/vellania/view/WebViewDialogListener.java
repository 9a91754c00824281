/*
 * Handles the buttons of the new-version dialog that showUpdateDialog opens. The left button opens
 * the given URL in the app's web view. Declining or cancelling closes the dialog and, when
 * actionType is 3, also calls dispatchEvent.
 */
package com.vellania.view;

import android.app.Dialog;

import com.vellania.core.CommonClass;
import com.vellania.ui.DialogButtonListener;

class WebViewDialogListener implements DialogButtonListener{
    final MessageCenterView messageCenter;
    private final String url;
    /**
     * Taken from msg.arg1 of the update message; only the value 3 changes behaviour.
     */
    private final int actionType;
    
    WebViewDialogListener(MessageCenterView messageCenter,String url,int actionType){
        this.messageCenter = messageCenter;
        this.url = url;
        this.actionType = actionType;
    }
    
    @Override
    public void onRightButtonClick(Dialog dialog){
        dialog.cancel();
        // dispatchEvent is called after the dialog is cancelled, and only for actionType 3.
        if (actionType == 3)
            messageCenter.dispatchEvent();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog){
        // With a null URL the left button only closes the dialog.
        if (url != null)
            CommonClass.OpenVellaniaWebView(messageCenter.context,url, null, -1, -1);
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog){
        dialog.cancel();
        // Cancelling behaves exactly like the right button.
        if (actionType == 3)
            messageCenter.dispatchEvent();    
    }
}
