/*
 * Handles the buttons of the logout confirmation dialog. The left button starts an asynchronous
 * logout when sync is enabled and otherwise shows a network tip. Every button cancels the dialog.
 */
package com.vellania.setting;

import android.app.Dialog;

import com.vellania.account.AccountManager2;
import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.ui.DialogButtonListener;

class LogoutDialogCallback implements DialogButtonListener{
	
	final VellaniaSetting setting;
	LogoutDialogCallback(VellaniaSetting setting){
		this.setting = setting;
	}
	@Override
	public void onRightButtonClick(Dialog dialog) {
		
		dialog.cancel();
	}
	
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		
		if(EngineStaticState.syncEnabled){
			
			// The loading dialog opened here stays up until LogoutResultCallback hides it, on
			// either success or failure.
			setting.ShowLoadingDialog(setting.getString(RR.string.setting_logout_doing), false);
			
			AccountManager2.getInstance().logout(setting.getApplicationContext(),new LogoutResultCallback(this));
			
		}else{
			
			setting.ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
		}
		
		dialog.cancel();
	}
	
	@Override
	public void onCancelRequested(Dialog dialog) {
		
		dialog.cancel();
		
	}
	
	
	
}
