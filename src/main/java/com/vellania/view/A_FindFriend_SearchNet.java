/*
 * Lists the user's visible imported networks as rows and drives a two-step search from them.
 * Tapping a row whose tag holds an import type starts a web page for result, and its URL comes
 * from ServerConfig.weiboUrl with "[type]" replaced. When that page returns an intent,
 * A_SearchNet_List is started with its "labelid" extra. The tapped row's name is kept in title
 * between onItemClick and DoRequestCode, so it is the web page's title and later the list's title.
 */
package com.vellania.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.ServerConfig;
import com.vellania.importmodel.ImportRecordManager;

/**
 * 我的好友-用户搜索
 *
 *
 */
public class A_FindFriend_SearchNet extends VellaniaActivity implements AdapterView.OnItemClickListener{
	String tag = "A_FindFriend_SearchNet";
	/**
	 * Marks results coming back from the web page; any other request code is passed to the
	 * superclass.
	 */
	int requestCode = 1;
	ContactChannelStore engine = null;
	ListView listView = null;
	SearchNetAdapter adapter = null;
	/**
	 * Stays null until a row with a type is tapped.
	 */
	private String title = null;

	@Override
	public void DestroyData() {
		if (adapter != null) {
			// CursorAdapter.changeCursor(null) closes the import cursor opened in onCreate before
			// the adapter is dropped.
			adapter.changeCursor(null);
			adapter = null;
		}
		super.DestroyData();
	}

	@Override
	public void DoRequestCode(int requestcode, int resultcode, Intent intent) {

		if (requestcode == requestCode) {
			// The result code is not checked, so any returned intent opens the list; with no
			// intent nothing happens, and a missing "labelid" is passed on as null.
			if (intent != null) {
				String labelId = intent.getStringExtra("labelid");
				Intent mIntent = new Intent(this, A_SearchNet_List.class);
				mIntent.putExtra("labelid", labelId);
				mIntent.putExtra("typename", title);
				startActivity(mIntent);
			}
		}else {
			super.DoRequestCode(requestcode, resultcode, intent);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAsyncImageLoader.setTag(tag);
		SetMainTitle(RR.string.jx_findfriend_searchnet);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		engine = ContactChannelStore.getInstance(this);

		listView = new ListView(this);
	    listView.setSelector(RR.color.transparent);
        listView.setDividerHeight(0);
        
        Cursor cursor = ImportRecordManager.getInstance(this).queryVisibleImports();
        adapter = new SearchNetAdapter(this, cursor);
        listView.setAdapter(adapter);
        SetMainView(listView);
        listView.setOnItemClickListener(this);
        
	}
	
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// The tag is the row's import type set by SearchNetAdapter.bindView; rows whose type
		// column is null or empty do nothing.
		String type = (String)itemView.getTag();
		if (type != null && type.length() > 0) {
			TextView textView = (TextView)itemView.findViewById(RR.id.jx_findfriend_searchnet_content);
			title = textView.getText().toString();
			openSearchPage(type);
		}
	}

	private void openSearchPage(String type) {
		if (type == null || type.length() <= 0) {
			return;
		}
		// GetReplaceUrl runs first, then "[type]" is filled, e.g. type "sinaweibo" puts
		// "sinaweibo" wherever "[type]" appears.
		String url = ServerConfig.weiboUrl;
		url = CommonClass.GetReplaceUrl(url, this);
		url = url.replace("[type]", type);
		Intent intent = new Intent(this, VellaniaWebViewPage.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
