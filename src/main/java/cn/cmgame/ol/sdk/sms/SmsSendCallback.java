package cn.cmgame.ol.sdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import cn.cmgame.ol.billing.util.Const;

/**
 * Receives the result of one SMS that SmsSender sent: onSent, or after Const.MAX_RETRY failed
 * attempts (or no result within the timeout) onFailed. A failed attempt before that goes to
 * onRetry, which by default reports the failure.
 */
public abstract class SmsSendCallback extends BroadcastReceiver {

	/**
	 * One action for all sends, so a receiver hears any result that carries it.
	 */
	static final String ACTION_SENT = "cn.cmgame.ol.sdk.sms.SENT";

	private final Context context;
	/**
	 * Bound to the looper of the thread that builds the callback, which must have one.
	 */
	private final Handler handler = new Handler();
	private String phoneNumber;
	private String content;
	private int failures;
	private boolean listening;

	/**
	 * Fires only while still listening, because a result that came first has removed it. A timeout
	 * counts no failure and goes straight to onFailed.
	 */
	private final Runnable timeout = new Runnable() {
		public void run() {
			if (listening) {
				onError();
				onFailed(phoneNumber, content);
			}
		}
	};

	public SmsSendCallback(Context context) {
		// The application context, so registering outlives the activity that sent the SMS.
		this.context = context.getApplicationContext();
	}

	public abstract void onSent(String phoneNumber, String content);

	public abstract void onFailed(String phoneNumber, String content);

	public void onRetry() {
		onFailed(phoneNumber, content);
	}

	/** Stops waiting for the result of the current attempt. */
	public void onError() {
		handler.removeCallbacks(timeout);
		// The guard keeps unregisterReceiver, which throws for a receiver that is not registered,
		// to one call per listen.
		if (listening) {
			listening = false;
			context.unregisterReceiver(this);
		}
	}

	void listen(String phoneNumber, String content, long timeoutMillis) {
		// Drops any earlier receiver and timeout, so the receiver is never registered twice.
		onError();
		this.phoneNumber = phoneNumber;
		this.content = content;
		context.registerReceiver(this, new IntentFilter(ACTION_SENT));
		listening = true;
		handler.postDelayed(timeout, timeoutMillis);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		onError();
		if (getResultCode() == Activity.RESULT_OK) {
			onSent(phoneNumber, content);
		} else if (++failures < Const.MAX_RETRY) {
			onRetry();
		} else {
			onFailed(phoneNumber, content);
		}
	}
}
