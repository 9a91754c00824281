/*
 * Switches the nearby screen to the first display option. It requests results with the first
 * argument true, then restyles the two popup entries so the list entry shows the selected icon,
 * pressed background and pressed colour while the grid entry is reset, and closes the popup.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;

import com.vellania.common.RR;

/**
 * 第一个选项单击监听器
 */
class FirstOptionClickListener implements View.OnClickListener
{
    final FriendsNearBy owner;

    FirstOptionClickListener(FriendsNearBy owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.requestNearbyByApp(true, true);
        // Both entries are restyled together so only one looks selected; SecondOptionClickListener
        // applies the mirror image of these steps.
        owner.popupListText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                RR.drawable.nearby_people_model_select_selected_icon, 0);
        owner.popupGridText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        owner.popupListText.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
        owner.popupGridText.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
        owner.popupListText.setTextColor(owner.getResources().getColor(RR.color.nearby_popmenu_color_press));
        owner.popupGridText.setTextColor(owner.getResources().getColor(RR.color.nearby_popmenu_color));
        owner.popupListText.setSelected(true);
        owner.popupGridText.setSelected(false);
        owner.popupWindow.dismiss();
    }
}
