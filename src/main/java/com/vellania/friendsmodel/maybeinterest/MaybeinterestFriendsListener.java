/*
 * Listens for search events and reacts only to submitted searches; all other events are ignored.
 * It posts the query text to the activity as a msgDataChanged message. The activity's handler
 * treats that text as an fdid, resets that row to type 0, and requeries when a row matched.
 */
package com.vellania.friendsmodel.maybeinterest;

import android.os.Message;

import com.vellania.friendsmodel.SearchListener;

class MaybeinterestFriendsListener implements SearchListener {

    final MaybeinterestInfoList activity;
    
    MaybeinterestFriendsListener(MaybeinterestInfoList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
    }

    @Override
    public void onSearchChanged(String oldText) {
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onSearchSubmitted(String query) {
        Message msg = this.activity.getObtainMessage();
        msg.what = this.activity.msgDataChanged;
        msg.obj = query;
        this.activity.SendMessage(msg);
    }

    @Override
    public void onItemSelected(String name) {
    }

    @Override
    public void onItemClicked(String fdid) {
    }

}
