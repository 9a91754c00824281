/*
 * Updates one chat row from posted Messages by comparing what against the row's progressWhat,
 * completeWhat and animWhat codes. Progress and completion pick a percentage label by message
 * type. The animation code starts the play view's frame animation. The no-argument Handler
 * constructor ties it to the looper of the thread that creates it, so views are touched on that
 * thread.
 */
package com.vellania.chatmodel;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.vellania.common.RR;

class ChatStatusHandler extends Handler {

    final ChatItemView item;

    ChatStatusHandler(ChatItemView item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        TextView progress = null;
        if (msg.what == this.item.progressWhat) { // percentage

            ChatMessage message = this.item.getMessage();
            // MSG_SEND_FAIL uses chatting_from_pic_loading_tv and TYPE_IMAGE uses uploading_to_tv;
            // other types find no label, and the message is ignored.
            if (message.type == ChatImageHelper.MSG_SEND_FAIL) { // progress on incoming image view
                progress = (TextView) this.item.findViewById(RR.id.chatting_from_pic_loading_tv);
            } else if (message.type == ChatImageHelper.TYPE_IMAGE) { // progress on uploading image view
                progress = (TextView) this.item.findViewById(RR.id.uploading_to_tv);
            }
            if (progress != null) {
                if (progress.getVisibility() == View.GONE) {
                    progress.setVisibility(View.VISIBLE);
                }
                // arg1 holds the percentage, so an arg1 of 45 shows "45%".
                progress.setText(new StringBuilder().append(msg.arg1).append("%").toString());
            }
        } else if (msg.what == this.item.completeWhat) { // hide processing percent view

            ChatMessage message = this.item.getMessage();
            if (message.type == ChatImageHelper.MSG_SEND_FAIL) { // incoming image view

                progress = (TextView) this.item.findViewById(RR.id.chatting_from_pic_loading_tv);
            } else if (message.type == ChatImageHelper.TYPE_IMAGE) { // upload images

                progress = (TextView) this.item.findViewById(RR.id.uploading_to_tv);
            }
            if ((progress != null) && (progress.getVisibility() == View.VISIBLE)) {
                progress.setVisibility(View.GONE);
            }
        } else if (msg.what == this.item.animWhat) { // animation.

            ChatMessage message = this.item.getMessage();
            if (message.type == ChatImageHelper.TYPE_VOICE) {
                // Compound drawables come as left, top, right, bottom. Voice uses the right one
                // and casts it without a check; download uses the left one only when it is an
                // AnimationDrawable.
                AnimationDrawable animView = (AnimationDrawable) this.item.playAnimView.getCompoundDrawables()[2];
                animView.start();
            } else if (message.type == ChatImageHelper.MSG_DOWNLOAD) {
                Drawable drawable = this.item.playAnimView.getCompoundDrawables()[0];
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animView = (AnimationDrawable) drawable;
                    animView.start();
                }
            }
        }
    }
}
