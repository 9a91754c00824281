package com.vellania.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.engine.api.VellaniaApiQuickLoginNotify;
import com.vellania.friendsmodel.FriendsTestSupport;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSelectTest extends AccountTestSupport {
	final List<String> selected = new ArrayList<String>();

	AccountSelectView open() throws Exception {
		VellaniaApi.FD_showQuickLoginView(game, new VellaniaApiQuickLoginNotify() {
			public void FD_DidFinishQuickLogin(String account, String gameUserId) {
				selected.add(gameUserId);
			}

			public void FD_DidCancelQuickLogin() {
			}
		});
		return EngineTestSupport.next(AccountSelectView.class);
	}

	static Callable<Boolean> rows(final AccountSelectView view, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) view.findViewById(RR.id.account_select_list)).getChildCount() == count;
			}
		};
	}

	/** The game asks for one of the user's game accounts: one is picked, then a new one is made. */
	@Test
	public void selectsAGameAccountOrCreatesOne() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800004444", "right4", "Sun");
		user.gameAccounts.add(PlatformApis.map("gid", "7", "name", "Knight", "time", "1300000000", "mobilename", "phone"));

		AccountSelectView view = open();
		EngineTestSupport.waitFor(rows(view, 2));
		ViewGroup list = (ViewGroup) view.findViewById(RR.id.account_select_list);
		assertEquals("Knight", ((android.widget.TextView) list.getChildAt(0).findViewById(RR.id.account_select_account)).getText().toString());
		list.getChildAt(0).findViewById(RR.id.account_select_account_ll).performClick();
		assertEquals("[7]", selected.toString());
		EngineTestSupport.waitFor(EngineTestSupport.finishing(view));

		final AccountSelectView again = open();
		EngineTestSupport.waitFor(rows(again, 2));
		list = (ViewGroup) again.findViewById(RR.id.account_select_list);
		list.getChildAt(1).findViewById(RR.id.account_select_text).performClick();
		EngineTestSupport.waitFor(EngineTestSupport.finishing(again));
		assertEquals(2, user.gameAccounts.size());
		assertEquals("[7, " + user.gameAccounts.get(1).get("gid") + "]", selected.toString());
	}

	/** A game account the platform lists without the phone it was made on still shows its name. */
	@Test
	public void listsAGameAccountWithoutAMobileName() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800004444", "right4", "Sun");
		user.gameAccounts.add(PlatformApis.map("gid", "8", "name", "Archer", "time", "1300000000"));

		AccountSelectView view = open();
		EngineTestSupport.waitFor(rows(view, 2));
		ViewGroup list = (ViewGroup) view.findViewById(RR.id.account_select_list);
		assertEquals("Archer", ((android.widget.TextView) list.getChildAt(0).findViewById(RR.id.account_select_account)).getText().toString());
	}

	/** The platform refuses a rename (the account is gone meanwhile): once it is back, the name is sent again. */
	@Test
	public void renameThePlatformRefusedIsSentAgain() throws Exception {
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800004444", "right4", "Sun");
		Map<String, Object> knight = PlatformApis.map("gid", "7", "name", "Knight", "time", "1300000000");
		user.gameAccounts.add(knight);
		AccountSelectView view = open();
		EngineTestSupport.waitFor(rows(view, 2));
		final TextView name = (TextView) view.findViewById(RR.id.account_select_account);
		view.findViewById(RR.id.account_select_account_ll).performLongClick();
		FriendsTestSupport.chooseMenu(0);
		Dialog rename = ShadowDialog.getLatestDialog();
		((TextView) rename.findViewById(RR.id.profile_add_friend_verifyinfo_et)).setText("Paladin");
		user.gameAccounts.clear();
		rename.findViewById(RR.id.vellania_dialog_button_left_bt).performClick();
		final Dialog loading = ShadowDialog.getLatestDialog();
		EngineTestSupport.waitFor(() -> !loading.isShowing());
		user.gameAccounts.add(knight);
		rename.findViewById(RR.id.vellania_dialog_button_left_bt).performClick();
		EngineTestSupport.waitFor(() -> "Paladin".equals(name.getText().toString()));
		assertEquals("Paladin", knight.get("name"));
	}

	/** A guest (the phone's own platform user) switches to a phone account from the same list. */
	@Test
	public void guestSwitchesToPhoneLogin() throws Exception {
		EngineConfig.launchVellaniaEngine(game);
		try {
			EngineTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return Vellania.GetVellaniaID(game).length() > 0;
				}
			});
			AccountSelectView view = open();
			EngineTestSupport.waitFor(rows(view, 1));
			ViewGroup list = (ViewGroup) view.findViewById(RR.id.account_select_list);
			assertEquals(view.getString(RR.string.account_login_by_phone),
					((android.widget.TextView) list.getChildAt(0).findViewById(RR.id.account_select_text)).getText().toString());
			list.getChildAt(0).findViewById(RR.id.account_select_text).performClick();
			EngineTestSupport.next(InitVellaniaInputPhonenumber.class);
		} finally {
			EngineConfig.closeengine(game);
		}
	}
}
