/*
 * Passes the activity's create, start, stop and destroy callbacks on to registered
 * ActivityLifeCycleListener objects, after the superclass has handled each one. Listeners are kept
 * in one list and notified in the order they were added, and a listener already in the list is not
 * added again.
 */
package com.vellania.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends NoSearchActivity {

	/**
	 * Listeners must not add or remove themselves from inside a callback, because each dispatch
	 * iterates this list directly and ArrayList iterators throw on concurrent modification.
	 */
	private final ArrayList mListeners = new ArrayList();

	public void addLifeCycleListener(ActivityLifeCycleListener activitylifecyclelistener) {
		if (!mListeners.contains(activitylifecyclelistener))
			mListeners.add(activitylifecyclelistener);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ActivityLifeCycleListener activitylifecyclelistener;
		// The body fetches the next listener and the update clause then calls it, so each
		// registered listener is invoked once per pass.
		for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); activitylifecyclelistener
				.onActivityCreated(this))
			activitylifecyclelistener = (ActivityLifeCycleListener) iterator.next();

	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityLifeCycleListener activitylifecyclelistener;
		for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); activitylifecyclelistener
				.onActivityDestroyed(this))
			activitylifecyclelistener = (ActivityLifeCycleListener) iterator.next();

	}

	protected void onStart() {
		super.onStart();
		ActivityLifeCycleListener activitylifecyclelistener;
		for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); activitylifecyclelistener.onActivityStarted(this))
			activitylifecyclelistener = (ActivityLifeCycleListener) iterator.next();

	}

	protected void onStop() {
		super.onStop();
		ActivityLifeCycleListener activitylifecyclelistener;
		for (Iterator iterator = mListeners.iterator(); iterator.hasNext(); activitylifecyclelistener.onActivityStopped(this))
			activitylifecyclelistener = (ActivityLifeCycleListener) iterator.next();

	}

	public void removeLifeCycleListener(ActivityLifeCycleListener activitylifecyclelistener) {
		mListeners.remove(activitylifecyclelistener);
	}
}
