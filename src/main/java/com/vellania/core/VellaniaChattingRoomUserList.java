/*
 * Activity that lists the members of a chatting room whose id arrives as the "circlefdid" intent
 * extra. onCreate builds a ListView with a footer button and starts a VellaniaHttpTask for the
 * first page. The response comes back through ParseData, which turns each JSON entry into a
 * UserItem, merges the entries into users, refreshes the adapter and signals the handler. The
 * offsets it records (firstOffset, nextOffset), together with loadOlder, decide the offset in the
 * next request URL. Tapping a row runs that user's JSON action.
 */
package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaChattingRoomUserList extends VellaniaActivity implements android.widget.AdapterView.OnItemClickListener {

	String logTag = "VellaniaChattingRoomUserList";
	private ListView listView = null;
	private int firstOffset = 0;
	/**
	 * Offset of the last entry from the most recent older-page load; onCreate passes it to
	 * buildMembersUrl, starting at 0.
	 */
	int nextOffset = 0;
	boolean loadOlder = false;
	private MoodWord2Image moodImageHelper = null;
    String circleFdid = null;

	/**
	 * Holds UserItem objects. Older pages are appended at the end and newer pages are inserted at
	 * the front, so the list stays in server order.
	 */
	ArrayList users = new ArrayList();
	UserListAdapter adapter = null;
	int avatarSize = 0;

	View.OnClickListener footerClickListener = new UserListRefreshListener(this);

    Handler handler = new UserListHandler(this);


	/**
	 * Inflates a fresh row on every call with no view reuse. An index outside users returns the
	 * empty inflated layout instead of throwing.
	 */
	final View itemView(int item) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout itemView = (LinearLayout) inflater.inflate(RR.layout.friendoucircluseritemview, null);

		if (item >= 0 && item < users.size()) {
			UserItem user = (UserItem) users.get(item);
			ImageView IV_Head = (ImageView) itemView.findViewById(RR.id.IV_Head);
			TextView TV_Name = (TextView) itemView.findViewById(RR.id.TV_Name);
			TextView TV_ShowContent = (TextView) itemView.findViewById(RR.id.TV_ShowContent);

			if (user.headUrl != null) {
				IV_Head.setTag(user.headUrl);
				// If loadDrawable returns null, the row shows no image yet and the image is left
				// to the ListImageCallback, which is given this same ImageView.
				Drawable drawable = mAsyncImageLoader.loadDrawable(this, user.headUrl, new ListImageCallback(this,
						IV_Head));
				if (drawable != null) {
					IV_Head.setImageDrawable(drawable);
				}
			}
			if (user.name != null) {
				TV_Name.setText(user.name);
			} else {
				TV_Name.setText("");
			}
			if (user.signature != null) {
				moodImageHelper.MoodTextViewImage(TV_ShowContent, user.signature);
			} else {
				TV_ShowContent.setText("");
			}
		}
		return itemView;
	}


	/**
	 * The fdid is appended as is, without URL encoding. Example: fdid "abc" and offset 20 give
	 * base + common params + "&c=MyWifi&m=getChattingRoomMember&fdid=abc&offset=20".
	 */
	final String buildMembersUrl(String circlefdid, int offset) {
		return new StringBuilder(String.valueOf(ServerConfig.apiBaseUrl)).append(CommonClass.GetCommonUrl(this)).append("&c=MyWifi")
				.append("&m=getChattingRoomMember").append("&fdid=").append(circlefdid).append("&offset=").append(
						offset).toString();
	}

    private void exitPage(){
        Exit();
    }

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void DestroyData() {
		super.DestroyData();
	}

	public void OnLeftClick() {
		super.OnLeftClick();
		exitPage();
	}

	public void OnRightClick() {
		super.OnRightClick();
	}

	public void ParseData(byte[] Data) {
		super.ParseData(Data);

		if (Data == null) {
			return;
		}

		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(new String(Data));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Null data and unparsable JSON both end here silently, with no tip shown.
		if (jsonobject == null)
			return;

		String flag = CommonClass.getJsonString(jsonobject, "flag");
		if (flag != null && flag.equals("success")) {

			ArrayList parseUsers = new ArrayList();

			JSONArray data = CommonClass.getJSONArray(jsonobject, "data");
			for (int nCount = 0; data != null && nCount < data.length(); ++nCount) {
				if (!data.isNull(nCount)) {
					try {
						JSONObject obj = (JSONObject) data.get(nCount);
						UserItem item = new UserItem(this);
						item.fdid = CommonClass.getJsonString(obj, "fdid");
						item.name = CommonClass.getJsonString(obj, "name");
						item.headUrl = CommonClass.getJsonString(obj, "headurl");
						item.signature = CommonClass.getJsonString(obj, "signature");
						item.action = CommonClass.getJSONObject(obj, "action");
						item.online = CommonClass.getJSONInt(obj, "online");
						item.offset = CommonClass.getJSONInt(obj, "offset");
						item.sex = CommonClass.getJSONInt(obj, "sex");
                        JSONObject relationObj = CommonClass.getJSONObject(obj, "relation");
                        if(relationObj != null){
                            item.iffocus = CommonClass.getJSONInt(relationObj, "iffocus");
                            item.ifhisfocus = CommonClass.getJSONInt(relationObj, "ifhisfocus");
                        }
						parseUsers.add(item);

						// nextOffset only moves when the last array element is non-null and parses
						// without error; otherwise the previous value is kept.
						if (loadOlder && nCount == data.length() - 1) {
							nextOffset = item.offset;
						}
						// firstOffset takes the first entry's offset when none is recorded yet or
						// when the load is not an older page. Example: firstOffset 0, loadOlder
						// true, first offset 50 gives firstOffset 50.
						if ((nCount == 0 && firstOffset == 0) || (nCount == 0 && !loadOlder)) {
							firstOffset = item.offset;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// addAll(0, ...) keeps the parsed batch in its own order while placing it ahead of the
			// existing users.
			if (loadOlder) {
				users.addAll(parseUsers);
			} else {
				users.addAll(0, parseUsers);
			}

			refreshAdapter();
			handler.sendEmptyMessage(0);
		} else {
			// A failed response shows the server's "info" as an error tip, and shows nothing when
			// "info" is missing.
			String info = CommonClass.getJsonString(jsonobject, "info");
			if (info != null) {
				ShowTips(CommonClass.TIPS_ERROR, info);
			}
		}
	}
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listView = new ListView(this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		adapter = new UserListAdapter(this);
		listView.setOnItemClickListener(this);
		listView.setSelector(RR.drawable.mm_listitem);
		listView.setDivider(getResources().getDrawable(RR.drawable.image_80));
        listView.setCacheColorHint(0);
		avatarSize = getResources().getDimensionPixelSize(RR.dimen.LargeAvatarSize);


		mAsyncImageLoader.setTag(logTag);


		Button footerView = new Button(this);
		footerView.setBackgroundDrawable(null);
		footerView.setText(RR.string.xxxxxx_News_Click_GetOld);
		footerView.setOnClickListener(footerClickListener);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		listView.addFooterView(footerView);

		listView.setAdapter(adapter);

        SetRightVisibility(Button.INVISIBLE);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetMainTitle(getResources().getString(RR.string.chattingroomuserlisttitle));
        SetMainView(listView);


        Bundle bundle = getIntent().getExtras();
		circleFdid = (bundle != null) ? bundle.getString("circlefdid")
				: null;

        // Without circlefdid the page exits at once. Otherwise the first request is made as an
        // older-page load at offset 0, so the results are appended and nextOffset is recorded.
        if(circleFdid != null){
            moodImageHelper = MoodWord2Image.getInstance(this);
           	loadOlder = true;
			(new VellaniaHttpTask(this)).executeWithResId(buildMembersUrl(circleFdid, nextOffset), RR.string.xxxxxx_Loading_Data);
        }else{
            Exit();
        }
	}

	/**
	 * The list position is used directly as the index into users, and only users with an action
	 * object react to a tap.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		UserItem user = (UserItem) users.get(position);
		if (user.action != null) {
			VellaniaAction.JSONAction(this, user.action);
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
        exitPage();
	}
}
