/*
 * Central message loop for VellaniaActivity that debounces click messages, handles the resume
 * message for the Unity view, runs the activity's exit, and hands every other message to
 * activity.HandleMessage. Clicks pass a two-stage timer: mOnClickDoing blocks all clicks for one
 * second, then mLastClickViewId blocks repeats of the same view for one more second.
 */
package com.vellania.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellania.common.RR;
import com.vellania.engine.EngineApiDispatcher;

class VellaniaActivityHandler extends Handler {
    final VellaniaActivity activity;

    VellaniaActivityHandler(VellaniaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.HANDER_ONCLICK) {
            // A click that arrives while mOnClickDoing is set is dropped, not queued.
            if (!activity.mOnClickDoing) {
                activity.mOnClickDoing = true;
                sendEmptyMessageDelayed(activity.HANDER_ONCLICK_FINISH,
                        1000);

                // msg.obj must be an Integer view id.
                final int id = (Integer) (msg.obj);
                // Example: tapping view A at 0 s runs it, and A again at 1.5 s is skipped because
                // mLastClickViewId stays A until the reset at 2 s, while view B at 1.5 s runs.
                if (activity.mLastClickViewId != id) {
                    activity.mLastClickViewId = id;

                    if (id == RR.id.BT_AllViewRight || id == RR.id.BT_AllViewRight_image) {
                        activity.OnRightClick();
                    } else if (id == RR.id.BT_AllViewRight2 || id == RR.id.BT_AllViewRight2_image) {
                        activity.OnRight2Click();
                    } else if (id == RR.id.BT_AllViewLeft || id == RR.id.BT_AllViewLeft_image) {
                        activity.OnLeftClick();
                    } else if (id == RR.id.LL_AllViewTitle) {
                        activity.OnTitleClick(id);
                    } else activity.onVellaniaActivityClick(id);
                }
            }
        } else if (msg.what == activity.HANDER_ONRESUME) {
            // Acts only while the activity is not finishing and mUnity3dNeedPause is set, pausing
            // the shared Unity view if one exists before dispatching a view-show event.
            if(!activity.isFinishing() && activity.mUnity3dNeedPause) {
                if(CommonClass.mUnity3DView != null)
                    CommonClass.mUnity3DView.pause();
                EngineApiDispatcher.getInstance().dispatchVellaniaViewShow();
            }
        } else if (msg.what == activity.HANDER_ONCLICK_FINISH) {
            activity.mOnClickDoing = false;
            sendEmptyMessageDelayed(activity.HANDER_ONCLICK2_FINISH,
                    1000);
        } else if (msg.what == activity.HANDER_ONCLICK2_FINISH) {
            activity.mLastClickViewId = -1;
        } else if (msg.what == activity.HANDER_FINISH) {
            activity.Exit();
            Log.e(activity.toString(), "HANDER_FINISH");
        } else activity.HandleMessage(msg);
    }
}
