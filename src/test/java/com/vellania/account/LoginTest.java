package com.vellania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.common.RR;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.forum.plugin.PluginInfoManager;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.setting.VellaniaSetting;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestSupport {
	/** The engine asks for the password again: the login button waits for one, a wrong one is refused. */
	@Test
	public void loginByPasswordNeedsThePasswordAndRefusesAWrongOne() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800002222", "right1", "Wang");
		Vellania.showEngineDialog(game, EngineDialog.TYPE_NEED_PASSWORD, null);
		EngineDialog dialog = EngineTestSupport.next(EngineDialog.class);
		AccountTestSupport.click(dialog, RR.id.engine_dialog_ok_bt);
		LoginByPassword login = EngineTestSupport.next(LoginByPassword.class);

		// A password of spaces only counts as empty and keeps the button disabled.
		EngineTestSupport.type(login, RR.id.account_input_password, "   ");
		assertFalse(login.findViewById(RR.id.account_login_bt).isEnabled());

		EngineTestSupport.type(login, RR.id.account_input_password, "wrong1");
		AccountTestSupport.click(login, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.tipShown(login.getString(RR.string.account_login_error_password)));
		// A refused password leaves the screen open for another try.
		assertFalse(login.isFinishing());

		// Kept so the assertions below can show that a successful login issues a new passkey.
		String passkey = user.passkey;
		EngineTestSupport.type(login, RR.id.account_input_password, "right1");
		AccountTestSupport.click(login, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(login));
		// The passkey the server now holds is the one stored on the phone.
		assertEquals(user.passkey, AccountInfoStorage.getInstance(login).loadAccount().passKey);
		assertTrue(!passkey.equals(user.passkey));
	}

	/**
	 * Settings, Log out: the phone is its guest again, with no passkey, and quick login offers the
	 * account that logged in; its password logs in.
	 */
	@Test
	public void quickLoginWithTheStoredAccount() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800002222", "right1", "Wang");
		VellaniaSetting setting = Robolectric.buildActivity(VellaniaSetting.class).setup().get();
		AccountTestSupport.click(setting, RR.id.logout_bt);
		// The left button confirms the logout.
		ShadowDialog.getLatestDialog().findViewById(RR.id.vellania_dialog_button_left_bt).performClick();
		// a finished logout closes the engine's screens
		EngineTestSupport.waitFor(EngineTestSupport.finishing(setting));
		AccountInfo guest = AccountInfoStorage.getInstance(game).loadAccount();
		// After logout the phone gets a guest id of its own, not the account's.
		assertTrue(!user.fdid.equals(guest.fdid));
		assertEquals("", guest.passKey);
		Vellania.gotoLogin(game);
		QuickLogin quick = EngineTestSupport.next(QuickLogin.class);
		assertEquals("13800002222", EngineTestSupport.text(quick, RR.id.account_phonenumber_tv));
		String passkey = user.passkey;
		EngineTestSupport.type(quick, RR.id.account_input_password, "right1");
		AccountTestSupport.click(quick, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(quick));
		assertTrue(!passkey.equals(user.passkey));
		assertEquals(user.passkey, AccountInfoStorage.getInstance(quick).loadAccount().passKey);
	}

	/**
	 * A guest with the friends center open asks for the settings: a known number leads from the
	 * number screen to the password login of that number, then the settings open and the center
	 * leaves its guest page.
	 */
	@Test
	public void phoneNumberLoginOfAKnownNumberOpensTheViewAskedFor() throws Exception {
		PlatformData.User user = server.data().addAccount("13800003333", "right3", "Zhao");
		VellaniaEngine.ShowVellaniaMainView(game);
		FriendsCenterActivity center = EngineTestSupport.next(FriendsCenterActivity.class);
		// The center hides its top view while it shows the guest page.
		assertEquals(View.GONE, center.findViewById(RR.id.fc_base_top_view).getVisibility());
		VellaniaEngine.ShowSettingView(game);
		final InitVellaniaInputPhonenumber input = EngineTestSupport.next(InitVellaniaInputPhonenumber.class);
		EngineTestSupport.type(input, RR.id.account_input_phonenumber, "13800003333");
		AccountTestSupport.click(input, RR.id.account_login_bt);
		// A known number closes the number screen and leads to the password login instead of
		// Register.
		EngineTestSupport.waitFor(EngineTestSupport.finishing(input));
		PhonenumberLogin login = EngineTestSupport.next(PhonenumberLogin.class);
		// The full number with its country code, then the account name in parentheses.
		assertEquals("+8613800003333(Zhao)", EngineTestSupport.text(login, RR.id.account_phonenumber_tv));
		EngineTestSupport.type(login, RR.id.account_input_password, "right3");
		AccountTestSupport.click(login, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(login));
		assertEquals(user.fdid, Vellania.GetVellaniaID(login));
		// Once logged in, the settings view that was asked for opens.
		EngineTestSupport.next(VellaniaSetting.class);
		assertEquals(View.VISIBLE, center.findViewById(RR.id.fc_base_top_view).getVisibility());
	}

	/** A sign-in on the login screens loads the account's forum plugins and circles, as the engine start does. */
	@Test
	public void signInLoadsTheAccountsPluginsAndCircles() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800004444", "right4", "Sun");
		server.circles.plugins.addForumPlugin("Quiz forum");
		server.circles.plugins.addForumPlugin("Chess forum").users.add(user.fdid);
		final CircleApis.Circle club = server.circles.addCircle("Quiz club", user.fdid);
		AccountTestSupport.logIn(game, "right4");
		// Two plugins in all: one added with no users, and one listing this user.
		assertEquals(2, PluginInfoManager.getInstance(game).queryPlugins().getCount());
		// Circles load in the background after login, so wait for the club rather than assert at
		// once.
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CircleInfoStorage.getInstance(game).findByGfdid(club.gfdid) != null;
			}
		});
	}
}
