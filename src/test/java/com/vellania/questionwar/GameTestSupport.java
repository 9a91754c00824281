package com.vellania.questionwar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.activity.LoadingActivity;
import com.vellania.questionwar.activity.MenuActivity;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.JsonUtil;
import com.vellania.questionwar.util.ParseUtil;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.SqliteDB;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.stubs.game.GameServer;
import com.vellania.stubs.platform.PlatformServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the game's tests share: the game server's stand-in, the app pointed at it through its own
 * settings (QWUtil.BaseIP1/BasePORT/BaseServiceUrl), the platform's stand-in for the engine
 * (AccountTestSupport.start), the host's media info for the game's sounds,
 * and running the main looper while the app's threads talk to the server. Robolectric keeps one
 * class loader for all tests, so the game's singletons of an earlier test's app are dropped first.
 */
public final class GameTestSupport {
	/** The userkey (platform fdid) of the account loggedInMenu signs in. */
	public static String tester;

	/** The stand-ins of the running test, stopped when it ends. */
	private static GameServer game;
	private static PlatformServer platform;

	private GameTestSupport() {
	}

	public static GameServer startServer() throws Exception {
		// The earlier test's socket is closed first, because once NewHttp's instance is dropped
		// below it can no longer be reached.
		closeSocket();
		// Singletons are dropped by field name. A renamed field makes ReflectionHelpers throw when
		// the test runs.
		for (Class<?> c : new Class<?>[] { NewHttp.class, SqliteDB.class, DaoHelper.class }) {
			ReflectionHelpers.setStaticField(c, "mInstance", null);
		}
		ReflectionHelpers.setStaticField(JsonUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(VellaniaEngineObserverImpl.class, "mInstance", null);
		// Flags and lists left over from an earlier test would end loggedInMenu's waits early or
		// reach old screens. For example, a stale mIsLoginTiZhan = true would pass the first wait
		// at once.
		QWUtil.setHandler(null);
		QWUtil.mHandlerList.clear();
		EngineConfig.removeCallBack();
		EngineConfig.removeHomePageCallBack();
		EngineConfig.removeMenuPageCallBack();
		ReflectionHelpers.setStaticField(ParseUtil.class, "instance", null);
		QWUtil.mPollSuccessChangeList.clear();
		QWUtil.mPollCountryChangeList.clear();
		QWUtil.mPollFriendChangeList.clear();
		QWUtil.mContext = null;
		QWUtil.mIsLoginTiZhan = false;
		QWUtil.mIsConfig = false;
		QWUtil.mNoticeShow = true;
		QWUtil.mUserKey = "";
		QWUtil.mUserPassKey = "";
		platform = AccountTestSupport.start();
		// The game server is built on the platform's data, so the platform must be started first.
		GameServer server = game = new GameServer(platform.data()).start();
		// The app's addresses are set after start(), because the ports are only known once the
		// server is running.
		QWUtil.BaseIP1 = "127.0.0.1";
		QWUtil.BasePORT = server.socketPort();
		QWUtil.BaseServiceUrl = server.serviceUrl();
		QWUtil.openapi = server.openApiUrl();
		// Every sound source is given a 10000 ms duration and no preparation delay, so the game's
		// sounds can be prepared on the host.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		return server;
	}

	/**
	 * The menu as the launcher opens it: the engine starts (on the platform's stand-in) and the
	 * game logs in its guest; then the player (tester, "Tester") logs in to the platform from the
	 * menu as the app's login screens do (AccountTestSupport.loggedIn), whose end tells the game
	 * (LoginSuccessHandler), which logs in again as that player.
	 */
	public static MenuActivity loggedInMenu() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// This advances the looper clock by 3 s so that LoadingActivity can move on to the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MenuActivity menu = EngineTestSupport.next(MenuActivity.class);
		waitFor(() -> QWUtil.mIsLoginTiZhan);
		// The guest login also sets the flag, so it is cleared before the second wait; that wait
		// must see the player's login.
		QWUtil.mIsLoginTiZhan = false;
		tester = AccountTestSupport.loggedIn(platform, menu, "13800000001", "tester1", "Tester").fdid;
		// The key has to be the tester's too, because a late guest login would set the flag as
		// well.
		waitFor(() -> QWUtil.mIsLoginTiZhan && QWUtil.mUserKey.equals(tester));
		return menu;
	}

	/**
	 * Ends a test's game: the socket to the server is closed and the poll goes to no screen, and
	 * what the app still had under way is handled while its screens are there; then the screens
	 * close and the stand-ins stop.
	 */
	public static void stop() throws Exception {
		closeSocket();
		QWUtil.setHandler(null);
		// Ten turns advance the looper by 1 s in total, so pending work is handled while the
		// screens still exist.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		EngineTestSupport.closeApp();
		// The null checks let stop() run even after startServer failed partway.
		if (game != null) {
			game.stop();
			game = null;
		}
		if (platform != null) {
			EngineTestSupport.stopPlatform(platform);
			platform = null;
		}
	}

	/**
	 * Runs the main looper, its clock 100 ms on each turn, where the services the app starts are
	 * created (ShadowServiceContext), until the condition holds; at most 30 s.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			// This fails after 30 s of wall-clock time; the looper clock runs ahead of that by 100
			// ms on each turn.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the app has started an Activity, then creates it (EngineTestSupport.next). */
	public static <T extends Activity> T waitForNext(Class<T> cls) throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return EngineTestSupport.next(cls);
	}

	/** Closes the app's socket to the game server, if it has one. */
	private static void closeSocket() {
		NewHttp http = ReflectionHelpers.getStaticField(NewHttp.class, "mInstance");
		if (http != null) {
			http.Close();
		}
	}
}
