/*
 * Receives the logout result from the account manager and hides the loading dialog that
 * LogoutDialogCallback opened. On success it notifies the app status listeners.
 */
package com.vellania.setting;

import com.vellania.account.SimpleCallback;
import com.vellania.common.RR;
import com.vellania.engine.AppStatusListenerManager;
import com.vellania.image.NetworkUtil;

class LogoutResultCallback implements SimpleCallback{

	
	final LogoutDialogCallback logoutCallback;
	
	LogoutResultCallback(LogoutDialogCallback logoutCallback){
		this.logoutCallback = logoutCallback;
	}
	
	@Override
	public void onSuccess() {
		
		logoutCallback.setting.HideLoadingDialog();
		
		AppStatusListenerManager.getInstance().notifyStatusChanged();
		
	}
	
	@Override
	public void onFailure() {
		
		logoutCallback.setting.HideLoadingDialog();
		
		// The failure message depends on connectivity at this moment: with no connection the
		// network tip is shown, otherwise a generic logout error.
		if(!NetworkUtil.isConnected(logoutCallback.setting)){
			
			logoutCallback.setting.ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
			
		}else{
			
			logoutCallback.setting.ShowTips(-1, RR.string.setting_logout_error_unknow);
		}
		
	}
	

	
}
