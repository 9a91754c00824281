/*
 * Launches the software described by the JSON object stored in the clicked view's tag.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import org.json.JSONObject;

class SoftwareClickListener implements View.OnClickListener {

    final ChatItemView item;

    SoftwareClickListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(View v) {

        // The tag must be a JSONObject with softname and an android object holding id, url and
        // params; these become the app id, name, URL and extra launch arguments.
        JSONObject jsonSoftware = (JSONObject) v.getTag();
        String softName = CommonClass.getJsonString(jsonSoftware, "softname");
        JSONObject jsonSoftInfo = CommonClass.getJSONObject(jsonSoftware, "android");
        String appId = CommonClass.getJsonString(jsonSoftInfo, "id");
        String appUrl = CommonClass.getJsonString(jsonSoftInfo, "url");
        String extra = CommonClass.getJsonString(jsonSoftInfo, "params");

        // launch the software
        Vellania.launchVellaniaSoftware(this.item.getContext(), appId, softName, appUrl, extra);
    }
}
