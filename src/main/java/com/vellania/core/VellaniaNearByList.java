/*
 * Shows a list of nearby users fetched from the server and opens a user's profile when a row is
 * tapped. onCreate builds the ListView over the items list through NearByAdapter and sends the
 * first request. ParseData turns a JSON reply into NearByUser entries appended to items, then
 * calls refreshAdapter and messages the handler. The right button clears items and requests again,
 * and DestroyData also empties the list. getItemView, the Rows method, builds each row from items
 * by position.
 */
package com.vellania.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaNearByList extends VellaniaActivity implements AdapterView.OnItemClickListener, NearByAdapter.Rows
{

	/**
	 * Passed to mAsyncImageLoader.setTag in onCreate.
	 */
	String tag = "VellaniaNearByList";
	
	/**
	 * 附近的人列表
	 */
	private ListView listView = null;

	/**
	 * true：正在加载新数据,false：未在加载
	 */
	private boolean loading = false;
	
	/**
	 * Holds NearByUser objects. The same list is given to NearByAdapter in onCreate; ParseData
	 * appends to it, clearItems empties it, and row views and clicks index into it by position.
	 */
	ArrayList items = new ArrayList();
	
	NearByAdapter adapter = null;
	
	Handler handler = new NearByListHandler(this);
	
	/**
	 * 创建列表项 View
	 * 
	 * @param position
	 */
	public View getItemView(View convertView, int position)
	{
		// A new row layout is inflated on each call and convertView is not reused. If position is
		// outside items, this empty row is returned as it is.
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(RR.layout.friends_nearbylist_item_view, null);

		if (position >= 0 && position < items.size())
		{
			NearByUser item = (NearByUser) items.get(position);

			TextView name = (TextView) view.findViewById(RR.id.TV_NearBy_Name);
			TextView sign = (TextView) view.findViewById(RR.id.TV_NearBy_Sign);
			TextView location = (TextView) view.findViewById(RR.id.TV_NearBy_location);
			ImageView head = (ImageView) view.findViewById(RR.id.IV_NearByHead);

			// The signature field holds the value ParseData read from "headurl", so it serves as
			// the image key here; when it is null the default head icon is used.
			if (item.signature != null)
			{
				// Tagging the view with the URL before loading ties the pending image to this
				// row's view, which is also handed to the callback.
				head.setTag(item.signature);
				Drawable cacheImage = mAsyncImageLoader.loadDrawable(this, item.signature, new NearByImageCallback(this,head));
				// A non-null result is shown at once; when it is null nothing is set here and only
				// the NearByImageCallback holding head remains.
				if (cacheImage != null)
				{
					head.setImageDrawable(cacheImage);
				}
			}
			else 
			{
				head.setImageResource(RR.drawable.general_default_head_icon);
			}

			// Text is shown as ParseData filled it: avatarUrl holds "name", location holds
			// "signature" and distance holds "distance".
			name.setText(item.avatarUrl);
			sign.setText(item.location);
			location.setText(item.distance);
		}
		
		return view;
	}

	/**
	 * loading is true only for the duration of the clear; OnRightClick skips its refresh whenever
	 * it reads true.
	 */
	private void clearItems() {
		loading = true;
		items.clear();
		loading = false;
	}
	
	private void openUserInfo(String str) {
		// The profile screen is opened with myhomepage set to false and the given id as fdid.
		Intent intent = new Intent(this, VellaniaUserInfo.class);
		intent.putExtra("myhomepage", false);
		intent.putExtra("fdid", str);
		startActivity(intent);
	}

	private void exitPage()
	{
		Exit();
	}
	
	/**
	 * The cast requires the ListView's adapter to be a BaseAdapter, otherwise ClassCastException
	 * is thrown; calling this before onCreate sets listView throws NullPointerException.
	 */
	final void refreshAdapter()
	{
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
	
	private String getListUrl()
	{
		// gps is sent empty and id and flag are fixed at 0; the base-station value is read from
		// Vellania.GetBaseStationInfo each time the URL is built.
		String url = ServerConfig.apiBaseUrl + CommonClass.GetCommonUrl(this) + "&c=MyPosition" + "&m=getNearbyPeople" + 
					 "&basestation=" + Vellania.GetBaseStationInfo(this) + "&gps=" + "&id=" + "0" + "&flag=0";
		
		return url;
	}
	
	public void DestroyData() {
		super.DestroyData();
		clearItems();
	}

	public void OnLeftClick() {
		super.OnLeftClick();
		exitPage();
	}
	
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		
		if (loading)
		{
			return;
		}

		// Scroll to the top, empty items and redraw so the old rows disappear before the new
		// request goes out; rows come back only when ParseData appends them.
		listView.setSelection(0); 
		clearItems();	
		refreshAdapter();
		new VellaniaHttpTask(this).executeWithResId(getListUrl(), RR.string.xxxxxx_Loading_Data);

	}

	public void ParseData(byte[] bytes) {
		super.ParseData(bytes);
		
		if (bytes != null) {
			// Bytes are decoded with the platform default charset. A body that is not valid JSON
			// only prints the stack trace and leaves the list unchanged.
			String json = new String(bytes);

			JSONObject jb = null;

			try {
				jb = new JSONObject(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			if (jb != null) {
				String flag = CommonClass.getJsonString(jb, "flag");

				// Only a flag of exactly "success" reads data.list; any other flag, including a
				// missing one, goes to the error branch.
				if (flag != null && flag.equals("success")) {

					JSONObject jbO = CommonClass.getJSONObject(jb, "data");

					JSONArray ja = CommonClass.getJSONArray(jbO, "list");

					// A missing list makes the loop run zero times. Null entries are skipped, and
					// an exception on one entry drops only that entry, so the rest are still
					// added.
					for (int i = 0; ja != null && i < ja.length(); ++i) {
						if (ja.isNull(i)) {
							continue;
						}
						try {
							JSONObject jbTO = (JSONObject) ja.get(i);

							// Keys map to fields as follows: positionid to id, fdid to nickname,
							// name to avatarUrl, headurl to signature, signature to location,
							// distance to distance, position to lastLogin.
							NearByUser item = new NearByUser(this);
							
							item.id = CommonClass.getJSONInt(jbTO, "positionid");
							item.nickname = CommonClass.getJsonString(jbTO, "fdid");
							item.avatarUrl = CommonClass.getJsonString(jbTO, "name");						
							item.signature = CommonClass.getJsonString(jbTO, "headurl");	
							item.location = CommonClass.getJsonString(jbTO, "signature");	
							item.distance= CommonClass.getJsonString(jbTO, "distance");
							item.lastLogin= CommonClass.getJsonString(jbTO, "position");
							
							items.add(item);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					// New entries are appended after any already in items, so the list starts
					// empty only after OnRightClick or DestroyData. After the redraw the handler
					// gets an empty message with what 0.
					refreshAdapter();
					handler.sendEmptyMessage(0);

				} else {
					// An error reply shows its "info" text; when info is absent nothing is shown.
					String info = CommonClass.getJsonString(jb, "info");
					if (info != null) {
						ShowTips(CommonClass.TIPS_ERROR, info);
					}
				}
			}
		}	
	
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAsyncImageLoader.setTag(tag);
		
		// 设置主视图为附近的人列表
		listView = new ListView(this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		adapter = new NearByAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setSelector(RR.drawable.mm_listitem);
		listView.setDivider(getResources().getDrawable(RR.drawable.image_80));
		listView.setCacheColorHint(0);

		SetRightVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.xxxxxx_imagebutton_7_2_bg);
		SetMainTitle(this.getResources().getString(RR.string.xxxxxx_nearby_title));
		SetMainView(listView);

		// ParseData is the only code here that fills items, so the list stays empty until a
		// success reply is parsed.
		new VellaniaHttpTask(this).executeWithResId(getListUrl(), RR.string.xxxxxx_Loading_Data);
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position in items; the nickname field, which ParseData filled from
		// "fdid", is passed on as the profile id.
		openUserInfo(((NearByUser) items.get(arg2)).nickname);
	}

	public void onKeyBack() {
		super.onKeyBack();
		exitPage();
	}
	
}
