/*
 * Callback that DynamicListenerHub calls with a type string and an optional payload.
 */
package com.vellania.dynamic;

public interface DynamicListener {

    public void onNotify(String type, Object extra);

}
