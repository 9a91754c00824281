package com.vellania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.VellaniaDialog;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {
	/** A new phone number leads from the number screen to Register; name and password make the account. */
	@Test
	public void newNumberRegistersWithNameAndPassword() throws Exception {
		final Register register = registerSent();
		// registered: the app asks whether to look for friends in the contacts
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof VellaniaDialog;
			}
		});
		PlatformData.User user = server.data().byAccount("13800001111");
		assertNotNull(user);
		assertEquals("Li", user.name);
		assertEquals("secret1", user.password);
		assertEquals(user.fdid, AccountInfoStorage.getInstance(register).loadAccount().fdid);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(RR.id.vellania_dialog_button_right_bt).performClick();
		EngineTestSupport.waitFor(EngineTestSupport.finishing(register));
	}

	/** The platform asks for a captcha; another one asked for comes at the same address and shows too. */
	@Test
	public void captchaAskedForAgainAtTheSameAddressShows() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.page("/captcha/", request -> png.toByteArray());
		String url = ServerConfig.cdnBaseUrl + "captcha/13800001111";
		server.api("MyLogin", "register", request -> PlatformApis.map("flag", "need_register_code", "data",
				PlatformApis.map("url", url, "key", "k1")));
		server.api("MyLogin", "reGetRegisterCode", request -> PlatformApis.ok(PlatformApis.map("url", url, "key", "k2")));
		registerSent();
		EngineTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog);
		Dialog captcha = ShadowDialog.getLatestDialog();
		View progress = captcha.findViewById(RR.id.account_input_verifycode_pb);
		EngineTestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
		captcha.findViewById(RR.id.account_input_reloadimage_tv).performClick();
		EngineTestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
		assertNotNull(((ImageView) captcha.findViewById(RR.id.account_input_verifycode_iv)).getDrawable());
	}

	/** A new phone number leads to Register, where name and password are filled in and sent. */
	private Register registerSent() throws Exception {
		Vellania.gotoLogin(game);
		final InitVellaniaInputPhonenumber input = EngineTestSupport.next(InitVellaniaInputPhonenumber.class);
		EngineTestSupport.type(input, RR.id.account_input_phonenumber, "13800001111");
		AccountTestSupport.click(input, RR.id.account_login_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(input));
		final Register register = EngineTestSupport.next(Register.class);
		EngineTestSupport.type(register, RR.id.account_input_realname_et, "Li");
		EngineTestSupport.type(register, RR.id.account_input_password, "secret1");
		AccountTestSupport.click(register, RR.id.account_agree_policy);
		assertTrue(register.findViewById(RR.id.account_register_bt).isEnabled());
		AccountTestSupport.click(register, RR.id.account_register_bt);
		return register;
	}
}
