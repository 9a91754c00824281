/*
 * Shows friends' "playing" records from FriendsPlayingStorage in a cursor-backed list. onCreate
 * shows cached rows and starts VellaniaPlayingLoadThread only when the cache is empty. parseResult
 * saves each JSON list entry and then always posts msgRefresh, which requeries, swaps the cursor,
 * clears the new flags and hides the loading dialog. Tapping a row clears its new flag, opens a
 * reviews web page for that row's app key and posts msgRefresh. A 500 ms lock released by
 * msgUnlock ignores repeat taps until then.
 */
package com.vellania.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在玩好友列表
 *
 */
public class A_VellaniaPlaying extends VellaniaActivity implements AdapterView.OnItemClickListener{
	String tag = "A_VellaniaPlaying";
	private ListView listView = null;
	private PlayingListAdapter adapter = null;
	/**
	 * msg.what values handled in HandleMessage; msgError (-1) also serves as the tip id.
	 */
	private final int msgRefresh = 1;
	private final int msgUnlock = 2;
	private final int msgError = -1;
	FriendsPlayingStorage dataManager = null;
	/**
	 * Set on a tap and cleared by msgUnlock, so taps within 500 ms of the last accepted one are
	 * dropped.
	 */
	boolean clicking = false; 
	@Override
	public void DestroyData() {
		super.DestroyData();
		if (adapter != null) {
			// changeCursor(null) closes the current playing cursor before the adapter is dropped.
			adapter.changeCursor(null);
			adapter = null;
		}
	}

	@Override
	public void HandleMessage(Message msg) {
		switch (msg.what) {
		case msgRefresh:
			refreshList();
			break;
		case msgUnlock:
			clicking = false;
			break;
		case msgError:
			this.ShowTips(msgError, RR.string.engine_center_network_not_avaliable_tips);
			HideLoadingDialog();
			break;
		}
		// Every message, handled or not, also reaches the superclass.
		super.HandleMessage(msg);
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}
	
	public void loadData() {
		ShowLoadingDialog(getString(RR.string.loading), true);
		VellaniaPlayingLoadThread thread = new VellaniaPlayingLoadThread(this);
		thread.start();
	}

	public void parseResult(JSONObject jobj) {
		try {
			JSONArray list = CommonClass.getJSONArray(jobj, "list");
			// A missing "list" gives length 0, so nothing is saved but the refresh is still
			// posted.
			int length = list != null ? list.length() : 0;
			for (int i=0; i<length; i++) {
				// Null slots in the array are skipped rather than failing getJSONObject.
				if (!list.isNull(i)) {
					JSONObject item = list.getJSONObject(i);
					String content = CommonClass.getJsonString(item, "content");
					String appkey = CommonClass.getJsonString(item, "appkey");
					String name = CommonClass.getJsonString(item, "name");
					String weight = CommonClass.getJsonString(item, "weight");
					String isnew = CommonClass.getJsonString(item, "new");
					String timeStr = CommonClass.getJsonString(item, "time");
					// The server time is in seconds; multiplying by 1000L in long arithmetic gives
					// milliseconds without int overflow, e.g. "1500" becomes 1500000.
					long time = CommonClass.String2int(timeStr)*1000L;
					dataManager.savePlaying(content, appkey, time, name, weight, isnew);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// send message
			SendEmptyMessage(msgRefresh);
		}
		
	}
	
	public void refreshList() {
		Cursor cursor = dataManager.queryPlaying();
		// changeCursor closes the previous cursor, so each refresh does not leave old cursors
		// open.
		adapter.changeCursor(cursor);
		adapter.notifyDataSetChanged();
		// Called after the new cursor is in place, so every stored record loses its new flag once
		// the list has been shown.
		FriendsPlayingStorage.getInstance(this).clearAllNew(this);
		HideLoadingDialog();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetMainTitle(RR.string.jx_addressbook_friendplaying);
		listView = new ListView(this);
		listView.setDividerHeight(0);
		dataManager = FriendsPlayingStorage.getInstance(this);
		Cursor cursor = dataManager.queryPlaying();
		adapter = new PlayingListAdapter(this, this, cursor);
		listView.setAdapter(adapter);
		listView.setSelector(RR.color.transparent);
		SetMainView(listView);
		// Only an empty cache triggers a network load; otherwise cached rows are shown and their
		// new flags cleared.
		if (cursor.getCount() == 0) {
			loadData();
		}else{
			FriendsPlayingStorage.getInstance(this).clearAllNew(this);
		}
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		if (!clicking) {
			clicking = true;
			// Releases the tap lock after 500 ms through the message queue.
			this.SendEmptyMessageDelayed(msgUnlock, 500);
			PlayingListItemView item = (PlayingListItemView)itemView;
			long id2 = item.getRecordId();
			FriendsPlayingStorage.getInstance(this).clearNewFlag(id2);
			// Fills the "[appkey]", "[userkey]" and "[toappkey]" placeholders; the channel id and
			// phone version are then appended with "&", which expects the URL to already have a
			// query string.
			String str = ServerConfig.appReviewsUrl.replace("[appkey]", Vellania.GetPartnersID(this)).replace("[userkey]", Vellania.GetVellaniaID(this)).replace("[toappkey]", item.getAppKey());
			String url = str + "&fd_channelid=" + BaseConfigStore.getInstance(this).getChannelId() + "&fd_phoneversion=" + CommonClass.fd_phoneversion;
			Intent intent = new Intent(A_VellaniaPlaying.this, VellaniaWebViewPage.class);
			intent.putExtra("TITLE", item.getName());
			intent.putExtra("URL", url);
			startActivity(intent);
			// Requeries so the cleared new flag shows when the user returns.
			SendEmptyMessage(msgRefresh);
		}
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
