package com.vellania.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A test that runs with the engine started by the game against the platform stand-in, as a guest
 * device; the login screens the engine opens for the guest are taken off the started list.
 */
public abstract class EngineTestCase {
	protected PlatformServer server;
	protected Activity activity;
	protected Application app;

	@Before
	public void startEngine() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = EngineTestSupport.startPlatform();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		EngineTestSupport.startEngine(activity);
		// Drains every started-activity intent, so a test's own next() or getNextStartedActivity
		// sees only what it opens after the engine is up.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the login screens opened for the guest
		}
	}

	@After
	public void closeEngine() {
		EngineTestSupport.closeApp();
		EngineConfig.closeengine(activity);
		EngineTestSupport.stopPlatform(server);
	}
}
