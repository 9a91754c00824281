/*
 * Shows the mutual friends of the user whose id arrives in the "fdid" extra, loading them through
 * MutualFriendListLoader and rendering them with MutualFriendListAdapter. The loader is started
 * with this activity. HandleMessage reacts to the MSG_LOADING, MSG_EMPTY and MSG_LOADED codes: it
 * shows the waiting dialog, attaches the empty view, or passes mutualFriends to the adapter.
 * Tapping a row opens VellaniaUserInfo for that row's id.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

import java.util.ArrayList;

public class MutualfriendListView extends VellaniaActivity implements AdapterView.OnItemClickListener {
	
	String logTag = "MutualfriendListView";
	private ListView friendListView = null;
	MutualFriendListAdapter adapter = null;
	
	int MSG_LOADING = 1;
	int MSG_EMPTY = 2;
	int MSG_LOADED = 3;
	
	/**
	 * Read when MSG_LOADED is handled; only a non-empty list goes to the adapter, otherwise the
	 * empty layout is attached.
	 */
	ArrayList mutualFriends = new ArrayList();
	
	String fdid = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle data = getIntent().getExtras();
		fdid =  data != null ? data.getString("fdid") : null;
		
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetMainTitle(RR.string.profile_mutual_friend_title);
		View contentView = LayoutInflater.from(this).inflate(RR.layout.mutual_friend_view, null);
		this.SetMainView(contentView);
		
		friendListView = (ListView)findViewById(RR.id.mutual_friend_view_lv);
		mAsyncImageLoader.setTag(logTag);
		adapter = new MutualFriendListAdapter(mAsyncImageLoader);
		friendListView.setAdapter(adapter);
		friendListView.setOnItemClickListener(this);
		
		// A missing or empty id never starts the loader; the user sees a load-error tip and the
		// screen closes.
		if(fdid != null && fdid.length()>0){
			this.loadMutualFriends();
		}else{
			this.ShowTips(-1, RR.string.profile_mutual_friend_load_error);
			this.Exit();
		}
	}
	
	private void loadMutualFriends(){
		MutualFriendListLoader loader = new MutualFriendListLoader(this);
		loader.start();
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		this.Exit();
	}
	
	@Override
	public void HandleMessage(Message msg){
		if(msg.what == MSG_LOADING){
			this.ShowLoadingDialog(this.getString(RR.string.xxxxxx_Waiting_login), false);
		}else if(msg.what == MSG_EMPTY){
			View emptyView = this.findViewById(RR.id.mutual_friend_empty_ll);
			friendListView.setEmptyView(emptyView);
			this.HideLoadingDialog();
		}else if(msg.what == MSG_LOADED){
			if(mutualFriends != null && mutualFriends.size() > 0){
				adapter.setItems(mutualFriends);
			}else{
				View emptyView = this.findViewById(RR.id.mutual_friend_empty_ll);
				friendListView.setEmptyView(emptyView);
			}
			this.HideLoadingDialog();
		}else{
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void DestroyData() {
		super.DestroyData();
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		this.Exit();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id comes from the tapped row view's tag rather than the adapter item, and it shadows
		// the fdid field, so the detail screen opens for the tapped friend, not for the user whose
		// list this is.
		String fdid = (String)view.getTag();
		
		Intent i = new Intent(this, VellaniaUserInfo.class);
		i.putExtra("fdid", fdid);
		this.startActivity(i);
	}

}
