/*
 * Single-method callback that is handed the new edit mode as an int.
 */
package com.vellania.chatmodel;

public interface ChatEditModeListener {
    void onEditModeChanged(int newMode);
}
