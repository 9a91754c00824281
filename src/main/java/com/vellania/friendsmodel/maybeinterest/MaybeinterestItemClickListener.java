/*
 * Click listener shared by all add buttons. It reads the row _id stored as the button's tag and
 * forwards it to the adapter's current clickCallback, doing nothing when none is set.
 */
package com.vellania.friendsmodel.maybeinterest;

import android.view.View;

class MaybeinterestItemClickListener implements View.OnClickListener {

    final MaybeinterestAdapter adapter;
    
    MaybeinterestItemClickListener(MaybeinterestAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        if(adapter.clickCallback != null) {
            adapter.clickCallback.onAddClick((Integer) view.getTag());
        }
    }

}
