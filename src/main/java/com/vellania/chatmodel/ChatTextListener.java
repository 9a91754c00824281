/*
 * Single-method callback that receives the text content being submitted.
 */
package com.vellania.chatmodel;

public interface ChatTextListener {
    void onTextSubmit(String content);
}
