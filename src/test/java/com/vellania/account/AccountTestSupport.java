package com.vellania.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.VellaniaEngine;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.ui.UiTestSupport;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the account and import tests share: each test of theirs starts with a fresh app state pointed
 * at the platform stand-in and a game screen to open the account screens from, and stops the
 * stand-in after; helpers sign a phone account in, click in a screen, and make an SMS as the phone
 * network delivers it.
 */
public abstract class AccountTestSupport {
	protected PlatformServer server;
	protected Activity game;

	@Before
	public void setUpPlatform() throws Exception {
		server = start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDownPlatform() {
		EngineTestSupport.stopPlatform(server);
	}

	/** Fresh app state and the platform stand-in (stop it with EngineTestSupport.stopPlatform). */
	public static PlatformServer start() throws Exception {
		// the phone has a SIM, as the app's device id (Vellania.GetImei) expects
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		return EngineTestSupport.startPlatform();
	}

	/** A phone account on the platform, signed in on this phone as the app signs in (AccountManager2). */
	public static PlatformData.User signedIn(PlatformServer server, String phone, String password, String name)
			throws Exception {
		PlatformData.User user = server.data().addAccount(phone, password, name);
		user.ccode = "+86";
		user.accountType = AccountManager2.ACCOUNT_TYPE_PHONE;
		final boolean[] done = new boolean[1];
		AccountManager2.getInstance().signInWithCredentials(RuntimeEnvironment.getApplication(), "+86", phone,
				password, AccountManager2.ACCOUNT_TYPE_PHONE, true, new AccountCallback() {
					public void onSuccess() {
						done[0] = true;
					}
					public void onFailure() {
					}
					public void onNoData() {
					}
					public void onNetworkError() {
					}
					public void onAccountNotExist() {
					}
				});
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
		return user;
	}

	/**
	 * A phone account logged in on this phone as its user does it from a screen of the game: signed
	 * in (signedIn), then on the engine's login screen that the game opens (VellaniaEngine.ShowLoginView),
	 * whose end starts the engine's services and its notify poll. Returns once the services' push
	 * connection has logged in and that poll has ended: a notice queued then reaches the app by its push.
	 */
	public static PlatformData.User loggedIn(PlatformServer server, Context screen, String phone, String password,
			String name) throws Exception {
		PlatformData.User user = signedIn(server, phone, password, name);
		logIn(screen, password);
		return user;
	}

	/** The account signed in on this phone logs in on the engine's login screen, as in loggedIn. */
	public static void logIn(Context screen, String password) throws Exception {
		QuickLogin quick = tapLogin(screen, password);
		EngineTestSupport.waitFor(() -> quick.isFinishing() && ServerConfig.userToken != null
				&& EngineTestSupport.ended("Vellania Notify Service By IM").call());
	}

	/**
	 * As loggedIn, but a friend does what gap does as the login's notify poll ends, before its push
	 * connection logs in, on a thread of his own (the main thread may still handle the login); returns
	 * once he is done.
	 */
	public static PlatformData.User polled(PlatformServer server, Context screen, String phone, String password,
			String name, Consumer<PlatformData.User> gap) throws Exception {
		PlatformData.User user = signedIn(server, phone, password, name);
		QuickLogin quick = tapLogin(screen, password);
		FutureTask<Void> friend = new FutureTask<Void>(() -> {
			while (!quick.isFinishing() || !EngineTestSupport.ended("Vellania Notify Service By IM").call()) {
				Thread.sleep(10);
			}
			gap.accept(user);
			return null;
		});
		new Thread(friend).start();
		try {
			EngineTestSupport.waitFor(friend::isDone);
		} finally {
			friend.cancel(true);
		}
		friend.get();
		return user;
	}

	/** A guest logs in on the engine's phone-number screen, then on the password screen that it opens. */
	public static void phoneLogIn(Activity input, String phone, String password) throws Exception {
		EngineTestSupport.type(input, RR.id.account_input_phonenumber, phone);
		click(input, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(input));
		PhonenumberLogin login = EngineTestSupport.next(PhonenumberLogin.class);
		EngineTestSupport.type(login, RR.id.account_input_password, password);
		click(login, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(login));
	}

	private static QuickLogin tapLogin(Context screen, String password) {
		VellaniaEngine.ShowLoginView(screen);
		QuickLogin quick = EngineTestSupport.next(QuickLogin.class);
		EngineTestSupport.type(quick, RR.id.account_input_password, password);
		click(quick, RR.id.account_login_bt);
		return quick;
	}

	public static void click(Activity activity, int id) {
		UiTestSupport.click(activity.findViewById(id));
	}

	/** The broadcast Android sends when an SMS arrives: one GSM SMS-DELIVER pdu, 7-bit text. */
	public static Intent smsReceived(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81);
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol id
		pdu.write(0x00); // 7-bit default alphabet
		pdu.write(new byte[7], 0, 7); // time stamp
		pdu.write(text.length());
		int bits = 0;
		int value = 0;
		for (int i = 0; i < text.length(); i++) {
			value |= (text.charAt(i) & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(value & 0xFF);
				value >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(value & 0xFF);
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		return intent;
	}
}
