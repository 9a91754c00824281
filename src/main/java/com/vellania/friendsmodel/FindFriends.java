/*
 * Shows a menu of three ways to find friends and registers the activity itself as the click
 * listener for each row once the layout is set. onClick routes by view id: the add row opens
 * AddFriends, the shake row opens FriendsShake, and the nearby row hands off to
 * Vellania.showNeaybyPeople. Any other id falls through to the superclass.
 */
package com.vellania.friendsmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;

public class FindFriends extends VellaniaActivity {
    private LinearLayout addLayout = null;
    private LinearLayout nearbyLayout = null;
    private LinearLayout shakeLayout = null;

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        Exit();
    }

    @Override
    public void onClick(View v) {
        // Ids must be checked here because one listener serves all three rows.
        if (v.getId() == RR.id.friends_find_add)
        {
           startActivity(new Intent(this,AddFriends.class));
        }
        else if (v.getId() == RR.id.friends_find_nearby)
        {

        	// The false flag is passed as given. Its meaning lies in Vellania.showNeaybyPeople.
        	Vellania.showNeaybyPeople(this,false);
        }
        else if (v.getId() == RR.id.friends_find_shake)
        {
            startActivity(new Intent(this,FriendsShake.class));
        }
        else
        {
           super.onClick(v);
        }
        
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The left button serves as back, and the right one stays hidden because this screen has
        // nothing to confirm.
        SetLeftVisibility(View.VISIBLE);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
        SetMainView(LayoutInflater.from(this).inflate(RR.layout.friends_find_setting, null));
        // These lookups come after SetMainView because the rows live in the inflated
        // friends_find_setting layout.
        addLayout = (LinearLayout)findViewById(RR.id.friends_find_add);
        nearbyLayout = (LinearLayout)findViewById(RR.id.friends_find_nearby);
        shakeLayout = (LinearLayout)findViewById(RR.id.friends_find_shake);
        addLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);
        shakeLayout.setOnClickListener(this);
        SetMainTitle(RR.string.friends_find_title);
    }


    @Override
    public void onKeyBack() {
        super.onKeyBack();
        // Both the back key and the left button just close the screen, and no result is set for
        // the caller.
        Exit();
    }
}
