/*
 * Single-method callback with no arguments and no return value, for a plain event notice.
 */
package com.vellania.chatmodel;

public interface ChatEventListener {
    void onEvent();
}
