/*
 * Lists the locally stored notices in a full-screen window with a close button. init loads a
 * cursor from DaoHelper, wraps it in NoticeItemAdapter and shows it in a list that is not
 * clickable and has a transparent selector. Tapping the close image finishes the activity.
 */
package com.vellania.questionwar.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.NoticeItemAdapter;
import com.vellania.questionwar.util.DaoHelper;

public class NoticeActivity extends QWBaseActivity{
	
	/**关闭*/
	private ImageView mClose;
	
	private ListView mListView;
	private NoticeItemAdapter mNoticeItemAdapter;
	
	private Cursor mCursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before super.onCreate and setContentView, because Android
		// rejects window features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		init();	
	}
	
	public void init(){
		setContentView(R.layout.notice_layout);
		mClose = (ImageView)findViewById(R.id.notice_close);
		mClose.setOnClickListener(this);
		
		mCursor = DaoHelper.getInstance().getNoticeCursor(this);
		mNoticeItemAdapter = new NoticeItemAdapter(this, mCursor, true);
		mListView = (ListView)findViewById(R.id.notice_listview);
		mListView.setAdapter(mNoticeItemAdapter);
		mListView.setClickable(false);
		mListView.setSelector(getResources().getDrawable(R.color.transparent));
		mListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.notice_close:
			finish();
			break;
		default:
			break;
		}
	}
}
