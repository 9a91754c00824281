package com.vellania.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.common.RR;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.pushmodel.MessageTimeoutManager;
import com.vellania.pushmodel.PushService;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.push.PushServer;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the platform stand-in (and the push stand-in on its data) and points the app at them
 * through its own test-server setting, and runs the main looper while the app's background threads
 * talk to them, creating the services the app starts as Android would. Many tests run in one
 * process: each starts without the app's process-wide instances and ends its app (closeApp).
 */
public final class EngineTestSupport {
	private EngineTestSupport() {
	}

	/** The push stand-in of the running test (startPlatform), stopped with the platform's (stopPlatform). */
	public static PushServer push;

	/** The services the app has started that run, by class name (startServices), destroyed by closeApp. */
	private static final Map<String, ServiceController<?>> services = new LinkedHashMap<String, ServiceController<?>>();

	/**
	 * The app's process-wide instances (each class's static fields of its own type, or the named
	 * field) that keep the Context, database or listeners of the test that made them.
	 */
	private static final String[] STORES = { "com.vellania.database.DatabaseManager",
			"com.vellania.engine.ConfigStore", "com.vellania.engine.BaseConfigStore",
			"com.vellania.engine.ContactChannelStore", "com.vellania.engine.MainListStore", "com.vellania.engine.SoftwareInfoStore",
			"com.vellania.account.AccountInfoStorage", "com.vellania.importmodel.ImportRecordManager",
			"com.vellania.cache.CacheDatabase", "com.vellania.cache.CacheEngine", "com.vellania.cache.CacheEngine#cacheManager",
			"com.vellania.cache.AsyncImageLoader#mAsyncImageLoader", "com.vellania.core.VellaniaActivity#mAsyncImageLoader",
			"com.vellania.view.FriendsPlayingStorage", "com.vellania.friendsmodel.FriendsListStorage",
			"com.vellania.friendsmodel.profile.FriendDao", "com.vellania.friendsmodel.RequestDao",
			"com.vellania.friendsmodel.RecommendDao", "com.vellania.friendsmodel.FriendDbHelper",
			"com.vellania.friendsmodel.maybeinterest.MaybeInterestManager", "com.vellania.friendsmodel.LoadStateManager",
			"com.vellania.circlemodel.CircleInfoStorage", "com.vellania.circlemodel.CircleMemberStorage",
			"com.vellania.circlemodel.CircleManager", "com.vellania.circlemodel.MailCountDao",
			"com.vellania.circlemodel.RecommendDao", "com.vellania.dynamic.DynamicDao", "com.vellania.dynamic.DetailCache",
			"com.vellania.sharemodel.ShareDraftStorage", "com.vellania.sharemodel.ShareConfigStorage",
			"com.vellania.newsmodel.NewsStore", "com.vellania.recommendmodel.RecommendStore",
			"com.vellania.forum.plugin.PluginInfoManager", "com.vellania.forum.plugin.PluginDataStore",
			"com.vellania.chatmodel.ChatMessageStore", "com.vellania.chatmodel.ChattingSessionStorage",
			"com.vellania.chatmodel.SessionMessageManager", "com.vellania.chatmodel.VoicePlayer", "com.vellania.core.VellaniaService",
			"com.vellania.pushmodel.PushService", "com.vellania.pushmodel.MessageTimeoutManager",
			"com.vellania.pushmodel.ServerAddressStore", "com.vellania.pushmodel.OfflineQueue",
			"com.vellania.pushmodel.FileTransferManager", "com.vellania.pushmodel.DownloadNotifier",
			"com.vellania.pushmodel.PushListenerRegistry", "com.vellania.pushmodel.ConnectionListenerRegistry",
			"com.vellania.publicaccount.PublicAccountChatStorage", "com.vellania.publicaccount.PublicAccountManager" };

	/**
	 * Drops the app's process-wide instances, as a fresh process starts without them. First the
	 * queue threads of earlier tests' image loaders (cache.AsyncImageLoader) that were never closed
	 * stop: one that loads after the drop makes the stores again, on its own test's Context and database.
	 * So do the push threads and notify polls of earlier tests' services, which may still be in a
	 * connect or a sleep when their services end (a login sent after the drop reads the stores).
	 * The proxy flag that opening an engine view sets (ServerConfig.useProxy) starts off again, and
	 * no view waits for a login (EngineListenerRegistration.pendingRequestCode), and no push
	 * connection has logged in (ServerConfig.userToken).
	 */
	public static void resetStores() throws Exception {
		ServerConfig.useProxy = false;
		ServerConfig.userToken = null;
		EngineListenerRegistration.pendingRequestCode = -1;
		// Thread.getAllStackTraces lists every live thread in the JVM, so threads left by earlier
		// tests in this process are found too.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only a LoadQueueThread with a loader is stopped here; any other thread outside the
			// push package and NotifyPollThread is left running.
			Object loader = thread.getClass().getName().equals("com.vellania.cache.LoadQueueThread")
					? ReflectionHelpers.getField(thread, "loader") : null;
			// A loader whose queue is already null was stopped by an earlier reset and is passed
			// over.
			if (loader != null && ReflectionHelpers.getField(loader, "mLoadImageInfoList") != null) {
				// without a queue, a load under way (a socket read may outlast the join) starts no other
				ReflectionHelpers.setField(loader, "mIsCheckQueue", false);
				ReflectionHelpers.setField(loader, "mLoadImageInfoList", null);
				// The interrupt ends a wait or sleep; join waits at most 5 s, and a thread still
				// running after that is left as it is.
				thread.interrupt();
				thread.join(5000);
			} else if (thread.getClass().getName().startsWith("com.vellania.pushmodel.")
					|| thread.getClass().getName().equals("com.vellania.core.NotifyPollThread")) {
				// Each thread is joined for at most 5 s, so one stuck thread delays the reset by
				// no more than that.
				thread.interrupt();
				thread.join(5000);
			}
		}
		// The drop comes after the threads stop, so none of them makes a store again between the
		// drop and the test.
		for (String store : STORES) {
			// "Class#field" clears that one static field; a bare class name clears each static
			// field whose type is exactly that class. Example:
			// "com.vellania.cache.CacheEngine#cacheManager" clears only cacheManager.
			String[] name = store.split("#");
			// A listed class that no longer exists throws here and fails the start of every test.
			Class<?> owner = Class.forName(name[0]);
			for (Field field : owner.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())
						&& (name.length > 1 ? field.getName().equals(name[1]) : field.getType() == owner)) {
					// Needed for private fields; a static final field would still make set throw.
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/**
	 * Does as Android with the services the app has asked for: each one stopped is destroyed, each
	 * one started is created (once, while it runs) and started with the intent. ShadowServiceContext
	 * calls it right after the task that asked. It calls the Service's methods itself: the controller's
	 * create, startCommand and destroy also run the main looper, which would run the next tasks inside
	 * the task that asked.
	 */
	static void startServices() throws Exception {
		Intent intent;
		// Stops are taken before starts: a service stopped and started again in one task is
		// destroyed, then created anew.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			ServiceController<?> service = services.remove(intent.getComponent().getClassName());
			// A stop for a service never created here, or already destroyed, is ignored.
			if (service != null) {
				service.get().onDestroy();
			}
		}
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			// onCreate runs once while the service runs; a repeated start only calls
			// onStartCommand again, as on Android.
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent));
				services.get(name).get().onCreate();
			}
			// Every start passes flags 0 and startId 1; the startId does not count up.
			services.get(name).get().onStartCommand(intent, 0, 1);
		}
	}

	/**
	 * Ends a test's app as the end of its process would: every screen it left open closes through
	 * its ActivityController, its services are destroyed and the push connection it opened stops.
	 */
	public static void closeApp() {
		// A set, so a screen listed in more than one stage closes once; the stages' order is kept.
		Set<Activity> open = new LinkedHashSet<Activity>();
		for (Stage stage : Stage.values()) {
			// Destroyed screens are already closed.
			if (stage != Stage.DESTROYED) {
				open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
			}
		}
		for (Activity screen : open) {
			// The ActivityController that built the screen is read from its shadow, so the screen
			// ends through its own controller.
			ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(screen), "controller");
			controller.close();
		}
		while (!services.isEmpty()) {
			// a destroy runs the main looper, whose tasks may start or stop services (ShadowServiceContext)
			services.remove(services.keySet().iterator().next()).destroy();
		}
		// Null when the push service never started in this test, since resetStores drops the
		// instance.
		if (PushService.getInstance() != null) {
			PushService.getInstance().stop();
		}
		MessageTimeoutManager.getInstance().stop();
	}

	/**
	 * Fresh process-wide instances, a device that plays every sound the app gives it (half a second
	 * each), and the app's platform hosts pointed at a new platform stand-in and the push stand-in on
	 * its data (stop them with stopPlatform).
	 */
	public static PlatformServer startPlatform() throws Exception {
		// First, so every instance made below is made on this test's Context.
		resetStores();
		// Every source reports 500 ms length and 0 ms preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		PlatformServer server = PlatformServer.start();
		push = new PushServer(server.data()).start();
		server.writeTestServerConfig(Environment.getExternalStorageDirectory(), push.imPort(), push.filePort(),
				push.apnsPort());
		addGame(server.data());
		// Loaded last, after the file it reads is written.
		VellaniaKeyConfig.loadTestServerConfig();
		return server;
	}

	/** Registers the game's app on the platform stand-in, with the game's own name and description. */
	public static void addGame(PlatformData data) {
		Context app = RuntimeEnvironment.getApplication();
		PlatformData.App game = data.addApp(VellaniaKeyConfig.getInstance().getAppKey(app));
		game.name = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
		game.content = app.getString(com.vellania.lib.R.string.game_guider_page1);
	}

	/** Ends a test on the platform: its app closes, then the stand-ins stop. */
	public static void stopPlatform(PlatformServer server) {
		closeApp();
		server.stop();
		push.stop();
	}

	/** The game starts the engine as MenuActivity does; returns once the device is logged in. */
	public static void startEngine(Context context) throws Exception {
		EngineConfig.launchVellaniaEngine(context);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return VellaniaApi.FD_IsEngineLanuch();
			}
		});
	}

	/** Creates the Activity the app asked for last, as Android would. */
	public static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only the next started intent is checked: an unread earlier one fails this even when the
		// expected one follows it.
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getName() + ", got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The text of the last tip shown (VellaniaActivity.ShowTips / Vellania.showTips toasts). */
	public static String lastTip() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// Only a toast with the app's own view can be read; its text sits in TV_ShowTextToast.
		TextView text = (TextView) toast.getView().findViewById(RR.id.TV_ShowTextToast);
		return text.getText().toString();
	}

	/** Holds once the last tip shown is the given text (for waitFor). */
	public static Callable<Boolean> tipShown(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(lastTip());
			}
		};
	}

	/**
	 * Runs the main looper, where the services the app starts are created (ShadowServiceContext),
	 * until the condition holds, at most 30 s (a loaded machine runs two test JVMs).
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Deadline 30 000 ms from now; each round moves the looper clock 20 ms and sleeps 20 ms of
		// real time.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			// Checked only after the condition fails, so a condition that already holds returns at
			// once.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idleFor moves the clock too, so delayed messages and layout frames run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The real sleep gives the app's background threads time to run; idling the looper
			// runs only main-thread tasks.
			Thread.sleep(20);
		}
	}

	/** Waits for the list to hold count rows. */
	public static void waitForRows(final ListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A list with no adapter yet counts as not loaded.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** The text a screen's view shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Puts text in a screen's input field, as typing does. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Holds once no thread of this name (one the app names) runs. */
	public static Callable<Boolean> ended(final String thread) {
		// Matched by exact name; a thread that never started also counts as ended.
		return () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(thread));
	}

	/** Holds once the screen is finishing. */
	public static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}
}
