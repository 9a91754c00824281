package cn.cmgame.ol.sdk.sms;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.cmgame.ol.sdk.network.ApnHelper;

/**
 * SIM and SMS state for the SMS billing and login.
 */
public class SmsUtil {

	/**
	 * Null until initSmsSdk; SmsSender.send calls it when needed.
	 */
	static SmsManager smsManager;

	public static void initSmsSdk(Context context) {
		smsManager = SmsManager.getDefault();
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only a ready SIM counts; an absent, locked or unready card gives false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The billing and login numbers are China Mobile's, so an SMS goes only from its SIM cards. */
	public static boolean canSendSms(Context context) {
		return hasSimCard(context) && ApnHelper.isChinaMobileSim(context);
	}
}
