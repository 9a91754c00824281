/*
 * The static pending request code and bundle start as -1 and null. unregisterListener removes the
 * held listener from the shared EngineApiDispatcher and drops the reference.
 */
package com.vellania.engine;

import android.os.Bundle;

public class EngineListenerRegistration {
	public static int pendingRequestCode = -1;
	public static Bundle pendingBundle = null;
	private VellaniaEngineApiInterface apiListener;

	public void unregisterListener() {
		EngineApiDispatcher.getInstance().removeListener(apiListener);
		apiListener = null;
	}

}
