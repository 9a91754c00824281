/*
 * Menu screen with two rows. One opens SearchFriends with type Search_From_Phone, the other opens
 * FriendsContactView, and neither waits for a result. Any other click falls through to the base
 * class. Back and the left button both close the screen after the base handling.
 */
package com.vellania.friendsmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class AddFriends extends VellaniaActivity
{
	private LinearLayout searchLayout = null;
	private LinearLayout contactLayout = null;



	public void OnLeftClick()
	{
		super.OnLeftClick();
		this.Exit();
	}

	public void onClick(View v)
	{
		if (v.getId() == RR.id.friends_add_search_frdsdk)
		{
			Intent intent = new Intent(AddFriends.this, SearchFriends.class);
			intent.putExtra("type", CommonClass.Search_From_Phone);
			startActivity(intent);
		} 
		else if (v.getId() == RR.id.friends_add_contact_frdsdk)
		{
			Intent intent = new Intent(AddFriends.this, FriendsContactView.class);
			startActivity(intent);
		}
		else
		{
			super.onClick(v);
		}

	}

	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		View layout = LayoutInflater.from(this).inflate(
				RR.layout.friends_add_setting, null);
		SetMainView(layout);

		// The rows are looked up after SetMainView, since they belong to the inflated layout and
		// are found through the activity.
		searchLayout = (LinearLayout) this
				.findViewById(RR.id.friends_add_search_frdsdk);
		contactLayout = (LinearLayout) this
				.findViewById(RR.id.friends_add_contact_frdsdk);
		searchLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		SetMainTitle(RR.string.friends_find_add);
	}

	public void onKeyBack()
	{
		super.onKeyBack();
		this.Exit();
	}



}
