/*
 * Drives the confirmation dialog for deleting one message-center row, bound to the row id it was
 * created with. The left button deletes the row and announces the change, and the other two paths
 * only dismiss the dialog.
 */
package com.vellania.view;

import android.app.Dialog;

import com.vellania.engine.EngineApiDispatcher;
import com.vellania.ui.DialogButtonListener;

class DeleteMessageDialogListener implements DialogButtonListener{
    final MessageCenterView messageCenter;
    /**
     * Row _id taken from the list item's tag when the long-press happened.
     */
    private final long messageId;
    
    DeleteMessageDialogListener(MessageCenterView messageCenter,long id){
        this.messageCenter = messageCenter;
        this.messageId = id;
    }
    
    @Override
    public void onRightButtonClick(Dialog dialog){
        dialog.cancel();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog){
        // The engine is notified after the delete so counters that depend on the store can
        // recompute; the dialog is closed last.
        messageCenter.messageDb.deleteById(messageCenter.context, messageId);
        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(messageCenter.context);
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog){
        dialog.cancel();
    }
}
