/*
 * Shows a three-page screen in a ViewPager: in-game messages, prizes and daily tasks, each a
 * pull-to-refresh list. Messages and prizes are read from database cursors supplied by DaoHelper.
 * Refreshing, claiming a prize or claiming a task sends a request tagged with a numeric code
 * through NewHttp, and the reply comes back to mHandler. The handler completes the pull gesture
 * and either requeries the matching cursor or rebuilds the task adapter from the reply. Flags
 * shared on QWUtil decide which tab badges blink, and they are cleared when their page is opened.
 */
package com.vellania.questionwar.activity;

import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.MessageItemAdapter;
import com.vellania.questionwar.adapter.MessageViewPagerAdapter;
import com.vellania.questionwar.adapter.PrizeItemAdapter;
import com.vellania.questionwar.adapter.TaskItemAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogConfirm;
import com.vellania.questionwar.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages are indexed 0 for messages, 1 for prizes and 2 for tasks; onClick, onPageSelected and
 * NStop all rely on this order.
 */
public class MessageActivity extends MainFrameActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PrizeItemAdapter.OnItemClick, TaskItemAdapter.OnTaskItemClick, ViewPager.OnPageChangeListener {

	private ViewPager mContentViewPager;

	private PullToRefreshView mMessagePullToRefreshView;

	private PullToRefreshView mAwardPullToRefreshView;

	private PullToRefreshView mTaskPullToRefreshView;

	/**
	 * The three pages are inflated from the same layout, so each holds its own list and pull view
	 * under identical ids.
	 */
	private View mMessageView;

	private View mAwardView;

	private View mTaskView;

	private MessageViewPagerAdapter mMessageViewPagerAdapter;

	// 更新handler
	private BaseHandler mHandler = new BaseHandler(this) {
		// Dispatches on the request code that was passed with the network call; 1063/1064 are
		// message header/footer, 1074/1075 prize header/footer, 1071/1072 task header/footer, 1073
		// a task claim and 1065 a prize claim.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 1063) {
				/**站内信-首次或者刷新**/
				mMessagePullToRefreshView.onHeaderRefreshComplete();
				refreshMessage();
			} else if (what == 1064) {
				mMessagePullToRefreshView.onFooterRefreshComplete();
				refreshMessage();
			} else if (what == 1074) {
				mAwardPullToRefreshView.onHeaderRefreshComplete();
				refreshPrize();
			} else if (what == 1075) {
				mAwardPullToRefreshView.onFooterRefreshComplete();
				refreshPrize();
			} else if (what == 1071) {
				mTaskPullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				// The task list is not cached in the database, so each reply replaces the list and
				// builds a new adapter, which needs the click listener attached again.
				mTaskList = (List<HashMap<String, String>>) msg.obj;
				mTaskItemAdapter = new TaskItemAdapter(MessageActivity.this, mTaskList);
				mTaskItemAdapter.setOnItemClick(MessageActivity.this);
				mTaskListView.setAdapter(mTaskItemAdapter);
			} else if (what == 1072) {
				mTaskPullToRefreshView.onFooterRefreshComplete();
			} else if (what == 1073) {
				dissLoadingDialog();
				HashMap<String, String> aMap = (HashMap<String, String>) msg.obj;
				// A null reply leaves the task rows unchanged and shows no dialog; the loading
				// dialog is already dismissed.
				if (aMap == null) {
					return;
				}
				// "next" updates the claimed row in place, while "remove" drops every row matching
				// the returned type.
				if (aMap != null && aMap.get("action").equals("next")) {
					mTaskItemAdapter.updateType(aMap);
				} else if (aMap != null && aMap.get("action").equals("remove")) {
					mTaskItemAdapter.removeType(aMap.get("type"));
				}
				// A hidden dialog is reused; a new one is created when none exists or the current
				// one is still on screen, so an open tip is not overwritten.
				if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
					mDialogConfirm = new DialogConfirm(MessageActivity.this);
				}
				mDialogConfirm.setTip(aMap.get("message"));
				mDialogConfirm.setCancelable(false);
				mDialogConfirm.show();
			} else if (what == 1065) {
				// arg1 carries the claim result, where 1 means success and any other value shows
				// the failure toast.
				if (msg.arg1 == 1) {
					Toast.makeText(MessageActivity.this, R.string.toast_receive_diamond_success, 500).show();
				} else {
					Toast.makeText(MessageActivity.this, R.string.toast_receive_diamond_fail, 500).show();
				}
				refreshPrize();
				QWUtil.toPoll(); // 触发轮询
			} else if (what == 408) {
				dissLoadingDialog();
			} else if (what == 1000) {
				dissLoadingDialog();
			} else if (what == 1101) {
				HashMap _msg = (HashMap) msg.obj;
			} else if (what == 1102) {
				HashMap _msg = (HashMap) msg.obj;
			}
		}
	};

	private ImageView mMessageImageView = null;

	private ImageView mAwardImageView = null;

	private ImageView mTaskImageView = null;

	private Button mBackButton = null;

	/**
	 * Opened in initvalue and requeried after each successful message fetch rather than reopened.
	 */
	private Cursor mMessageCursor = null;

	private Cursor mPrizeCursor = null;

	private MessageItemAdapter mMessageItemAdapter = null;

	private PrizeItemAdapter mPrizeItemAdapter = null;

	private TaskItemAdapter mTaskItemAdapter = null;

	private ListView mMessageListView = null;

	private ListView mPrizeListView = null;

	private ListView mTaskListView = null;

	private DialogConfirm mDialogConfirm = null;

	private List<View> mViewList = null;

	private List<HashMap<String, String>> mTaskList;

	/**
	 * Badge icons whose drawables must be AnimationDrawable instances, or the casts in init throw
	 * ClassCastException.
	 */
	private ImageView mMsgN;
	private ImageView mAwardN;
	private ImageView mTaskN;

	private AnimationDrawable mMsgAnimationDrawable;
	private AnimationDrawable mAwardAnimationDrawable;
	private AnimationDrawable mTaskAnimationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is registered before initvalue, which may already send the first message
		// request.
		QWUtil.setHandler(mHandler);
		init();
		initvalue();
		// Opening this screen clears the shared new-message flag.
		QWUtil.mMessageNew = false;
	}

	private void init() {
		setTitle(R.drawable.tz_tittle_message);
		this.setBackRelativeLayoutVisible(View.GONE);
		this.setBgImageViewVisible(View.GONE);

		View mRootView = LayoutInflater.from(this).inflate(R.layout.message_layout, null);

		// Because ids repeat across pages, each lookup below must go through its own page view
		// rather than the activity.
		mMessageView = LayoutInflater.from(this).inflate(R.layout.message_content, null);
		mAwardView = LayoutInflater.from(this).inflate(R.layout.message_content, null);
		mTaskView = LayoutInflater.from(this).inflate(R.layout.message_content, null);

		addMainContend(mRootView);
		mContentViewPager = (ViewPager) mRootView.findViewById(R.id.message_content_layout);
		mContentViewPager.setOnPageChangeListener(this);

		mMessageListView = (ListView) mMessageView.findViewById(R.id.message_listview);
		mMessageListView.setSelector(getResources().getDrawable(R.color.transparent));
		mMessageListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		mPrizeListView = (ListView) mAwardView.findViewById(R.id.message_listview);
		mPrizeListView.setSelector(getResources().getDrawable(R.color.transparent));
		mPrizeListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		mTaskListView = (ListView) mTaskView.findViewById(R.id.message_listview);
		mTaskListView.setSelector(getResources().getDrawable(R.color.transparent));
		mTaskListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		// Only the task list reports item clicks; onItemClick checks the parent to tell it apart.
		mTaskListView.setOnItemClickListener(this);

		mMessagePullToRefreshView = (PullToRefreshView) mMessageView.findViewById(R.id.message_pull_refresh_view);
		mMessagePullToRefreshView.setOnHeaderRefreshListener(this);
		mMessagePullToRefreshView.setOnFooterRefreshListener(this);
		mAwardPullToRefreshView = (PullToRefreshView) mAwardView.findViewById(R.id.message_pull_refresh_view);
		mAwardPullToRefreshView.setOnHeaderRefreshListener(this);
		mAwardPullToRefreshView.setOnFooterRefreshListener(this);
		mTaskPullToRefreshView = (PullToRefreshView) mTaskView.findViewById(R.id.message_pull_refresh_view);
		mTaskPullToRefreshView.setOnHeaderRefreshListener(this);
		mTaskPullToRefreshView.setOnFooterRefreshListener(this);

		mViewList = new ArrayList<View>();
		mViewList.add(mMessageView);
		mViewList.add(mAwardView);
		mViewList.add(mTaskView);

		mMessageViewPagerAdapter = new MessageViewPagerAdapter(mViewList);

		mContentViewPager.setAdapter(mMessageViewPagerAdapter);

		mAwardImageView = (ImageView) mRootView.findViewById(R.id.message_award);
		mAwardImageView.setOnClickListener(this);
		mAwardImageView.setOnTouchListener(this);
		mTaskImageView = (ImageView) mRootView.findViewById(R.id.message_task);
		mTaskImageView.setOnClickListener(this);
		mTaskImageView.setOnTouchListener(this);
		mMessageImageView = (ImageView) mRootView.findViewById(R.id.message_message);
		mMessageImageView.setOnClickListener(this);
		mMessageImageView.setOnTouchListener(this);
		// The pager starts on page 0, so the message tab begins highlighted.
		mMessageImageView.setImageResource(R.drawable.tz_button_orangebutton);

		mBackButton = (Button) findViewById(R.id.message_back);
		mBackButton.setOnClickListener(this);

		mMsgN = (ImageView) findViewById(R.id.message_n);
		mAwardN = (ImageView) findViewById(R.id.award_n);
		mTaskN = (ImageView) findViewById(R.id.task_n);

		mMsgAnimationDrawable = (AnimationDrawable) mMsgN.getDrawable();
		mAwardAnimationDrawable = (AnimationDrawable) mAwardN.getDrawable();
		mTaskAnimationDrawable = (AnimationDrawable) mTaskN.getDrawable();
	}

	private void initvalue() {
		mMessageCursor = DaoHelper.getInstance().getMessageCursor(MessageActivity.this);
		// The adapters take the live cursors, so refreshMessage and refreshPrize only need to
		// requery and notify.
		mMessageItemAdapter = new MessageItemAdapter(this, mMessageCursor, true);
		mMessageListView.setAdapter(mMessageItemAdapter);

		mPrizeCursor = DaoHelper.getInstance().getPrizeCursor(MessageActivity.this);
		mPrizeItemAdapter = new PrizeItemAdapter(this, mPrizeCursor, true);
		mPrizeListView.setAdapter(mPrizeItemAdapter);
		mPrizeItemAdapter.setOnItemClick(this);// 设置监听事件
		// 第一次些信息的时候由于信息为空,所以会先从服务器端获取
		if (mMessageCursor.getCount() == 0) {
			showLoadingDialog();
			String url = QWUtil.getURL("message", QWUtil.mUserKey).toString();
			// Both sides are string literals, so only the NewHttp branch runs here and in every
			// request below.
			if("socket".equals("http")){
				new NetThread(MessageActivity.this, 1063, url, mHandler).start();
			}else if("socket".equals("socket")){
				NewHttp.getInstance(this).SendMessage(this, 1063, url, mHandler);
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so badges restart whenever the shared flags are still set.
		super.onResume();
		
		// 有新奖品或任务时启动提示动画
		NStart();
	}

	/**
	 * 首次或者刷新补充消息成功的时候刷新
	 */
	private void refreshMessage() {
		// 刷新游标
		mMessageCursor.requery();
		// Notifying after requery makes the list redraw with the new rows; dismissing the dialog
		// here closes the loading shown when the request started.
		mMessageItemAdapter.notifyDataSetChanged();
		dissLoadingDialog();
	}

	/**
	 * Shared by header refresh, footer refresh and the prize-claim reply (codes 1074, 1075 and
	 * 1065).
	 */
	private void refreshPrize() {
		mPrizeCursor.requery();
		mPrizeItemAdapter.notifyDataSetChanged();
		dissLoadingDialog();
	}

	/**
	 * Dims all three tabs; onPageSelected then lights only the selected one.
	 */
	private void hiddenImageView() {
		mMessageImageView.setImageResource(R.drawable.tz_button_blackorangebutton);
		mAwardImageView.setImageResource(R.drawable.tz_button_blackredbutton);
		mTaskImageView.setImageResource(R.drawable.tz_button_blackdeepbluebutton);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the overridden finish(), so messages are saved before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Changing the page fires onPageSelected, which updates tab images and badges.
		switch (v.getId()) {
		case R.id.message_message:
			mContentViewPager.setCurrentItem(0);
			break;
		case R.id.message_award:
			mContentViewPager.setCurrentItem(1);
			break;
		case R.id.message_task:
			mContentViewPager.setCurrentItem(2);
			break;
		case R.id.message_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The holder comes from the row view's tag; istrue equal to "1" means the task is
		// claimable and sends a claim with code 1073.
		if (parent == mTaskListView) {
			TaskItemAdapter.TaskHolder holder = (TaskItemAdapter.TaskHolder) view.getTag();
			if (holder.istrue.equals("1")) {
				showLoadingDialog();
				String url = QWUtil.getURL("dodailytask", QWUtil.mUserKey).append("&type=" + holder.type).toString();
				if("socket".equals("http")){
					new NetThread(MessageActivity.this, 1073, url, mHandler).start();
				}else if("socket".equals("socket")){
					NewHttp.getInstance(this).SendMessage(this, 1073, url, mHandler);
				}
			} else {
				if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
					mDialogConfirm = new DialogConfirm(this);
				}
				mDialogConfirm.setTip("任务完成了才可以领取奖励噢~");
				mDialogConfirm.setCancelable(false);
				mDialogConfirm.show();
			}

		}
	}

	@Override
	public void finish() {
		// 更新信件
		DaoHelper.getInstance().updateMessage(this);
		// Both the back key and the back button reach this point, so DaoHelper.updateMessage runs
		// before the screen closes.
		super.finish();
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView aPullToRefreshView) {
		// Posting defers the request until the current gesture handling on the UI thread is done.
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				if (aPullToRefreshView == mMessagePullToRefreshView) {
					showLoadingDialog();
					// With a first row whose id is "42", the request becomes the message URL plus
					// "&type=1&refer=42"; an empty cursor omits refer.
					if ((mMessageCursor != null && mMessageCursor.moveToFirst())) {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).toString();
						url += "&type=" + "1";
						url += "&refer=" + mMessageCursor.getString(mMessageCursor.getColumnIndex("id"));
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1063, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1063, url, mHandler);
						}
					} else {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).toString();
						url += "&type=" + "1";
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1063, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1063, url, mHandler);
						}
					}
				} else if (aPullToRefreshView == mAwardPullToRefreshView) {
					showLoadingDialog();
					// Same as the message branch but with type 2 and code 1074, so the reply
					// refreshes the prize list.
					if ((mPrizeCursor != null && mPrizeCursor.moveToFirst())) {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).toString();
						url += "&type=" + "2";
						url += "&refer=" + mPrizeCursor.getString(mMessageCursor.getColumnIndex("id"));
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1074, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1074, url, mHandler);
						}
					} else {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).toString();
						url += "&type=" + "2";
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1074, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1074, url, mHandler);
						}
					}
				} else if (aPullToRefreshView == mTaskPullToRefreshView) {
					showLoadingDialog();
					// Task refresh always refetches the full list; the reply carries the rows in
					// msg.obj for code 1071.
					String taskurl = QWUtil.getURL("dailytask", QWUtil.mUserKey).toString();
					if("socket".equals("http")){
						new NetThread(MessageActivity.this, 1071, taskurl, mHandler).start();
					}else if("socket".equals("socket")){
						NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1071, taskurl, mHandler);
					}
				}

			}
		});

	}

	@Override
	public void onFooterRefresh(final PullToRefreshView aPullToRefreshView) {
		aPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				if (aPullToRefreshView == mMessagePullToRefreshView) {
					showLoadingDialog();
					// The footer load pages from the last row: refer takes column 1 of that row.
					// When the cursor is empty no request is sent and the footer is completed at
					// once.
					if ((mMessageCursor != null && mMessageCursor.moveToLast())) {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).append("&refer=" + mMessageCursor.getString(1)).append("&type=" + "2").append(
								"&category=" + "1").toString();

						url += "&refer=" + mMessageCursor.getString(1);
						url += "&type=" + "2";
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1064, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1064, url, mHandler);
						}
					} else {
						// Sending the code with no request lets the handler finish the footer and
						// requery as if a reply arrived.
						mHandler.sendEmptyMessage(1064);
					}
				} else if (aPullToRefreshView == mAwardPullToRefreshView) {
					showLoadingDialog();
					// Prize paging adds category=2 and code 1075; an empty cursor completes the
					// footer at once.
					if ((mPrizeCursor != null && mPrizeCursor.moveToLast())) {
						String url = QWUtil.getURL("message", QWUtil.mUserKey).append("&refer=" + mPrizeCursor.getString(1)).append("&type=" + "2").append(
								"&category=" + "2").toString();
						if("socket".equals("http")){
							new NetThread(MessageActivity.this, 1075, url, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1075, url, mHandler);
						}
					} else {
						mHandler.sendEmptyMessage(1075);
					}
				} else if (aPullToRefreshView == mTaskPullToRefreshView) {
					// 目前不能加载
					mHandler.sendEmptyMessage(1072);
				}
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page index 2 also refetches the task list each time it is selected, so the task tab
		// always shows fresh progress.
		hiddenImageView();
		switch (arg0) {
		case 0:
			// The index is turned into a string, e.g. 1 becomes "1", to match NStop's comparisons.
			NStop(arg0+"");
			mMessageImageView.setImageResource(R.drawable.tz_button_orangebutton);
			break;
		case 1:
			NStop(arg0+"");
			mAwardImageView.setImageResource(R.drawable.tz_button_redbutton);
			break;
		case 2:
			NStop(arg0+"");
			mTaskImageView.setImageResource(R.drawable.tz_button_deepbluebutton);
			showLoadingDialog();
			String taskurl = QWUtil.getURL("dailytask", QWUtil.mUserKey).toString();
			if("socket".equals("http")){
				new NetThread(MessageActivity.this, 1071, taskurl, mHandler).start();
			}else if("socket".equals("socket")){
				NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1071, taskurl, mHandler);
			}
			break;
		}
	}

	@Override
	public void OnClick(View aItemView) {
		showLoadingDialog();
		// The prize row's tag holds its fields; its "id" becomes the msgid of the claim, whose
		// reply is handled under code 1065.
		HashMap<String, String> map = (HashMap<String, String>) aItemView.getTag();
		if (map != null && !map.equals("")) {
			String id = map.get("id");
			String url = QWUtil.getURL("receivediamond", QWUtil.mUserKey).toString();
			url += "&msgid=" + id;
			if("socket".equals("http")){
				new NetThread(MessageActivity.this, 1065, url, mHandler).start();
			}else if("socket".equals("socket")){
				NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1065, url, mHandler);
			}
		}
	}

	@Override
	public void OnTaskClick(View aItemView) {
		HashMap<String, String> map = (HashMap<String, String>) aItemView.getTag();
		// Reads claimability from the row's map, where "canreceive" equal to "1" sends the same
		// 1073 claim as onItemClick.
		if (map.get("canreceive").equals("1")) {
			showLoadingDialog();
			String url = QWUtil.getURL("dodailytask", QWUtil.mUserKey).append("&type=" + map.get("type")).toString();
			if("socket".equals("http")){
				new NetThread(MessageActivity.this, 1073, url, mHandler).start();
			}else if("socket".equals("socket")){
				NewHttp.getInstance(MessageActivity.this).SendMessage(MessageActivity.this, 1073, url, mHandler);
			}
		} else {
			if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
				mDialogConfirm = new DialogConfirm(this);
			}
			mDialogConfirm.setTip("任务进度暂未达到噢~继续加油噢~");
			mDialogConfirm.setCancelable(false);
			mDialogConfirm.show();
		}
	}

	/**
	 * Only the prize and task badges are started here; stopping a running animation first and
	 * disabling one-shot restarts it as a continuous loop.
	 */
	private void NStart() {
		if(mAwardAnimationDrawable != null && QWUtil.mMessagePrize){
			if(mAwardAnimationDrawable.isRunning()){
				mAwardAnimationDrawable.stop();
			}
			mAwardAnimationDrawable.setOneShot(false);
			mAwardAnimationDrawable.start();
			mAwardN.setVisibility(View.VISIBLE);
		}
		if(mTaskAnimationDrawable != null && QWUtil.mMessageTask){
			if(mTaskAnimationDrawable.isRunning()){
				mTaskAnimationDrawable.stop();
			}
			mTaskAnimationDrawable.setOneShot(false);
			mTaskAnimationDrawable.start();
			mTaskN.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A badge is stopped, its shared flag cleared and its icon hidden only when its animation is
	 * running; NStop("1") on the prize page clears QWUtil.mMessagePrize.
	 */
	private void NStop(String index) {
		if(index.equals("0") && mMsgAnimationDrawable != null && mMsgAnimationDrawable.isRunning()){
			mMsgAnimationDrawable.stop();
			QWUtil.mMessageMsg = false;
			mMsgN.setVisibility(View.GONE);
		}
		if(index.equals("1") && mAwardAnimationDrawable != null && mAwardAnimationDrawable.isRunning()){
			mAwardAnimationDrawable.stop();
			QWUtil.mMessagePrize = false;
			mAwardN.setVisibility(View.GONE);
		}
		if(index.equals("2") && mTaskAnimationDrawable != null && mTaskAnimationDrawable.isRunning()){
			mTaskAnimationDrawable.stop();
			QWUtil.mMessageTask = false;
			mTaskN.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
