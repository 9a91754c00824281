/*
 * Callback that receives a selected string together with its index.
 */
package com.vellania.chatmodel;

public interface ChatSelectionListener {
    void onSelected(String selection, int index);
}
