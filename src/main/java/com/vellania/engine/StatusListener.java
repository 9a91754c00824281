/*
 * Callback that AppStatusListenerManager invokes after resetting the app status to 0.
 */
package com.vellania.engine;

public interface StatusListener {

    void onStatusChanged();
}
