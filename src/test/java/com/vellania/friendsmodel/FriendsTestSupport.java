package com.vellania.friendsmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestSupport;
import com.vellania.stubs.friends.FriendsApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.ui.UiTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the friends tests share: a fresh app state pointed at the platform stand-in (with the
 * friends calls), the user "Me" logged in on this phone, and the clicks and dialogs they use.
 */
public final class FriendsTestSupport {
	public PlatformServer server;
	public FriendsApis friends;
	public PlatformData.User me;

	/** A friends test: the support started before it, stopped after it. */
	public abstract static class Case {
		protected FriendsTestSupport support;
		protected Context app;

		@Before
		public void startFriends() throws Exception {
			support = start();
			app = RuntimeEnvironment.getApplication();
		}

		@After
		public void stopFriends() {
			support.stop();
		}
	}

	/**
	 * Each test gets a new platform and a new "Me", signed in on this phone. The need-login flag
	 * is cleared so that screens open as for a logged-in user.
	 */
	public static FriendsTestSupport start() throws Exception {
		FriendsTestSupport support = new FriendsTestSupport();
		support.server = EngineTestSupport.startPlatform();
		support.friends = support.server.friends;
		support.me = support.server.data().addUser("Me");
		UiTestSupport.signIn(support.me);
		ConfigStore.getInstance(RuntimeEnvironment.getApplication()).setNeedLogin(false);
		return support;
	}

	/**
	 * Me logs in with a phone account on this phone as its user does (AccountTestSupport.loggedIn):
	 * the engine's services run for it, and the notices the platform queues for Me reach the app.
	 */
	public void login() throws Exception {
		// This replaces me with the account's user. Friends made for the earlier Me through
		// addFriend are not this Me's friends.
		me = AccountTestSupport.loggedIn(server, Robolectric.buildActivity(Activity.class).setup().get(),
				"13800000002", "me2", "Me");
	}

	/** A friend of Me, as the friend list fetch stores one (VellaniaDataParser). */
	public PlatformData.User addFriend(String name) {
		PlatformData.User user = server.data().addUser(name);
		// The friendship is made on the server and also stored locally, so screens that read
		// either one see Ann.
		server.data().makeFriends(me.fdid, user.fdid);
		FriendInfo info = new FriendInfo();
		info.fdid = user.fdid;
		info.name = name;
		// The pinyin name is the lower-cased name. It is marked as having the app (ifInstall 1).
		info.pinyinName = name.toLowerCase();
		info.ifInstall = 1;
		FriendsListStorage.getInstance(RuntimeEnvironment.getApplication()).insert(info);
		return user;
	}

	public void stop() {
		EngineTestSupport.stopPlatform(server);
	}

	public static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static void click(View view) {
		// performClick returns false when no listener is set. Failing here stops a test from
		// passing on a click that did nothing.
		if (!view.performClick()) {
			throw new AssertionError("nothing listens to " + view);
		}
	}

	/** Picks a row of the menu dialog shown last (ui.VellaniaMenuDialog). */
	public static void chooseMenu(int position) {
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView list = (ListView) menu.findViewById(RR.id.alert_dialog_menu_content_list);
		// No row view is passed in; the position also serves as the row id.
		list.performItemClick(null, position, position);
	}

	/** The network provider reports the phone's place (116.3 E, 39.9 N), which the nearby and shake screens wait for. */
	public static void locate(LocationManager locations) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(116.3);
		here.setLatitude(39.9);
		here.setTime(System.currentTimeMillis());
		// a fix newer than the last by the clock the location manager throttles on
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Shadows.shadowOf(locations).simulateLocation(here);
	}

	/** Presses the left (confirm) button of the dialog shown last (ui.VellaniaDialog). */
	public static void confirm() {
		click(ShadowDialog.getLatestDialog().findViewById(RR.id.vellania_dialog_button_left_bt));
	}
}
