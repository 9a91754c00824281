/*
 * Broadcast receiver that rebuilds each SMS from the "pdus" extra. It hands the activity any
 * message that starts with a short numeric code followed by a space. Every message in the
 * broadcast is checked, so several codes may be passed on.
 */
package com.vellania.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
	
	ActiveVellaniaSmsCode smsCodeActivity = null;
	
	public SmsReceiver(ActiveVellaniaSmsCode smsCodeActivity){
		super();
		this.smsCodeActivity = smsCodeActivity;
	}

	/**
	 * Accepts an optional sign and an optional fractional part, so "12.5" and "-123" match as well
	 * as "1234".
	 */
	public boolean isNumeric(String str)
	{
	   	Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"); 
	   	Matcher isNum = pattern.matcher(str);
	   	return isNum.matches();
	} 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("TAG", "SmsRecevier onReceive");
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		if(pdus != null && pdus.length > 0){
			SmsMessage[] smsArray = new SmsMessage[pdus.length];
			for(int index = 0; index < pdus.length; index++){
				smsArray[index] = SmsMessage.createFromPdu((byte[]) pdus[index]);
			}
			
			for(SmsMessage sms : smsArray){
				String body = sms.getMessageBody();
				// messages shorter than the code prefix cannot carry a code
				if(body == null || body.length() < 5){
					continue;
				}
				// the code is the first characters of the message, followed by a space
				String smsCode = body.substring(0, 5);
				// For example, "4821 is your code" gives "4821 ", which passes and is handed over
				// with its trailing space.
				if(smsCode.endsWith(" ") && isNumeric(smsCode.trim())){
					smsCodeActivity.fillSmsCode(smsCode);
				}
			}
		}
	}
}
