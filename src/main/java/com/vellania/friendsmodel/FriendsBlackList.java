/*
 * Shows the blacklist as an expandable, grouped friends list whose sort order is picked from a
 * drop-down order dialog opened by tapping the title. onCreate builds the view, the dialog and the
 * adapter. A title tap toggles the dialog and swaps the title arrow icon. The dialog reports back
 * through the OrderByCallback methods, which set the adapter's sort index, and through onCancel,
 * which restores the closed icon. Activity results with this screen's request code that carry a
 * "message" extra are shown in a confirmation dialog, and leaving by the left button or back key
 * exits and then detaches the adapter's cursor.
 */
package com.vellania.friendsmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaExpandableListView;
import com.vellania.ui.FriendsExpandableAdapter;

public class FriendsBlackList extends VellaniaActivity implements DialogInterface.OnCancelListener, OrderByCallback
{
    String TAG = "FriendsBlackList";
    
    FriendsExpandableAdapter adapter = null;
    View mainView = null;
    /**
     * Only results returned for this request code are checked for a "message" extra in
     * DoRequestCode.
     */
    int requestCode = 111;
    Button searchButton = null;
    OrderByDialog dialog = null;
    VellaniaExpandableListView listView = null;
    
    @Override
    public void DoRequestCode(int reqCode, int resultCode, Intent data)
    {
        super.DoRequestCode(reqCode, resultCode, data);
        // A result with another request code, or with no data, gets only the base handling and no
        // dialog.
        if (reqCode == requestCode && data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                String message = bundle.getString("message");
                if (message != null)
                {
                    // This local dialog hides the order-by dialog field; it only confirms the
                    // returned message, and ImportDialogListener handles its buttons.
                    VellaniaDialog dialog = new VellaniaDialog(this);
                    dialog.setTitleRes(RR.string.engine_confirm);
                    dialog.setMessageText(message);
                    dialog.setButtonListener(new ImportDialogListener(this));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void OnLeftClick()
    {
        super.OnLeftClick();
        Exit();
        releaseAdapter();
    }
    
    @Override
    public void OnTitleClick(int id)
    {
        super.OnTitleClick(id);
        // The title arrow follows the dialog: the takeback icon while it is open, the open icon
        // once it closes. Cancelling also fires onCancel, which sets the open icon again, so a
        // cancel from outside the title still resets the arrow.
        if (dialog.isShowing())
        {
            setMainTitle(getString(RR.string.setting_blacklist), RR.drawable.dynamic_top_open_button);
            dialog.cancel();
        }
        else
        {
            setMainTitle(getString(RR.string.setting_blacklist), RR.drawable.dynamic_top_takeback_button);
            dialog.show();
        }
    }
    
    @Override
    public void onWeightSelected()
    {
        // Weight ordering maps to the storage's default sort, and name ordering to the pinyin
        // sort.
        adapter.setSelectedIndex(FriendsListStorage.SORT_DEFAULT);
    }

    @Override
    public void onNameSelected()
    {
        adapter.setSelectedIndex(FriendsListStorage.SORT_PINYIN);
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        setMainTitle(getString(RR.string.setting_blacklist), RR.drawable.dynamic_top_open_button);
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        if (id == RR.id.search_bar_bt)
        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        mainView = LayoutInflater.from(this).inflate(RR.layout.friends_groups_list_main, null);
        SetMainView(mainView);
        
        searchButton = (Button) findViewById(RR.id.search_bar_bt);
        searchButton.setOnClickListener(this);
        
        setMainTitle(getString(RR.string.setting_blacklist), RR.drawable.dynamic_top_open_button);
        SetRightResource(RR.drawable.general_plus);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
	    SetRightVisibility(View.INVISIBLE);
	    SetLeftVisibility(View.VISIBLE);
	    
	    // OnTitleClick uses this field directly, so it has to exist before the title can be
	    // tapped; this activity receives both cancel events and sort choices.
	    dialog = new OrderByDialog(this, RR.style.addfriendsdialog);
	    dialog.setOnCancelListener(this);
	    dialog.setCallback(this);
	    
	    listView = (VellaniaExpandableListView)findViewById(RR.id.friends_expandableListView);
        // Inflated with the list as parent but not attached (false), so its layout params fit the
        // list while setHeaderView decides where it goes.
        View footer = getLayoutInflater().inflate(RR.layout.friends_list_header, listView, false);
        listView.setHeaderView(footer);
        
        mAsyncImageLoader.setTag(TAG);
	    
	    // Group rows bind the "name" column to the group title view, and child rows bind
	    // "friendlist_name" to TV_name.
	    adapter = new FriendsExpandableAdapter(this, true, mAsyncImageLoader, listView, null,
	            RR.layout.friends_list_group, new String[] {"name"}, new int[] {RR.id.friends_group_name_tv},
	            RR.layout.friends_list_child, new String[] {"friendlist_name"}, new int[] {RR.id.TV_name});
	    listView.setAdapter(adapter);
	    listView.setOnGroupClickListener(new GroupClickListener(this));
	    listView.setOnChildClickListener(new ChildClickListener(this));
	    // Posting defers group expansion until after onCreate returns and the list has its
	    // adapter.
	    listView.post(new ExpandGroupTask(this));
    }
    
    private void releaseAdapter()
    {
        // The null check lets a second call do nothing, and dropping the reference after detaching
        // the cursor leaves no adapter holding data after exit.
        if (adapter != null)
        {
            adapter.changeCursor(null);
            adapter = null;
        }
    }

    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        Exit();
        releaseAdapter();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes on every resume, so changes made in screens opened from here show when the
        // user comes back.
        adapter.notifyDataSetChanged(true);
    }
    
}
