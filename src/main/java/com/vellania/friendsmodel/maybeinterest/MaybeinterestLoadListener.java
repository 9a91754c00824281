/*
 * Receives the result of loading suggestions from the server. On success and on failure alike it
 * asks the activity to requery through msgReload; the returned JSON array is not read here.
 */
package com.vellania.friendsmodel.maybeinterest;

import com.vellania.friendsmodel.MayKnowCallback;

import org.json.JSONArray;

class MaybeinterestLoadListener implements MayKnowCallback {

    final MaybeinterestInfoList activity;
    
    MaybeinterestLoadListener(MaybeinterestInfoList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(JSONArray array) {
        this.activity.SendEmptyMessage(this.activity.msgReload);
    }

    @Override
    public void onFailure() {
        this.activity.SendEmptyMessage(this.activity.msgReload);
    }

}
