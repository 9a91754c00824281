package com.vellania.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.VellaniaKeyConfig;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the ui-base tests share: fresh process-wide stores, clicks as the app handles them, the next screen. */
public final class UiTestSupport {
	private UiTestSupport() {
	}

	/** Fresh stores, and the app's platform hosts pointed at a new platform stand-in (EngineTestSupport.stopPlatform). */
	public static PlatformServer start() throws Exception {
		PlatformServer server = EngineTestSupport.startPlatform();
		VellaniaKeyConfig.loadTestServerConfig();
		return server;
	}

	/** A click, and the main looper run until the app has handled it (VellaniaActivity posts its clicks). */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the platform user in on this device, as a login leaves the account store. */
	public static void signIn(PlatformData.User user) {
		user.passkey = "key" + user.fdid;
		AccountInfo account = new AccountInfo();
		account.fdid = user.fdid;
		account.name = user.name;
		account.passKey = user.passkey;
		AccountInfoStorage.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
	}

	/** Lays the list out, so that its rows exist as on screen. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** Creates the Activity the app asked for last, as Android would. */
	public static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getName() + ", got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
