package com.vellania.importmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.ServerConfig;
import com.vellania.sharemodel.ShareType;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.ContactsTest;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.friendsmodel.profile.VellaniaSimpleUserInfo;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformData;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImportTest extends AccountTestSupport {
	@Before
	public void setUp() throws Exception {
		// Contact queries under ContactsContract.AUTHORITY now read the test's address book.
		Robolectric.setupContentProvider(ContactsTest.AddressBook.class, ContactsContract.AUTHORITY);
	}

	/** At the engine's first start the user agrees to sync the address book: it is uploaded. */
	@Test
	public void importsThePhoneContactsWhenTheEngineAsks() throws Exception {
		// The engine is closed in the finally block, so a failed check does not leave it running
		// into later tests.
		EngineConfig.launchVellaniaEngine(game);
		try {
			EngineTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The click posts its work to the main looper. Idling runs that work before the import
			// screen is looked for.
			shadowOf(Looper.getMainLooper()).idle();
			final ImportContactView importView = EngineTestSupport.next(ImportContactView.class);
			EngineTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Confirm is tapped only after a Vellania id exists.
					return Vellania.GetVellaniaID(importView).length() > 0;
				}
			});
			AccountTestSupport.click(importView, RR.id.import_contact_confirm_bt);
			EngineTestSupport.waitFor(EngineTestSupport.finishing(importView));
			assertEquals(importView.getString(RR.string.import_contact_finish_tips2), EngineTestSupport.lastTip());
			// A finished sync records a sync time later than zero.
			assertTrue(ConfigStore.getInstance(importView).getSyncContactTime() > 0);
		} finally {
			EngineConfig.closeengine(game);
		}
	}

	/** Find friends, contacts: the finish screen lists the contacts; one who has the app shows so, one is invited. */
	@Test
	public void invitesAContactFromTheFinishScreen() throws Exception {
		final PlatformData.User me = AccountTestSupport.signedIn(server, "13800008888", "pass88", "Hu");
		// Only this number has an account, so of the two contacts one shows as installed and the
		// other is invited.
		server.data().addAccount("13800000001", "pass99", "Ann");
		VellaniaAction.JSONAction(game, new JSONObject("{\"type\":\"opimport\"}"));
		ImportMainView main = EngineTestSupport.next(ImportMainView.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView channels = main.channelList;
		// Position 0 of the channel list is the contacts channel this test follows.
		channels.performItemClick(channels.getChildAt(0), 0, 0);
		InviteContactView invite = EngineTestSupport.next(InviteContactView.class);
		AccountTestSupport.click(invite, RR.id.invite_contact_confirm_bt);
		final ImportContactFinishView finish = EngineTestSupport.next(ImportContactFinishView.class);
		final ListView list = (ListView) finish.findViewById(RR.id.import_finish_content_lv);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both rows and dedupeOnScroll must be ready, or the idle scroll event below would
				// mark nothing.
				return list.getAdapter().getCount() == 2 && finish.dedupeOnScroll;
			}
		});
		// the contacts who have the app are marked once the list stops scrolling
		finish.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		Button ann = (Button) list.getChildAt(0).findViewById(RR.id.import_contact_item_invite);
		assertEquals(finish.getString(RR.string.import_have_installed), ann.getText().toString());
		Button bob = (Button) list.getChildAt(1).findViewById(RR.id.import_contact_item_invite);
		bob.performClick();
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.accounts.invited(me).isEmpty();
			}
		});
		assertEquals("[13900000002]", server.accounts.invited(me).toString());
		// Idling lets the button's new text reach the row before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(finish.getString(RR.string.import_have_invite),
				((Button) list.getChildAt(1).findViewById(RR.id.import_contact_item_invite)).getText().toString());
		EngineTestSupport.waitFor(EngineTestSupport.tipShown(finish.getString(RR.string.import_invite_ok_tips)));
		assertTrue(finish.isFinishing());
	}

	/** A contact who is not on the platform is offered an invitation SMS with the platform's invite text. */
	@Test
	public void invitesAContactWhoIsNotOnThePlatformBySms() throws Exception {
		AccountTestSupport.signedIn(server, "13800008888", "pass88", "Hu");
		// The engine is unregistered in finally, whether or not the check passes.
		EngineConfig.register(game);
		try {
			Intent intent = new Intent(game, VellaniaSimpleUserInfo.class);
			intent.putExtra("name", "Bob");
			intent.putExtra("contact", "13900000002");
			final VellaniaSimpleUserInfo page = Robolectric.buildActivity(VellaniaSimpleUserInfo.class, intent).setup().get();
			EngineTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// A tap before the listener is set would do nothing, so the test waits for it.
					return page.findViewById(RR.id.friends_simple_option_bt).hasOnClickListeners();
				}
			});
			AccountTestSupport.click(page, RR.id.friends_simple_option_bt);
			Dialog invite = ShadowDialog.getLatestDialog();
			// The invite text carries the signed-in user's name, Hu.
			assertEquals("Hu invites you", ((TextView) invite.findViewById(RR.id.invite_friends_content_et)).getText().toString());
		} finally {
			EngineConfig.unregister();
		}
	}

	/** Server actions open the whole screens of their jobs: the main view, weibo binding, inviting contacts. */
	@Test
	public void serverActionsOpenTheirScreens() throws Exception {
		VellaniaAction.JSONAction(game, new JSONObject("{\"type\":\"opfdimindex\"}"));
		EngineTestSupport.next(FriendsCenterActivity.class);
		VellaniaAction.JSONAction(game, new JSONObject("{\"type\":\"opbindweibo\"}"));
		EngineTestSupport.next(VellaniaBindShareAccount.class);
		VellaniaAction.JSONAction(game, new JSONObject("{\"type\":\"opinvitefriend\"}"));
		EngineTestSupport.next(InviteContactView.class);
	}

	/** The user opens the bind page the screen shows, as its web view would; then the page is closed. */
	static void bindOnThePage(Activity screen) throws Exception {
		// The screen must have opened VellaniaWebViewPage for its result. Its URL is the bind
		// page.
		ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(VellaniaWebViewPage.class.getName(), page.intent.getComponent().getClassName());
		// The page is read to its end, as a web view would load it, so the server sees the whole
		// request.
		InputStream html = new URL(page.intent.getStringExtra("URL")).openStream();
		while (html.read() != -1) {
		}
		html.close();
		// The page returns CANCELED with no data. The screen must notice the binding without any
		// result extras.
		shadowOf(screen).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
	}

	/** A server action opens the share accounts; binding Sina weibo on its page adds the label. */
	@Test
	public void bindsASinaWeiboAccount() throws Exception {
		PlatformData.User me = AccountTestSupport.signedIn(server, "13800009999", "pass99", "Xu");
		VellaniaAction.JSONAction(game, new JSONObject("{\"type\":\"opsyncaccount\"}"));
		final VellaniaBindShareAccount bind = EngineTestSupport.next(VellaniaBindShareAccount.class);
		AccountTestSupport.click(bind, RR.id.profile_add_sina_ll);
		bindOnThePage(bind);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(bind));
		// The Sina binding is stored under notifyTypeOne. The Tencent one below is stored under
		// notifyTypeTwo.
		Cursor labels = ContactChannelStore.getInstance(bind).queryByType(ServerConfig.notifyTypeOne);
		assertEquals(1, labels.getCount());
		labels.close();
		assertEquals(1, me.labels.size());
	}

	/** Sharing to more circles: binding Tencent weibo there hands that target back to the share. */
	@Test
	public void createsMoreCirclesByBindingTencentWeibo() throws Exception {
		AccountTestSupport.signedIn(server, "13800009999", "pass99", "Xu");
		final ShareCreateMoreCircle more = Robolectric.buildActivity(ShareCreateMoreCircle.class,
				new Intent(game, ShareCreateMoreCircle.class)).setup().get();
		ListView targets = (ListView) more.findViewById(RR.id.share_create_circle_main_lv);
		shadowOf(Looper.getMainLooper()).idle();
		// There are two targets, and position 1 is Tencent weibo.
		assertEquals(2, targets.getAdapter().getCount());
		targets.performItemClick(targets.getChildAt(1), 1, 0);
		bindOnThePage(more);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(more));
		// The default -1 makes a missing "type" extra fail the check.
		assertEquals(ShareType.tencentWeiboType, shadowOf(more).getResultIntent().getIntExtra("type", -1));
		Cursor labels = ContactChannelStore.getInstance(more).queryByType(ServerConfig.notifyTypeTwo);
		assertEquals(1, labels.getCount());
		labels.close();
	}
}
