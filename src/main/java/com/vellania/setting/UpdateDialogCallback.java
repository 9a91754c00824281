/*
 * Handles the buttons of the new-version dialog built in VellaniaSetting.ParseData. Only the left
 * button does any work, and only when the server's ifupdate was true. It then opens the download
 * page from the reply's url field in the in-app web view.
 */
package com.vellania.setting;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.ui.DialogButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDialogCallback implements DialogButtonListener{

	final VellaniaSetting setting;
	private final boolean forceUpdate;
	private final JSONObject updateInfo;
	
	UpdateDialogCallback(VellaniaSetting setting,boolean forceUpdate,JSONObject updateInfo){
		this.setting = setting;
		this.forceUpdate = forceUpdate;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void onRightButtonClick(Dialog dialog) {
		
		dialog.cancel();
	}
	
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		
		if (forceUpdate)
		{
			try {
				String url = updateInfo.getString("url");
				Intent intent = new Intent(setting, VellaniaWebViewPage.class);
				intent.putExtra("TITLE", setting.getString(RR.string.xxxxxx_setting_download));
				intent.putExtra("URL", url);
				setting.startActivity(intent);
			} catch (JSONException e) {
				// A reply without url only prints the error, so no page opens and the dialog still
				// closes.
				e.printStackTrace();
			}
			
		}
		
		// The dialog is cancelled on every path of this button, including after a JSON failure.
		dialog.cancel();
	}
	
	@Override
	public void onCancelRequested(Dialog dialog) {
		
		dialog.cancel();
	}
	
}
