/*
 * Callback with no arguments, which ChooseClickListener fires when the choose option is tapped.
 */
package com.vellania.chatmodel;

public interface ChatChooseListener {
    void onChoose();
}
