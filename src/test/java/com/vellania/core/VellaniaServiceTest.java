package com.vellania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.EngineTestCase;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.floaticon.FloatWindowManager;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's background service, which the app starts when an account logs in on the running engine. */
@RunWith(RobolectricTestRunner.class)
public class VellaniaServiceTest extends EngineTestCase {
	@Test
	public void upgradeCheckShowsTheNewVersionDialog() throws Exception {
		// The upgrade is read from the app record of this partner id.
		PlatformData.App game = server.data().addApp(Vellania.GetPartnersID(app));
		game.latestVersion = "2.0";
		game.upgradeUrl = "http://download.example/qw.apk";
		// Level 3 is the level this test expects to hide the cancel button.
		game.upgradeLevel = 3;
		AccountTestSupport.signedIn(server, "13800007777", "me7", "Me");
		// the game gives the engine its version (signing another account in clears what it gave before)
		VellaniaEngine.setVersionCode(app, "1.0");
		AccountTestSupport.logIn(activity, "me7");
		// A one-element array, so the anonymous Callable can hand the intent back.
		final Intent[] dialog = new Intent[1];
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each call takes the next started activity off the queue, so the first one found
				// is kept.
				dialog[0] = shadowOf(app).getNextStartedActivity();
				return dialog[0] != null;
			}
		});
		assertEquals(EngineDialog.class.getName(), dialog[0].getComponent().getClassName());
		// The started intent is built into the dialog so its text and buttons can be checked.
		EngineDialog screen = Robolectric.buildActivity(EngineDialog.class, dialog[0]).setup().get();
		assertEquals(app.getString(RR.string.setting_find_new_version),
				EngineTestSupport.text(screen, RR.id.engine_dialog_content_tv));
		// a forced upgrade cannot be dismissed
		assertEquals(View.GONE, screen.findViewById(RR.id.engine_dialog_cancel_bt).getVisibility());
	}

	@Test
	public void heartbeatRestartsTheFloatIconCheck() throws Exception {
		// The shared manager is destroyed so the new one starts with its check thread stopped.
		FloatWindowManager.peekInstance().destroy();
		final FloatWindowManager manager = FloatWindowManager.getOrCreateWithFlag(app, true);
		assertFalse(manager.isThreadRunning());
		// Logging in starts the service, whose heartbeat is what must start the check again.
		AccountTestSupport.loggedIn(server, activity, "13800007777", "me7", "Me");
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return manager.isThreadRunning();
			}
		});
		assertTrue(manager.isFloatEnabled());
	}
}
