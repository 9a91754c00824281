/*
 * Background service that gets the shared PushService when created and stops it when destroyed;
 * onBind returns null, so it can be started but not bound.
 */
package com.vellania.chatmodel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellania.pushmodel.PushService;

public class ChattingService extends Service {

	/**
	 * Must match this class's fully qualified name.
	 */
	public static String SERVICE_CLASS_NAME = "com.vellania.chatmodel.ChattingService";
	
	PushService pushManager = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.pushManager = PushService.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (pushManager != null) {
			this.pushManager.stop();
			this.pushManager = null;
		}
	}
	
}
