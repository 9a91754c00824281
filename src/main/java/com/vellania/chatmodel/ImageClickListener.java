/*
 * Answers a click on an image view by showing a "show image" tip of kind TIPS_OK in the clicked
 * view's context.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

class ImageClickListener implements View.OnClickListener {

    final ChatItemView item;

    ImageClickListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(View v) {
        Vellania.showTips(v.getContext(), CommonClass.TIPS_OK, "show image");
    }
}
