/*
 * Builds the message settings view from the single config row. Voice, vibration and push flags are
 * read as 1 or 0, with null counted as 0, and the push row is hidden when ServerConfig.useProxy is
 * set. onClick writes voice and vibration straight to ConfigStore, hands push changes to
 * PushSaveThread behind a loading dialog and opens the push-time editor for a result.
 * HandleMessage applies the thread's outcome to pushEnabled, ConfigStore and the checkbox.
 * DoRequestCode stores the time the editor returns.
 */
package com.vellania.setting;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.ServerConfig;

/**
 * Message settings: voice and vibration are saved locally at once, push is saved by a background
 * thread, and the push time comes back from its editor and is kept locally.
 */
public class VellaniaPushSetting extends VellaniaActivity {
	
	CheckBox voiceCheckBox = null;
	CheckBox vibrationCheckBox = null;
	CheckBox pushCheckBox = null; 
	boolean pushEnabled = false;
	/** The push time window kept in friendouconfig.message_pushtime, handed to its editor. */
	String pushTime = null;
	/**
	 * Request code that DoRequestCode matches to pick up the edited push time.
	 */
	int requestPushTime = 1;
	
	/**
	 * Codes read by HandleMessage. Ok stores push as on and failed stores it as off. Error only
	 * shows a tip and leaves the stored value and the checkbox as they were.
	 */
	int msgSaveOk = 1;
	int msgSaveFailed = 2;
	int msgSaveError = 3;

	private void setupView() {
		SetMainTitle(RR.string.xxxxxx_SystemSeting_MessageSetting); 
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetMainView(createContentView());
	}

	private View createContentView() { 
		View contentView = LayoutInflater.from(this).inflate(RR.layout.settingmessagepushsetting, null);
		contentView.setScrollContainer(true);
		LinearLayout vibration_ll = (LinearLayout) contentView.findViewById(RR.id.LL_Message_Vibration);
		LinearLayout voice_ll = (LinearLayout) contentView.findViewById(RR.id.LL_Message_Remind);
		LinearLayout push_ll = (LinearLayout) contentView.findViewById(RR.id.LL_Message_Push);
		contentView.findViewById(RR.id.LL_Message_PushTime).setOnClickListener(this);
		voiceCheckBox = (CheckBox) contentView.findViewById(RR.id.message_voice_cb);
		vibrationCheckBox = (CheckBox) contentView.findViewById(RR.id.message_vibration_cb);
		pushCheckBox = (CheckBox) contentView.findViewById(RR.id.message_push_cb);

		int messagePushOpen = 0;
		int messageVibrationOpen = 0;
		int messageVoiceOpen = 0;
		Cursor cursor = ConfigStore.getInstance(this).queryConfig();
		// With no config row, all three flags stay 0 and pushTime stays null, so the editor falls
		// back to its 00:00-23:59 default.
		if (cursor.moveToFirst()) {
			int messagePushIndex = cursor.getColumnIndex("message_push");
			int messageVibrationIndex = cursor.getColumnIndex("message_vibration");
			int messageVoiceIndex = cursor.getColumnIndex("message_remind");
			
			messageVibrationOpen = cursor.isNull(messageVibrationIndex)?0:cursor.getInt(messageVibrationIndex);
			messageVoiceOpen = cursor.isNull(messageVoiceIndex)?0:cursor.getInt(messageVoiceIndex);
			messagePushOpen = cursor.isNull(messagePushIndex)?0:cursor.getInt(messagePushIndex);
			pushEnabled = messagePushOpen==1;
			pushTime = cursor.getString(cursor.getColumnIndex("message_pushtime"));
		}
		cursor.close(); 
		voiceCheckBox.setChecked(messageVoiceOpen == 1);
		vibrationCheckBox.setChecked(messageVibrationOpen == 1);
		pushCheckBox.setChecked(pushEnabled);

		voice_ll.setOnClickListener(this);
		vibration_ll.setOnClickListener(this);
		// When useProxy is set, the push row is hidden and gets no listener.
		if(ServerConfig.useProxy){
			push_ll.setVisibility(View.GONE);
		}else{
			push_ll.setOnClickListener(this);
		}
		voiceCheckBox.setOnClickListener(this);
		vibrationCheckBox.setOnClickListener(this);
		pushCheckBox.setOnClickListener(this);

		return contentView;
	}
	
	
	private void savePushSetting(){
		this.ShowLoadingDialog(getString(RR.string.setting_save_sending),
				true);
		// Each of the three codes in HandleMessage closes the loading dialog opened here.
		new PushSaveThread(this).start();
	}

	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if(msg.what == msgSaveOk){
			// A success code leaves push on and a failure code leaves it off, whatever the
			// checkbox showed at click time.
			pushEnabled = true;
			ConfigStore.getInstance(getApplicationContext()).setMessagePush(1);
			pushCheckBox.setChecked(true);
			HideLoadingDialog();
		}else if(msg.what == msgSaveFailed){
			pushEnabled = false;
			ConfigStore.getInstance(getApplicationContext()).setMessagePush(0);
			pushCheckBox.setChecked(false);
			HideLoadingDialog();
		}else if(msg.what == msgSaveError){
			ShowTips(-1,RR.string.setting_notify_error);
			HideLoadingDialog();
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == RR.id.LL_Message_Vibration) {
			// A row click does not toggle the checkbox itself, so the new value is the inverse of
			// its current state: a checked box stores 0 and is then cleared.
			boolean on = vibrationCheckBox.isChecked() ? false : true;
			ConfigStore.getInstance(getApplicationContext()).setMessageVibration(on ? 1 : 0);
			vibrationCheckBox.setChecked(on);
		} else if (v.getId() == RR.id.LL_Message_Remind) {
			boolean on = voiceCheckBox.isChecked() ? false : true;
			ConfigStore.getInstance(getApplicationContext()).setMessageRemind(on?1:0);
			voiceCheckBox.setChecked(on);
		} else if (v.getId() == RR.id.LL_Message_Push || v.getId() == RR.id.message_push_cb) {
			// Clicks on the row and on the checkbox both start the same background save instead of
			// writing ConfigStore directly.
			savePushSetting();
		} else if (v.getId() == RR.id.LL_Message_PushTime) {
			Intent intent = new Intent(this, VellaniaPushTimeEditView.class);
			intent.putExtra("time", pushTime);
			startActivityForResult(intent, requestPushTime);
		} else if (v.getId() == RR.id.message_vibration_cb) {
			// A direct checkbox click has already toggled the box, so its current state is the new
			// value and is stored as it is.
			boolean on = vibrationCheckBox.isChecked();
			ConfigStore.getInstance(getApplicationContext()).setMessageVibration(on ? 1 : 0);
			vibrationCheckBox.setChecked(on);
		} else if (v.getId() == RR.id.message_voice_cb) {
			boolean on = voiceCheckBox.isChecked();

			ConfigStore.getInstance(getApplicationContext()).setMessageRemind(on?1:0);
			voiceCheckBox.setChecked(on);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		// A cancelled edit or a missing result intent leaves the stored time unchanged.
		if (requestCode == requestPushTime && resultCode == RESULT_OK && data != null) {
			pushTime = data.getStringExtra("time");
			ConfigStore.getInstance(getApplicationContext()).setMessagePushTime(pushTime);
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
}
