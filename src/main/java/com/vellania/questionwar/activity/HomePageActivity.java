/*
 * Shows the main menu: buttons that open the challenge, college, shop, ranking, message, award and
 * activity screens, a scrolling announcement line read from the local SQLite table, and blinking
 * badges for messages and pending fights. Background events arrive as Message codes on mHandler,
 * which onCreate hands to QWUtil, and each code runs one refresh method on the UI thread. Two
 * java.util.Timer tasks alternate the message and pending-fight icons every 300 ms by posting
 * codes 103 and 104 back to the same handler, because views may only be changed on the UI thread.
 * onResume restarts polling, refreshes and animations, onStop halts the animations, and onDestroy
 * unregisters the handler and the engine observer.
 */
package com.vellania.questionwar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.SqliteDB;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.AlwaysMarqueeTextView;
import com.vellania.questionwar.widget.DialogLoading;
import com.vellania.questionwar.widget.DialogLoadingFirst;
import com.vellania.questionwar.widget.HomePageTitleView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageActivity extends QWBaseActivity {
	public static boolean mIsInMainPage = true;

	/**
	 * Opens the add-topic web page, but only for a logged-in user.
	 */
	private ImageView mIvAddtopic;
	/** 左上角返回按钮 */
	private Button mButtonBack;
	/** 挑战按钮 */
	private ImageView mChallenge;
	/** 学院按钮 */
	private ImageView mCollege;
	/** 商店按钮 */
	private ImageView mShop;
	/** 排行按钮 */
	private ImageView mList;
	/** 消息按钮 */
	private ImageView mIvMessage;
	/** 领奖按钮 */
	private ImageView mIvAward;
	/** 待战提示标志 */
	private ImageView mPrompt;

	/**
	 * Activity entry button, kept invisible unless QWUtil.mActivityShow is set (see
	 * refreshActivity).
	 */
	private ImageView mActivity;
	/** 领奖按钮的动画 */
	private AnimationDrawable mAwardAnimationDrawable;
	/** 声明更换图片线程 用于消息提示 */
	private Timer mMessageAnimTimer;
	/** 声明更换图片线程 用于待战数量提示 */
	private Timer mNAnimTimer;

	/**
	 * 处理消息,在QWUtil中
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		// Runs on the UI thread. Codes 2003, 2001, 2007 and 2009 rerun the matching refresh
		// method, 1066 is the reply to refreshNotice's request and opens NoticeActivity, and 103
		// and 104 come from the blink timers.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 用于主页 消息
			case 2003:
				refreshMessage();
				break;
			case 2001:
				refreshAnnouncement();
				break;
			case 2007:
				refreshMyturnnum();
				break;
			case 2009:
				refreshActivity();
				break;
			case 1066:
				Intent intent = new Intent();
				intent.setClass(HomePageActivity.this, NoticeActivity.class);
				startActivity(intent);
				break;
			case 103:
				// arg1 carries the drawable id the message timer chose, so the icon alternates
				// between its two frames.
				mIvMessage.setImageResource(msg.arg1);
				break;
			case 104:
				// Made visible on every tick because stopNAnim hides the badge.
				mPrompt.setVisibility(View.VISIBLE);
				mPrompt.setImageResource(msg.arg1);
				break;
			case 1101:
				HashMap ret = (HashMap) msg.obj;
				break;
			case 1102:
				HashMap ret1 = (HashMap) msg.obj;
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Closes this screen whenever the engine reports a login or logout. It is added in onCreate
	 * and removed in onDestroy.
	 */
	private VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		/**
		 * 登录成功
		 */
		@Override
		public void EngineLogin() {
			finish();
		}

		/**
		 * 退出登录
		 */
		@Override
		public void EngineLogout() {
			finish();
		}

		@Override
		public void FightFinish() {

		}
	};

	/**
	 * Blink phase flags toggled by the timer tasks. When true, the next tick posts the first frame
	 * (email_new or prompt_big) and sets the flag to false.
	 */
	private boolean mMessageAnimShow = true;
	private boolean mNAnimShow = true;

	/**
	 * Dialog ids accepted by showMyDialog and dissMyDialog.
	 */
	public final int DIALOG_LOADING = 101;
	public final int DIALOG_LOADINGFIRST = 102;

	// 更改图片
	public final int mHANDLER_ANIM = 103; // 更改message按钮图片
	/**
	 * Together with mHANDLER_ANIM, these values equal the literal cases 103 and 104 in
	 * handleMessage, so a change here must be matched there.
	 */
	public final int mHANDLER_N_ANIM = 104; // 更改待战提示图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gives QWUtil this activity as its current context.
		QWUtil.mContext = this;

		// Must come before setContentView, since requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题

		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);

		QWUtil.setHandler(mHandler);

		setContentView(R.layout.home_page);

		// init must run first because initValue's refreshes write into the views that init looks
		// up.
		init();
		initValue();
	}

	/**
	 * 初始化
	 * 
	 */
	private void init() {
		QWUtil.mIsInHomePage = true;
		mHomePageTitleView = (HomePageTitleView) findViewById(R.id.home_page_title);
		mAlwaysMarqueeTextView = (AlwaysMarqueeTextView) findViewById(R.id.home_page_announcement);

		mIvAddtopic = (ImageView) findViewById(R.id.home_page_back_topic);
		// This activity serves as both click and touch listener for every button.
		mIvAddtopic.setOnClickListener(this);
		mIvAddtopic.setOnTouchListener(this);

		mButtonBack = (Button) findViewById(R.id.home_page_back);
		mButtonBack.setOnClickListener(this);
		mButtonBack.setOnTouchListener(this);

		mChallenge = (ImageView) findViewById(R.id.home_page_challenge);
		mChallenge.setOnClickListener(this);
		mChallenge.setOnTouchListener(this);

		mCollege = (ImageView) findViewById(R.id.home_page_college);
		mCollege.setOnClickListener(this);
		mCollege.setOnTouchListener(this);

		mShop = (ImageView) findViewById(R.id.home_page_shop);
		mShop.setOnClickListener(this);
		mShop.setOnTouchListener(this);

		mList = (ImageView) findViewById(R.id.home_page_list);
		mList.setOnClickListener(this);
		mList.setOnTouchListener(this);


		mIvMessage = (ImageView) findViewById(R.id.home_page_message);
		mIvMessage.setOnClickListener(this);
		mIvMessage.setOnTouchListener(this);

		mIvAward = (ImageView) findViewById(R.id.home_page_award);
		mIvAward.setOnClickListener(this);
		mIvAward.setOnTouchListener(this);

		mPrompt = (ImageView) findViewById(R.id.home_page_prompt);
		// Hidden until the pending-fight count is positive. After that, startNAnim's ticks show
		// it.
		mPrompt.setVisibility(View.GONE);

		mActivity = (ImageView) findViewById(R.id.home_page_activity);
		mActivity.setOnClickListener(this);
		mActivity.setOnTouchListener(this);
		// INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
		mActivity.setVisibility(View.INVISIBLE);

		// The layout must give the award image an AnimationDrawable, or this cast fails.
		// awardStart and awardStop use this reference.
		mAwardAnimationDrawable = (AnimationDrawable) mIvAward.getDrawable();
	}

	/**
	 * 一些初始化的工作
	 * 
	 */
	private void initValue() {
		// checkIsNeedUpdata and refreshNotice clear their QWUtil flags after running, so reopening
		// this screen does not repeat them unless something sets the flags again.
		checkIsNeedUpdata();
		refreshNotice();
		refreshAnnouncement();
		refreshTitleView();
		refreshMessage();

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Add-topic, message, award and activity also require QWUtil.checkIsLogin to pass. The
		// others navigate unconditionally.
		switch (view.getId()) {
		case R.id.home_page_back_topic:
			if (QWUtil.checkIsLogin(this)) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", QWUtil.getBackInformationUrl("addtopic"));
				intent.putExtra("title", "addtopic");
				startActivity(intent);
			}
			break;

		case R.id.home_page_back:
			finish();
			break;

		case R.id.home_page_challenge:
			QWUtil.goToIntent(this, ChallengeActivity.class, null); // 页面跳转
			break;

		case R.id.home_page_college:
			QWUtil.goToIntent(this, CollegeActivity.class, null); // 页面跳转
			break;

		case R.id.home_page_shop:
			QWUtil.goToIntent(this, PropsActivity.class, null); // 页面跳转
			break;

		case R.id.home_page_list:
			QWUtil.goToIntent(this, MyrankActivity.class, null); // 页面跳转
			break;

		case R.id.home_page_message:
			// The blink stops and the plain icon returns before the login check, so the badge
			// clears even when navigation does not happen.
			stopMessageAnim();
			mIvMessage.setImageResource(R.drawable.tz_home_button_email);
			if (QWUtil.checkIsLogin(this)) {
				QWUtil.goToIntent(this, MessageActivity.class, null); // 页面跳转
			}
			break;

		case R.id.home_page_award:
			if (QWUtil.checkIsLogin(this)) {
				QWUtil.goToIntent(this, AwardActivity.class, null); // 页面跳转
			}
			break;
		case R.id.home_page_activity:
			if (QWUtil.checkIsLogin(this)) {
				SharedPreferences reslut = getSharedPreferences(
						"isfirst", MODE_PRIVATE);
				String activity_url = reslut.getString(
						"activity_url", "");
				// An empty stored address means no activity page is known yet. A config request
				// with code 1006 is sent instead of opening a web page.
				if (activity_url != "" && !activity_url.equals("")) {
					// The stored address is combined with the user key before WebViewActivity
					// loads it.
					activity_url = QWUtil.getActivityURL(activity_url,
							QWUtil.mUserKey).toString();
					Intent intent = new Intent(this,
							WebViewActivity.class);
					intent.putExtra("url", activity_url.toString());
					this.startActivity(intent);
				} else {
					// 没有活动地址时先请求配置
					String epower_url = QWUtil.getURL(
							"config", QWUtil.mUserKey)
							.toString();
					// The literal comparisons select the NewHttp path. The NetThread branch does
					// not run as written.
					if ("socket".equals("http")) {
						new NetThread(this, 1006,
								epower_url, null).start();
					} else if ("socket".equals("socket")) {
						// The handler argument is null here, unlike in refreshNotice, so mHandler
						// is not handed this request's reply.
						NewHttp.getInstance(this).SendMessage(this,
								1006, epower_url, null);
					}

				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 刷新滚动条
	 * */
	public void refreshAnnouncement() {
		if (mSqliteDB == null) {
			mSqliteDB = SqliteDB.getInstance(this);
		}
		StringBuilder strings = new StringBuilder();

		SqliteDB sqliteDB = SqliteDB.getInstance(this);
		// Rows come in ascending id order, which is the order the texts appear in the marquee.
		Cursor c = sqliteDB.query("announcement", null, null,
				"id asc ");

		while (c.moveToNext()) {
			long ctime = c.getLong(c.getColumnIndex("ctime"));
			long cachetime = c.getLong(c.getColumnIndex("cachetime"));
			// Each announcement stays live until ctime plus cachetime, both in seconds. For
			// example, ctime 1000 with cachetime 600 is still shown at current second 1600 and
			// dropped at 1601.
			cachetime += ctime;
			long currenttime = Util.getCurrentTime() / 1000;
			if (cachetime >= currenttime) {
				// Live entries are joined with two spaces. If none are live, the marquee is set to
				// an empty string.
				strings.append(
						c.getString(c.getColumnIndex("content")))
						.append("  ");
			}

		}
		c.close();

		mAlwaysMarqueeTextView.setText(strings.toString());
	}

	/**
	 * 刷新公告
	 * */
	private void refreshNotice() {

		// The flag limits the announce request to one send. The reply comes back as code 1066 on
		// mHandler.
		if (QWUtil.mNoticeShow) {
			String url = QWUtil.getURL("announce",
					QWUtil.mUserKey).toString();
			if ("socket".equals("http")) {
				new NetThread(this, 1066, url, mHandler)
						.start();
			} else if ("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(this, 1066,
						url, mHandler);
			}

			QWUtil.mNoticeShow = false;
		}
	}

	/**
	 * 显示Message提示标志
	 * */
	private void refreshMessage() {
		// Any one of the three flags starts the blink. This method never stops it; the message
		// button and onStop do that.
		if (QWUtil.mMessageNew || QWUtil.mMessagePrize || QWUtil.mMessageTask) {
			startMessageAnim();
		}
	}

	/**
	 * 刷新待战数量
	 * */
	private void refreshMyturnnum() {
		// The pending-fight count is the cursor's row count. It is stored in QWUtil.mUserMyturnNum
		// and decides whether the badge blinks or hides.
		Cursor myFightCur = DaoHelper.getInstance().getFightCursor(this);
		QWUtil.mUserMyturnNum = myFightCur.getCount();
		if (QWUtil.mUserMyturnNum > 0) {
			startNAnim();
		} else {
			stopNAnim();
		}
	}

	/**
	 * 刷新活动
	 * */
	private void refreshActivity() {
		if (QWUtil.mActivityShow) {
			mActivity.setVisibility(View.VISIBLE);
		} else {
			mActivity.setVisibility(View.INVISIBLE);
		}
	}

	private HomePageTitleView mHomePageTitleView = null;
	private AlwaysMarqueeTextView mAlwaysMarqueeTextView = null;
	private SqliteDB mSqliteDB = null;

	/***
	 * 刷新最顶上的个人信息显示
	 */
	public void refreshTitleView() {
		mHomePageTitleView.LoginRefreshValue();
	}

	/**
	 * 启动定时器，更换图片，用于消息提示 message
	 * */
	public void startMessageAnim() {

		// The null check keeps at most one timer, so a repeat call while the icon is already
		// blinking does nothing.
		if (mMessageAnimTimer == null) {
			mMessageAnimTimer = new Timer();
			// Starts immediately and ticks every 300 ms on the Timer's own thread, so the image
			// change is posted to mHandler rather than made here.
			mMessageAnimTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (mMessageAnimShow) {
						Message msg = Message.obtain();
						msg.what = mHANDLER_ANIM;
						msg.arg1 = R.drawable.tz_home_button_email_new;
						mHandler.sendMessage(msg); // 发送消息
						mMessageAnimShow = false;
					} else {
						Message msg = Message.obtain();
						msg.what = mHANDLER_ANIM;
						msg.arg1 = R.drawable.tz_home_button_email_new_shine;
						mHandler.sendMessage(msg); // 发送消息
						mMessageAnimShow = true;
					}
				}
			}, 0, 300);
		}
	}

	/**
	 * 停止定时器，结束消息提示的 message
	 * */
	public void stopMessageAnim() {
		if (mMessageAnimTimer != null && !mMessageAnimTimer.equals("")) {
			mMessageAnimTimer.cancel();
			mMessageAnimTimer.purge();
		}
		// Clearing the field lets the next startMessageAnim build a fresh Timer, since a cancelled
		// Timer cannot schedule again.
		mMessageAnimTimer = null;
		mIvMessage.setImageResource(R.drawable.tz_home_button_email);
	}

	/**
	 * 启动定时器，显示待战数量
	 * */
	public void startNAnim() {
		if (mNAnimTimer == null) {
			mNAnimTimer = new Timer();
			// Same 300 ms alternation as the message blink, between prompt_big and prompt.
			mNAnimTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (mNAnimShow) {
						Message msg = Message.obtain();
						msg.what = mHANDLER_N_ANIM;
						msg.arg1 = R.drawable.prompt_big;
						mHandler.sendMessage(msg); // 发送消息
						mNAnimShow = false;
					} else {
						Message msg = Message.obtain();
						msg.what = mHANDLER_N_ANIM;
						msg.arg1 = R.drawable.prompt;
						mHandler.sendMessage(msg); // 发送消息
						mNAnimShow = true;
					}
				}
			}, 0, 300);
		}
	}

	/**
	 * 停止定时器，显示待战数量
	 * */
	public void stopNAnim() {
		if (mNAnimTimer != null && !mNAnimTimer.equals("")) {
			mNAnimTimer.cancel();
			mNAnimTimer.purge();
		}
		mNAnimTimer = null;
		mPrompt.setImageResource(R.drawable.prompt);
		// Resets the badge to the small frame and hides it. This runs when the count is zero and
		// from onStop.
		mPrompt.setVisibility(View.GONE);
	}

	/**
	 * award animation start
	 * 
	 */
	private void awardStart(boolean Flag) {
		// A running animation restarts from its first frame. Flag false, as passed by onResume,
		// makes it loop, while true plays it once.
		if (mAwardAnimationDrawable != null) {
			if (mAwardAnimationDrawable.isRunning()) {
				mAwardAnimationDrawable.stop();
			}
			mAwardAnimationDrawable.setOneShot(Flag);
			mAwardAnimationDrawable.start();
		}
	}

	/**
	 * award animation stop
	 * 
	 */
	private void awardStop() {
		if (mAwardAnimationDrawable != null) {
			if (mAwardAnimationDrawable.isRunning()) {
				mAwardAnimationDrawable.stop();
			}
		}
	}

	/**
	 * These guards keep each dialog from being shown twice or dismissed while not showing. They
	 * must change together with show and dismiss.
	 */
	private boolean mIsNormalLoadingDialogShow = false;
	private boolean mIsLoadingDialogShow = false;

	private DialogLoading mDialogLoading = null;
	private DialogLoadingFirst mDialogLoadingFirst = null;

	/**
	 * 根据不同类型显示对话框
	 * 
	 * @param id
	 */
	public void showMyDialog(int id) {
		// Dialogs are created on first use and then reused. isFinishing prevents showing one on an
		// activity that is closing.
		switch (id) {
		case DIALOG_LOADING:
			if (mDialogLoading == null) {
				mDialogLoading = new DialogLoading(this);
			}
			if (!mIsNormalLoadingDialogShow && !this.isFinishing()) {
				mDialogLoading.show();
				mIsNormalLoadingDialogShow = true;
			}
			break;
		case DIALOG_LOADINGFIRST:
			if (mDialogLoadingFirst == null) {
				mDialogLoadingFirst = new DialogLoadingFirst(this);
			}
			if (!this.isFinishing() && !mIsLoadingDialogShow) {
				mDialogLoadingFirst.show();
				mIsLoadingDialogShow = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据不同类型关闭对话框
	 * 
	 * @param dialogId
	 */
	public void dissMyDialog(int dialogId) {
		// Any id other than DIALOG_LOADINGFIRST dismisses the normal loading dialog.
		if (dialogId == DIALOG_LOADINGFIRST) {
			if (mIsLoadingDialogShow) {
				mDialogLoadingFirst.dismiss();
				mIsLoadingDialogShow = false;
			}
		} else {
			if (mIsNormalLoadingDialogShow) {
				mDialogLoading.dismiss();
				mIsNormalLoadingDialogShow = false;
			}
		}

	}

	/**
	 * 尚未初始化时显示首次加载对话框
	 */
	public void handlerManagerLoginFirst() {
		// The first-load dialog is shown only while QWUtil.mIsInit is false.
		if (!QWUtil.mIsInit) { // first
			showMyDialog(DIALOG_LOADINGFIRST);
		}
	}

	/**
	 * 检查是否需要更新，需要时弹出更新对话框
	 */
	public void checkIsNeedUpdata() {
		// The literal comparison is true, so the body runs.
		if ("normal".equals("normal")) {
			// mUpdateShow limits the check to one run. It is cleared at the end even when no
			// update is pending.
			if (!QWUtil.mUpdateShow) {
				return;
			}
			if (QWUtil.mIsUpdate) {
				String content = null;
				// Server-supplied intro text is preferred, with the packaged update string as
				// fallback.
				if (QWUtil.update_intro != null) {
					content = QWUtil.update_intro;
				} else {
					content = getString(R.string.update);
				}
				new AlertDialog.Builder(this)
						.setCancelable(true)
						.setTitle(R.string.findnewversion)
						.setMessage(content)
						.setPositiveButton("更新",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// Opens the download address with ACTION_VIEW, so
										// whichever app handles that address performs the
										// download.
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										Uri content_url = Uri
												.parse(QWUtil.service_downloadurl);
										intent.setData(content_url);
										startActivity(intent);

									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
			}
			QWUtil.mUpdateShow = false;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reassigned on every resume so that QWUtil sends its messages to this screen again.
		QWUtil.mHandler = mHandler;
		if (Util.isNetworkConnected(this)) {
			// Polling starts only when a network connection exists.
			QWUtil.toPoll();
		}

		// Restarts what onStop halted. The award animation always loops, but the blinks restart
		// only if their conditions still hold.
		awardStart(false);
		refreshActivity();
		refreshMessage();
		refreshAnnouncement();
		refreshTitleView();

		Cursor myFightCur = DaoHelper.getInstance().getFightCursor(this);
		QWUtil.mUserMyturnNum = myFightCur.getCount();
		refreshMyturnnum();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The pending-fight blink, message blink and award animation stop while hidden. onResume
		// restarts them when there is still something to show.
		stopNAnim();
		stopMessageAnim();
		awardStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes the registrations from onCreate so that neither QWUtil nor the engine keeps
		// delivering to this destroyed activity.
		QWUtil.removeHandlerList(mHandler);

		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
	}

}
