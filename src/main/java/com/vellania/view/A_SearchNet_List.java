/*
 * Shows the people found for the label id passed in the "labelid" extra. onCreate registers a
 * SearchListener and starts a SearchNetLabelThread under a loading dialog. HandleMessage then acts
 * on the messages posted to this activity: it appends loaded SearchNetEntry objects to items,
 * opens an AddFriendVerifyDialog for a position, marks or clears an entry's friendFlag, or shows
 * an add-failure tip. addFriend passes the row position to its SearchNetStatusCallback so that a
 * result can be tied back to the row. The listener is removed from SearchEventDispatcher in
 * DestroyData, and a missing label id shows an error tip and exits at once.
 */
package com.vellania.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.AddFriendVerifyDialog;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.SearchListener;

import java.util.ArrayList;

/**
 * 可能认识列表
 *
 */
public class A_SearchNet_List extends VellaniaActivity implements AdapterView.OnItemClickListener{
	String tag = "A_SearchNet_List";
	private ListView listView = null;
	private View rootView = null;
	private SearchNetListAdapter adapter = null;
	View emptyView = null;
	
	/**
	 * Values for msg.what handled below; MSG_ADD_FAIL (-1) is also passed as the tip id to
	 * ShowTips.
	 */
	int MSG_LOADED = 1;
	int MSG_EMPTY = 2;
	int MSG_SHOW_DIALOG = 3;
	int MSG_ADDED = 4;
	int MSG_ADD_FAIL = -1;
	int MSG_RESET = 5;
	
	/**
	 * The casts in HandleMessage expect every element to be a SearchNetEntry.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Created with this activity at construction and registered with SearchEventDispatcher in
	 * onCreate.
	 */
	SearchListener listener = new SearchNetCallback(this);
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		if (adapter != null) {
			adapter = null;
		}
		// Unregisters the listener added in onCreate so the dispatcher no longer calls into this
		// finished activity.
		SearchEventDispatcher.getInstance().removeListener(listener);
	}

	@Override
	public void HandleMessage(Message msg) {
		if (msg.what == MSG_LOADED) {
			HideLoadingDialog();
			// msg.obj must be an ArrayList; entries are appended, so each further MSG_LOADED adds
			// to what is already listed.
			items.addAll((ArrayList) msg.obj);
			// The empty view is attached only once loading ends, so the empty text does not appear
			// while the dialog is up.
			listView.setEmptyView(emptyView);
			adapter.notifyDataSetChanged();
		}else if (msg.what == MSG_EMPTY){
			HideLoadingDialog();
			listView.setEmptyView(emptyView);
		}else if (msg.what == MSG_SHOW_DIALOG){
			// arg1 is an index into items and must be within its size, or get throws.
			int position = msg.arg1;
			AddFriendVerifyDialog dialog = new AddFriendVerifyDialog(this);
			dialog.setFriend(((SearchNetEntry)(items.get(position))).fdId, ((SearchNetEntry)(items.get(position))).name);
			dialog.show();
		}else if (msg.what == MSG_ADD_FAIL) {
			ShowTips(MSG_ADD_FAIL, RR.string.contact_add_fail);
		}else if (msg.what == MSG_ADDED) {
			int position = msg.arg1;
			((SearchNetEntry)(items.get(position))).friendFlag = 1;
			adapter.notifyDataSetChanged();
		}else if (msg.what == MSG_RESET) {
			// obj carries an fdId; only the first entry with that fdId has its flag reset to 0,
			// then the method returns.
			if (msg.obj != null && (msg.obj instanceof String)) {
				String fdid = (String)msg.obj;
				for (int i = 0; items != null && i < items.size(); i ++) {
					if (fdid.equals(((SearchNetEntry) items.get(i)).fdId)) {
						((SearchNetEntry) items.get(i)).friendFlag = 0;
						adapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}else {
			super.HandleMessage(msg);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}
	
	public void addFriend(int position, String fdid, String name) {
		// The position travels with the callback so the reply can name the row to update.
		FriendsHelper.addFriend(this, fdid, name, null, new SearchNetStatusCallback(this, position));
	}

	public void loadLabel(String labelId) {
		ShowLoadingDialog(getString(RR.string.loading_fansmore), true);
		SearchNetLabelThread thread = new SearchNetLabelThread(this, labelId);
		thread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	rootView = View.inflate(this, RR.layout.jx_findfriend_searchnet_resultview, null);
        listView = (ListView)rootView.findViewById(RR.id.jx_findfriend_searchnet_listview);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        listView.setSelector(RR.color.transparent);
        adapter = new SearchNetListAdapter(this);
        listView.setAdapter(adapter);
        SetMainView(rootView);

        SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        
		emptyView = rootView.findViewById(RR.id.jx_findfriend_searchnet_emptyview);
		String str = this.getResources().getString(RR.string.jx_findfriend_result_null);
		// Every "%" in the empty-result text becomes the user's own name.
		str = str.replace("%", CommonClass.getSelfName(this));
		TextView contentView = (TextView) rootView.findViewById(RR.id.jx_findfriend_searchnet_emptyview_content);
		contentView.setText(str);
		
		String typename = this.getIntent().getStringExtra("typename");
		if(typename != null) {
			SetMainTitle(typename);
		}else {
			SetMainTitle(RR.string.jx_findfriend_result);
		}
		
		// Registered before loading starts, so events can reach the listener while the thread
		// runs.
		SearchEventDispatcher.getInstance().addListener(listener);
		String labelId = null;
		Intent mIntent = this.getIntent();
		if (mIntent != null && mIntent.hasExtra("labelid")) {
			labelId = mIntent.getStringExtra("labelid");
		}
		// Without a label there is nothing to search, so the page shows an error tip and closes.
		if (labelId != null) {
			loadLabel(labelId);
		}else{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.jx_findfriend_parameter_error);
			Exit();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Expects the row's tag to be the fdId string of that person.
		String fdid = (String)itemView.getTag();
		VellaniaEngine.ShowFriendInfoView(this, fdid);
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
