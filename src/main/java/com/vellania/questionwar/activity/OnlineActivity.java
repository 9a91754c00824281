/*
 * Shows which friends are online and opens a friend's profile when a row is tapped. getOnlineList
 * shows a loading dialog and sends the "playeronline" request tagged QWUtil.HANDLER_ONLINE. When
 * mHandler receives that code, it reads the online list from the local database through DaoHelper,
 * puts a fresh adapter on the list and ends any pull-down refresh. The request is repeated by the
 * frame's refresh button and by pulling the list header down, while pulling the footer ends at
 * once without loading more. Finishing always reports result code 15 to the caller.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.OnlineItemAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.PullToRefreshView;

import java.util.HashMap;

public class OnlineActivity extends MainFrameActivity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener{
	
	/**好友在线*/
	private ListView mOnlineListView;
	private OnlineItemAdapter mOnlineItemAdapter;
	private PullToRefreshView mOnlinePullToRefreshView;
	private Cursor mCursor;
	
	private ImageView mRefresh;
	
	private boolean mIsMore=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initvalue();
	}
	
	public void init(){
		setTitle(R.drawable.tz_title_friendonline);
		
		View mRootView  = LayoutInflater.from(this).inflate(R.layout.online_layout, null);
		addMainContend(mRootView);
		
		/******************加载列表********************/
		AnimationSet aniSet = new AnimationSet(false);
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(100);
		aniSet.addAnimation(alphaAnimation);
		// Each row fades in over 100 ms, and the 1.0 delay starts each row one full animation
		// after the previous one, so the third row begins at 200 ms.
		LayoutAnimationController animationContrller = new LayoutAnimationController(aniSet, 1.0f);
		mOnlineListView = (ListView)mRootView.findViewById(R.id.online_listview);
		mOnlineListView.setLayoutAnimation(animationContrller);
		mOnlineListView.setOnItemClickListener(this);
		mOnlineListView.setSelector(getResources().getDrawable(R.color.transparent));
		mOnlineListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		/******************PullToRefreshView********************/
		mOnlinePullToRefreshView = (PullToRefreshView)mRootView.findViewById(R.id.online_pull_refresh_view);
		mOnlinePullToRefreshView.setOnHeaderRefreshListener(this);
		mOnlinePullToRefreshView.setOnFooterRefreshListener(this);
		/*****************刷新*******************/
		mRefresh = (ImageView)findViewById(R.id.mainframe_refresh);
		mRefresh.setVisibility(View.VISIBLE);
		mRefresh.setOnClickListener(this);
		mRefresh.setOnTouchListener(this);
	}
	private void initvalue(){
		getOnlineList();
	}
	
	private void getOnlineList(){
		showLoadingDialog();
		String GET_ONLINE_URL = QWUtil.getURL("playeronline", QWUtil.mUserKey).toString();
		// the connection type is fixed to "socket"
		if("socket".equals("http")){
			new NetThread(this,QWUtil.HANDLER_ONLINE,GET_ONLINE_URL,mHandler).start();
		}else if("socket".equals("socket")){
			NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_ONLINE, GET_ONLINE_URL, mHandler);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		super.onItemClick(adapterView, view, position, id);
		// The adapter's items are string maps, and the "userkey" entry identifies the friend whose
		// PersonalInformation screen opens.
		HashMap<String,String> map = (HashMap<String,String>)adapterView.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, PersonalInformation.class);
		intent.putExtra("userkey", map.get("userkey"));
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// After the base class handles the click, every click that reaches this method reloads the
		// list; the refresh image is the only view this class registers for clicks.
		super.onClick(v);
		getOnlineList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	public void finish() {
		// Back also reaches this method through onKeyDown, so the caller receives 15 on Back as
		// well.
		setResult(15);
		super.finish();
	}
	
	BaseHandler mHandler = new BaseHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case QWUtil.HANDLER_ONLINE:
				dissLoadingDialog();
				// A new cursor and adapter are built on every reply, so each refresh shows the
				// current contents DaoHelper returns.
				mCursor = DaoHelper.getInstance().getOnlineCursor(OnlineActivity.this);
				mOnlineItemAdapter = new OnlineItemAdapter(OnlineActivity.this, mCursor, true);
				mOnlineListView.setAdapter(mOnlineItemAdapter);
				// Completing the header here ends the pull-down spinner started through
				// onHeaderRefresh.
				mOnlinePullToRefreshView.onHeaderRefreshComplete();
				break;
			case QWUtil.HANDLER_NETTHREAD_ERROR:
				dissLoadingDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onFooterRefresh(final PullToRefreshView aPullToRefreshView) {
		// Nothing more is loaded; posting lets the footer complete after the current touch
		// handling returns.
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				aPullToRefreshView.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView aPullToRefreshView) {
		// Posting defers the reload to the view's message queue, so it runs on the UI thread after
		// the pull gesture has been handled.
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				getOnlineList();
			}
		});
	}
	
}
