/*
 * Turns numbered messages into client broadcasts, toasts, dialogs or service calls. Upload results
 * (1001, 1002, 1006) and progress (1005) become broadcasts carrying an "Action" extra. 1003 shows
 * a custom toast, 1010 starts the notify thread and 1012 opens the engine dialog. 1013 forwards
 * upgrade JSON and 1014 starts the float window check. Unknown codes are ignored.
 */
package com.vellania.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.floaticon.FloatWindowManager;

import org.json.JSONObject;

class ServiceMessageHandler extends Handler {
    final VellaniaService service;

    ServiceMessageHandler(VellaniaService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        String tips;
        Intent intent;
        switch (msg.what) {
            case 1001:
                intent = new Intent(CommonClass.InfoGotoClientTag(service));
                intent.putExtra("Action", CommonClass.BROADCAST_UPLOADSHAREIMAGE_RESPONSE_YES_ID);
                service.sendBroadcast(intent);
                break;

            case 1002:
                intent = new Intent(CommonClass.InfoGotoClientTag(service));
                intent.putExtra("Action", CommonClass.BROADCAST_UPLOADSHAREIMAGE_RESPONSE_NO_ID);
                service.sendBroadcast(intent);
                break;

            case 1013:
                // The sender must put a JSONObject in obj; any other type throws
                // ClassCastException here.
                final JSONObject jsonData = (JSONObject) msg.obj;
                service.handleUpgradeInfo(jsonData);
                break;

            case 1006:
                intent = new Intent(CommonClass.InfoGotoClientTag(service));
                intent.putExtra("Action", CommonClass.BROADCAST_BACKGROUND_UPLOADIMAGE_SINGLE_OK_ID);
                intent.putExtra("Content1", (String) msg.obj);
                service.sendBroadcast(intent);
                break;
            case 1005:
                // obj must be a long array of done and total. For example, {300, 1200} gives 0.25
                // * 100 = 25. A total of 0 gives Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                long[] data = (long[]) msg.obj;
                int percent = (int) (((float) data[0] / (float) data[1]) * 100);
                intent = new Intent(CommonClass.InfoGotoClientTag(service));
                intent.putExtra("Action", CommonClass.BROADCAST_BACKGROUND_UPLOADIMAGE_TIPS_ID);
                // arg1 is a zero-based index and arg2 the count, so arg1 2 with arg2 5 gives
                // "3/5".
                intent.putExtra("Content1", String.valueOf(msg.arg1 + 1) + "/" + msg.arg2);
                intent.putExtra("Content2", "" + percent);
                service.sendBroadcast(intent);
                break;

            case 1003:
                tips = (String) msg.obj;
                if(tips!=null){
                	// The toast is shown only while started is false; with started true the tips
                	// text is dropped silently.
                	if(!service.started){
                        LayoutInflater inflater = LayoutInflater.from(service);
                        View contentView = inflater.inflate(RR.layout.friendouwelcomeback, null);
                        TextView TV_ShowTextToast = (TextView) contentView.findViewById(RR.id.TV_ShowTextToast);
                        TV_ShowTextToast.setText(tips);
                		// The new toast replaces any earlier one held in service.toast. Its view
                		// is swapped for the inflated layout, so the text set on TV_ShowTextToast
                		// is what appears.
                		service.toast = Toast.makeText(service, tips, Toast.LENGTH_SHORT);
                        service.toast.setGravity(Gravity.TOP, 0, 0);
                		service.toast.setView(contentView);
	                	service.toast.show();    	                	
                	}
                }else{
                    // A null obj shows a generic error tip instead, whatever the value of started.
                    Vellania.showTips(service, CommonClass.TIPS_ERROR, RR.string.xxxxxx_Error_Unknow);
                }
                break;

            case 1010:
                VellaniaService.startNotifyThread(service, false);
            	break;

            case 1012:
                // obj must be an Integer; unboxing null throws.
                int isTourist = (Integer)(msg.obj);
            	Vellania.showEngineDialog(service, isTourist, null);
            	break;
            case 1014:
                FloatWindowManager fm = FloatWindowManager.peekInstance();
                // HeartbeatTask also sends 1014 when no manager exists; that case ends here
                // without action.
                if(fm != null) {
                    fm.startCheck();
                }
                break;
            default:
                break;
        }
    }
}
