/*
 * Lists blacklisted friends from FriendDbHelper in a ListView and lets the user remove them. The
 * list is loaded once through BlackListLoader, tracked by a ConfigStore flag, and removal runs on
 * BlackListRemoveThread. HandleMessage swaps a fresh cursor into BlackListAdapter on load done and
 * on refresh, which onResume requests every time, and shows a tip when removal fails.
 */
package com.vellania.friendsmodel;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.profile.FriendDao;

public class BlackListMainView extends VellaniaActivity implements
		AdapterView.OnItemClickListener, RemoveListener
{
	String TAG = "BlackListMainView";

	View contentView = null;
	// adapter
	BlackListAdapter adapter = null;

	int MSG_LOAD_DONE = 1;
	int MSG_REFRESH = 2;
	int MSG_REMOVE_FAIL = 3;

	// database manager
	FriendDbHelper dbHelper = null;
	FriendDao friendDao = null;

	private void loadBlacklist()
	{
		// get all the blacklist
		ConfigStore store = ConfigStore.getInstance(this);
		// Once markBlacklistLoaded has run, later visits skip the loader and show only what the
		// local table holds.
		if (store.isBlacklistLoaded() == false)
		{
			BlackListLoader loader = new BlackListLoader(this);
			loader.start();
		}
	}

	private void removeFromBlacklist(String friendId)
	{
		this.ShowLoadingDialog(getString(RR.string.setting_blacklist_remove_doing), true);
		BlackListRemoveThread thread = new BlackListRemoveThread(this, friendId);
		thread.start();
	}

	public void HandleMessage(Message msg)
	{
		super.HandleMessage(msg);
		if (msg.what == MSG_LOAD_DONE)
		{
			// changeCursor closes the previous cursor, so repeated requeries do not keep old
			// cursors open.
			if (adapter != null)
			{
				Cursor cursor = dbHelper.queryFriends();
				adapter.changeCursor(cursor);

				adapter.notifyDataSetChanged();
			}

			// mark blacklist has loaded
			ConfigStore store = ConfigStore.getInstance(this);
			store.markBlacklistLoaded();
		} else if (msg.what == MSG_REFRESH)
		{
			this.HideLoadingDialog();
			if (adapter != null)
			{
				Cursor cursor = dbHelper.queryFriends();
				adapter.changeCursor(cursor);

				adapter.notifyDataSetChanged();
			}
		}
		else if(msg.what == MSG_REMOVE_FAIL)
		{
			this.HideLoadingDialog();
			// With sync disabled, the tip names the network as the problem rather than the
			// removal.
			this.ShowTips(CommonClass.TIPS_ERROR, EngineStaticState.syncEnabled ? 
					RR.string.setting_blacklist_remove_fail : RR.string.engine_center_network_not_avaliable_tips);
		}
	}

	public void OnLeftClick()
	{
		super.OnLeftClick();
		Exit();
	}

	public void onRemove(String friendId)
	{
		removeFromBlacklist(friendId);
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		// set the title name
		this.SetMainTitle(RR.string.setting_blacklist);

		// create the database manager
		dbHelper = FriendDbHelper.getInstance(this);
		friendDao = FriendDao.getInstance(this);

		mAsyncImageLoader.setTag(TAG);

		// create adapter
		adapter = new BlackListAdapter(this, null, this.mAsyncImageLoader);

		// set left & right resource
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		contentView = LayoutInflater.from(this).inflate(
				RR.layout.share_drafts_view, null);
		// The layout is shared with the drafts screen, and its empty view shows whenever the
		// adapter has no rows.
		View emptyView = contentView.findViewById(RR.id.share_drafts_empty_ll);
		ListView shareDraftsLv = (ListView) contentView
				.findViewById(RR.id.share_drafts_content_lv);
		this.SetMainView(contentView);

		shareDraftsLv.setDividerHeight(0);

		shareDraftsLv.setFastScrollEnabled(true);

		shareDraftsLv.setAdapter(adapter);

		shareDraftsLv.setOnItemClickListener(this);

		adapter.setListener(this);

		this.loadBlacklist();

		shareDraftsLv.setEmptyView(emptyView);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (adapter != null)
		{
			// Passing null closes the current cursor before the adapter is dropped.
			adapter.changeCursor(null);
			adapter = null;
		}
	}

	public void onItemClick(AdapterView adapter, View view, int position,
			long idParam)
	{
		// The row view's tag is read as the friend id.
		String friendId = (String) view.getTag();
		Vellania.ShowFriendInfoView(this, friendId, null);
	}

	public void onKeyBack()
	{
		super.onKeyBack();
		Exit();
	}

	protected void onResume()
	{
		super.onResume();
		// Requeries on each return to the screen, which also hides any loading dialog still
		// showing.
		this.SendEmptyMessage(MSG_REFRESH);
	}
}
