/*
 * Screen that lists recommended apps. onCreate sets up the title bar, queries every stored
 * recommendation and gives the cursor to the adapter along with the base activity's image loader.
 * Tapping an item reads the row id from the item view's tag, queries that row again for its
 * package, URL and title, and hands them to the launcher. Back and the left button both exit.
 */
package com.vellania.recommendmodel;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;

public class VellaniaSoftwareRecommend extends VellaniaActivity implements AdapterView.OnItemClickListener {
	
	String logTag = "VellaniaSoftwareRecommend";
	//主界面
	View recommendView = null;
	
	ListView listView = null;
	
	SoftwareRecommendAdapter adapter = null;
	
	RecommendStore recommendStore = null;
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		recommendView = LayoutInflater.from(this).inflate(RR.layout.software_recommend_view, null);
		/**退出Acitivity的按钮*/
    	SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	SetRightVisibility(View.INVISIBLE);
    	SetLeftVisibility(View.VISIBLE);
    	SetMainView(recommendView);
    	
    	recommendStore = RecommendStore.getInstance(this);
    	
    	// The inherited loader gets this screen's log tag before the adapter starts using it.
    	mAsyncImageLoader.setTag(logTag);
    	
    	Cursor cursor = recommendStore.queryAll();
    	adapter = new SoftwareRecommendAdapter(this, cursor, mAsyncImageLoader);
    	
    	listView = (ListView)findViewById(RR.id.software_recommend_lv);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(this);
    	/**设置界面的标题*/
        SetMainTitle(RR.string.software_recommend_title); 
    	
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}


	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		
		// Relies on the adapter's bindView having tagged every item view with its row id as a
		// Long.
		long _id = (Long) view.getTag();
		String pack = null;
		String url = null;
		String title = null;
		Cursor cursor = recommendStore.queryById(_id);
		// When the query finds no row, nothing is launched.
		if (cursor!=null && cursor.moveToFirst()) {
			int packIndex = cursor.getColumnIndex("pack");
			int urlIndex = cursor.getColumnIndex("url");
			int titleIndex = cursor.getColumnIndex("title");
			title = cursor.isNull(titleIndex)?null:cursor.getString(titleIndex);
			pack = cursor.isNull(packIndex)?null:cursor.getString(packIndex);
			url = cursor.isNull(urlIndex)?null:cursor.getString(urlIndex);
			
			cursor.close();
			Vellania.launchVellaniaSoftware(this, pack, title, url);
		}
	}
}
