package com.vellania.forum.plugin;

import android.view.View;

import com.vellania.common.RR;
import com.vellania.forum.event.ActionDispatcher;

import org.json.JSONObject;

class TopImageClickListener implements View.OnClickListener{

    final PluginDataList owner;
    
    TopImageClickListener(PluginDataList o){
        this.owner = o;
    }

    /**
     * The action JSON is read back from the top image's tag kept under the image's id.
     */
    public void onClick(View v) {
        JSONObject tag = (JSONObject)v.getTag(RR.id.plugin_data_item_top_image_iv);
        if(tag != null){
            // 进行转发动作
            ActionDispatcher.getInstance().dispatchAction(v.getContext(), tag);
        }
    }
}
