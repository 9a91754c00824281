/*
 * Shows the purchase records from DaoHelper's orders cursor in a pull-to-refresh list. A request
 * for records is sent when the cursor is empty, when the frame's refresh button is tapped, and on
 * each pull. A header pull adds type=1 to the request, and a footer pull adds type=2 with the last
 * row's id as refer. Every reply comes back through mHandler, which ends the pull indicators and,
 * on success, requeries the cursor.
 */
package com.vellania.questionwar.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.PropsRecordItemAdapter;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.PullToRefreshView;

/**
 * 购买记录
 */
public class PropsRecordActivity extends MainFrameActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Codes 1061, 1062 and 408 end both pull indicators. 408 also closes the loading dialog, and 1000
	 * only closes it.
	 */
	BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This branch does not call dissLoadingDialog itself because refresh() closes the
			// dialog.
			if (msg.what == QWUtil.HANDLER_GET_PROP_RECORD) {
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				refresh();
			} else if (msg.what == QWUtil.HANDLER_GET_PROP_RECORD_NULL) {
				dissLoadingDialog();
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				Toast.makeText(PropsRecordActivity.this, "暂无您的购买记录", 1000).show();
			} else if (msg.what == QWUtil.TIMEOUT) {
				dissLoadingDialog();
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (msg.what == QWUtil.HANDLER_NETTHREAD_ERROR) {
				dissLoadingDialog();
			}
		}
	};

	private PullToRefreshView mPullToRefreshView;
	private Cursor mPropsRecordCursor = null;
	private PropsRecordItemAdapter mPropsRecordItemAdapter = null;
	private ListView mPropsRecordListView = null;
	private ImageView mRefresh;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initvalue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is set on every resume, so QWUtil holds this activity's handler again after
		// the user returns from another screen.
		QWUtil.setHandler(mHandler);
	}

	private void init()	{
		setTitle(R.drawable.tz_title_buyhistory);
		
		View mRootView = LayoutInflater.from(this).inflate(R.layout.props_record_layout, null);
		addMainContend(mRootView);

		mPullToRefreshView = (PullToRefreshView)mRootView.findViewById(R.id.props_record_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		mPropsRecordListView = (ListView)mRootView.findViewById(R.id.props_record_listview);
		mPropsRecordListView.setSelector(getResources().getDrawable(R.color.transparent));
		mPropsRecordListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		
		// Looked up through the activity rather than mRootView because the button belongs to the
		// frame. Its clicks arrive at onClick below.
		mRefresh = (ImageView)findViewById(R.id.mainframe_refresh);
		mRefresh.setVisibility(View.VISIBLE);
		mRefresh.setOnClickListener(this);
		mRefresh.setOnTouchListener(this);
	}

	private void initvalue() {
		showLoadingDialog();

		mPropsRecordCursor = DaoHelper.getInstance().getPropsOrdersCursor(this);
		mPropsRecordItemAdapter = new PropsRecordItemAdapter(this, mPropsRecordCursor, true);
		mPropsRecordListView.setAdapter(mPropsRecordItemAdapter);
		
		// An empty table starts a fetch, and the dialog stays up until a handler branch closes it.
		// Otherwise the dialog closes at once.
		if (mPropsRecordCursor.getCount() == 0) {
			String url = QWUtil.getURL("order", QWUtil.mUserKey).toString();
			new NetThread(this, QWUtil.HANDLER_GET_PROP_RECORD, url, mHandler).start();
		} else {
			dissLoadingDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.mainframe_refresh:
			showLoadingDialog();
			String url = QWUtil.getURL("order", QWUtil.mUserKey).toString();
			new NetThread(this, QWUtil.HANDLER_GET_PROP_RECORD, url, mHandler).start();
			
			break;
		default:
			break;
		}
	
	}

	private void refresh() {
		// The requery lets the adapter see rows written since the last query.
		mPropsRecordCursor.requery();
		mPropsRecordItemAdapter.notifyDataSetChanged();
		
		dissLoadingDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PropsRecordActivity.this.finish();
		}
		return false;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted to the view's queue, so the request starts after the current UI event has been
		// handled.
		view.post(new Runnable() {

            @Override
            public void run() {
            	String url = QWUtil.getURL("order", QWUtil.mUserKey).toString();
    			url += "&type=" + 1;
    			new NetThread(PropsRecordActivity.this, QWUtil.HANDLER_GET_PROP_RECORD, url, mHandler).start();
            }
        });
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		view.post(new Runnable() {

            @Override
            public void run() {
            	// For example, if the last row's id is 57, the url ends in "&type=2&refer=57".
            	// With no rows, refer is left empty.
            	mPropsRecordCursor.moveToLast();
            	
            	String url = QWUtil.getURL("order", QWUtil.mUserKey).toString();
            	url += "&type=" + 2;
            	url += "&refer=" + (mPropsRecordCursor.getCount() > 0
            			? mPropsRecordCursor.getString(mPropsRecordCursor.getColumnIndex("id")) : "");
            	
    			new NetThread(PropsRecordActivity.this, QWUtil.HANDLER_GET_PROP_RECORD, url, mHandler).start();
            }
        });
	}

}
