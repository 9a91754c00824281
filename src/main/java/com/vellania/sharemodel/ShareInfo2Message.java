/*
 * Screen for choosing a chat session to share content into. The list's first row is a header that
 * opens friend selection to start a new chat; every other row carries a session id as its view
 * tag. Picking a session, or getting a new session id back in DoRequestCode, opens the chat view
 * with the share type and content, then exits. The from-other-app variant is used when that flag
 * was passed. Views are built in initViews and released in DestroyData.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;

public class ShareInfo2Message extends VellaniaActivity implements
	AdapterView.OnItemClickListener {

	String tag = "ShareInfo2Message";

	boolean fromOtherApp = false;

	int shareType = -1;
	String shareInfo = null;

    ListView listView = null;
    EditText searchEdit = null;

    Button clearButton = null;

    ShareSessionAdapter adapter = null;

    private int requestCode = 1;

    TextWatcher textWatcher = new DynamicSearchWatcher(this);

    private void initViews(){
    	SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	SetLeftVisibility(View.VISIBLE);

    	SetRightVisibility(View.INVISIBLE);

    	View view = LayoutInflater.from(this).inflate(RR.layout.share_by_message_view, null);
		SetMainTitle(RR.string.share_2_message_title);
		SetMainView(view);

		listView = (ListView)findViewById(RR.id.share2message_main_lv);
		View headerView = LayoutInflater.from(this).inflate(RR.layout.share_message_listheader, null);
		listView.addHeaderView(headerView);

		mAsyncImageLoader.setTag(tag);
    	adapter = new ShareSessionAdapter(this,mAsyncImageLoader);
    	// Gives the adapter a ShareInfo2MessageListener bound to this activity.
    	adapter.setListener(new ShareInfo2MessageListener(this));
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(this);

    	searchEdit = (EditText)findViewById(RR.id.search_bar_et);
    	searchEdit.setOnClickListener(this);

    	clearButton = (Button)findViewById(RR.id.search_clear_bt);
    	clearButton.setOnClickListener(this);

    	searchEdit.addTextChangedListener(textWatcher);

    	searchEdit.setOnEditorActionListener(this);
    }

    private void releaseViews(){
    	if (listView != null){
			listView.setAdapter(null);
			listView = null;
		}

    	if (adapter != null){
			adapter.clearSessions();
			adapter = null;
		}

    	searchEdit = null;

    	clearButton = null;
    }

	@Override
	public void DestroyData() {
		super.DestroyData();
		releaseViews();
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == this.requestCode){
			if (data != null){
				// A missing new session id (-1) is reported with the
				// circle_create_member_null_error tip.
				long newSessionId = data.getLongExtra("newsessionid", -1);
				if (newSessionId != -1){
					if (fromOtherApp){
						Vellania.ShowChatViewFromOtherApp(this, newSessionId, shareType, shareInfo);
					}else
						Vellania.ShowChatView(this, newSessionId, shareType, shareInfo);
					// Exits only after a valid id; on failure the screen stays open.
					Exit();
				}else{
					ShowTips(-1, RR.string.circle_create_member_null_error);
				}
			}
		}

	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		// The left button exits directly, with no result extras.
		Exit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == RR.id.search_clear_bt){
			if (searchEdit.getText().toString().length() > 0){
				searchEdit.setText(null);
			}
		}else if (v.getId() == RR.id.search_bar_et){
			CommonClass.SoftKeyBoardIsShow();
		}else{
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the screen still builds with shareType -1. With extras, a missing type
		// shows an error and exits before any view exists.
		if (bundle != null){
			if (bundle.containsKey("sharetype")) {
				shareType = bundle.getInt("sharetype");
			}
			if (bundle.containsKey("shareinfo")) {
				shareInfo = bundle.getString("shareinfo");
			}
			if (bundle.containsKey("sharefromotherapp")) {
				fromOtherApp = bundle.getBoolean("sharefromotherapp");
			}
			if (shareType != -1){
				initViews();
			}else{
				ShowTips(-1, RR.string.share_type_error);
				Exit();
			}
		}else {
			initViews();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position == 0){
			//这里是创建聊天
			Intent intent = new Intent(this,VellaniaSelectFriendActivity.class);
			// Opens the friend picker with viewtype FriendsHelper.codeFive; its result returns
			// through DoRequestCode under requestCode.
			intent.putExtra("viewtype", FriendsHelper.codeFive);
			startActivityForResult(intent,requestCode);
		}else{
			// Non-header rows must carry a Long session id as their view tag.
			long sessionId = (Long)view.getTag();
			if (fromOtherApp){
				Vellania.ShowChatViewFromOtherApp(this, sessionId, shareType, shareInfo);
			}else
				Vellania.ShowChatView(this, sessionId, shareType, shareInfo);
			Exit();
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();

		// The first back press clears a non-empty search; otherwise the screen exits without
		// setting a result, unlike the dynamic picker's cancel.
		int length = searchEdit.getText().toString().length();
		if(length > 0){
			searchEdit.setText(null);
		}else
			Exit();
	}

}
