/*
 * Runs the phone-number login screen: it prefills the country code and number from the SIM line
 * number, sends the number to the server for an SMS code, and hands off to the SMS and name
 * screens. Confirming checks for an empty field, then posts MSG_SUBMIT_PHONE so submitPhoneNumber
 * runs from HandleMessage. Server replies arrive as AccountManager2 messages: success opens the
 * SMS code screen, and a captcha request opens VerifyCodeDialog. Results of the child screens come
 * back through DoRequestCode, where a successful SMS step either asks for a name or goes straight
 * to completeLogin.
 */
package com.vellania.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.api.VellaniaApiDoNotify;

import java.io.InputStream;

import org.json.JSONObject;

public class ActiveVellaniaByPhone extends VellaniaActivity
{	
	View rootView = null;
	EditText phoneInput = null;
	Button countryCodeButton = null;
	Button confirmButton = null;
	private String countryCode = null;
	/**
	 * Request codes for the child screens, chained from 1: pick country is 1, SMS registration 2,
	 * name input 3.
	 */
	private int requestPickCountry = 1;
	private int requestRegister = requestPickCountry + 1;
	private int requestInputName = requestRegister + 1;
	
	/**
	 * Captcha values sent with the SMS request; every server reply clears them, so later
	 * submissions carry none unless they are set again.
	 */
	String captchaToken = null;
	String captchaKey = null;
	String accountId = null;
	String trueName = null;
	String lastSubmitted = null;
	String requestSmsUrl = null;
	/**
	 * Lines of the countrycode raw resource, each beginning with a code followed by a space; stays
	 * null if loading fails.
	 */
	private String[] countryCodeList = null;
	
	VerifyCodeListener verifyListener = new ActiveByPhoneListener(this);
	
	/**
	 * Reads the whole resource in one buffer sized by available() and splits it on newlines; on an
	 * empty resource text stays null and split throws, which is caught and leaves the list null.
	 */
	private void loadCountryCodes()
	{
		 InputStream is;
		 String text = null;
		 
		 try 
		 {
			is = getResources().openRawResource(RR.raw.countrycode);
			int len = is.available();
			if(len > 0)
			{								
				byte[] buffer = new byte[len];
				is.read(buffer);
				text = CommonClass.bytes2String(buffer);
			}				
			is.close();					
			
			countryCodeList = text.split("\n");
		} 
		 catch (Exception e)
		 {
			e.printStackTrace();
		}
	}
	
	private void proceedAfterVerify()
	{
		AccountManager2.completeLogin(this, new ActiveByPhoneDoneListener(this));
	}
	
	/**
	 * Validates the number and builds the SMS request URL from the configured login URL plus the
	 * encoded country code and number; the URL is kept in requestSmsUrl so the SMS screen can
	 * reuse it.
	 */
	private void submitPhoneNumber()
	{		
		String phonenumber = phoneInput.getText().toString().trim();
		if(phonenumber.length() == 0)
		{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.account_gameid_phonenumber_not_null);
		}
		else if(phonenumber.length() < 5)
		{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.account_active_phonenumber_error);
		}
		else
		{
			ShowLoadingDialog(getString(RR.string.account_retrieve_doing),true);				

			requestSmsUrl = CommonClass.GetReplaceUrl(ServerConfig.loginBySmsUrl,this)
	        + "&ccode=" + CommonClass.URLEncoder(countryCode) + "&account=" + CommonClass.URLEncoder(phonenumber);
			AccountManager2.requestRegisterCode(requestSmsUrl, this, captchaKey, captchaToken);
		}				
	}
		
	@Override
	public void DestroyData()
	{
		super.DestroyData();
	}
	
	@Override
	public void DoRequestCode(int requestCode,int resultCode,Intent data)
	{
		super.DoRequestCode(requestCode, resultCode, data);
		if(requestPickCountry == requestCode)
		{
            if(data != null)
            {
            	String entry = data.getStringExtra("selectedcode");
            	// Only the first space-separated token is kept, e.g. "+44 United Kingdom" gives
            	// "+44".
            	String tels[] = entry.split(" ");
            	countryCode = tels[0];
            	countryCodeButton.setText(countryCode);
            }	
		}
		else if(requestRegister == requestCode)
		{
            if(data != null)
            {
            	boolean success = data.getBooleanExtra("success", false);
            	if(success)
            	{
                   	// The SMS screen may ask for a name; the login is finished only after the name
                   	// screen returns.
                   	if(data.getBooleanExtra("needname", false))
                   	{
                   		Intent intent = new Intent(this,ActiveVellaniaInputName.class);
                   		startActivityForResult(intent, requestInputName);
                   	}
                   	else
                   	{
                   		proceedAfterVerify();
                   	}
            	}
            }			
		}
		else if(requestInputName == requestCode)
		{
			// The login is completed whatever the name screen's result was.
			proceedAfterVerify();
		}
	}
	
	@Override
	public void HandleMessage(Message msg) 
	{		
		// The superclass sees each message first, then this screen handles the login codes.
		super.HandleMessage(msg);
		if(msg.what == AccountManager2.MSG_SUCCESS)
		{
			captchaToken = null;
			captchaKey = null;
			
			JSONObject json = (JSONObject)msg.obj;			
			int ifreg = CommonClass.getJSONInt(json, "ifreg");
			accountId = CommonClass.getJsonString(json, "id");
			// Only when "ifreg" is 1 is a name taken from the reply; otherwise trueName keeps its
			// previous value.
			if(ifreg == 1)
			{
				trueName = CommonClass.getJsonString(json, "name");
			}
			
			HideLoadingDialog();
            String phonenumber = phoneInput.getText().toString().trim();
            Intent intent = new Intent(ActiveVellaniaByPhone.this,ActiveVellaniaSmsCode.class);
            intent.putExtra("ccode", countryCode);
            intent.putExtra("phonenumber", phonenumber);
            intent.putExtra("id", accountId);
            intent.putExtra("truename", trueName);
            intent.putExtra("requestsms", requestSmsUrl);
            ActiveVellaniaByPhone.this.startActivityForResult(intent, requestRegister);
		}
		else if(msg.what == AccountManager2.MSG_ERROR)
		{
			captchaToken = null;
			captchaKey = null;
			
			ShowTips(-1, RR.string.account_active_commit_fail);
			HideLoadingDialog();				
		}
		else if(msg.what == AccountManager2.MSG_MOBILE_INVALID)
		{
			captchaToken = null;
			captchaKey = null;
			
			ShowTips(-1, RR.string.account_active_phonenumber_error);
			HideLoadingDialog();							
		}
		else if(msg.what == AccountManager2.MSG_NEED_REGISTER_CODE || msg.what == AccountManager2.MSG_REGISTER_CODE_ERROR)
		{
			captchaToken = null;
			captchaKey = null;
			
			HideLoadingDialog();
			JSONObject json = (JSONObject)msg.obj;
			String checkimage = CommonClass.getJsonString(json, "url");
			String key = CommonClass.getJsonString(json, "key");
			
			// The stored account id, if any, is passed to the captcha dialog; without a stored
			// account it gets null.
			AccountInfo info = AccountInfoStorage.getInstance(this).loadAccount();
			String openid=null;
			if(info != null)
			{
				openid = info.nAccount;
			}				
			VerifyCodeDialog dlg = new VerifyCodeDialog(this,openid);
			dlg.showCaptcha(checkimage, key);
			dlg.setListener(verifyListener);
			dlg.show();			
		}
		else if(msg.what == AccountManager2.MSG_SUBMIT_PHONE)
		{
			submitPhoneNumber();
		}
	}

	@Override
	public void OnLeftClick() 
	{		
		super.OnLeftClick();	
	}

	@Override
	public void OnRightClick() 
	{
		super.OnRightClick();
        EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
        VellaniaApiDoNotify.FD_DidCancelLogin();

        Exit();	
	}
	
	/**
	 * Returns the SIM line number with a matched country code removed and stores that code in
	 * countryCode; a number that does not start with "+" or "00", or matches no code, is returned
	 * unchanged.
	 */
	public String detectCountryCode()
	{
		String line1Number=null;
		
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		line1Number = tm.getLine1Number();
		
	    if(line1Number != null)
	    {			    
	 	   try
	 	   {
	 		  String number=null;	 		  
	 		  // A leading "00" is rewritten to "+" so it can match list entries, e.g. "0044123"
	 		  // becomes "+44123".
	 		  if(line1Number.startsWith("+") || line1Number.startsWith("00"))
	 		  {	 			  
	 			  if(line1Number.startsWith("00"))
	 			  {
	 				 number = line1Number.replaceFirst("00", "+");
	 			  }
	 			  else
	 			  {
	 				  number = line1Number;
	 			  } 			  
	 			  
	 			  // try the longest country codes first, then shorter ones
	 			  int cclen = 5;
	 			  // With codes tried from 5 characters down to 2, "+44123" matches no code of
	 			  // length 5 or 4, then "+44" at length 3, giving countryCode "+44" and the result
	 			  // "123".
	 			  boolean found = false;
	 			  for(int i=0;countryCodeList != null && i<countryCodeList.length;i++)
	 			  {
	 				  String items[] = countryCodeList[i].split(" ");
	 				  String cc = items[0];
	 				  if(cc.length() == cclen)
	 				  {
		 				  if(number.startsWith(cc))
		 				  {
		 					  // items[0] is the same string as cc, the code just matched.
		 					  line1Number = number.replace(items[0], "");
		 					  countryCode = cc;
		 					  found = true;
		 					  break;
		 				  }
	 				  }
	 				  
	 				  // When a pass over the list finds no code of the current length, the length
	 				  // drops by one down to 2 and the next pass starts again at entry 0.
	 				  if(!found && i == countryCodeList.length-1 && cclen > 2)
	 				  {
	 					  cclen--;
	 					  i = -1;
	 				  }
	 			  }
	 			  
	 		  }
	 	   }
	 	   catch(Exception e)
	 	   {
	 		   e.printStackTrace();
	 	   }   
	    }		
		return line1Number;
	}	

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		// Only the empty case is checked here; the length rule and the request run later through
		// the message handler.
		if(v.getId() == RR.id.bt_active_comfirm)
		{
			String phonenumber = phoneInput.getText().toString().trim();
			if(phonenumber.length() == 0)
			{
				ShowTips(CommonClass.TIPS_ERROR, RR.string.account_gameid_phonenumber_not_null);
			}
			else
			{
				SendEmptyMessage(AccountManager2.MSG_SUBMIT_PHONE);
			}
		}
		else if(v.getId() == RR.id.bt_active_country_code)
		{
            Intent intent = new Intent(this,SelectCountryCode.class);
            this.startActivityForResult(intent, requestPickCountry);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);			
		SetLeftResourceNobackground(RR.drawable.general_tip_vellania_icon);
		SetRightResourceNobackground(RR.drawable.prompt_box_close_button);
		
		setUnity3dNeedPause();
		SetMainTitle(RR.string.account_login_by_phone);
		rootView = LayoutInflater.from(this).inflate(RR.layout.account_active_vellania, null);
		phoneInput = (EditText)rootView.findViewById(RR.id.et_active_phonenumber);
		phoneInput.setOnEditorActionListener(this);
		countryCodeButton = (Button)rootView.findViewById(RR.id.bt_active_country_code);
		confirmButton = (Button)rootView.findViewById(RR.id.bt_active_comfirm);
		
		// The default code is set before detection, so it stays in use when no code is found in
		// the SIM number.
		countryCode = getString(RR.string.account_register_default_countrycode);		
		// The code list must be loaded before detectCountryCode, which searches it.
		loadCountryCodes();
		phoneInput.setText(detectCountryCode());
		countryCodeButton.setText(countryCode);
		
		countryCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		SetMainView(rootView);		
	}

	@Override
	public void onKeyBack() 
	{
		super.onKeyBack();
        // Cancellation is reported to the engine and notify API before the screen exits.
        EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
        VellaniaApiDoNotify.FD_DidCancelLogin();
		Exit();
	}

	
}
