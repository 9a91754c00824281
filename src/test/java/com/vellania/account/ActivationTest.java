package com.vellania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends AccountTestSupport {
	@Before
	public void setUp() throws Exception {
		// the phone knows its own number; this api version logs in by SMS
		TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setLine1Number("+8613800007777");
		ServerConfig.apiVersion = 2;
	}

	@After
	public void tearDown() {
		ServerConfig.apiVersion = 1;
	}

	/** Hands a finished screen's result back to the screen that started it, as Android does. */
	static void returnResult(Activity from, Activity to) {
		ShadowActivity.IntentForResult request;
		do {
			request = shadowOf(to).getNextStartedActivityForResult();
		} while (!request.intent.getComponent().getClassName().equals(from.getClass().getName()));
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** A new number: the SMS code arrives and fills itself in, then the user gives a name. */
	@Test
	public void activatesANewNumberBySmsCode() throws Exception {
		Vellania.gotoLogin(game);
		ActiveVellaniaByPhone byPhone = EngineTestSupport.next(ActiveVellaniaByPhone.class);
		ActiveVellaniaSmsCode smsCode = smsCodeFilledIn(byPhone);
		AccountTestSupport.click(smsCode, RR.id.bt_active_comfirm);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(smsCode));
		PlatformData.User user = server.data().byAccount("13800007777");
		assertNotNull(user);
		assertEquals(user.fdid, Vellania.GetVellaniaID(byPhone));

		returnResult(smsCode, byPhone);
		final ActiveVellaniaInputName name = EngineTestSupport.next(ActiveVellaniaInputName.class);
		EngineTestSupport.type(name, RR.id.et_active_name, "Wu");
		AccountTestSupport.click(name, RR.id.bt_active_comfirm);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(name));
		assertEquals("Wu", user.name);
		assertEquals("Wu", AccountInfoStorage.getInstance(game).loadAccount().name);
		returnResult(name, byPhone);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(byPhone));
	}

	/** A name typed beside the SMS code names the new account. */
	@Test
	public void nameGivenWithTheSmsCodeNamesTheAccount() throws Exception {
		Vellania.gotoLogin(game);
		ActiveVellaniaSmsCode smsCode = smsCodeFilledIn(EngineTestSupport.next(ActiveVellaniaByPhone.class));
		EngineTestSupport.type(smsCode, RR.id.et_active_name, "Li Lei");
		AccountTestSupport.click(smsCode, RR.id.bt_active_comfirm);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(smsCode));
		assertEquals("Li Lei", server.data().byAccount("13800007777").name);
		assertEquals("Li Lei", AccountInfoStorage.getInstance(game).loadAccount().name);
	}

	/** The platform has no answer to the SMS code: the code screen says so and stays. */
	@Test
	public void reportsAnSmsCodeThePlatformDoesNotAnswer() throws Exception {
		server.api("MyLogin", "checkloginsms", request -> null);
		Vellania.gotoLogin(game);
		ActiveVellaniaSmsCode smsCode = smsCodeFilledIn(EngineTestSupport.next(ActiveVellaniaByPhone.class));
		AccountTestSupport.click(smsCode, RR.id.bt_active_comfirm);
		EngineTestSupport.waitFor(EngineTestSupport.tipShown(smsCode.getString(RR.string.account_login_error_unknow)));
		assertFalse(smsCode.isFinishing());
	}

	/** Asks for an SMS code for the phone's number; returns the code screen once the code filled itself in. */
	private ActiveVellaniaSmsCode smsCodeFilledIn(ActiveVellaniaByPhone byPhone) throws Exception {
		assertEquals("13800007777", EngineTestSupport.text(byPhone, RR.id.et_active_phonenumber));
		assertEquals("+86", EngineTestSupport.text(byPhone, RR.id.bt_active_country_code));
		AccountTestSupport.click(byPhone, RR.id.bt_active_comfirm);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		final ActiveVellaniaSmsCode smsCode = EngineTestSupport.next(ActiveVellaniaSmsCode.class);

		String sms = server.data().lastSms("+8613800007777");
		assertNotNull(sms);
		RuntimeEnvironment.getApplication().sendBroadcast(AccountTestSupport.smsReceived("10690000", sms));
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return EngineTestSupport.text(smsCode, RR.id.et_active_smcode).trim().length() == 4;
			}
		});
		assertTrue(sms.startsWith(EngineTestSupport.text(smsCode, RR.id.et_active_smcode)));
		return smsCode;
	}
}
