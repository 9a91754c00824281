package com.vellania.friendsmodel;

import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.friendsmodel.FriendsTestSupport.confirm;
import static com.vellania.engine.EngineTestSupport.tipShown;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.ui.UiTestSupport.row;
import static com.vellania.ui.UiTestSupport.rowText;
import static com.vellania.friendsmodel.FriendsTestSupport.text;
import static com.vellania.engine.EngineTestSupport.type;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static com.vellania.engine.EngineTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.stubs.platform.PlatformData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Becoming friends: from a search result, by agreeing to a request, from the may-know list, by a request. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest extends FriendsTestSupport.Case {

	@Test
	public void searchResultIsAddedAsFriend() throws Exception {
		// Ann has an account with a phone number, so the search by phone can find her.
		final PlatformData.User ann = support.server.data().addAccount("13800000001", "pw", "Ann");
		ann.ccode = "+86";
		Intent intent = new Intent(app, SearchFriends.class);
		// This type makes the search screen look users up by phone number.
		intent.putExtra("type", CommonClass.Search_From_Phone);
		final SearchFriends search = Robolectric.buildActivity(SearchFriends.class, intent).setup().get();
		type(search, RR.id.friends_search_phonenumber_et, "13800000001");
		click(search, RR.id.friends_search_commit_bt);
		final ListView results = (ListView) search.findViewById(RR.id.friends_search_result_lv);
		waitForRows(results, 1);
		click(row(results, 0).findViewById(RR.id.search_contactitem_add_bt));
		waitFor(tipShown(text(RR.string.friends_searchfriend_add_success)));
		assertTrue(support.server.data().areFriends(support.me.fdid, ann.fdid));
		// Ann has not played the game: she is among the friends to invite to it; Me, who adds her from
		// the game, reaches her (notice 10075) as one who plays it
		assertEquals(1, VellaniaEngine.GetUnInstallFriendsCount(app));
		List<Map<String, Object>> notices = support.server.data().notificationsAfter(ann.fdid, 0);
		assertEquals(1, notices.get(notices.size() - 1).get("ifinstall"));
	}

	@Test
	public void agreeingToARequestMakesFriends() throws Exception {
		// Me logs in first so that the request queued on the platform reaches the app as a notice.
		support.login();
		final PlatformData.User bob = support.server.data().addUser("Bob");
		support.server.data().request(bob, support.me, "I am Bob");
		// The request list is opened only once the request is stored as unread, or it could load
		// empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return RequestDao.getInstance(app).getUnreadCount() == 1;
			}
		});
		VellaniaEngine.ShowFriendsRequestListView(Robolectric.buildActivity(Activity.class).setup().get());
		FriendsRequestList list = next(FriendsRequestList.class);
		final ListView view = (ListView) list.findViewById(RR.id.recommend_listview);
		click(row(view, 0).findViewById(RR.id.recommend_click_tv));
		confirm();
		// The agree button turns disabled once the agreement is through; the checks of server and
		// storage wait for that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !row(view, 0).findViewById(RR.id.recommend_click_tv).isEnabled();
			}
		});
		assertTrue(support.server.data().areFriends(support.me.fdid, bob.fdid));
		// Agreeing also puts Bob in the local friend list, not only on the server.
		assertNotNull(FriendsListStorage.getInstance(app).getFriend(bob.fdid));
		assertEquals(text(RR.string.friends_show_have_agree),
				rowText(view, 0, RR.id.recommend_click_tv));
		// The row shows the request's text after ": ".
		assertEquals(": I am Bob", rowText(view, 0, RR.id.recommend_content_tv));
	}

	@Test
	public void aUserWhoVerifiesGetsTheRequestWithItsText() throws Exception {
		PlatformData.User ann = support.server.data().addUser("Ann");
		PlatformData.User carol = support.server.data().addUser("Carol");
		// With this setting Carol takes requests only with a verification text, so adding her
		// opens the verify dialog.
		carol.addFriendSetting = 1;
		// Carol is not Me's friend but is Ann's, which puts her on Me's may-know list.
		support.server.data().makeFriends(support.me.fdid, ann.fdid);
		support.server.data().makeFriends(ann.fdid, carol.fdid);
		MaybeinterestInfoList list = Robolectric.buildActivity(MaybeinterestInfoList.class).setup().get();
		ListView view = (ListView) list.findViewById(RR.id.recommend_listview);
		waitForRows(view, 1);
		click(row(view, 0).findViewById(RR.id.recommend_click_tv));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AddFriendVerifyDialog;
			}
		});
		((TextView) ShadowDialog.getLatestDialog().findViewById(RR.id.profile_add_friend_verifyinfo_et)).setText("Hi");
		confirm();
		waitFor(tipShown(text(RR.string.profile_add_friend_verify_content_sended)));
		// Carol gets a request carrying Me's fdid; the two do not become friends yet.
		assertTrue(support.server.data().requestsTo(carol.fdid).contains(support.me.fdid));
	}

	@Test
	public void mayKnowListAddsAFriendOfAFriend() throws Exception {
		PlatformData.User ann = support.server.data().addUser("Ann");
		final PlatformData.User carol = support.server.data().addUser("Carol");
		support.server.data().makeFriends(support.me.fdid, ann.fdid);
		// Carol is a friend of Ann and not yet of Me, which makes her the only may-know row.
		support.server.data().makeFriends(ann.fdid, carol.fdid);
		MaybeinterestInfoList list = Robolectric.buildActivity(MaybeinterestInfoList.class).setup().get();
		final ListView view = (ListView) list.findViewById(RR.id.recommend_listview);
		waitForRows(view, 1);
		assertEquals("Carol", rowText(view, 0, RR.id.recommend_name_tv));
		click(row(view, 0).findViewById(RR.id.recommend_click_tv));
		waitFor(tipShown(text(RR.string.friends_maybeinterest_have_add)));
		// Carol has no verify setting here, so the add makes friends at once.
		assertTrue(support.server.data().areFriends(support.me.fdid, carol.fdid));
	}
}
