package com.vellania.circlemodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.ServerConfig;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the circle, dynamic, share, news and plugin tests share: a fresh app state, the platform
 * stand-in with the circle calls, the phone's account logged in as the game starts the engine, and
 * the screens the app opens.
 */
public final class CircleTestSupport {
	public PlatformServer server;
	public CircleApis circles;
	public PlatformData.User me;
	Activity host;
	/** The screens opened in this test (closed at its end with the app, EngineTestSupport.closeApp). */
	static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** A circle-share test: the support started (its user logged in) before it, stopped after it. */
	public abstract static class Case {
		protected CircleTestSupport app;

		@Before
		public void startCircles() throws Exception {
			app = prepare();
			app.login();
		}

		@After
		public void stopCircles() {
			app.stop();
		}
	}

	/** A fresh app and the stand-in, before the engine starts (to give the server data for the login). */
	public static CircleTestSupport prepare() throws Exception {
		CircleTestSupport support = new CircleTestSupport();
		support.server = AccountTestSupport.start();
		support.circles = support.server.circles;
		// The build ships with circles (and share targets) switched off; the tests switch them on.
		ServerConfig.useHttps = true;
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		return support;
	}

	/**
	 * Starts the engine as the game does, on a phone whose account (me, "Me") signed in before: the
	 * engine logs it in, and starts its services, whose push connection logs in.
	 */
	public void login() throws Exception {
		if (me == null) {
			me = AccountTestSupport.signedIn(server, "13800000077", "me77", "Me");
		}
		host = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] started = { false };
		EngineConfig.setMenuPageCallBack(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				started[0] |= msg.what == EngineConfig.HANDLER_ENGINEINITFINISH;
			}
		});
		EngineConfig.launchVellaniaEngine(host);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return started[0];
			}
		});
		// the login's notice polls end first, so a test's notices are handed out once, by the push
		EngineTestSupport.waitFor(() -> ServerConfig.userToken != null
				&& EngineTestSupport.ended("Vellania Notify Service By IM").call());
	}

	/** A plain screen of the game, from which the platform's screens are opened. */
	public Activity host() {
		return host;
	}

	public void stop() {
		ServerConfig.useHttps = false;
		EngineTestSupport.closeApp();
		screens.clear();
		EngineConfig.closeengine(host);
		EngineTestSupport.stopPlatform(server);
	}

	/** Prepares a screen for the intent (null: none) without starting it yet. */
	public static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		screens.add(controller);
		return controller;
	}

	/** The first view of the given class on the screen. */
	public static <T extends View> T find(Activity activity, Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Starts a screen as Android would, with the given intent (null: none). */
	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return build(screen, intent).setup().get();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (!view.isShown()) {
			throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is not shown");
		}
		if (!view.performClick()) {
			throw new AssertionError("nothing listens to " + activity.getResources().getResourceEntryName(id));
		}
	}

	/** Taps a view; VellaniaActivity hands clicks on through its handler, so the looper runs after. */
	public static void tap(Activity activity, int id) {
		click(activity, id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates the Activity that parent started last (for a result or not), as Android would. */
	public static <T extends Activity> T open(Activity parent, Class<T> expected) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(parent).peekNextStartedActivity();
		if (intent == null || intent.getComponent() == null
				|| !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getName() + ", got " + intent);
		}
		shadowOf(parent).getNextStartedActivity();
		return launch(expected, intent);
	}

	/** Hands the result child finished with back to parent, which started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the activity parent started last (an outside app such as the camera) with data. */
	public static void answer(Activity parent, int resultCode, Intent data) {
		Intent request = shadowOf(parent).getNextStartedActivity();
		shadowOf(parent).receiveResult(request, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last (a VellaniaDialog or an AlertDialog). */
	public static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brings a screen back to the front after the screen it started has closed. */
	public static void resume(Activity activity) {
		for (ActivityController<?> screen : screens) {
			if (screen.get() == activity) {
				screen.pause().resume();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into a text field of the dialog shown last. */
	public static void typeInDialog(int id, String text) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	/**
	 * The phone's media store as the camera hand-over reaches it (Intent asks it for a content uri
	 * of the photo file); it holds no pictures, so a query finds no rows.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + Math.abs(arg.hashCode())));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
