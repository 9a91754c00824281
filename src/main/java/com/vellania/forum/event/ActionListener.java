/*
 * Receiver for non-openbrowser actions passed on by ActionDispatcher.
 */
package com.vellania.forum.event;

import android.content.Context;

import org.json.JSONObject;

public interface ActionListener {
  void onAction(Context con, JSONObject jsonObj);
}
