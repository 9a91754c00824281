package cn.cmgame.ol.sdk.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sends a billing or login SMS through SmsManager; the callback, when given, hears the result.
 */
public class SmsSender {

	public static void send(Context context, String phoneNumber, String content, SmsSendCallback callback,
			long timeoutMillis) {
		// The SmsManager is made on the first send.
		if (SmsUtil.smsManager == null) {
			SmsUtil.initSmsSdk(context);
		}
		PendingIntent sentIntent = null;
		if (callback != null) {
			// setPackage keeps the result broadcast inside this application.
			Intent intent = new Intent(SmsSendCallback.ACTION_SENT).setPackage(context.getPackageName());
			// With request code 0 and FLAG_UPDATE_CURRENT, every send shares one PendingIntent.
			sentIntent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// Listens before sending, so a quick result is not missed.
			callback.listen(phoneNumber, content, timeoutMillis);
		}
		SmsUtil.smsManager.sendTextMessage(phoneNumber, null, content, sentIntent, null);
	}
}
