/*
 * Answers a click on a video view by showing a "play video" tip of kind TIPS_OK in the clicked
 * view's context.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

class VideoClickListener implements View.OnClickListener {

    final ChatItemView item;

    VideoClickListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(View v) {
        Vellania.showTips(v.getContext(), CommonClass.TIPS_OK, "play video");
    }
}
