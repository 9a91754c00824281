/*
 * Callbacks for showing and hiding options and for switching to a view given as an int.
 */
package com.vellania.chatmodel;

public interface ChatViewListener {
    void onShowOptions();
    void onSwitchView(int view);
    void onHideOptions();
}
