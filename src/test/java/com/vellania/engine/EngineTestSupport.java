package com.vellania.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.vellania.engine.api.VellaniaApi;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the platform stand-in and points the app at it through its own test-server setting,
 * and runs the main looper while the app's background threads talk to it.
 */
public final class EngineTestSupport {
	private EngineTestSupport() {
	}

	public static PlatformServer startPlatform() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.writeTestServerConfig(Environment.getExternalStorageDirectory(), 0, 0, 0);
		server.data().addApp(VellaniaKeyConfig.getInstance().getAppKey(RuntimeEnvironment.getApplication()), "QuestionWar");
		return server;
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

	/** Runs the main looper until the condition holds, at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idleFor moves the clock too, so delayed messages and layout frames run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
