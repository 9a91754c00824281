/*
 * Starts fetching the next page of a DynamicMainView when clicked, unless the view or its fetcher
 * is busy.
 */
package com.vellania.dynamic;

import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class LoadMoreClickListener implements View.OnClickListener {

    final DynamicMainView view;

    LoadMoreClickListener(DynamicMainView view) {

        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // The view's own loading flag gets an error tip instead of the is-loading toast.
        if (view.isLoading) {
            view.ShowTips(CommonClass.TIPS_ERROR, RR.string.dynamic_stranger_info);
            return;
        }

        // A missing fetcher is reported with the same toast as a busy one.
        if (view.fetcher == null || view.fetcher.isLoading()) {
            view.showToastResource(RR.string.dynamic_isloading);
            return;
        }

        // The next-page URL is found by the page's smallest id; placeholders are filled only when
        // a URL exists, and load is called either way.
        String url = view.dbManager.getDownUrl(view.dynamicInfo.minId);

        if (url != null) {

            url = CommonClass.GetReplaceUrl(url, view.getApplicationContext());
        }
        view.fetcher.load(url, view.loadCallback, false, view.networkClient);
        // Marks the view busy, so a second click stops at the isLoading check above.
        view.setLoadingState(true);
    }
}
