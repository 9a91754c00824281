/*
 * Applies a sex filter picked from a list. It closes the popup, maps the clicked row to a sex
 * value, marks that row selected and reloads nearby results.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;
import android.widget.AdapterView;

/**
 * 筛选条件项单击监听器
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener
{
    final FriendsNearBy owner;

    FilterItemClickListener(FriendsNearBy owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView aView, View view, int position, long id)
    {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
        // Rows 0 to 2 map to the sex value of the same number. Any other row keeps the previous
        // owner.sex, which is then selected and requested again.
        if (position == 0)
            owner.sex = 0;
        else if (position == 1)
            owner.sex = 1;
        else if (position == 2)
            owner.sex = 2;
        owner.filterAdapter.setSelectedIndex(owner.sex);
        owner.requestNearby(owner.sex, true);
    }
}
