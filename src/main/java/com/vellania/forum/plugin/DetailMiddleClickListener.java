/*
 * Click handler for the middle detail row, which holds the third entry of a multi-entry message:
 * it dispatches the action JSON that bindMultiItems set as the row's tag, and does nothing when
 * that tag is null.
 */
package com.vellania.forum.plugin;

import android.view.View;

import com.vellania.forum.event.ActionDispatcher;

import org.json.JSONObject;

class DetailMiddleClickListener implements View.OnClickListener{

    final PluginDataList owner;
    
    DetailMiddleClickListener(PluginDataList o){
        this.owner = o;
    }

    public void onClick(View v) {
        JSONObject tag = (JSONObject)v.getTag();
        if(tag != null){
            // 进行转发动作
            ActionDispatcher.getInstance().dispatchAction(v.getContext(), tag);
        }
    }
}
