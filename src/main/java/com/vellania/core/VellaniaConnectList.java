/*
 * Activity that shows a user's contact methods; the user's id arrives as the "fdid" intent extra.
 * onCreate starts a getContacts request, and ParseData turns the returned list into ConnectEntry
 * objects in items, then adds one row per entry to a vertical container. Each row's tag holds its
 * index into items, and onItemClicked uses that index to choose between SMS or call options,
 * email, or a permission-request screen.
 */
package com.vellania.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaConnectList extends VellaniaActivity {

	/**
	 * Starts at 0 and is set to expectedCount in onCreate; neither value changes anywhere else
	 * here, so the check in ParseData passes whenever a request was made.
	 */
	private int pendingCount = 0;	
	private LinearLayout container = null;
	private String fdid = null;
	private ArrayList items = new ArrayList();
	
	private int expectedCount = 0;
	
	/**
	 * The row shows the entry's title (userSign) as its name and its label (userIconUrl) as the
	 * contact text. The network-type icon is always hidden.
	 */
	private View createItemView(ConnectEntry _entry){
		
		LayoutInflater factory = LayoutInflater.from(this);
		View itemView = factory.inflate(RR.layout.friendouconnectlistitem, null);
		
		ImageView iconNet = (ImageView) itemView.findViewById(RR.id.IV_ConnectList_Type);
		iconNet.setVisibility(View.GONE);
		
		TextView textName = (TextView) itemView.findViewById(RR.id.TV_ConnectList_Name);
		TextView textConnect = (TextView) itemView.findViewById(RR.id.TV_ConnectList_Connect);
		
		textName.setText(_entry.userSign);
		textConnect.setText(_entry.userIconUrl);
		
		itemView.setOnClickListener(new ConnectItemClickListener(this));
		
		return itemView;
	}
	
	/**
	 * Rows are only appended, never cleared. A single row gets 10px margins on all sides. With
	 * several rows, the first has no bottom margin, the last has no top margin and middle rows
	 * have only side margins, so the rows join into one block. Example: three entries get tags 0,
	 * 1, 2 and the _1, _2, _3 backgrounds. An empty list adds nothing.
	 */
	private void addItemViews(){
		int size = items.size();
		if(size == 1){
			View item = createItemView((ConnectEntry)items.get(0));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			item.setLayoutParams(params);
			item.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_bg);
			item.setTag(0);
			container.addView(item);
		}else if(size > 1){
			for(int i = 0; i < size; i++){
				View item = createItemView((ConnectEntry)items.get(i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if(i == 0){
					params.setMargins(10, 10, 10, 0);
					item.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
				}else if(i == size -1){
					params.setMargins(10, 0, 10, 10);
					item.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
				}
				else {
					params.setMargins(10, 0, 10, 0);
					item.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_2_bg);
				}
				item.setLayoutParams(params);
				item.setTag(i);
				container.addView(item);
			}
		}
		
	}
	
	/**
	 * When userLevel (from "ifopen") is 1, type 1 offers SMS or call for the label and types 2 to
	 * 5 send email to it; any other type does nothing. When userLevel is anything else, a one-item
	 * dialog offers a permission request instead.
	 */
	void onItemClicked(int position){
		
		ConnectEntry entry = (ConnectEntry) items.get(position);
		if(entry.userLevel == 1){
			if(entry.userType == 1){
				showContactOptions(entry.userIconUrl);
			}else {
				if 
				(entry.userType == 2 || entry.userType == 3 || entry.userType == 4 || entry.userType == 5) sendEmail(entry.userIconUrl);
			}
		}else{
			String[] ways = {getString(RR.string.connecttype_request)};
        	new AlertDialog.Builder(VellaniaConnectList.this).setItems(ways, new ConnectActionListener(this, entry)).show();
		}
	}
	
	void sendSms(String num){
		if(num != null){
			Uri uri = Uri.parse("smsto://" + num);
			startActivity(new Intent(Intent.ACTION_SENDTO, uri));
		}
	}
	
	/**
	 * Passes the viewed user's fdid, the fixed type "contact" and the entry's "cid" as id.
	 */
	void requestPermission(ConnectEntry entry){
		
		Intent intent = new Intent(this, VellaniaRequestPermission.class);
		intent.putExtra("fdid", fdid);
		intent.putExtra("type", "contact");
		intent.putExtra("id", entry.userName);
		startActivity(intent);
	}
	
	void dialPhone(String num){
		
		if(num != null){
			// ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
			startActivity(intent);
		}
	}
	
	private void sendEmail(String email){
		if(email != null){
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The "message/rfc822" type limits the chooser to apps that handle email messages.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
			startActivity(Intent.createChooser(intent, "Email"));
		}
	}
	
	private void showContactOptions(String num){
		
		if(num != null){
			String[] ways = {getString(RR.string.connecttype_sendsms), getString(RR.string.connecttype_dotel)};
        	new AlertDialog.Builder(VellaniaConnectList.this).setItems(ways, new ConnectOptionListener(this, num)).show();
		}
		
	}
	
	/**
	 * Example: fdid "42" gives base + common params + "&c=Myindex&m=getContacts&friend_id=42".
	 */
	private String buildContactsUrl(String fdid){
		return new StringBuilder(String.valueOf(ServerConfig.apiBaseUrl))
		.append(CommonClass.GetCommonUrl(this))
		.append("&c=Myindex")
		.append("&m=getContacts")
		.append("&friend_id=").append(fdid)
		.toString();
	}
	
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	public void ParseData(byte[] Data) {
		super.ParseData(Data);

		if (Data == null) {
			return;
		}

		String result = CommonClass.bytes2String(Data);

		// getString and getInt throw when a key is missing, so one incomplete entry ends parsing
		// before addItemViews runs, and no rows appear for this response.
		try {
			JSONObject jsonObj = new JSONObject(result);
			String flag = jsonObj.getString("flag");
			if (flag.equals("success")) {
				
				if(pendingCount == expectedCount){
					String info = jsonObj.getString("info");
					// On success the server's "info" is shown as a tip before the list is built.
					ShowTips(CommonClass.TIPS_OK, info);
					
					JSONObject data = jsonObj.getJSONObject("data");
					JSONArray _list = data.getJSONArray("list");
					
					for(int i = 0; i < _list.length(); ++i){
						if(!_list.isNull(i)){
							
							JSONObject _obj = _list.getJSONObject(i);
							
							ConnectEntry entry = new ConnectEntry(this);
							entry.userName = _obj.getString("cid");
							entry.userAccount = _obj.getString("labelid");
							entry.userType = _obj.getInt("type");
							entry.userIconUrl = _obj.getString("label");
							entry.userLevel = _obj.getInt("ifopen");
							entry.userSign = _obj.getString("title");
							
							items.add(entry);
						}
					}
					
					addItemViews();
				}
				
			} else {
				// On failure the server's "info" text is shown and no rows are built.
				String info = jsonObj.getString("info");
				ShowTips(CommonClass.TIPS_OK, info);
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        SetMainTitle(RR.string.xxxxxx_userinfo_connecttype);
        
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        
        final Bundle bundle = getIntent().getExtras();
        
        fdid = (bundle != null) ? bundle.getString("fdid")
				: null;
        
        container = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( 
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        
        SetMainView(container);
        
        // With no fdid no request is made; an error tip appears and the page stays open and empty.
        if(fdid != null){
        	pendingCount = expectedCount;
            String url = buildContactsUrl(fdid);
            (new VellaniaHttpTask(this)).executeWithResId(url, RR.string.xxxxxx_Waiting_login);   
        }else{
        	ShowTips(CommonClass.TIPS_ERROR, "no fdid :(");
        }
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
