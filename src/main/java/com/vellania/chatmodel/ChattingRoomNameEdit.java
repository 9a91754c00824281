/*
 * Edits a chat room's name and hands it back to the activity that started it. The starting name
 * comes from the "name" extra; confirm returns the trimmed text as a "name" extra with RESULT_OK
 * only when it differs from that name, while cancel and back return no data. Each way out hides
 * the keyboard before Exit.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

public class ChattingRoomNameEdit extends VellaniaActivity {

private View rootView = null;
	
	private EditText nameEditText = null;
	
	/**
	 * Null when no extras were passed; the trimmed text is never null, so confirm then always
	 * returns a result.
	 */
	String originalName = null;
	
	TextWatcher nameWatcher = new RoomNameWatcher(this);
	
	//隐藏输入法
	private void hideSoftKeyboard(){
		// Any failure while hiding the keyboard is only printed, so closing never stops on it.
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			
	        if (imm.isActive()){ 
	        	imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 
		        		InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		//close soft keyboard
		hideSoftKeyboard();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		
		// Example: original "Team" and typed " Team " are equal after trimming, so no result is
		// set.
		String newName = this.nameEditText.getText().toString().trim();
				
		if (!newName.equals(originalName)) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("name", newName);
			this.setResult(RESULT_OK, resultIntent);
		}
		
		//close soft keyboard
		hideSoftKeyboard();
		
		Exit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = this.getIntent().getExtras();
		this.originalName = bundle != null ? bundle.getString("name") : null;
		
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.write_share_confirm_button);
		
		this.SetLeftVisibility(View.VISIBLE);
		// The confirm button starts hidden; RoomNameWatcher shows it once the text
		// changes.
		this.SetRightVisibility(View.INVISIBLE);
		//修改聊天 房间名字
		this.SetMainTitle(RR.string.room_name_modify);
		
		this.rootView = LayoutInflater.from(this).inflate(RR.layout.chatting_edit_room_name, null);
		
		this.SetMainView(rootView);
		
		this.nameEditText = (EditText)rootView.findViewById(RR.id.roominfo_modify_et);
		this.nameEditText.addTextChangedListener(this.nameWatcher);
		// Set after the watcher is added, so the watcher also sees this initial text.
		this.nameEditText.setText(originalName);
		this.nameEditText.setOnEditorActionListener(this);
		
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		//close soft keyboard
		hideSoftKeyboard();
		Exit();
	}

}
