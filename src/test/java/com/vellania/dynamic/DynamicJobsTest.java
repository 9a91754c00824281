package com.vellania.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.common.RR;
import com.vellania.core.VellaniaAction;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.stubs.circle.ShareApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.UiTestSupport;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest extends CircleTestSupport.Case {
	PlatformData.User ann;
	ShareApis.Share hello;

	@Before
	public void setUp() throws Exception {
		ann = app.server.data().addUser("Ann");
		app.server.data().makeFriends(ann.fdid, app.me.fdid);
		hello = app.circles.shares.post(ann.fdid, "Hello from the hills", System.currentTimeMillis() - 60000);
		hello.toFriends = true;
	}

	/** Opens the friends' share list the way the message center does and waits for its rows. */
	DynamicMainView openFeed(int rows) throws Exception {
		Vellania.showDynamic(app.host(), "Friends", ServerConfig.newsListByGroupUrl, "friends_share");
		DynamicMainView feed = CircleTestSupport.open(app.host(), DynamicMainView.class);
		EngineTestSupport.waitForRows((ListView) feed.findViewById(RR.id.dynamic_content_lv), rows + 2);
		return feed;
	}

	/**
	 * A share to friends reaches them as their friends' share row; the list loads the shares of
	 * the user's friends from the server and clears the row's count.
	 */
	@Test
	public void listShowsFriendsShares() throws Exception {
		app.circles.shares.deliver(hello);
		final MainListStore rows = MainListStore.getInstance(app.host());
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCountByMainListId("friends_share") == 1;
			}
		});
		DynamicMainView feed = openFeed(1);
		assertEquals(0, rows.getCountByMainListId("friends_share"));
		ListView list = (ListView) feed.findViewById(RR.id.dynamic_content_lv);
		DynamicItemView row = (DynamicItemView) UiTestSupport.row(list, 1);
		assertEquals("Ann", ((TextView) row.findViewById(RR.id.dynamic_item_name_tv)).getText().toString());
		assertEquals("Hello from the hills",
				((TextView) row.findViewById(RR.id.dynamic_item_maincontent_tv)).getText().toString());
	}

	/** The first load of a feed tells how many shares it brought. */
	@Test
	public void firstLoadTellsHowManySharesCame() throws Exception {
		DynamicMainView feed = openFeed(1);
		assertEquals("1 new shares", EngineTestSupport.text(feed, RR.id.dynamic_update_toast));
	}

	/** Opens the share at position 1 of the feed (after the header) as a tap does. */
	DynamicContentDetailView openShare(DynamicMainView feed) throws Exception {
		ListView list = (ListView) feed.findViewById(RR.id.dynamic_content_lv);
		list.performItemClick(UiTestSupport.row(list, 1), 1, 0);
		return CircleTestSupport.open(feed, DynamicContentDetailView.class);
	}

	/** A tapped share opens with its text, and its comments are fetched from the server. */
	@Test
	public void contentDetailShowsShareAndItsComments() throws Exception {
		app.circles.shares.comment(hello, app.me.fdid, "Lovely view");
		DynamicContentDetailView detail = openShare(openFeed(1));
		assertEquals("Hello from the hills",
				EngineTestSupport.text(detail, RR.id.dynamic_detail_content_tv));
		ListView comments = (ListView) detail.findViewById(RR.id.dynamic_detail_commend_lv);
		EngineTestSupport.waitForRows(comments, 1);
		assertEquals("Lovely view", UiTestSupport.rowText(comments, 0, RR.id.dyname_detail_comment_content_tv));
	}

	/** A comment that mentions two users shows the names of both. */
	@Test
	public void commentShowsEachUserItMentions() throws Exception {
		PlatformData.User bob = app.server.data().addUser("Bob");
		app.circles.shares.comment(hello, app.me.fdid, "[userkey id=\"" + ann.fdid + "\"]@Ann [/userkey]and [userkey id=\""
				+ bob.fdid + "\"]@Bob [/userkey]");
		DynamicContentDetailView detail = openShare(openFeed(1));
		ListView comments = (ListView) detail.findViewById(RR.id.dynamic_detail_commend_lv);
		EngineTestSupport.waitForRows(comments, 1);
		assertEquals("@Ann and @Bob ", UiTestSupport.rowText(comments, 0, RR.id.dyname_detail_comment_content_tv));
	}

	/** The comment button opens the share editor on the share's comment url; the comment is posted and listed. */
	@Test
	public void commentIsWrittenPostedAndListed() throws Exception {
		DynamicContentDetailView detail = openShare(openFeed(1));
		CircleTestSupport.tap(detail, RR.id.dynamic_detail_bottom_comment_bt);
		final VellaniaShareActivity editor = CircleTestSupport.open(detail, VellaniaShareActivity.class);
		EngineTestSupport.type(editor, RR.id.ET_Share_Content, "Me too");
		CircleTestSupport.tap(editor, RR.id.BT_AllViewRight_image);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(editor));
		assertEquals("Me too", hello.comments.get(0).content);
		assertEquals(app.me.fdid, hello.comments.get(0).fdid);
		CircleTestSupport.resume(detail);
		EngineTestSupport.waitForRows((ListView) detail.findViewById(RR.id.dynamic_detail_commend_lv), 1);
	}

	/**
	 * The detail screen of a stored forward shows the quoted share over the forwarder's words,
	 * and fetches fresh counts for both.
	 */
	@Test
	public void detailShowsForwardAndRefreshesCounts() throws Exception {
		ShareApis.Share forward = app.circles.shares.post(ann.fdid, "Look at this", System.currentTimeMillis());
		forward.quoted = hello;
		forward.toFriends = true;
		openFeed(2);
		DynamicInfo stored = DynamicDao.getInstance(app.host()).getDynamicByDbId(1);
		if (!stored.hasReply) {
			stored = DynamicDao.getInstance(app.host()).getDynamicByDbId(2);
		}
		assertTrue(stored.hasReply);
		hello.forwards = 1;
		app.circles.shares.comment(hello, app.me.fdid, "Nice");
		final DynamicDetailView detail = CircleTestSupport.launch(DynamicDetailView.class,
				new Intent().putExtra("dynamicdbid", stored.dbId));
		assertEquals("Hello from the hills", EngineTestSupport.text(detail, RR.id.dynamic_detail_content_tv));
		assertEquals("@Ann:Look at this", EngineTestSupport.text(detail, RR.id.dynamic_detail_tv_2));
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(EngineTestSupport.text(detail, RR.id.dynamic_detail_comment_tv));
			}
		});
		assertEquals("1", EngineTestSupport.text(detail, RR.id.dynamic_detail_redirect_tv));
	}

	/**
	 * The "viewinfo" action of a share opens the detail of the share it names; one that names no
	 * stored share shows the screen's error, with no crash.
	 */
	@Test
	public void viewInfoActionOpensTheShareItNames() throws Exception {
		openFeed(1);
		VellaniaAction.JSONAction(app.host(), DynamicDao.getInstance(app.host()).getDynamicByDbId(1).action);
		DynamicDetailView detail = CircleTestSupport.open(app.host(), DynamicDetailView.class);
		assertEquals("Hello from the hills", EngineTestSupport.text(detail, RR.id.dynamic_detail_content_tv));
		VellaniaAction.JSONAction(app.host(), new JSONObject().put("type", "viewinfo"));
		detail = CircleTestSupport.open(app.host(), DynamicDetailView.class);
		assertEquals(detail.getString(RR.string.dynamic_init_error), EngineTestSupport.lastTip());
	}

	/** The share's content screen opened on no stored share shows its error, with no crash. */
	@Test
	public void contentDetailWithoutAShareShowsTheError() throws Exception {
		DynamicContentDetailView detail = CircleTestSupport.launch(DynamicContentDetailView.class, new Intent());
		assertEquals(detail.getString(RR.string.dynamic_init_error), EngineTestSupport.lastTip());
	}

	/** The refresh button of a detail screen opened on no stored share does nothing. */
	@Test
	public void detailRefreshWithoutAShareDoesNothing() throws Exception {
		DynamicDetailView detail = CircleTestSupport.launch(DynamicDetailView.class, new Intent());
		CircleTestSupport.tap(detail, RR.id.BT_AllViewRight_image);
		assertEquals(detail.getString(RR.string.dynamic_init_error), EngineTestSupport.lastTip());
	}

	/** The author's avatar on a share opens the author's page from the share's user url. */
	@Test
	public void userInfoOpensFromTheShareAuthor() throws Exception {
		DynamicContentDetailView detail = openShare(openFeed(1));
		CircleTestSupport.tap(detail, RR.id.dynamic_detail_profile_view);
		final DynamicUserInfo user = CircleTestSupport.open(detail, DynamicUserInfo.class);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Ann".equals(EngineTestSupport.text(user, RR.id.dynamic_user_name_tv));
			}
		});
		assertEquals("1", EngineTestSupport.text(user, RR.id.dynamic_tvWeibo_count));
	}
}
