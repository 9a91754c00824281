package com.vellania.circlemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.chatmodel.ChatMainView;
import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.dynamic.DynamicMainView;
import com.vellania.engine.MainListStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaMessageCenter;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.pushmodel.PushService;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.circle.ShareApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.tools.CropImage;
import com.vellania.ui.UiTestSupport;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest extends CircleTestSupport.Case {
	/**
	 * The circle list fetches the user's circles from the server when none are stored, and its
	 * search bar narrows the list to the names that hold the typed letters in order.
	 */
	@Test
	public void mainListsMyCirclesFromServerAndSearchesThem() throws Exception {
		app.circles.addCircle("Chess club", app.me.fdid);
		app.circles.addCircle("Hikers", app.me.fdid);
		CircleMainView main = CircleTestSupport.launch(CircleMainView.class, null);
		ListView list = (ListView) main.findViewById(RR.id.circlemain_lv);
		EngineTestSupport.waitForRows(list, 2);
		EngineTestSupport.type(main, RR.id.search_bar_et, "Cub");
		EngineTestSupport.waitForRows(list, 1);
		assertEquals("Chess club(1)", UiTestSupport.rowText(list, 0, RR.id.circleitem_nick));
	}

	static String picture(String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}

	/**
	 * Creating a circle: its name is looked up first (a taken name lists the circles that have it),
	 * then the settings screen takes a photo for its icon and the members, and the server creates
	 * it with the uploaded icon.
	 */
	@Test
	public void createLooksUpTheNameThenCreatesWithIconAndMembers() throws Exception {
		app.circles.addCircle("Hikers", app.server.data().addUser("Bob").fdid);
		PlatformData.User ann = app.server.data().addUser("Ann");
		CircleMainView main = CircleTestSupport.launch(CircleMainView.class, null);
		CircleTestSupport.tap(main, RR.id.BT_AllViewRight_image);
		final CircleNameEdit nameEdit = CircleTestSupport.open(main, CircleNameEdit.class);
		EngineTestSupport.type(nameEdit, RR.id.circle_modify_et, "Hikers");
		CircleTestSupport.tap(nameEdit, RR.id.BT_AllViewRight_image);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nameEdit).peekNextStartedActivity() != null;
			}
		});
		CircleSearchResult found = CircleTestSupport.open(nameEdit, CircleSearchResult.class);
		ListView results = (ListView) found.findViewById(RR.id.circle_search_result_lv);
		assertEquals(1, results.getAdapter().getCount());
		CircleTestSupport.tap(found, RR.id.circle_search_result_create);
		CircleTestSupport.returnResult(nameEdit, found);

		final CircleSettingView settings = CircleTestSupport.open(nameEdit, CircleSettingView.class);
		CircleTestSupport.tap(settings, RR.id.circle_setting_edit_avatar_ll);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		picture(Vellania.getCameraPhotoPath(settings));
		CircleTestSupport.answer(settings, Activity.RESULT_OK, null);
		Intent cropped = new Intent().putExtra("cropimagepath", picture(settings.getCacheDir() + "/crop.png"));
		assertEquals(CropImage.class.getName(), shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
		CircleTestSupport.answer(settings, Activity.RESULT_OK, cropped);
		CircleTestSupport.tap(settings, RR.id.circle_setting_edit_member_ll);
		assertEquals(VellaniaSelectFriendActivity.class.getName(),
				shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
		CircleTestSupport.answer(settings, Activity.RESULT_OK, new Intent()
				.putExtra("newmembers", "[{\"fdid\":\"" + ann.fdid + "\"}]").putExtra("count", 1));
		CircleTestSupport.tap(settings, RR.id.circle_setting_create_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(settings));
		String created = shadowOf(settings).getResultIntent().getStringExtra("createcircleid");
		CircleApis.Circle circle = app.circles.circle(created);
		assertEquals("Hikers", circle.name);
		assertTrue(circle.members.contains(ann.fdid) && circle.members.contains(app.me.fdid));
		assertTrue(circle.logo != null);
		CircleTestSupport.returnResult(nameEdit, settings);
		CircleTestSupport.returnResult(main, nameEdit);
		ListView list = (ListView) main.findViewById(RR.id.circlemain_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(created, UiTestSupport.row(list, 0).getTag());
	}

	/**
	 * A circle's page shows what the server tells of it; its member list is fetched, and the
	 * creator removes a member with a long press.
	 */
	@Test
	public void infoShowsCircleAndCreatorRemovesAMember() throws Exception {
		PlatformData.User ann = app.server.data().addUser("Ann");
		CircleApis.Circle chess = app.circles.addCircle("Chess club", app.me.fdid, ann.fdid);
		chess.desc = "Sundays";
		CircleMainView main = CircleTestSupport.launch(CircleMainView.class, null);
		ListView list = (ListView) main.findViewById(RR.id.circlemain_lv);
		EngineTestSupport.waitForRows(list, 1);
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		CircleInfoView info = CircleTestSupport.open(main, CircleInfoView.class);
		assertEquals("Chess club", EngineTestSupport.text(info, RR.id.circle_name_tv));
		assertEquals("Sundays", EngineTestSupport.text(info, RR.id.circle_info_tv));
		assertTrue(EngineTestSupport.text(info, RR.id.circle_members_count_tv).endsWith("(2)"));

		CircleTestSupport.tap(info, RR.id.circle_members_ll);
		final CircleMemberListView members = CircleTestSupport.open(info, CircleMemberListView.class);
		final ListView memberList = (ListView) members.findViewById(RR.id.circlemember_lv);
		EngineTestSupport.waitForRows(memberList, 2);
		int annRow = "Ann".equals(UiTestSupport.rowText(memberList, 0, RR.id.circlememberitem_nick)) ? 0 : 1;
		memberList.getOnItemLongClickListener().onItemLongClick(memberList, UiTestSupport.row(memberList, annRow), annRow, 0);
		CircleTestSupport.dialogButton(RR.id.vellania_dialog_button_left_bt);
		EngineTestSupport.waitForRows(memberList, 1);
		assertEquals("[" + app.me.fdid + "]", chess.members.toString());
	}

	/** Two members picked on the circle's member list get a group chat, and the push connection stays up. */
	@Test
	public void memberListCreatesAGroupChatAndKeepsThePush() throws Exception {
		CircleApis.Circle chess = app.circles.addCircle("Chess club", app.me.fdid,
				app.server.data().addUser("Ann").fdid, app.server.data().addUser("Bob").fdid);
		PushService push = PushService.getInstance();
		Intent intent = new Intent().putExtra("circlefdid", chess.gfdid).putExtra("createchatting", true);
		CircleMemberListView members = CircleTestSupport.launch(CircleMemberListView.class, intent);
		ListView list = (ListView) members.findViewById(RR.id.circlemember_lv);
		EngineTestSupport.waitForRows(list, 3);
		for (int row = 0; row < 3; row++) {
			if (!"Me".equals(UiTestSupport.rowText(list, row, RR.id.circlememberitem_nick))) {
				list.performItemClick(UiTestSupport.row(list, row), row, 0);
			}
		}
		CircleTestSupport.tap(members, RR.id.BT_AllViewRight_image);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(members));
		assertEquals(ChatMainView.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
		assertTrue(push == PushService.getInstance());
	}

	/** Opens the settings of the user's only circle, from the circle list and its page. */
	CircleSettingView openSettings() throws Exception {
		CircleMainView main = CircleTestSupport.launch(CircleMainView.class, null);
		ListView list = (ListView) main.findViewById(RR.id.circlemain_lv);
		EngineTestSupport.waitForRows(list, 1);
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		info = CircleTestSupport.open(main, CircleInfoView.class);
		CircleTestSupport.tap(info, RR.id.BT_AllViewRight_image);
		return CircleTestSupport.open(info, CircleSettingView.class);
	}

	CircleInfoView info;

	/** The name and the introduction are edited on their own screens and saved on the server. */
	@Test
	public void settingsEditNameAndIntroduction() throws Exception {
		CircleApis.Circle chess = app.circles.addCircle("Chess club", app.me.fdid);
		final CircleSettingView settings = openSettings();
		CircleTestSupport.tap(settings, RR.id.circle_setting_edit_name_ll);
		CircleNameEdit nameEdit = CircleTestSupport.open(settings, CircleNameEdit.class);
		EngineTestSupport.type(nameEdit, RR.id.circle_modify_et, "Chess masters");
		CircleTestSupport.tap(nameEdit, RR.id.BT_AllViewRight_image);
		CircleTestSupport.returnResult(settings, nameEdit);
		final TextView name = (TextView) settings.findViewById(RR.id.circle_name_tv);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().toString().equals("Chess masters");
			}
		});
		assertEquals("Chess masters", chess.name);
		assertEquals("Chess masters", EngineTestSupport.text(info, RR.id.circle_name_tv));

		CircleTestSupport.tap(settings, RR.id.circle_setting_edit_desc_ll);
		CircleIntroductionEdit introEdit = CircleTestSupport.open(settings, CircleIntroductionEdit.class);
		EngineTestSupport.type(introEdit, RR.id.circle_modify_et, "Every Sunday");
		CircleTestSupport.tap(introEdit, RR.id.BT_AllViewRight_image);
		CircleTestSupport.returnResult(settings, introEdit);
		final TextView intro = (TextView) settings.findViewById(RR.id.circle_desc_tv);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return intro.getText().toString().equals("Every Sunday");
			}
		});
		assertEquals("Every Sunday", chess.desc);
		CircleInfo stored = CircleInfoStorage.getInstance(settings).findByGfdid(chess.gfdid);
		assertEquals("Chess masters", stored.groupName);
		assertEquals("Every Sunday", stored.groupDesc);
	}

	/** Leaving a circle (after confirming) tells the server and drops it from the phone. */
	@Test
	public void settingsLeaveTheCircle() throws Exception {
		CircleApis.Circle chess = app.circles.addCircle("Chess club", app.server.data().addUser("Bob").fdid, app.me.fdid);
		final CircleSettingView settings = openSettings();
		CircleTestSupport.tap(settings, RR.id.circle_setting_exit_bt);
		CircleTestSupport.dialogButton(RR.id.vellania_dialog_button_left_bt);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(settings));
		assertTrue(!chess.members.contains(app.me.fdid));
		assertEquals(null, CircleInfoStorage.getInstance(settings).findByGfdid(chess.gfdid));
		CircleTestSupport.returnResult(info, settings);
		assertTrue(info.isFinishing());
	}

	/** A friend's circles are fetched from the server; the user asks to join one they are not in. */
	@Test
	public void circlesOfFriendListsTheirCirclesAndAsksToJoin() throws Exception {
		PlatformData.User bob = app.server.data().addUser("Bob");
		CircleApis.Circle hikers = app.circles.addCircle("Hikers", bob.fdid);
		Intent intent = new Intent().putExtra("name", "Bob").putExtra("fdid", bob.fdid);
		CirclesOfFriendsView circles = CircleTestSupport.launch(CirclesOfFriendsView.class, intent);
		ListView list = (ListView) circles.findViewById(RR.id.circlemain_lv);
		EngineTestSupport.waitForRows(list, 1);
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		final CircleInfoView info = CircleTestSupport.open(circles, CircleInfoView.class);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the button shows from the start; the circle's info, once loaded, makes it a join request
				return "Hikers".equals(EngineTestSupport.text(info, RR.id.circle_name_tv))
						&& info.findViewById(RR.id.circle_request_add_bt).isShown();
			}
		});
		CircleTestSupport.tap(info, RR.id.circle_request_add_bt);
		CircleTestSupport.typeInDialog(RR.id.profile_add_friend_verifyinfo_et, "I walk too");
		CircleTestSupport.dialogButton(RR.id.vellania_dialog_button_left_bt);
		final CircleApis.Circle asked = hikers;
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return asked.applications.containsKey(app.me.fdid);
			}
		});
		assertEquals("I walk too", hikers.applications.get(app.me.fdid));
	}

	/** A friend's circles open under a title without a name when the friend's name is not given. */
	@Test
	public void circlesOfFriendOpenWithoutTheirName() throws Exception {
		PlatformData.User bob = app.server.data().addUser("Bob");
		app.circles.addCircle("Hikers", bob.fdid);
		CirclesOfFriendsView circles = CircleTestSupport.launch(CirclesOfFriendsView.class, new Intent().putExtra("fdid", bob.fdid));
		EngineTestSupport.waitForRows((ListView) circles.findViewById(RR.id.circlemain_lv), 1);
	}

	/**
	 * A circle the user is added to after login comes with a notice that loads the user's circles;
	 * one listed later without it is kept when its page loads. The settings of both open.
	 */
	@Test
	public void circlesJoinedAfterLoginOpenTheirSettings() throws Exception {
		String bob = app.server.data().addUser("Bob").fdid;
		final CircleApis.Circle hikers = app.circles.addCircle("Hikers", bob);
		app.circles.join(hikers, bob, CircleApis.NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE, Arrays.asList(app.me.fdid));
		final CircleInfoStorage stored = CircleInfoStorage.getInstance(app.host());
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stored.findByGfdid(hikers.gfdid) != null;
			}
		});
		assertEquals("Hikers", EngineTestSupport.text(openSettings(), RR.id.circle_name_tv));

		CircleApis.Circle chess = app.circles.addCircle("Chess club", bob, app.me.fdid);
		final CircleInfoView page = CircleTestSupport.launch(CircleInfoView.class, new Intent().putExtra("circlefdid", chess.gfdid));
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(RR.id.circle_sendshare_bt).isShown();
			}
		});
		CircleTestSupport.tap(page, RR.id.BT_AllViewRight_image);
		assertEquals("Chess club", EngineTestSupport.text(CircleTestSupport.open(page, CircleSettingView.class), RR.id.circle_name_tv));
	}

	/**
	 * A share posted to a circle reaches its other members: the message center's circle share row
	 * opens the share box, which lists the circle with its new share; reading all clears the counts.
	 */
	@Test
	public void circleShareReachesTheShareBoxFromTheMessageCenter() throws Exception {
		PlatformData.User ann = app.server.data().addUser("Ann");
		final CircleApis.Circle hikers = app.circles.addCircle("Hikers", ann.fdid, app.me.fdid);
		ShareApis.Share share = app.circles.shares.post(ann.fdid, "Summit at noon", System.currentTimeMillis());
		share.circles.add(hikers.gfdid);
		app.circles.shares.deliver(share);
		final MailCountDao counts = MailCountDao.getInstance(app.host());
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return counts.getMailCount(hikers.gfdid) == 1;
			}
		});
		Intent engine = new Intent(app.host(), VellaniaMessageCenter.class).putExtra("isengine", true);
		VellaniaMessageCenter center = CircleTestSupport.launch(VellaniaMessageCenter.class, engine);
		ListView rows = (ListView) center.findViewById(RR.id.LV_VellaniaCallMainList);
		EngineTestSupport.waitForRows(rows, 1);
		assertEquals("Circle shares", UiTestSupport.rowText(rows, 0, RR.id.TV_MainText));
		rows.performItemClick(UiTestSupport.row(rows, 0), 0, 0);
		CircleShareInfoView box = CircleTestSupport.open(center, CircleShareInfoView.class);
		ListView list = (ListView) box.findViewById(RR.id.circlemain_lv);
		EngineTestSupport.waitForRows(list, 1);
		assertEquals("Hikers", UiTestSupport.rowText(list, 0, RR.id.circle_name));
		CircleTestSupport.tap(box, RR.id.BT_AllViewRight);
		assertEquals(0, counts.getMailCount(hikers.gfdid));
		assertEquals(0, MainListStore.getInstance(box).getCountByMainListId("group_share"));
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		Intent shares = shadowOf(box).getNextStartedActivity();
		assertEquals(DynamicMainView.class.getName(), shares.getComponent().getClassName());
		assertEquals(hikers.gfdid, shares.getStringExtra("circleid"));
	}
}
