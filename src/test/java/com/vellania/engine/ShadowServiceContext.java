package com.vellania.engine;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of starting and stopping a Service, as Android does it: the Service an app starts
 * (or stops) is created (or destroyed) on the main thread right after the task that asked for it,
 * before the next task runs (EngineTestSupport.startServices). Every test and the start use it
 * (robolectric.properties).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceContext extends ShadowContextImpl {
	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		return handOn(super.startService(service));
	}

	@Implementation
	@Override
	protected boolean stopService(Intent service) {
		return handOn(super.stopService(service));
	}

	private static <T> T handOn(T asked) {
		// Front of the queue, so the service is created or destroyed before any task already
		// waiting; later posts for the same request find nothing left to take.
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
			try {
				EngineTestSupport.startServices();
			} catch (Exception e) {
				// Wrapped because a Runnable cannot throw checked exceptions; it fails the looper
				// run that executes it.
				throw new RuntimeException(e);
			}
		});
		return asked;
	}
}
