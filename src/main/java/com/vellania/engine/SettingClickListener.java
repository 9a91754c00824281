/*
 * Click handler that opens the VellaniaSetting activity, using the message center activity both as
 * the Intent's context and as the caller of startActivity.
 */
package com.vellania.engine;

import android.content.Intent;
import android.view.View;

import com.vellania.setting.VellaniaSetting;

class SettingClickListener implements View.OnClickListener {
	final VellaniaMessageCenter messageCenter;

	SettingClickListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(messageCenter, VellaniaSetting.class);
		this.messageCenter.startActivity(intent);
	}
}
