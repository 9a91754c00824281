/*
 * Menu dialog that offers three ways to add a friend; its selections go to a FriendAddMenuListener
 * bound to this dialog.
 */
package com.vellania.friendsmodel;

import android.content.Context;

import com.vellania.common.RR;
import com.vellania.ui.VellaniaMenuDialog;
import com.vellania.ui.MenuItem;
import com.vellania.ui.MenuListener;

public class FriendAddMenuDialog extends VellaniaMenuDialog {

	/**
	 * Kept so the listener can start activities from the context the menu was created with.
	 */
	Context context = null;
	MenuListener menuListener = new FriendAddMenuListener(this);
	
	/**
	 * 创建好友新增菜单
	 * @param baseActivity	主Activity映射
	 */
	public FriendAddMenuDialog(Context baseActivity)
	{
		super(baseActivity);
		
		context = baseActivity;
		
		// Item order matters: FriendAddMenuListener maps indexes 0, 1 and 2 to the select-friend,
		// nearby-people and shake screens, so reordering these items needs the same change there.
		MenuItem[] menuItems = new MenuItem[3];
		menuItems[0] = new MenuItem();
		menuItems[1] = new MenuItem();
		menuItems[2] = new MenuItem();
		menuItems[0].text = baseActivity.getString(RR.string.xxxxxx_Mefriend);
		menuItems[1].text = baseActivity.getString(RR.string.xxxxxx_nearby_title);
		menuItems[2].text = baseActivity.getString(RR.string.friends_find_shake);
		menuItems[0].type = TYPE_NORMAL;
		menuItems[1].type = TYPE_NORMAL;
		menuItems[2].type = TYPE_NORMAL;
		this.setItems(menuItems, true);
		this.setMenuListener(menuListener);
	}
}
