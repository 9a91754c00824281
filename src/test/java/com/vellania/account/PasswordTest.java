package com.vellania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.VellaniaDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestSupport {
	/** Settings change the password: a wrong old one is refused, the right one changes it. */
	@Test
	public void changesThePasswordOnlyWithTheOldOne() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800005555", "old111", "Qian");
		ChangedPassword change = filledIn("bad111", "new222");
		AccountTestSupport.click(change, RR.id.account_modify_bt);
		EngineTestSupport.waitFor(EngineTestSupport.tipShown(change.getString(RR.string.setting_modify_password_oldpassword_error)));
		assertEquals("old111", user.password);
		assertFalse(change.isFinishing());

		EngineTestSupport.type(change, RR.id.account_input_old_password, "old111");
		AccountTestSupport.click(change, RR.id.account_modify_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(change));
		assertEquals("new222", user.password);
		assertEquals("new222", AccountInfoStorage.getInstance(change).loadAccount().password);
	}

	/** The platform has no answer to a password change: the screen stops loading, says so and stays. */
	@Test
	public void reportsAPasswordChangeThePlatformDoesNotAnswer() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800007777", "old333", "Li");
		server.api("MyLogin", "updatePassword", request -> null);
		ChangedPassword change = filledIn("old333", "new444");
		AccountTestSupport.click(change, RR.id.account_modify_bt);
		final Dialog loading = ShadowDialog.getLatestDialog();
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing() && EngineTestSupport.lastTip() != null;
			}
		});
		assertFalse(change.isFinishing());
		assertEquals("old333", user.password);
	}

	/** Opens the password change from the settings, as the game does, with both passwords typed in. */
	private ChangedPassword filledIn(String oldPassword, String newPassword) throws Exception {
		ConfigStore.getInstance(game).setNeedLogin(false);
		VellaniaEngine.ShowChangePasswordView(game);
		ChangedPassword change = EngineTestSupport.next(ChangedPassword.class);
		EngineTestSupport.type(change, RR.id.account_input_old_password, oldPassword);
		EngineTestSupport.type(change, RR.id.account_input_new_password, newPassword);
		EngineTestSupport.type(change, RR.id.account_input_confirm_password, newPassword);
		return change;
	}

	/** From the password login, "forgot password" has the platform send a new one to the phone. */
	@Test
	public void retrievesThePasswordOfAPhoneAccount() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800006666", "lost11", "Zhou");
		Vellania.showEngineDialog(game, EngineDialog.TYPE_NEED_PASSWORD, null);
		AccountTestSupport.click(EngineTestSupport.next(EngineDialog.class), RR.id.engine_dialog_ok_bt);
		LoginByPassword login = EngineTestSupport.next(LoginByPassword.class);
		AccountTestSupport.click(login, RR.id.account_login_forget_pwd_bt);
		RetrievePassword retrieve = EngineTestSupport.next(RetrievePassword.class);
		AccountTestSupport.click(retrieve, RR.id.account_retrieve_phonenumber);
		final RetrievePasswordInputAccount input = EngineTestSupport.next(RetrievePasswordInputAccount.class);
		EngineTestSupport.type(input, RR.id.account_retrieve_account, "13800006666");
		AccountTestSupport.click(input, RR.id.account_retrieve_bt);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof VellaniaDialog;
			}
		});
		VellaniaDialog confirm = (VellaniaDialog) ShadowDialog.getLatestDialog();
		assertEquals(input.getString(RR.string.account_retrieve_commit_dialog).replace("%", "+8613800006666"),
				((android.widget.TextView) confirm.findViewById(RR.id.vellania_dialog_mesage_tv)).getText().toString());
		confirm.findViewById(RR.id.vellania_dialog_button_left_bt).performClick();
		EngineTestSupport.waitFor(EngineTestSupport.finishing(input));
		assertFalse("lost11".equals(user.password));
		assertEquals("Your new password is " + user.password, server.data().lastSms("+8613800006666"));
	}
}
