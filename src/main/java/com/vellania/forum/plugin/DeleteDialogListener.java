/*
 * Button handler for the delete confirmation that PluginDataList.confirmDelete opens for one
 * stored message row.
 */
package com.vellania.forum.plugin;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class DeleteDialogListener implements DialogButtonListener{
    
    final PluginDataList owner;
    private final long pluginRowId;
    
    DeleteDialogListener(PluginDataList o, long cid){
        this.owner = o;
        this.pluginRowId = cid;
    }

    public void onRightButtonClick(Dialog dialog) {
        dialog.cancel();
    }
    
    /**
     * Deletes the row, then requeries this plugin's rows and swaps them into the adapter, which
     * closes the old cursor, so the entry disappears from the list at once.
     */
    public void onLeftButtonClick(Dialog dialog){
        owner.dataStore.deleteById(pluginRowId);
        Cursor cursor = owner.dataStore.queryByPluginId(owner.pluginId);
        owner.adapter.changeCursor(cursor);
        dialog.cancel();
    }
    public void onCancelRequested(Dialog dialog){
        dialog.cancel();
    }
}
