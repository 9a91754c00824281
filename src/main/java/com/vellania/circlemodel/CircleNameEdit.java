/*
 * Lets the user edit a circle name or enter a name for a new circle, chosen by the createcircle
 * extra. In edit mode, the right button returns the new name as the result when it differs from
 * the name passed in, then exits. In create mode it searches for circles with that name through
 * CircleManager. HandleMessage then shows any matches in CircleSearchResult or goes straight to
 * CircleSettingView, and a create choice made on the results screen also leads to the settings
 * screen. A circle id returned by the settings screen is passed back to the caller with RESULT_OK.
 */
package com.vellania.circlemodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

import java.util.ArrayList;

public class CircleNameEdit extends VellaniaActivity {
	
	private View rootView = null;
	private EditText nameEdit = null;
	private String originalName = null;
	private boolean isCreating = false;
	
	/**
	 * Message codes matched in HandleMessage; any other code goes to the superclass.
	 */
	int msgLoading = 1;
	int msgSettingError = 2;
	int msgSearchDone = 3;
	
	/**
	 * requestCreate is for the search result screen and requestSettings for the settings screen.
	 */
	private int requestCreate = 1;
	private int requestSettings = 2;
	
	TextWatcher nameWatcher = new CircleNameEditListener(this);
	
	private void hideKeyboard(){
		try {
			// Exceptions while hiding the keyboard are printed and ignored, so they do not stop
			// the callers from exiting.
			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void openCreateSettings(){
		// The name is trimmed before it goes to settings, while OnRightClick uses the untrimmed
		// text for the search and for the comparison.
		String name = nameEdit.getText().toString().trim();
		Intent intent = new Intent(this, CircleSettingView.class);
		intent.putExtra("name", name);
		intent.putExtra("iscreate", true);
		this.startActivityForResult(intent, requestSettings);
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if(requestCode == requestCreate){
			if(data != null){
				// CircleSearchResult sets create to true only when its create button is pressed;
				// without that flag, nothing happens and this screen stays open.
				boolean create = data.getBooleanExtra("create", false);
				if(create){
					openCreateSettings();
				}
			}
		}else if(requestCode == requestSettings){
			if(data != null){
				// A non-null createcircleid from the settings screen is forwarded unchanged as
				// this screen's result, then the screen closes.
				String circleId = data.getStringExtra("createcircleid");
				if(circleId != null){
					Intent result = new Intent();
					result.putExtra("createcircleid", circleId);
					this.setResult(Activity.RESULT_OK, result);
					this.Exit();
				}
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		if(msg.what == msgSearchDone){
			this.HideLoadingDialog();
			ArrayList results = (ArrayList)msg.obj;
			// A null or empty result list skips the results screen and opens the creation settings
			// directly.
			if(results != null && results.size() > 0){
				Intent intent = new Intent(this, CircleSearchResult.class);
				intent.putExtra("result", results);
				this.startActivityForResult(intent, requestCreate);
			}else{
				openCreateSettings();
			}
		}else if(msg.what == msgSettingError){
			ShowTips(-1, RR.string.circle_setting_error);
			HideLoadingDialog();
		}else if(msg.what == msgLoading){
			ShowLoadingDialog((String)msg.obj,false);
		}else{
			super.HandleMessage(msg);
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
		String name = nameEdit.getText().toString();
		if(isCreating){
			CircleManager.getInstance(this).fetchCircleDetail(name, new CircleNameSearchListener(this));
		}else{
			// In edit mode an unchanged name sets no result before the screen exits.
			if(!name.equals(originalName)){
				Intent intent = new Intent();
				intent.putExtra("name", name);
				this.setResult(Activity.RESULT_OK, intent);
			}
			hideKeyboard();
			this.Exit();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle bundle = this.getIntent().getExtras();
    	// Both extras are optional; a missing name leaves originalName null, and a missing
    	// createcircle flag means edit mode.
    	this.originalName = bundle != null && bundle.containsKey("name")? bundle.getString("name"):null;
    	this.isCreating = bundle != null && bundle.containsKey("createcircle")? bundle.getBoolean("createcircle"):false;
    	this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	this.SetRightResource(RR.drawable.write_share_confirm_button);
    	this.SetLeftVisibility(View.VISIBLE);
    	this.SetRightVisibility(View.INVISIBLE);
    	LayoutInflater inflater = LayoutInflater.from(this);
    	rootView = inflater.inflate(RR.layout.circle_edit_name, null);
    	this.SetMainView(rootView);
    	this.nameEdit = (EditText)this.rootView.findViewById(RR.id.circle_modify_et);
    	this.nameEdit.addTextChangedListener(nameWatcher);
    	// The text is set after the watcher is attached, so the watcher also sees the initial
    	// name.
    	this.nameEdit.setText(originalName);
    	this.nameEdit.setOnEditorActionListener(this);
    	if(isCreating){
    		this.SetMainTitle(RR.string.circle_name_create);
    	}else{
    		this.SetMainTitle(RR.string.circle_name_modify);
    	}
    }
    
    @Override
    public void onKeyBack() {
    	super.onKeyBack();
    	this.Exit();
    }

}
