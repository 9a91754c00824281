/*
 * Edits one profile field chosen by the "edittype" extra, starting from the value in "editdata":
 * name, signature, sex, or birthday (shown for either "age" or "constellation"). onCreate binds
 * all views, setupEditField sets focus, keyboard and title for the type, and showEditField reveals
 * only that field's row and fills it. The confirm button calls submitEdit, which stores the new
 * value in editData, records pendingOp and sends it through VellaniaHttpTask. ParseData receives
 * the reply and, on a "success" flag, returns edittype and editdata to the caller with RESULT_OK
 * and closes. Back and the left button hide the keyboard and exit without a result.
 */
package com.vellania.friendsmodel.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.account.AccountInfoStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

public class VellaniaEditPersonalInfo extends VellaniaActivity {
	private View rootView = null;
	private String editType = null;
	String editData = null;
	
	private View nameRow = null;
	private View signRow = null;
	private View sexRow = null;
	private View birthdayRow = null;
	
	TextView ageView = null;
	TextView constellationView = null;
	
	private EditText nameEdit = null;
	private EditText signEdit = null;
	private TextView sexView = null;
	private DatePicker birthdayPicker = null;
	
	/**
	 * Records which edit was last submitted so ParseData can act on the reply; it starts equal to
	 * OP_NAME because the codes begin at 0.
	 */
	private int pendingOp = 0;
	private int OP_NAME = 0;
	private int OP_SIGNATURE = 1;
	private int OP_SEX = 2;
	private int OP_BIRTHDAY = 3;
	
	/**
	 * Default picker date when no usable birthday is passed; birthMonth is zero-based like
	 * DatePicker's month, so 0 is January.
	 */
	private int birthYear = 1970;
	private int birthMonth = 0;
	private int birthDay = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle data = getIntent().getExtras();
		editType =  data != null ? data.getString("edittype") : null;
		editData =  data != null ? data.getString("editdata") : null;
		
		this.SetRightVisibility(View.VISIBLE);
		this.SetLeftVisibility(View.VISIBLE);
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.write_share_confirm_button);
		
		rootView = LayoutInflater.from(this).inflate(RR.layout.xxxxxx_edit_personal_info, null);
		this.SetMainView(rootView);
		
		nameRow = this.findViewById(RR.id.LL_Edit_Name);
		signRow = this.findViewById(RR.id.LL_Edit_Sign);
		sexRow = this.findViewById(RR.id.LL_Edit_Sex);
		birthdayRow = this.findViewById(RR.id.LL_Edit_Birthday);
		
		nameEdit = (EditText)this.findViewById(RR.id.ET_Edit_Name);
		signEdit = (EditText)this.findViewById(RR.id.ET_Edit_Sign);
		sexView = (TextView)this.findViewById(RR.id.TV_Edit_Sex);
		sexView.setOnClickListener(this);
		birthdayPicker = (DatePicker)this.findViewById(RR.id.DP_SetBirthday);
		ageView = (TextView)this.findViewById(RR.id.TV_Edit_Age);
		constellationView = (TextView)this.findViewById(RR.id.TV_Edit_Constellation);
		
		nameEdit.setOnEditorActionListener(this);
		signEdit.setOnEditorActionListener(this);
		
		// A null title means the type was null or unrecognised; the generic edit-info title is
		// then used, and showEditField makes no row visible.
		String titleString = setupEditField(editType);
		if(titleString != null){
			this.SetMainTitle(titleString);
		}else{
			this.SetMainTitle(RR.string.xxxxxx_Edit_PersonMes);	
		}
		
		this.showEditField(editType);
	}
	
	/**
	 * Only the name type gets the NameLengthWatcher, and the sex and birthday types hide the soft
	 * keyboard because neither uses a text field.
	 */
	private String setupEditField(String editType){
		String titleString = null;
		
		if(editType != null){
			if(editType.equals("name")){
				nameEdit.setEnabled(true);
				signEdit.setFocusable(false);
				nameEdit.requestFocus();
				titleString = this.getResources().getString(RR.string.editname);
				
				nameEdit.addTextChangedListener(textWatcher);
			}
			else if(editType.equals("signature")){
				nameEdit.setEnabled(false);
				nameEdit.setFocusable(false);
				signEdit.setEnabled(true);
				signEdit.requestFocus();
				titleString = this.getResources().getString(RR.string.editsign);
			}
			else if(editType.equals("sex")){
				nameEdit.setEnabled(false);
				signEdit.setEnabled(false);
				birthdayPicker.requestFocus();
				this.hideKeyboard();
				titleString = this.getResources().getString(RR.string.editsex);
			}
			else if(editType.equals("age") || editType.equals("constellation")){
				nameEdit.setEnabled(false);
				signEdit.setEnabled(false);
				birthdayPicker.requestFocus();
				this.hideKeyboard();
				titleString = this.getResources().getString(RR.string.editage);
			}
		}
		
		return titleString;
	}
	
	/**
	 * The new value is URL-encoded as content, while editType goes in unencoded as inftcid; the
	 * base URL first passes through CommonClass.GetReplaceUrl.
	 */
	private String buildEditUrl(String editType, String editData){
		String url = CommonClass.GetReplaceUrl(ServerConfig.doActionUrl, this) + "&inftcid=" + editType 
				+ "&content=" + CommonClass.URLEncoder(editData);
		return url;
	}
	
	/**
	 * Hides the keyboard for both edit fields' windows, since either may hold it; any failure is
	 * printed and swallowed so exiting still goes ahead.
	 */
	private void hideKeyboard(){
		try{
			InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
			boolean activeResult = inputManager.isActive();
			
			if(activeResult){
				inputManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				inputManager.hideSoftInputFromWindow(signEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void showSexDialog(){
		String[] items = {this.getString(RR.string.xxxxxx_Edit_PersonMes_Sex_boy),
				this.getString(RR.string.xxxxxx_Edit_PersonMes_Sex_girl)};
		new AlertDialog.Builder(this)
		.setItems(items, new GenderClickListener(this))
		.show();
	}
	
	private void showEditField(String editType){
		if(editType != null){
			if(editType.equals("name")){
				nameRow.setVisibility(View.VISIBLE);
				nameEdit.setText(editData);
			}
			else if(editType.equals("signature")){
				signRow.setVisibility(View.VISIBLE);
				signEdit.setText(editData);
			}
			else if(editType.equals("sex")){
				sexRow.setVisibility(View.VISIBLE);
				this.updateSexDisplay();
			}
			else if(editType.equals("age") || editType.equals("constellation")){
				birthdayRow.setVisibility(View.VISIBLE);
				// birthday is stored as year-month-day
				if(editData != null && editData.length() > 3){
					String[] dataStrings = editData.split("-");
					birthYear = CommonClass.String2int(dataStrings[0]);
					int month = CommonClass.String2int(dataStrings[1]);
					birthMonth = month > 0 ? month - 1 : 0;
					birthDay = CommonClass.String2int(dataStrings[2]);
				}
				
				// The picker reports changes to dateChangedListener, but the age and constellation
				// labels set here are computed from the original editData string.
				this.birthdayPicker.init(birthYear, birthMonth, birthDay, this.dateChangedListener);
				ageView.setText(CommonClass.GetAgeFromDate(this, editData));
				constellationView.setText(CommonClass.GetConstellationFromDate(this, editData));
			}
		}
	}
	
	/**
	 * editData "1" shows the male label and icon and "2" the female ones; anything else shows the
	 * unknown text without setting an icon.
	 */
	final void updateSexDisplay(){
		if(editData.equals("1")){
			sexView.setText(this.getResources().getString(RR.string.xxxxxx_Edit_PersonMes_Sex_boy));
			sexView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.general_sex_icon_man_1, 0, 0, 0);
		}else if(editData.equals("2")){
			sexView.setText(this.getResources().getString(RR.string.xxxxxx_Edit_PersonMes_Sex_girl));
			sexView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.general_sex_icon_woman_1, 0, 0, 0);
		}else{
			sexView.setText(this.getResources().getString(RR.string.xxxxxx_Searchfriend_Unknow));
		}
	}
	
	DatePicker.OnDateChangedListener dateChangedListener = new BirthdayChangedListener(this);	
	
	private TextWatcher textWatcher = new NameLengthWatcher(this);
	
	private void submitEdit(){
		if(editType != null){
			if(editType.equals("name")){
				// The name is trimmed and must not be empty, while the signature below is sent
				// untrimmed and may be empty.
				String temp = nameEdit.getText().toString().trim();
				if(temp.length() > 0){
					editData = temp;
					pendingOp = OP_NAME;
					new VellaniaHttpTask(this).executeWithResId(buildEditUrl(editType, editData), RR.string.xxxxxx_Loading_Data);
				}else{
					this.ShowTips(-1, RR.string.profile_name_not_null);
				}
			}
			else if(editType.equals("signature")){
				editData = signEdit.getText().toString();
				pendingOp = OP_SIGNATURE;
				new VellaniaHttpTask(this).executeWithResId(buildEditUrl(editType, editData), RR.string.xxxxxx_Loading_Data);
			}
			else if(editType.equals("sex")){
				// Sex sends editData as it stands, so the chosen value must already be in editData
				// when confirming.
				pendingOp = OP_SEX;
				new VellaniaHttpTask(this).executeWithResId(buildEditUrl(editType, editData), RR.string.xxxxxx_Loading_Data);
			}
			else if(editType.equals("age") || editType.equals("constellation")){
				birthdayPicker.clearFocus();
				birthdayRow.setVisibility(View.VISIBLE);
				pendingOp = OP_BIRTHDAY;
				// The picker's zero-based month is shifted back, so 12 May 1990 is sent as
				// "1990-5-12", the same form showEditField parses.
				editData = "" + birthdayPicker.getYear() + "-" + (birthdayPicker.getMonth() + 1) + "-" + birthdayPicker.getDayOfMonth();
				new VellaniaHttpTask(this).executeWithResId(buildEditUrl(editType, editData), RR.string.xxxxxx_Loading_Data);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == RR.id.TV_Edit_Sex){
			this.showSexDialog();
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		this.hideKeyboard();
		this.Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// Submitting is skipped with a network-unavailable tip whenever
		// EngineStaticState.syncEnabled is false.
		if(EngineStaticState.syncEnabled){
			this.submitEdit();
		}else{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		this.hideKeyboard();
		this.Exit();
	}
	
	@Override
	public void ParseData(byte[] dataByte) {
		super.ParseData(dataByte);
		
		if(dataByte != null){
			String data = CommonClass.bytes2String(dataByte);
			try{
				JSONObject json = new JSONObject(data);
				String flag = json.getString("flag");
				
				// Only a reply whose flag is "success" ends the screen; any other flag or a null
				// body leaves it open, and a JSON error also leaves it open after its stack trace
				// is printed.
				if(flag.equals("success")){
					boolean confirmOp = pendingOp == OP_NAME 
							|| pendingOp == OP_SIGNATURE 
							|| pendingOp == OP_SEX 
							|| pendingOp == OP_BIRTHDAY;
					if(confirmOp){
						// A signature change is also written to the local AccountInfoStorage; the
						// other fields are only handed back to the caller through the result
						// intent.
						if(pendingOp == OP_SIGNATURE){
							AccountInfoStorage storage = AccountInfoStorage.getInstance(this);
							storage.updateSignature(editData);
						}
						Bundle myData = new Bundle();
						myData.putString("edittype", editType);
						myData.putString("editdata", editData);
						Intent i = new Intent();
						i.putExtras(myData);
						this.setResult(Activity.RESULT_OK, i);
						this.hideKeyboard();
						this.Exit();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
