package com.vellania.friendsmodel.profile;

import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.engine.EngineTestSupport.type;
import static com.vellania.engine.EngineTestSupport.text;
import static com.vellania.friendsmodel.FriendsTestSupport.text;
import static com.vellania.engine.EngineTestSupport.finishing;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsTestSupport;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile screens, each loaded from the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends FriendsTestSupport.Case {
	/**
	 * Ann is created again before every test, so one test's changes to her never reach another.
	 */
	PlatformData.User ann;

	@Before
	public void setUp() throws Exception {
		// The simple-info test finds her by "138 0000 0001", the same digits with spaces, so this
		// number and that one must agree.
		ann = support.server.data().addAccount("13800000001", "pw", "Ann");
		// The name and sign checks read this signature, and the birthday gives the age line that
		// ends in " years".
		ann.signature = "Hello there";
		ann.sex = 2;
		ann.birthday = "1990-05-17";
	}

	/**
	 * Opens VellaniaUserInfo for the fdid; self sets "myhomepage". It returns only once userInfo
	 * is loaded, so checks never read an empty screen.
	 */
	VellaniaUserInfo openProfile(String fdid, boolean self) throws Exception {
		Intent intent = new Intent(app, VellaniaUserInfo.class);
		intent.putExtra("fdid", fdid);
		intent.putExtra("myhomepage", self);
		final VellaniaUserInfo page = Robolectric.buildActivity(VellaniaUserInfo.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.userInfo != null;
			}
		});
		return page;
	}

	@Test
	public void fullUserInfoShowsTheLoadedProfile() throws Exception {
		support.server.circles.addCircle("Quiz club", ann.fdid);
		// Registering the game under this app's own partner id makes it the game Ann is said to
		// use.
		final String key = Vellania.GetPartnersID(app);
		PlatformData.App game = support.server.data().addApp(key);
		game.name = "Question War";
		game.upgradeUrl = "http://example.org/qw.apk";
		support.server.data().uses(ann, key);
		support.friends.blacklist(support.me.fdid, ann.fdid);
		final VellaniaUserInfo page = openProfile(ann.fdid, false);
		assertEquals("Ann", text(page, RR.id.profile_tv_name));
		assertEquals("Hello there", text(page, RR.id.profile_tv_sign));
		assertTrue(text(page, RR.id.profile_tv_age).endsWith(" years"));
		assertEquals(View.VISIBLE, page.findViewById(RR.id.BT_AllViewRight_image).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(RR.id.BT_AllViewRight2_image).getVisibility());
		final ViewGroup apps = (ViewGroup) page.findViewById(RR.id.profile_gv_software);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return apps.getChildCount() == 1;
			}
		});
		assertEquals("Question War", ((TextView) apps.findViewById(RR.id.profile_software_name_tv)).getText().toString());
		// Ann plays the game her apps list: her profile does not call her "Not playing this game yet"
		assertNotEquals(text(RR.string.profile_gotogamefind_not_install), text(page, RR.id.profile_bt_goto_game));
		// once the app has asked the platform what the app is, a tap on it (not installed) opens its download
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The cursor is closed on every poll, because waitFor may run this many times.
				Cursor info = DatabaseManager.getInstance(app).query("softwareinfo", "fdfrom=?", new String[] { key }, null);
				boolean saved = info.getCount() > 0;
				info.close();
				return saved;
			}
		});
		apps.getChildAt(0).performClick();
		assertEquals("http://example.org/qw.apk", shadowOf(page).getNextStartedActivity().getStringExtra("URL"));
		// This is the one circle added at the top of the test.
		assertEquals("1", text(page, RR.id.profile_circle_count));
		// Bob does not play it: the invite on his profile ends with the game's download url
		final VellaniaUserInfo bobs = openProfile(support.server.data().addUser("Bob").fdid, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bobs.findViewById(RR.id.profile_bt_goto_game).getVisibility() == View.VISIBLE;
			}
		});
		click(bobs, RR.id.profile_bt_goto_game);
		assertTrue(shadowOf(bobs).getNextStartedActivity().getStringExtra("content").endsWith("http://example.org/qw.apk"));
	}

	@Test
	public void simpleUserInfoFindsTheUserOfAPhoneNumber() throws Exception {
		Intent intent = new Intent(app, VellaniaSimpleUserInfo.class);
		intent.putExtra("name", "Ann in my phone");
		intent.putExtra("contact", "138 0000 0001");
		final VellaniaSimpleUserInfo page = Robolectric.buildActivity(VellaniaSimpleUserInfo.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The spaced number resolves to Ann only when the page's fdid becomes hers.
				return ann.fdid.equals(page.fdid);
			}
		});
		assertEquals("Ann", text(page, RR.id.friends_simple_name_tv));
		assertEquals("Hello there", text(page, RR.id.friends_simple_sign_tv));
	}

	@Test
	public void editPersonalInfoRenamesTheUser() throws Exception {
		final VellaniaUserInfo page = openProfile(support.me.fdid, true);
		click(page, RR.id.profile_editname_rl);
		final VellaniaEditPersonalInfo edit = next(VellaniaEditPersonalInfo.class);
		type(edit, RR.id.ET_Edit_Name, "Maria");
		// The right title button saves the edit; the test then waits for the screen to close.
		edit.OnRightClick();
		waitFor(finishing(edit));
		assertEquals("Maria", support.me.name);
		// Robolectric does not return results by itself. Handing the edit's result back to the
		// profile is what refreshes the name line.
		ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
		shadowOf(page).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("Maria", text(page, RR.id.profile_editname_content));
	}

	@Test
	public void mutualFriendsListsTheFriendsBothHave() throws Exception {
		PlatformData.User bob = support.server.data().addUser("Bob");
		support.server.data().makeFriends(support.me.fdid, bob.fdid);
		// Bob is a friend of both users and nobody else is, so exactly one mutual friend is
		// expected.
		support.server.data().makeFriends(ann.fdid, bob.fdid);
		Intent intent = new Intent(app, MutualfriendListView.class);
		intent.putExtra("fdid", ann.fdid);
		final MutualfriendListView list = Robolectric.buildActivity(MutualfriendListView.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.adapter.getCount() > 0;
			}
		});
		ListView view = (ListView) list.findViewById(RR.id.mutual_friend_view_lv);
		assertEquals(1, view.getAdapter().getCount());
		assertTrue(list.mutualFriends.size() == 1);
	}
}
