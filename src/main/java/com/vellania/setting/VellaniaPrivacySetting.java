/*
 * Privacy settings screen with a verification toggle and links to password change and the
 * blacklist. Row clicks arrive in onVellaniaActivityClick, which first needs a network. Toggling
 * hides the checkbox behind a spinner and starts a PrivacySaveThread with the new value.
 * HandleMessage flips the box only on the success code; the error code restores it unchanged and
 * shows a tip.
 */
package com.vellania.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellania.account.ChangedPassword;
import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.image.NetworkUtil;
import com.vellania.engine.ConfigStore;
import com.vellania.friendsmodel.BlackListMainView;

public class VellaniaPrivacySetting extends VellaniaActivity {
	// 主界面
	View rootView = null;

	LinearLayout verifyLayout = null;

	CheckBox verifyCheckBox = null;

	ProgressBar verifyProgress = null;

	/**
	 * The thread is started with this activity and the requested state; the UI is then left to
	 * HandleMessage.
	 */
	private void updateVerify(boolean bVerify) {
		new PrivacySaveThread(this, bVerify).start();
	}

	/**
	 * Message codes read by HandleMessage: 1 means success, 2 means error.
	 */
	int msgSuccess = 1;

	int msgError = 2;

	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if (msg.what == msgError) {
			verifyCheckBox.setVisibility(View.VISIBLE);
			verifyProgress.setVisibility(View.INVISIBLE);
			ShowTips(-1, RR.string.setting_privacy_set_error);
		} else if (msg.what == msgSuccess) {
			verifyCheckBox.setVisibility(View.VISIBLE);
			verifyProgress.setVisibility(View.INVISIBLE);
			// Flipping matches the value sent, since the request was the opposite of the state at
			// click time: unchecked at the click means true was requested, so the box ends up
			// checked.
			verifyCheckBox.setChecked(!verifyCheckBox.isChecked());
		}
	}

	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	public void onCreate(Bundle savetInstanceState) {
		super.onCreate(savetInstanceState);

		SetMainTitle(RR.string.setting_privacy);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		/** 退出Acitivity的按钮 */
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		rootView = LayoutInflater.from(this).inflate(
				RR.layout.setting_privacy_view, null);
		SetMainView(rootView);

		verifyProgress = (ProgressBar) findViewById(RR.id.setting_need_verify_pb);
		verifyLayout = (LinearLayout) findViewById(RR.id.setting_need_verify_ll);
		verifyCheckBox = (CheckBox) findViewById(RR.id.setting_need_verify_cb);

		// Clicks arrive through onVellaniaActivityClick from the base activity.
		verifyLayout.setOnClickListener(this);

		// The initial state comes from the stored configuration.
		verifyCheckBox.setChecked(ConfigStore.getInstance(this)
				.isBeAddNeedVerify());
		verifyProgress.setVisibility(View.INVISIBLE);

		findViewById(RR.id.setting_modify_password_ll)
				.setOnClickListener(this);
		
		findViewById(RR.id.setting_modify_password_ll).setVisibility(View.VISIBLE);
		
		findViewById(RR.id.setting_black_list_ll)
				.setOnClickListener(this);
	}

	public void onVellaniaActivityClick(int id) {
		super.onVellaniaActivityClick(id);
		// Without a network no row does anything, not even the two screen links; only a tip is
		// shown.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
			return;
		}
		if (id == RR.id.setting_need_verify_ll) {
			verifyCheckBox.setVisibility(View.INVISIBLE);
			verifyProgress.setVisibility(View.VISIBLE);
			updateVerify(!verifyCheckBox.isChecked());
		} else if (id == RR.id.setting_modify_password_ll) {
			startActivity(new Intent(VellaniaPrivacySetting.this,
					ChangedPassword.class));
		} else if (id == RR.id.setting_black_list_ll) {
			startActivity(new Intent(VellaniaPrivacySetting.this,
					BlackListMainView.class));
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
}
