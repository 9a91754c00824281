/*
 * Shows one of three rankings, chosen by the "type" intent extra (country, friend or weekmax), in
 * a pull-to-refresh list. Rows come first from DaoHelper's stored list. getRankList sends a
 * request tagged with a message code only when that list is empty, on a header pull or on a tap of
 * the refresh icon. mHandler receives that code, re-reads the matching list from DaoHelper and
 * swaps in a new adapter. Pulling the footer asks for the rows after the last row id, and engine
 * login or logout events close the screen.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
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
import com.vellania.questionwar.adapter.RankItemAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

public class RankActivity extends MainFrameActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	private RankItemAdapter mRankItemAdapter;
	private ListView mRankListView;
	private PullToRefreshView mRankPullToRefreshView;
	private ImageView mRefresh;
	/**
	 * Taken from the intent. Every title, stored list, request URL and reply code below is picked
	 * by comparing it with "country", "friend" or "weekmax".
	 */
	private String mtype = "";
	/**
	 * Rows are string maps. The keys read here are "id", for paging, and "userkey", for opening a
	 * profile.
	 */
	private List mData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands QWUtil this screen's handler and subscribes to engine events. finish removes the
		// subscription again.
		QWUtil.setHandler(mHandler);
		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);

		mtype = getIntent().getExtras().getString("type");
		init();
		initvalue();
	}

	public void init() {
		if (mtype != null && mtype.equals("country")) {
			setTitle(R.drawable.tz_integral_word_world);
		} else if (mtype != null && mtype.equals("friend")) {
			setTitle(R.drawable.tz_integral_word_friend);
		} else if (mtype != null && mtype.equals("weekmax")) {
			setTitle(R.drawable.tz_integral_word_the_highest_ranking);
		}
		View mRootView = LayoutInflater.from(this).inflate(
				R.layout.rank_layout, null);
		addMainContend(mRootView);

		// Each row fades in over 100 ms. The controller delay of 1 starts each row one full
		// animation length (100 ms) after the previous one.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1);

		mRankListView = (ListView) mRootView.findViewById(R.id.rank_list);
		mRankListView.setLayoutAnimation(controller);
		mRankListView.setOnItemClickListener(this);
		mRankListView.setSelector(getResources().getDrawable(
				R.color.transparent));
		mRankListView.setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		mRankPullToRefreshView = (PullToRefreshView) mRootView
				.findViewById(R.id.rank_pull_refresh_view);
		mRankPullToRefreshView.setOnHeaderRefreshListener(this);
		mRankPullToRefreshView.setOnFooterRefreshListener(this);

		// The refresh icon is part of the surrounding frame, so it is looked up on the activity
		// rather than on mRootView.
		mRefresh = (ImageView) findViewById(R.id.mainframe_refresh);
		mRefresh.setVisibility(View.VISIBLE);
		mRefresh.setOnClickListener(this);
		mRefresh.setOnTouchListener(this);
	}

	private void initvalue() {
		if (mtype != null && mtype.equals("country")) {
			mData = DaoHelper.getInstance().getCountryList(this);
		} else if (mtype != null && mtype.equals("friend")) {
			mData = DaoHelper.getInstance().getFriendList(this);
		} else if (mtype != null && mtype.equals("weekmax")) {
			mData = DaoHelper.getInstance().getWeekmaxList(this);
		}

		mRankItemAdapter = new RankItemAdapter(this, mData);
		mRankListView.setAdapter(mRankItemAdapter);
		// Stored rows appear at once. The network is asked only when none are stored, and the
		// loading dialog stays up until mHandler dismisses it.
		if (mData.size() == 0) {
			showLoadingDialog();
			getRankList(mtype, false, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the handler again every time the screen returns to the front, not only at
		// creation.
		QWUtil.setHandler(mHandler);
		
	}

	private void getRankList(String type, Boolean ismore, String id) {
		String GET_COUNTRY_URL, GET_FRIEND_URL, GET_WEEKMAX_URL;
		// Paging requests add refer=<last row id> and reply with 1034 (country) or 1036 (weekmax).
		// First-page requests reply with 1031, 1032 or 1033, and ranktype is 1, 2 or 3 for
		// country, friend and weekmax. For example, a country page after id 9 sends the
		// friendranking URL for QWUtil.mUserKey plus "&ranktype=1&refer=9".
		if (ismore) {
			if (type.equals("country")) {
				GET_COUNTRY_URL = QWUtil
						.getURL("friendranking", QWUtil.mUserKey)
						.append("&ranktype=1&refer=" + id).toString();
				if ("socket".equals("http")) {
					new NetThread(RankActivity.this,
							1034, GET_COUNTRY_URL,
							mHandler).start();
				} else if ("socket".equals("socket")) {
					// Requests go through NewHttp's SendMessage and carry the code that mHandler
					// switches on when the reply arrives.
					NewHttp.getInstance(RankActivity.this).SendMessage(
							RankActivity.this,
							1034, GET_COUNTRY_URL,
							mHandler);
				}
			} else if (type.equals("friend")) {
				// the friend ranking has no further pages
			} else if (type.equals("weekmax")) {
				GET_WEEKMAX_URL = QWUtil
						.getURL("friendranking", QWUtil.mUserKey)
						.append("&ranktype=3&refer=" + id).toString();
				if ("socket".equals("http")) {
					new NetThread(RankActivity.this,
							1036, GET_WEEKMAX_URL,
							mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(RankActivity.this).SendMessage(
							RankActivity.this,
							1036, GET_WEEKMAX_URL,
							mHandler);
				}
			}
		} else {
			if (type.equals("country")) {
					GET_COUNTRY_URL = QWUtil
							.getURL("friendranking", QWUtil.mUserKey)
							.append("&ranktype=1").toString();
				if ("socket".equals("http")) {
					new NetThread(RankActivity.this,
							1031, GET_COUNTRY_URL,
							mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(RankActivity.this).SendMessage(
							RankActivity.this, 1031,
							GET_COUNTRY_URL, mHandler);
				}
			} else if (type.equals("friend")) {
					GET_FRIEND_URL = QWUtil
							.getURL("friendranking", QWUtil.mUserKey)
							.append("&ranktype=2").toString();
				if ("socket".equals("http")) {
					new NetThread(RankActivity.this,
							1032, GET_FRIEND_URL, mHandler)
							.start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(RankActivity.this).SendMessage(
							RankActivity.this, 1032,
							GET_FRIEND_URL, mHandler);
				}
			} else if (type.equals("weekmax")) {
					GET_WEEKMAX_URL = QWUtil
							.getURL("friendranking", QWUtil.mUserKey)
							.append("&ranktype=3").toString();
				if ("socket".equals("http")) {
					new NetThread(RankActivity.this,
							1033, GET_WEEKMAX_URL,
							mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(RankActivity.this).SendMessage(
							RankActivity.this, 1033,
							GET_WEEKMAX_URL, mHandler);
				}
			}
		}
	}

	private BaseHandler mHandler = new BaseHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only closes the loading dialog and reloads no list.
			case 1000:
				dissLoadingDialog();
				break;
			// Each first-page reply ends the header pull, re-reads the whole list from DaoHelper
			// and replaces the adapter instead of updating the old one.
			case 1031: {
				mRankPullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				mData = DaoHelper.getInstance().getCountryList(
						RankActivity.this);
				mRankItemAdapter = null;
				mRankItemAdapter = new RankItemAdapter(RankActivity.this, mData);
				mRankListView.setAdapter(mRankItemAdapter);
			}
				break;
			case 1032: {
				mRankPullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				mData = DaoHelper.getInstance().getFriendList(
						RankActivity.this);
				mRankItemAdapter = null;
				mRankItemAdapter = new RankItemAdapter(RankActivity.this, mData);
				mRankListView.setAdapter(mRankItemAdapter);
			}
				break;
			case 1033: {
				mRankPullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				mData = DaoHelper.getInstance().getWeekmaxList(
						RankActivity.this);
				mRankItemAdapter = null;
				mRankItemAdapter = new RankItemAdapter(RankActivity.this, mData);
				mRankListView.setAdapter(mRankItemAdapter);
			}
				break;

			case 1034: {
				dissLoadingDialog();
				mRankPullToRefreshView.onFooterRefreshComplete();
				// Index of the last row before the reload. Once the new adapter is set, the list
				// jumps there so the user keeps their place. For example, 20 old rows give y = 19;
				// with one row or none, y is 0 or -1 and no jump happens.
				int y = mData.size() - 1;
				mData = DaoHelper.getInstance().getCountryList(
						RankActivity.this);
				mRankItemAdapter = null;
				mRankItemAdapter = new RankItemAdapter(RankActivity.this, mData);
				mRankListView.setAdapter(mRankItemAdapter);
				if (y > 0) {
					mRankListView.setSelection(y);
				}
			}
				break;
			case 1036: {
				dissLoadingDialog();
				mRankPullToRefreshView.onFooterRefreshComplete();
				// Same as 1034, but for the weekmax list.
				int y = mData.size() - 1;
				mData = DaoHelper.getInstance().getWeekmaxList(
						RankActivity.this);
				mRankItemAdapter = null;
				mRankItemAdapter = new RankItemAdapter(RankActivity.this, mData);
				mRankListView.setAdapter(mRankItemAdapter);
				if (y > 0) {
					mRankListView.setSelection(y);
				}

			}
				break;
			case 1101: {
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			}
				break;
			case 1102: {
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			}
				break;

			}
		}
	};

	/**
	 * A login or logout closes this screen, and a finished fight is ignored.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		@Override
		public void EngineLogin() {
			RankActivity.this.finish();
		}

		@Override
		public void EngineLogout() {
			RankActivity.this.finish();
		}

		@Override
		public void FightFinish() {
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
			long arg3) {
		super.onItemClick(arg0, arg1, postion, arg3);
		// The row's "userkey" is passed to PersonalInformation to open that player's profile.
		HashMap<String, String> map = (HashMap<String, String>) arg0
				.getItemAtPosition(postion);
		Intent intent = new Intent();
		intent.setClass(this, PersonalInformation.class);
		intent.putExtra("userkey", map.get("userkey"));
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping refresh reloads the first page, just like a header pull.
		case R.id.mainframe_refresh:
			showLoadingDialog();
			getRankList(mtype, false, null);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, which also unregisters the engine observer. false is returned
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	public void finish() {
		// Unregistering happens here rather than in onDestroy, so the observer is removed as soon
		// as closing starts, including when the observer itself calls finish.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private boolean mIsMore = true;

	@Override
	public void onHeaderRefresh(PullToRefreshView aPullToRefreshView) {
		// Posted to the view so the dialog and request run on the UI thread after this pull
		// callback returns.
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog();
				getRankList(mtype, false, null);
			}
		});

	}

	@Override
	public void onFooterRefresh(final PullToRefreshView aPullToRefreshView) {
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				// The loop keeps the last non-empty "id" in the list; for example, ids "5", "",
				// "9" give "9", which becomes the refer value for the next page. With no usable
				// id, it stays empty.
				if (mtype.equals("country")) {
					String id = "";
					for (int i = 0; i < mData.size(); i++) {
						HashMap<String, String> aMap = (HashMap<String, String>) mData
								.get(i);
						if (aMap.get("id") != null && !aMap.get("id").equals("")) {
							id = aMap.get("id");
						}
					}
					getRankList(mtype, true, id);
				} else if (mtype.equals("weekmax")) {
					String id = "";
					for (int i = 0; i < mData.size(); i++) {
						HashMap<String, String> aMap = (HashMap<String, String>) mData
								.get(i);
						if (aMap.get("id") != null && !aMap.get("id").equals("")) {
							id = aMap.get("id");
						}
					}
					getRankList(mtype, true, id);
				} else if (mtype.equals("friend")) {
					// Closes the footer spinner straight away without sending any request.
					aPullToRefreshView.onFooterRefreshComplete();
				}
			}
		});
	}
}
