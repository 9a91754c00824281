/*
 * Lists every stored public account through a cursor adapter and reloads the list when the account
 * storage reports a change. A ListChangeListener registered in onCreate, and removed in
 * DestroyData, handles those reports. HandleMessage answers msgRefresh by querying all accounts
 * again and swapping the adapter cursor. Tapping a row opens the detail screen for the fdid held
 * in that row view's tag.
 */
package com.vellania.publicaccount;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

/**公众账号列表
 */
public class VellaniaPublicAccountList extends VellaniaActivity
implements AdapterView.OnItemClickListener{

	String logTag = "VellaniaPublicAccountList";
	
	PublicAccountCursorAdapter accountAdapter = null;
	PublicAccountManager accountStorage = null;
	private ListView accountListView = null;
	PublicAccountChangeListener storageListener = new ListChangeListener(this);
	
	int msgRefresh = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetMainTitle(RR.string.publicaccount_title);
		
		mAsyncImageLoader.setTag(logTag);
		accountStorage = PublicAccountManager.getInstance(this);
		// Registered before the first query so changes are reported from the start. DestroyData
		// removes it.
		accountStorage.addListener(storageListener);
		
		Cursor cursor = accountStorage.queryAll();
		View mainView = View.inflate(this, RR.layout.publicaccount_main_view, null);
		View emptyView = mainView.findViewById(RR.id.share_drafts_empty_ll);
		accountListView = (ListView)mainView.findViewById(RR.id.share_drafts_content_lv);
		accountListView.setBackgroundColor(getResources().getColor(RR.color.navpage));
		accountListView.setCacheColorHint(0);
		accountListView.setDividerHeight(0);		//取消分割线
		// The empty view replaces the list whenever the adapter has no rows.
		accountListView.setEmptyView(emptyView);
		SetMainView(mainView);
		
		accountAdapter = new PublicAccountCursorAdapter(this, cursor, mAsyncImageLoader);
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemClickListener(this);
	}
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		
		if(accountAdapter != null){
			// Passing null detaches the adapter from its current cursor before the adapter is
			// dropped.
			accountAdapter.changeCursor(null);
			accountAdapter = null;
		}
		
		if(accountStorage != null && storageListener != null){
			accountStorage.removeListener(storageListener);
		}
	}

	@Override
	public void HandleMessage(Message msg) {
		if(msg.what == msgRefresh){
			Cursor c = accountStorage.queryAll();
			// The fresh cursor from queryAll replaces the old one, and the list is redrawn from
			// it.
			accountAdapter.changeCursor(c);
			accountAdapter.notifyDataSetChanged();
		}else{
			super.HandleMessage(msg);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows whose tag is null or empty are ignored, so no detail screen opens for them.
		String accountFdid = (String)view.getTag();
		if(accountFdid != null && accountFdid.length() > 0){
			//显示公众账号
			Intent intent = new Intent(this,VellaniaPublicAccountDetail.class);
			intent.putExtra("fdid", accountFdid);
			startActivity(intent);
		}
	}

}
