/*
 * Process-wide registry that forwards each notification to every registered DynamicListener, in
 * the order they were added.
 */
package com.vellania.dynamic;

import java.util.ArrayList;

public class DynamicListenerHub {

    static DynamicListenerHub instance = null;
    ArrayList<DynamicListener> listeners = new ArrayList<DynamicListener>();

    /**
     * Created lazily on the first call and shared from then on.
     */
    public static DynamicListenerHub getInstance() {

        if (instance == null) {
            instance = new DynamicListenerHub();
        }
        return instance;
    }

    public void addListener(DynamicListener listener) {

        // Duplicate registrations are ignored, so a listener is called once per notification.
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(String type, Object extra) {

        // The size is re-read on each pass, so a listener added during a notification is also
        // called in that pass.
        for (int i = 0; i < listeners.size(); i++) {

            listeners.get(i).onNotify(type, extra);
        }
    }

    public void removeListener(DynamicListener listener) {

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
