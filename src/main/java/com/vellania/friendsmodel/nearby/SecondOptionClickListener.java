/*
 * Switches the nearby screen to the second display option. It requests results with the first
 * argument false, then restyles the two popup entries so the grid entry shows the selected icon,
 * pressed background and pressed colour while the list entry is reset, and closes the popup.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;

import com.vellania.common.RR;

/**
 * 第二个选项单击监听器
 */
class SecondOptionClickListener implements View.OnClickListener
{
    final FriendsNearBy owner;

    SecondOptionClickListener(FriendsNearBy owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.requestNearbyByApp(false, true);
        // Both entries are restyled together so only one looks selected; FirstOptionClickListener
        // applies the mirror image of these steps.
        owner.popupGridText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                RR.drawable.nearby_people_model_select_selected_icon, 0);
        owner.popupListText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        owner.popupGridText.setBackgroundResource(RR.drawable.nearby_people_model_select_press);
        owner.popupListText.setBackgroundResource(RR.drawable.nearby_bg_pop_item);
        owner.popupGridText.setTextColor(owner.getResources().getColor(RR.color.nearby_popmenu_color_press));
        owner.popupListText.setTextColor(owner.getResources().getColor(RR.color.nearby_popmenu_color));
        owner.popupGridText.setSelected(true);
        owner.popupListText.setSelected(false);
        owner.popupWindow.dismiss();
    }
}
