/*
 * Click handler shared by all comment rows; it runs the JSON action stored in the clicked view's
 * tag through VellaniaAction.
 */
package com.vellania.dynamic;

import android.view.View;

import com.vellania.core.VellaniaAction;

import org.json.JSONObject;

class JsonActionClickListener2 implements View.OnClickListener {

    final CommentAdapter adapter;

    JsonActionClickListener2(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        JSONObject json = (JSONObject) v.getTag();
        // A null tag, as bound for a comment whose onclick was null, makes the click do nothing.
        if (json != null) {
            VellaniaAction.JSONAction(v.getContext(), json);
        }
    }
}
