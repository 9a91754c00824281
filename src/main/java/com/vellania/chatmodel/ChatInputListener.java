/*
 * Callback pair: one method for changes to the typed text, one for turning voice mode on or off.
 */
package com.vellania.chatmodel;

public interface ChatInputListener {
    void onInputChanged(String text);
    void onVoiceModeChanged(boolean isVoiceMode);
}
