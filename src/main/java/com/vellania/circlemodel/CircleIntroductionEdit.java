/*
 * Edits a circle's introduction text. The EditText is prefilled from the "introduction" extra. The
 * right button returns the text as RESULT_OK under the same key, but only when it differs from the
 * starting value. Both buttons hide the keyboard and close the screen.
 */
package com.vellania.circlemodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

public class CircleIntroductionEdit extends VellaniaActivity {

	private View contentView = null;
	private EditText editText = null;
	private String originalIntro = null;
	
	/**
	 * Failures from the input method service are printed and ignored, so closing the screen still
	 * goes ahead.
	 */
	private void hideKeyboard(){
		try {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		hideKeyboard();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		String text = editText.getText().toString();
		// Unchanged text sets no result. When the extra was absent, originalIntro is null, so any
		// text, even an empty one, counts as changed.
		if(!text.equals(originalIntro)){
			Intent data = new Intent();
			data.putExtra("introduction", text);
			this.setResult(Activity.RESULT_OK, data);
		}
		hideKeyboard();
		Exit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle data = getIntent().getExtras();
		// A missing bundle and a missing key both leave originalIntro null.
		originalIntro = data == null ? null : (data.containsKey("introduction") ? data.getString("introduction") : null);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.write_share_confirm_button);
		
		contentView = LayoutInflater.from(this).inflate(RR.layout.circle_edit_introduction, null);
		SetMainView(contentView);
		
		editText = (EditText)contentView.findViewById(RR.id.circle_modify_et);
		editText.setText(originalIntro);
		SetMainTitle(RR.string.circle_setting_edit_desc);
		editText.setOnEditorActionListener(this);
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
