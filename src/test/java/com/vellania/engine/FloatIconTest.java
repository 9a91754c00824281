package com.vellania.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.floaticon.FloatButtonView;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.notify.VellaniaNotifyConfig;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating icon the engine puts over the game. */
@RunWith(RobolectricTestRunner.class)
public class FloatIconTest extends EngineTestCase {
	FloatButtonView icon;

	@Before
	public void findIcon() {
		// other tests leave engine screens counted open
		FloatButtonView.pauseCount = 0;
		WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// The last FloatButtonView among the window views is taken; with none, icon stays null and
		// the tests fail on it.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (view instanceof FloatButtonView) {
				icon = (FloatButtonView) view;
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void iconFollowsTheGameAndTheEngineScreensAndShowsTheCount() throws Exception {
		EngineTestSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE);
		// idle runs the posted visibility change before the check.
		VellaniaApi.FD_HideVellaniaIcon();
		idle();
		assertEquals(View.GONE, icon.getVisibility());
		VellaniaApi.FD_ShowVellaniaIcon();
		idle();
		assertTrue(VellaniaApi.FD_IsVellaniaIconVisable());
		assertEquals(View.VISIBLE, icon.getVisibility());

		// while an engine screen is open the icon hides, and comes back when it closes
		FloatButtonView.pauseCount++;
		EngineTestSupport.waitFor(() -> icon.getVisibility() == View.GONE);
		FloatButtonView.pauseCount--;
		EngineTestSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE);

		// a notification the platform sends a user who logged in shows on the icon once polled
		final View count = ((ViewGroup) icon).getChildAt(1);
		assertEquals(View.GONE, count.getVisibility());
		// A user is logged in so the platform has someone to send the notification to.
		PlatformData.User me = AccountTestSupport.loggedIn(server, activity, "13800006666", "me6", "Me");
		server.data().notify(me.fdid, PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_MSGBOX,
				"id", "chat_1", "title", "Alice", "content", "hi", "mailcount", "3", "weight", 0, "iftop", 0));
		EngineTestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE);
	}

	@Test
	public void tapOpensTheEngineAndDragMovesTheIcon() throws Exception {
		// Down and up at the same spot and time make a tap, not a drag.
		long t = SystemClock.uptimeMillis();
		icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(FriendsCenterActivity.class.getName(), opened.getComponent().getClassName());

		icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The drag goes 100 px across (10 to 110), which the saved x of 100 matches.
		icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 110, 60, 0));
		icon.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 110, 60, 0));
		assertEquals(100, BaseConfigStore.getInstance(activity).getFloatIconX());
		// A drag opens no screen.
		assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
