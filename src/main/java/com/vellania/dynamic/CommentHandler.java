/*
 * Runs on the adapter's handler thread and turns a posted reply array into CommentItem objects. A
 * load-more message appends them to the adapter's list, while a refresh message first clears it.
 * Both branches read the same JSON keys, take the next-page URL from the last element's "down"
 * field, and notify the adapter once after the loop.
 */
package com.vellania.dynamic;

import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentHandler extends Handler {

    final CommentAdapter adapter;

    CommentHandler(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        JSONArray array;
        if (msg.what == adapter.loadMoreWhat) {
            array = (JSONArray) msg.obj;
            // A null array leaves the items as they are and only clears downUrl.
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item;
                    try {
                        // If this throws, the element is skipped and the loop continues with the
                        // next index.
                        item = array.getJSONObject(i);

                        CommentItem commentItem = new CommentItem();
                        commentItem.head = CommonClass.getJsonString(item, "head");
                        commentItem.id = CommonClass.getJsonString(item, "id");
                        commentItem.content = CommonClass.getJsonString(item, "cnt");
                        commentItem.friendId = CommonClass.getJsonString(item, "fdid");
                        commentItem.from = CommonClass.getJsonString(item, "from");
                        commentItem.name = CommonClass.getJsonString(item, "name");
                        commentItem.onClick = CommonClass.getJSONObject(item, "onclick");
                        // The time arrives as a string and is converted with
                        // CommonClass.String2long.
                        commentItem.time = CommonClass.String2long(CommonClass.getJsonString(item, "time"));
                        adapter.items.add(commentItem);
                        // With 20 replies, downUrl comes from index 19; a failure at an earlier
                        // index clears it, but a successful last element sets it again.
                        if (i == length - 1) {
                            adapter.downUrl = CommonClass.getJsonString(item, "down");
                        }
                    } catch (JSONException e) {
                        // Only a failure on the last element leaves downUrl null at the end of the
                        // loop.
                        adapter.downUrl = null;
                        e.printStackTrace();
                    }
                }
                // Called once after all elements, including when some were skipped.
                adapter.notifyDataSetChanged();
            } else {
                adapter.downUrl = null;
            }
            return;
        } else if (msg.what == adapter.refreshWhat) {
            array = (JSONArray) msg.obj;
            if (array != null) {
                // Runs only for a non-null array, so a refresh without replies keeps the old items
                // and only clears downUrl.
                adapter.items.clear();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item;
                    try {
                        item = array.getJSONObject(i);
                        CommentItem commentItem = new CommentItem();
                        commentItem.head = CommonClass.getJsonString(item, "head");
                        commentItem.id = CommonClass.getJsonString(item, "id");
                        commentItem.content = CommonClass.getJsonString(item, "cnt");
                        commentItem.friendId = CommonClass.getJsonString(item, "fdid");
                        commentItem.from = CommonClass.getJsonString(item, "from");
                        commentItem.name = CommonClass.getJsonString(item, "name");
                        commentItem.onClick = CommonClass.getJSONObject(item, "onclick");
                        commentItem.time = CommonClass.String2long(CommonClass.getJsonString(item, "time"));
                        adapter.items.add(commentItem);
                        // Same rule as the load-more branch: only the last element's "down" value
                        // is kept.
                        if (i == length - 1) {
                            adapter.downUrl = CommonClass.getJsonString(item, "down");
                        }
                    } catch (JSONException e) {
                        adapter.downUrl = null;
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.downUrl = null;
            }
            return;
        }
    }
}
