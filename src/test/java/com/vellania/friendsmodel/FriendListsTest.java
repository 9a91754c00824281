package com.vellania.friendsmodel;

import static com.vellania.friendsmodel.FriendsTestSupport.chooseMenu;
import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.friendsmodel.FriendsTestSupport.confirm;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.ui.UiTestSupport.row;
import static com.vellania.ui.UiTestSupport.rowText;
import static com.vellania.engine.EngineTestSupport.type;
import static com.vellania.engine.EngineTestSupport.finishing;
import static com.vellania.engine.EngineTestSupport.tipShown;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static com.vellania.engine.EngineTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.stubs.platform.PlatformData;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lists of friends: online friends, the black list, picking friends (and inviting them), remark names. */
@RunWith(RobolectricTestRunner.class)
public class FriendListsTest extends FriendsTestSupport.Case {

	@Test
	public void onlineListOpensTheFriendsProfile() throws Exception {
		support.login();
		PlatformData.User ann = support.addFriend("Ann");
		support.server.data().uses(ann, Vellania.GetPartnersID(app));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"0".equals(ConfigStore.getInstance(app).getNotifyCountId());
			}
		});
		VellaniaEngine.ShowFriendsOnlineListView(Robolectric.buildActivity(Activity.class).setup().get());
		FriendsOnlineList list = next(FriendsOnlineList.class);
		ListView view = (ListView) list.findViewById(RR.id.recommend_listview);
		assertEquals(1, view.getAdapter().getCount());
		View first = row(view, 0);
		assertEquals("Ann", ((TextView) first.findViewById(RR.id.recommend_name_tv)).getText().toString());
		view.performItemClick(first, 0, 0);
		Intent profile = shadowOf(list).getNextStartedActivity();
		assertEquals(VellaniaUserInfo.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann.fdid, profile.getStringExtra("fdid"));
	}

	@Test
	public void blackListTakesBackAUserPutThereFromTheProfile() throws Exception {
		final PlatformData.User ann = support.server.data().addUser("Ann");
		Intent intent = new Intent(app, VellaniaUserInfo.class);
		intent.putExtra("fdid", ann.fdid);
		final VellaniaUserInfo page = Robolectric.buildActivity(VellaniaUserInfo.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(RR.id.profile_tv_name) != null
						&& ((TextView) page.findViewById(RR.id.profile_tv_name)).getText().length() > 0;
			}
		});
		click(page, RR.id.BT_AllViewRight_image);
		shadowOf(Looper.getMainLooper()).idle();
		chooseMenu(1);
		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return support.friends.isBlacklisted(support.me.fdid, ann.fdid);
			}
		});
		final BlackListMainView blackList = Robolectric.buildActivity(BlackListMainView.class).setup().get();
		final ListView list = (ListView) blackList.findViewById(RR.id.share_drafts_content_lv);
		waitForRows(list, 1);
		click(row(list, 0).findViewById(RR.id.blacklist_remove_bt));
		waitForRows(list, 0);
		assertFalse(support.friends.isBlacklisted(support.me.fdid, ann.fdid));
	}

	@Test
	public void selectFriendReturnsThePickedFriends() throws Exception {
		support.addFriend("Ann");
		PlatformData.User bob = support.addFriend("Bob");
		Intent intent = new Intent(app, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", FriendsHelper.codeThree);
		VellaniaSelectFriendActivity select = Robolectric.buildActivity(VellaniaSelectFriendActivity.class, intent)
				.setup().get();
		ListView list = (ListView) select.findViewById(RR.id.LV_SelectFriend);
		assertEquals(2, list.getAdapter().getCount());
		type(select, RR.id.search_bar_et, "bo");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(row(list, 0), 0, 0);
		select.OnRightClick();
		assertTrue(select.isFinishing());
		JSONArray members = new JSONArray(shadowOf(select).getResultIntent().getStringExtra("newmembers"));
		assertEquals(bob.fdid, members.getJSONObject(0).getString("fdid"));
	}

	@Test
	public void closedFriendPickerLeavesTheSearchDispatcher() {
		Intent intent = new Intent(app, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", FriendsHelper.codeThree);
		VellaniaSelectFriendActivity select = Robolectric.buildActivity(VellaniaSelectFriendActivity.class, intent)
				.setup().destroy().get();
		assertFalse(SearchEventDispatcher.getInstance().listeners.contains(select.friendsListener));
	}

	@Test
	public void friendListIsOrderedByNameOnRequest() throws Exception {
		support.addFriend("Zoe");
		support.addFriend("Ann");
		VellaniaEngine.ShowFriendsListView(Robolectric.buildActivity(Activity.class).setup().get());
		VellaniaSelectFriendActivity select = next(VellaniaSelectFriendActivity.class);
		ListView list = (ListView) select.findViewById(RR.id.LV_SelectFriend);
		select.OnRight2Click();
		click(ShadowDialog.getLatestDialog().findViewById(RR.id.friends_order_name));
		assertEquals(View.VISIBLE, select.findViewById(RR.id.select_friends_sideBar).getVisibility());
		assertEquals("Ann", rowText(list, 0, RR.id.contactitem_nick));
		assertEquals("A", rowText(list, 0, RR.id.contactitem_catalog));
		assertEquals("Zoe", rowText(list, 1, RR.id.contactitem_nick));
	}

	@Test
	public void remarkNameIsSavedForTheFriend() throws Exception {
		final PlatformData.User ann = support.addFriend("Ann");
		Intent intent = new Intent(app, EditUserRemarkName.class);
		intent.putExtra("fdid", ann.fdid);
		intent.putExtra("name", "");
		final EditUserRemarkName edit = Robolectric.buildActivity(EditUserRemarkName.class, intent).setup().get();
		type(edit, RR.id.profile_editremarkname_et, "Annie");
		edit.OnRightClick();
		waitFor(finishing(edit));
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		VellaniaDataParser.fetchFriendList(app);
		assertEquals("Annie", FriendsListStorage.getInstance(app).getFriend(ann.fdid).cname);
		// Ann has no device with the app, as her profile says: not among the friends who have it
		assertEquals(0, FriendsListStorage.getInstance(app).getFriend(ann.fdid).ifInstall);
	}

	@Test
	public void invitationsGoToTheChosenFriends() throws Exception {
		PlatformData.User ann = support.addFriend("Ann");
		VellaniaEngine.ShowSelectedFriendsView(Robolectric.buildActivity(Activity.class).setup().get(), 1, 5);
		VellaniaSelectFriendActivity select = next(VellaniaSelectFriendActivity.class);
		ListView list = (ListView) select.findViewById(RR.id.LV_SelectFriend);
		list.performItemClick(row(list, 0), 0, 0);
		String passkey = support.me.passkey;
		support.me.passkey = "of a login ended elsewhere";
		click(select, RR.id.BT_AllViewRight_image);
		waitFor(tipShown(FriendsTestSupport.text(RR.string.import_invite_error_tips)));
		support.me.passkey = passkey;
		// the screen takes a second tap on the same button 2 s after the first (VellaniaActivityHandler)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(select, RR.id.BT_AllViewRight_image);
		waitFor(tipShown(FriendsTestSupport.text(RR.string.import_invite_ok_tips)));
		assertTrue(select.isFinishing());
		List<Map<String, Object>> notices = support.server.data().notificationsAfter(ann.fdid, 0);
		Map<String, Object> invitation = notices.get(notices.size() - 1);
		assertEquals(support.me.fdid, invitation.get("fdid"));
		assertEquals(Vellania.GetPartnersID(app), invitation.get("from"));
		assertEquals(2, invitation.get("type"));
	}
}
