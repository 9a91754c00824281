/*
 * Routes broadcasts to the owning service. SMS sent and delivered actions show a tip or log the
 * phone number. Any other intent is dispatched on its integer "Action" extra. Floating-window hide
 * and show requests become handler messages 1007 and 1008. Background click and post-string
 * actions call service methods directly with the "Content1" and "Content2" extras.
 */
package com.vellania.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

class FloatingBroadcastReceiver extends BroadcastReceiver {
    final VellaniaService service;

    FloatingBroadcastReceiver(VellaniaService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonClass.SENT_SMS_ACTION.equals(intent.getAction())) {
            // Only RESULT_OK counts as sent; every other result code of this broadcast takes the
            // failure tip.
            switch (getResultCode()) {
                case Activity.RESULT_OK:

                    String phoneNumber = intent.getStringExtra("phonenumber");
                    Vellania.showTips(context, CommonClass.TIPS_OK, RR.string.friends_invite_sms_sended);
                    EngineLog.redLog("BroadcastReceiver", "SMS send  success."+phoneNumber);
                    intent.removeExtra("phonenumber");
                    break;
                default:
                    intent.removeExtra("phonenumber");
                    Vellania.showTips(context, CommonClass.TIPS_OK, RR.string.friends_invite_sms_send_fail);
                    break;
            }
        } else if(CommonClass.DELIVERED_SMS_ACTION.equals(intent.getAction())){
            EngineLog.redLog("BroadcastReceiver","SMS delivery  success" + intent.getStringExtra("phonenumber"));
            intent.removeExtra("phonenumber");

        } else {
            Message msg;
            // An absent extra yields -1.
            int Action = intent.getIntExtra("Action", -1);
            String content1 = intent.getStringExtra("Content1");
            if(Action == CommonClass.BROADCAST_INITFLATINGCOUNT_ID) {
                // ignored
            } else if(Action == CommonClass.BROADCAST_CLEARFLOATINGMSGCOUNT_ID) {
                service.clearCommentaryInfo();
            } else if(Action == CommonClass.BROADCAST_HIDEFLOATINGREMARKVIEW_ID) {
                // ignored
            } else if(Action == CommonClass.BROADCAST_FLOATING_HIDE_ID) {
                msg = service.handler.obtainMessage();
                msg.what = 1007;
                // A missing Content1 sends arg1 0; otherwise the extra is converted to an int for
                // the handler.
                msg.arg1 = (content1 != null) ? CommonClass.String2int(content1) : 0;
                service.handler.sendMessage(msg);
            } else if(Action == CommonClass.BROADCAST_FLOATING_SHOW_ID) {
                service.handler.sendEmptyMessage(1008);
            } else if(Action == CommonClass.BROADCAST_BACKGROUND_CLICK_ID) {
                // A click without Content1 is dropped.
                if(content1 != null){
                    service.doBackgroundHttp(content1);
                }
            } else if(Action == CommonClass.BROADCAST_BACKGROUND_POSTSTRING_ID && content1 != null) {
                String content2 = intent.getStringExtra("Content2");
                // Content2 is passed first and Content1 second; Content2 may be null.
                service.uploadData(content2, content1);
            }
        }
    }
}
