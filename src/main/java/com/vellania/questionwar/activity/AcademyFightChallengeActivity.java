/*
 * Runs one question of a timed challenge against an opponent: it loads a topic from the server or
 * from a "json" extra, shows four options, counts down, submits the answer, blinks the result, and
 * then either restarts itself for the next step or opens a win or lose screen. Control goes from
 * onCreate through init and initvalue to getTopic, refresh and startTime, and the timer threads
 * post messages to mHandler, which makes the network calls, applies prop effects and switches
 * screens on the main thread. Without a "json" extra the player answers (mIsMe true); with one,
 * the given topic is replayed with the options locked and an automatic answer after 3 s. Props go
 * through onClick and the two useProp overloads, which share the prop counts and prices held in
 * QWUtil and pause or stop the countdown. mRound is static, so the round number survives the
 * restarts.
 */
package com.vellania.questionwar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.animation.PushLayoutAnimation;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.CardUtil;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.DialogBattlePropAnimation;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.IMessageDialogListener;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogLoading;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战赛
 */
public class AcademyFightChallengeActivity extends QWBaseActivity {

	/**
	 * Number of blink messages AnswerOption sends before it moves on; at the 300 ms period, 10
	 * toggles take about 3 s.
	 */
	private int mCount = 10;
	/**
	 * Sent as the obj of each blink message and then flipped; true makes the handler hide the
	 * marked options. Because mCount is even, every blink run ends with this flag at the value it
	 * started with.
	 */
	private boolean mIsShow = true;
	/**
	 * Static, so the count carries across the restarts of this activity; only the replay path in
	 * mHANDLER_STOPBLINKOPTION increments it.
	 */
	public static int mRound = 1;
	/**
	 * Set by startWinOrWrong and read in onActivityResult to choose the value of
	 * QWUtil.mCollegeRefresh.
	 */
	private boolean mIsWin = false;
	private ImageView mDiamondButton; // 道具
	private ImageView mClock; // 时钟
	private RelativeLayout mFightChallengeLayout;
	private RelativeLayout mInfoLayout;
	private RelativeLayout mDiamondLayout;
	private PushLayoutAnimation mPushLayoutAnimation;
	private final int mHANDLER_ANIM = 100;
	private Timer mAnimTimer;
	private String mTuserid = "";
	private String mTusername = "";
	private String mTHeadUrl = "";
	/**
	 * Task id from the "type" extra; it is appended to every request URL and passed on each
	 * restart.
	 */
	private String mTaskId = "";
	private String mTopicjson = "";
	private String mResultid = "";
	private String mSubject = "";
	private String mAnswer = "";
	/**
	 * The topic's "answer" field, or "" when it is absent; HandleFinish picks an option index
	 * different from it.
	 */
	private String mLastAnswer = "";
	private String mAdmin = "";
	/**
	 * Sent as "answer" to the win or lose screen: the right-answer index after a win, the text of
	 * the right option after a loss in player mode.
	 */
	private String mTempAnswer = "";
	private String mTempFightid = "";

	// gif动画型道具

	private RelativeLayout mGifLayout;
	private ImageView mFightGif; // 道具动画及使用动画
	private Animation mGifAnimation = null;

	// 选项

	private JSONArray mOptionrate;
	private JSONArray mOptions;
	private JSONArray mWrong;
	/**
	 * Index string of the correct option, set from the server reply or from mNpcRightAnswer, and
	 * compared with mClickOption while blinking.
	 */
	private String rightanswer;
	/**
	 * Both arrays are recreated with four slots for every topic, so a topic may carry at most four
	 * options and four rates before the array write throws.
	 */
	private String[] options = null;
	private String[] optionrate = null;
	private String[] wrongOption = new String[0];
	/**
	 * Index string "0" to "3" of the chosen option, "99" after a timeout, or mRight for a paid
	 * skip or change of opponent; sent as answercontent.
	 */
	private String mClickOption = "";

	// 进度条

	private int mProgressMaxValue = 2000;
	private int mCurrentValue = mProgressMaxValue;

	// 图片型道具

	private FrameLayout mDiamondLayout1 = null;
	private FrameLayout mDiamondLayout2 = null;
	private FrameLayout mDiamondLayout3 = null;
	private FrameLayout mDiamondLayout4 = null;
	private FrameLayout mDiamondLayout5 = null;
	private FrameLayout mDiamondLayout6 = null;

	private RelativeLayout mDiamondNum1 = null;
	private RelativeLayout mDiamondNum2 = null;
	private RelativeLayout mDiamondNum3 = null;
	private RelativeLayout mDiamondNum4 = null;
	private RelativeLayout mDiamondNum5 = null;
	private ImageView mTitleBackground = null;

	public int screenHeight;
	public int screenWidth;
	public int answerWidth;
	public Context mContext;
	private WindowManager windowManager;
	/**
	 * Correct answer of the replayed topic; keeps its previous value when the topic has no
	 * "answer".
	 */
	public String mNpcRightAnswer = "0";

	/**
	 * Posted 3 s after a replayed topic is shown, to give the automatic answer.
	 */
	public final int HandleFinish = 1000101;
	private ImageView mIvMyphoto = null;
	private ImageView mIvTuserphoto = null;
	private RelativeLayout mCover = null; // 闯关前遮盖层，
	private TextView mTvMyname = null;
	private TextView mTvTusername = null;
	private TextView mTvDiamond = null;
	private TextView mTvRound = null;
	private TextView mTvSubject = null;
	private TextView mAddScore = null; // 得分
	private TextView mAddPrizePool = null; // 加到奖池的金额
	private TextView mAnswerATextView;
	private TextView mAnswerBTextView;
	private TextView mAnswerCTextView;
	private TextView mAnswerDTextView;
	private TextView mPercentATextView;
	private TextView mPercentBTextView;
	private TextView mPercentCTextView;
	private TextView mPercentDTextView;
	private ImageView mIV_ANIMATIONVIEW1 = null;
	private ImageView mIV_ANIMATIONVIEW2 = null;
	private LayoutInflater mLayoutInflater = null;
	private StringBuilder mStringBuilder_Time = null;
	private TextView mTopicComefrom = null;
	private ProgressBar mTimeBar;
	/**
	 * Whole-second steps of the countdown; with the tick trace in startTime, 19 steps time out
	 * after 1981 ticks, about 19.8 s.
	 */
	private int mTimeInitValue = 19;
	private String mRightAnswer = "0";
	private int mTime = mTimeInitValue;
	/**
	 * Once fewer than this many seconds remain, mHANDLER_TIME starts the blinking prop button and
	 * clock and the gif.
	 */
	private int mTime_End = 7;
	/**
	 * Set by the countdown thread on timeout so that mHANDLER_STOPTIME adds "0" to mAnswerType.
	 */
	private boolean mIsTimeout = false;
	public final int DIALOGFAILURE = 0;
	public final int DIALOGSUCCESS = 1;
	public final int DIALOGLOADING = 2; // 显示进度
	public final int DIALOGSHOWANIMAION = 3;
	private Timer mTimer = null;
	private Message mMessage = null;
	private String[] mStringOption = new String[] { "A", "B", "C", "D" ,"E" , "F","G"};
	private boolean mIsRight = false;
	private Sound mSound = null;
	private boolean mIsPress = false;// 用户是否已经回答，用户回答点击后变为已答，用来标识是否已经使用道具
	
	private boolean mIsHaveAnimation = false;// 是否有动画展示
	private boolean mIsHaveAnimationOnce = false;// 本次闪烁是否有动画展示
	private boolean mIsMe = true;//是不是自己挑战，true是自己发起的，false代表答题
	
	public final int mHANDLER_TIME = 0;
	public final int mHANDLER_CONTINUE = 1;
	public final int mHANDLER_SHOWDIALOG = 2;
	public final int mHANDLER_ANSWERFINISH = 3;
	public final int mHANDLER_STOPBLINKOPTION = 4;
	public final int mHANDLER_STOPTIME = 5;
	public final int mHANDLER_ANIMATIONFINISH = 6;	
	public final int mHANDLER_CHANGEANIMATION = 7;
	
	public final int mHANDLER_ADDVIEWGONE = 9;	
	
	public final int mHANDLER_SHOWWRONGOROPTION = 10;	
	public final int mHANDLER_SHOW_WIN = 11;
	public final int mHANDLER_SHOW_LOSE = 12;
	public final int mHANDLER_SHOW_OPTION = 13;	
	public final int mHANDLER_LOOK = 14;	
	public final int mHANDLER_SHOW_WINORLOSE_ACTIVITY = 15;
	public final String mFailAnswer = "100";
	public int ROUND = 0; // 轮数
	/**
	 * Trail of actions on the current topic, reset to "" by startTime and sent as answertype.
	 * Example: using the remove-wrong prop appends "7_", clicking B then appends "0", giving
	 * "7_0".
	 */
	private String mAnswerType = "0";
	/**
	 * Passed to DialogBattlePropAnimation when the prop dialog opens; answers and timeouts leave
	 * it at "0", props set it to their type.
	 */
	private String mLastAnswerType = "0";
	/**
	 * Values for AnswerOption's winOrLose; they become arg1 of mHANDLER_SHOW_WINORLOSE_ACTIVITY,
	 * where 1 selects the win screen.
	 */
	private final int WIN = 1;
	private final int LOSE = 0;
	private boolean mIsChallenge = false;
	
	/**
	 * 屏蔽按键
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false, and super.onKeyDown is not called, so the Activity's own
		// handling in this method never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 return false;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VellaniaEngine.hideFloatIcon();
		// requestWindowFeature has to run before setContentView or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.academy_fight_challenge);
		mContext = this;
		// 注册观察者
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		// 挑战时传来的Taskid
		mTaskId = getIntent().getStringExtra("type");

		// 屏幕的宽/高
		windowManager = getWindowManager();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// Each option button gets half the screen less 20 px; on a 720 px wide screen that is 340
		// px.
		answerWidth = screenWidth / 2 - 20;
		// init binds the views that initvalue and every later method use, so it has to run first.
		init();
		initvalue();
	}

	public void init() {
		mGifAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fight_gif_move);
		mFightGif = (ImageView) findViewById(R.id.fight_gif);

		mFightGif.setImageResource(R.anim.fight_gif);

		// The cast works because fight_gif is set as the image just above; start() and startGif
		// drive this frame animation.
		animationDrawable = (AnimationDrawable) mFightGif.getDrawable();
		mGifLayout = (RelativeLayout) findViewById(R.id.fight_gif_layout);
		// Clicks on the gif layout reach onClick, where no case matches, so they are swallowed.
		mGifLayout.setOnClickListener(this);
		mGifLayout.setVisibility(View.GONE);
		mCover = (RelativeLayout) findViewById(R.id.cover);
		// 我的信息
		mIvMyphoto = (ImageView) findViewById(R.id.fight_challenge_myphoto);
		// 对方信息
		mIvTuserphoto = (ImageView) findViewById(R.id.fight_challenge_tuserphoto);
		mTitleBackground = (ImageView)findViewById(R.id.fighttitlebackground);
		mTvMyname = (TextView) findViewById(R.id.fight_challenge_myname);
		mTvTusername = (TextView) findViewById(R.id.fight_challenge_tusername);
		// 钻石
		mTvDiamond = (TextView) findViewById(R.id.fight_challenge_diamond);
		// 第几回合
		mTvRound = (TextView) findViewById(R.id.fight_challenge_round);
		// 题目
		mTvSubject = (TextView) findViewById(R.id.fight_challenge_subject);
		// 题目来源
		mTopicComefrom = (TextView) findViewById(R.id.topic_comefrom);
		// 得分
		mAddScore = (TextView) findViewById(R.id.addscore);
		// 加到奖池的金额
		mAddPrizePool = (TextView) findViewById(R.id.addprizepool);

		mIV_ANIMATIONVIEW1 = (ImageView) findViewById(R.id.animationview1);
		mIV_ANIMATIONVIEW2 = (ImageView) findViewById(R.id.animationview2);
		// 道具按钮
		mDiamondButton = (ImageView) findViewById(R.id.fight_challenge_diamond_button);
		mDiamondButton.setOnClickListener(this);
		// 时钟
		mClock = (ImageView) findViewById(R.id.fight_clock);
		// 道具翻转层
		mFightChallengeLayout = (RelativeLayout) findViewById(R.id.fight_challenge_layout);
		// 个人信息层
		mInfoLayout = (RelativeLayout) findViewById(R.id.fight_challenge_info_layout);
		// 道具层
		mDiamondLayout = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_layout);
		// 道具层移动动画类
		mPushLayoutAnimation = new PushLayoutAnimation(QWUtil.mScreenWidth,
				QWUtil.mScreenHeight, mFightChallengeLayout, mInfoLayout,
				mDiamondLayout);

		// 换题
		mDiamondLayout1 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_1);
		// All five prop layouts are handled in onClick by id; the Chinese comments name the prop
		// each one sells.
		mDiamondLayout1.setOnClickListener(this);
		// 排除错误选项
		mDiamondLayout2 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_2);
		mDiamondLayout2.setOnClickListener(this);
		// 选项百分比
		mDiamondLayout3 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_3);
		mDiamondLayout3.setOnClickListener(this);
		// 跳过题目
		mDiamondLayout4 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_4);
		mDiamondLayout4.setOnClickListener(this);
		// 换人
		mDiamondLayout5 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_5);
		mDiamondLayout5.setOnClickListener(this);

		mAnswerATextView = (TextView) findViewById(R.id.fight_challenge_answer_a);
		mAnswerATextView.setWidth(answerWidth);

		mAnswerBTextView = (TextView) findViewById(R.id.fight_challenge_answer_b);
		mAnswerBTextView.setWidth(answerWidth);

		mAnswerCTextView = (TextView) findViewById(R.id.fight_challenge_answer_c);
		mAnswerCTextView.setWidth(answerWidth);

		mAnswerDTextView = (TextView) findViewById(R.id.fight_challenge_answer_d);
		mAnswerDTextView.setWidth(answerWidth);

		mPercentATextView = (TextView) findViewById(R.id.fight_challenge_percent_a);
		mPercentBTextView = (TextView) findViewById(R.id.fight_challenge_percent_b);
		mPercentCTextView = (TextView) findViewById(R.id.fight_challenge_percent_c);
		mPercentDTextView = (TextView) findViewById(R.id.fight_challenge_percent_d);

		mDiamondNum1 = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_num_1);
		mDiamondNum2 = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_num_2);
		mDiamondNum3 = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_num_3);
		mDiamondNum4 = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_num_4);
		mDiamondNum5 = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_num_5);

		mStringBuilder_Time = new StringBuilder();
		mTimeBar = (ProgressBar) findViewById(R.id.fight_progressbar);
		// 初始化道具钻石
		if (QWUtil.new_topic_msonry == null) {
			// Prop prices are read from SharedPreferences only when the QWUtil copies are still
			// null, defaulting to "0". They must be integer strings, because refreshDiamond and
			// useProp parse them.
			SharedPreferences preferences = getSharedPreferences("isfirst", 0);
			QWUtil.new_topic_msonry = preferences.getString("new_topic_msonry",
					"0");
			QWUtil.skip_topic_msonry = preferences.getString(
					"skip_topic_msonry", "0");
			QWUtil.trouble_shoot_msonry = preferences.getString(
					"trouble_shoot_msonry", "0");
			QWUtil.change_user_msonry = preferences.getString(
					"change_user_msonry", "0");
			QWUtil.percent_topic_msonry = preferences.getString(
					"percent_topic_msonry", "0");
		}

		// userkey存在本地，为空时重新赋值
		if ("".equals(QWUtil.mUserKey) || null == QWUtil.mUserKey) {
			// Restores the user key from the same preferences when the static copy is empty or
			// null.
			QWUtil.mUserKey = getSharedPreferences("isfirst", 0).getString(
					"userkey", "");
		}

	}

	/**
	 * 向服务器获取该题目的数据
	 */
	public void getTask() {
		// The loading dialog stays up until mHandler receives HANDLER_GETTASKTOPIC with an arg1
		// other than 6.
		showMyDialog(DIALOGLOADING);
		String url = QWUtil.getURL("taskgettopic", QWUtil.mUserKey)
				.append("&taskid=").append(mTaskId).toString();
		// The literal comparison selects the NewHttp branch, so the request goes through
		// NewHttp.SendMessage and the reply comes to mHandler under HANDLER_GETTASKTOPIC.
		if ("socket".equals("http")) {
			NetThread mNetThread = new NetThread(this, QWUtil.HANDLER_GETTASKTOPIC, url, mHandler);
			mNetThread.start();
		} else if ("socket".equals("socket")) {
			NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_GETTASKTOPIC, url, mHandler);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The win or lose screen returns RESULT_OK to continue: the same task is fetched again
		// with isrebirth=1, and the reply goes through the normal getTopic path.
		if (resultCode == RESULT_OK) {
			showMyDialog(DIALOGLOADING);
			String url = QWUtil.getURL("taskgettopic", QWUtil.mUserKey)
					.append("&taskid=").append(mTaskId).append("&isrebirth=1")
					.toString();
			if ("socket".equals("http")) {
				NetThread mNetThread = new NetThread(this, QWUtil.HANDLER_GETTASKTOPIC, url, mHandler);
				mNetThread.start();
			} else if ("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_GETTASKTOPIC, url, mHandler);
			}
		} else if (resultCode == RESULT_CANCELED) {

			// On cancel this activity closes too and passes RESULT_CANCELED up, with
			// QWUtil.mCollegeRefresh telling the caller whether the last outcome was a win.
			if (mIsWin) {
				QWUtil.mCollegeRefresh = true;
			} else {
				QWUtil.mCollegeRefresh = false;
			}
			this.setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void initvalue() {

		// The prop counts in QWUtil are parsed with Integer.parseInt here, so they must already be
		// integer strings.
		refreshDiamond("all");
		mTimeBar.setMax(mProgressMaxValue);
		// 根据ID获取任务级的详细信息
		Cursor aCursor = DaoHelper.getInstance().getCollegeLevelCursor(this,
				"id = ?", new String[] { mTaskId });
		// Opponent name and head URL come from the local college level table; if no row matches,
		// both stay "".
		if (aCursor.moveToNext()) {
			// 数据库查出对手的信息
			mTusername = aCursor.getString(aCursor.getColumnIndex("name"));
			mTHeadUrl = aCursor.getString(aCursor.getColumnIndex("head"));
		}

		QWUtil.setImageByUrl(this, mIvMyphoto, QWUtil.mUserKey);
		QWUtil.setImageByUrl(this, mIvTuserphoto, mTHeadUrl);
		mTvMyname.setText(QWUtil.mUserName); // 设置我名称
		mTvTusername.setText(mTusername);// 设置对手名
		mTvRound.setText(mRound + "回合");
		mTvDiamond.setText(QWUtil.mUserMsonry);// 钻石数量
		// 得到前一activity传来该任务题目的JSON
		String json = getIntent().getStringExtra("json");
		// No topic in the intent means the player answers and the topic is fetched; a topic means
		// replay mode with the cover shown, mIsMe false and props locked.
		if (json == null) {
			// 没有传题目，那就自己挑战
			getTask();
		} else {
			mCover.setVisibility(View.VISIBLE);
			mIsMe = false;
			getTopic(json);
			mDiamondButton.setClickable(false); // 道具不可点
		}

	}

	// 获取题目JSON，
	public void getTopic(String tempJson) {
		// Each topic restarts the time bar from full; this is the only place mCurrentValue is
		// refilled.
		mCurrentValue = mProgressMaxValue;
		String json = tempJson;
		try {
			JSONArray jsonArray = new JSONArray(json);
			// Only the first array element is read; when it is null the fields keep their earlier
			// values and refresh still runs.
			if (!jsonArray.isNull(0)) {
				JSONObject obj = jsonArray.getJSONObject(0);
				// 得到问题
				mSubject = obj.getString("subject");
				mAdmin = obj.getString("admin");
				// A missing "answer" leaves mLastAnswer "", so HandleFinish then chooses "0".
				if (obj.isNull("answer")) {
					mLastAnswer = "";
				} else {
					mLastAnswer = obj.getString("answer");
				}
				// 得到百分比
				optionrate = new String[4];
				if (!obj.isNull("optionrate")) {
					mOptionrate = obj.getJSONArray("optionrate");
					for (int i = 0; i < mOptionrate.length(); i++) {
						optionrate[i] = mOptionrate.getString(i);
					}
				}
				// 得到错误选项
				if (!obj.isNull("wrong")) {
					// At most two wrong indexes fit; a topic without "wrong" gets an empty array,
					// so showWrongOption strikes nothing.
					wrongOption = new String[2];
					mWrong = obj.getJSONArray("wrong");
					for (int i = 0; i < mWrong.length(); i++) {
						wrongOption[i] = mWrong.getString(i);
					}
				} else {
					wrongOption = new String[0];
				}
				// 得到选项
				options = new String[4];
				// "options" is read with getJSONArray, so a topic without it throws JSONException
				// and the rest of the parse is skipped.
				mOptions = obj.getJSONArray("options");
				for (int i = 0; i < mOptions.length(); i++) {
					options[i] = mOptions.getString(i);
				}
				// 得到Npc的正确答案
				if (!obj.isNull("answer")) {
					mNpcRightAnswer = obj.getString("answer");
				}
			}

		} catch (JSONException e) {
			// Only JSON errors are caught; refresh runs afterwards with whatever fields were set
			// before the failure.
			e.printStackTrace();
		}
		// 开始刷新
		refresh();
	}

	/**
	 * aType is a prop type code or "all": "1" change topic, "7" remove wrong options, "8" option
	 * percentages, "2" skip, "5" change opponent, each tied to one badge slot in that order. A
	 * slot shows the owned count when it is above zero, otherwise the diamond price.
	 */
	public void refreshDiamond(String aType) {
		if (aType.equals("1") || aType.equals("all")) {
			mDiamondNum1.removeAllViews();
			if (Integer.parseInt(QWUtil.mUserChange) > 0) {
				mDiamondNum1.addView(CardUtil
						.getFightNum(this, QWUtil.mUserChange));
			} else {
				mDiamondNum1.addView(CardUtil.getFightDiamondNum(this,
						QWUtil.new_topic_msonry));
			}
		}
		if (aType.equals("7") || aType.equals("all")) {
			mDiamondNum2.removeAllViews();
			if (Integer.parseInt(QWUtil.mUserRemove) > 0) {
				mDiamondNum2.addView(CardUtil
						.getFightNum(this, QWUtil.mUserRemove));
			} else {
				mDiamondNum2.addView(CardUtil.getFightDiamondNum(this,
						QWUtil.trouble_shoot_msonry));
			}
		}
		if (aType.equals("8") || aType.equals("all")) {
			mDiamondNum3.removeAllViews();
			if (Integer.parseInt(QWUtil.mUserPercent) > 0) {
				mDiamondNum3.addView(CardUtil.getFightNum(this,
						QWUtil.mUserPercent));
			} else {
				mDiamondNum3.addView(CardUtil.getFightDiamondNum(this,
						QWUtil.percent_topic_msonry));
			}
		}
		if (aType.equals("2") || aType.equals("all")) {
			mDiamondNum4.removeAllViews();
			if (Integer.parseInt(QWUtil.mUserPass) > 0) {
				mDiamondNum4.addView(CardUtil.getFightNum(this,
						QWUtil.mUserPass));
			} else {
				mDiamondNum4.addView(CardUtil.getFightDiamondNum(this,
						QWUtil.skip_topic_msonry));
			}
		}
		if (aType.equals("5") || aType.equals("all")) {
			mDiamondNum5.removeAllViews();
			if (Integer.parseInt(QWUtil.mUserBack) > 0) {
				mDiamondNum5.addView(CardUtil
						.getFightNum(this, QWUtil.mUserBack));
			} else {
				mDiamondNum5.addView(CardUtil.getFightDiamondNum(this,
						QWUtil.change_user_msonry));
			}
		}
	}

	/**
	 * The order matters: the options must be set and their listeners reset before the countdown
	 * starts ticking.
	 */
	public void refresh() {
		mTvDiamond.setText(QWUtil.mUserMsonry);
		// 加载问题
		addSubject();
		// 加载答案
		addOption();
		// 开始计时
		startTime();
		// 不是自己挑战时，3秒后自动作答
		if (!mIsMe) {
			// In replay mode the answer comes from HandleFinish 3 s after the topic appears.
			mHandler.sendEmptyMessageDelayed(HandleFinish, 3000);
		}
	}
	
	

	// 题目
	private void addSubject() {
		mTvSubject.setText(mSubject);
		mTopicComefrom.setText("题目来源："+mAdmin);
	}

	public void addOption() {
		// 不是自己挑战时选项不可点
		if (mIsMe) {
			// mIsPress gates option and prop clicks; starting true in replay mode locks both.
			mIsPress = false;
		} else {
			mIsPress = true;
		}
		mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_normal);
		mAnswerATextView.setText(options[0]);
		// setFlags replaces all paint flags, which also clears a strike-through left by
		// showWrongOption on the last topic.
		mAnswerATextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		// The tag is the option index; the click passes it to stopTime as the answer.
		mAnswerATextView.setTag(0);
		mAnswerATextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsPress) {
					// stopTime only posts mHANDLER_ANSWERFINISH, which runs after this listener
					// returns, so the "0" added to mAnswerType and mClickOption below are in place
					// when the answer URL is built.
					stopTime(v.getTag().toString(), "0",mHANDLER_ANSWERFINISH);
					mAnswerType += "0";
					mLastAnswerType = "0";
					// 存储一下按的那个答案
					mClickOption = "0";
				}
			}
		});

		mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_normal);
		mAnswerBTextView.setText(options[1]);
		mAnswerBTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerBTextView.setTag(1);
		mAnswerBTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsPress) {
					stopTime(v.getTag().toString(), "0",mHANDLER_ANSWERFINISH);
					mAnswerType += "0";
					mLastAnswerType = "0";
					mClickOption = "1";
				}
			}
		});

		mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_normal);
		mAnswerCTextView.setText(options[2]);
		mAnswerCTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerCTextView.setTag(2);
		mAnswerCTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsPress) {
					stopTime(v.getTag().toString(),"0",mHANDLER_ANSWERFINISH);
					mAnswerType += "0";
					mLastAnswerType = "0";
					mClickOption = "2";
				}
			}
		});

		mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_normal);
		mAnswerDTextView.setText(options[3]);
		mAnswerDTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerDTextView.setTag(3);
		mAnswerDTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsPress) {
					stopTime(v.getTag().toString(), "0",mHANDLER_ANSWERFINISH);
					mAnswerType += "0";
					mLastAnswerType = "0";
					mClickOption = "3";
				}
			}
		});

		// Percentages stay hidden until the percent prop calls showOptionrate.
		mPercentATextView.setVisibility(View.GONE);
		mPercentBTextView.setVisibility(View.GONE);
		mPercentCTextView.setVisibility(View.GONE);
		mPercentDTextView.setVisibility(View.GONE);
	}

	/**
	 * Starts a fresh countdown for the current topic and clears the per-topic prop flags so each
	 * prop can be used once again.
	 */
	public void startTime() {
		mSound = Sound.getInstanceSound(this);
		mIsHaveAnimationOnce = false;
		mIsTimeout = false;
		mIsStopTime = false;
		mIsShowWrongOption = false;
		mIsShowOptionPercent = false;
		mTime = mTimeInitValue;
		mAnswerType = "";
		// 计时结束的点击
		mLastAnswerType = "0";
		// Background sound loops until stopTime, a prop, or the gif end changes it.
		mSound.playByLooping(Sound.NOMAL);
		mTimer = new Timer();
		// The timer task keeps its own time counter from 99 down to 0. Trace: ticks 1 to 99 bring
		// it to 0, tick 100 resets it and lowers mTime, and each later second takes 99 ticks.
		// mTime reaches 0 at tick 1882 and the timeout fires at tick 1981, leaving the bar at 2000
		// - 1981 = 19.
		mTimer.schedule(new TimerTask() {
			int time = 99;

			@Override
			public void run() {
				// While mStopTime is set (gif or remove-wrong and percent props), ticks do
				// nothing, so the countdown and the bar pause.
				if (!mStopTime) {
					mCurrentValue--;
					mTimeBar.setProgress(mCurrentValue);
					if (time == 0) {
						// Timeout path: the countdown cancels itself and posts mHANDLER_STOPTIME
						// with arg1 mHANDLER_ANSWERFINISH and obj "0", so stopTime submits an
						// answer.
						if (mTime == 0) {
							if (!mIsStopTime) {
								mIsStopTime = true;
								if (mTimer != null) {
									mTimer.cancel();
								}
							}
							mIsTimeout = true;
							// 超时，停止计时并作答
							Message aMessage = Message.obtain();
							aMessage.what = mHANDLER_STOPTIME;
							aMessage.arg1 = mHANDLER_ANSWERFINISH;
							aMessage.obj = "0";
							// "99" matches no option index, so the blink shows only the correct
							// option.
							mClickOption = "99";
							mHandler.sendMessage(aMessage);
							return;

						}
						time = 99;
						mTime--;
					}
					time--;
					Message mMessage = Message.obtain();
					mMessage.what = mHANDLER_TIME;
					// The remaining sub-second count rides in arg1, but the handler only uses
					// mTime.
					mMessage.arg1 = time;
					mHandler.sendMessage(mMessage);

				}
			}
		}, 0, 10);
	}

	/**
	 * Marks the question answered so option and prop clicks are ignored. handlewhat 117 asks the
	 * server for a new topic instead of posting a message; any other value is posted to the
	 * handler. Only answerType "0" stops the timer and sound, so prop types keep them running
	 * until the next topic.
	 */
	public void stopTime(String answer, String answerType, int handlewhat) {
		mIsPress = true;
		mAnswer = answer;
		// The topic-change prop is the only caller that asks for a new topic here; the reply comes
		// back under HANDLER_EXCHANGETASKTOPIC and goes through getTopic, which restarts the
		// countdown.
		if (handlewhat == QWUtil.HANDLER_EXCHANGETOPIC) {
			// 换题
			String url = QWUtil.getURL("taskchangetopic", QWUtil.mUserKey)
					.append("&taskid=").append(mTaskId).append("&answertype=")
					.append(mAnswerType).toString();
			if ("socket".equals("http")) {
				NetThread mNetThread = new NetThread(this, QWUtil.HANDLER_EXCHANGETASKTOPIC, url, mHandler);
				mNetThread.start();
			} else if ("socket".equals("socket")) {
				NewHttp.getInstance(this)
						.SendMessage(this, QWUtil.HANDLER_EXCHANGETASKTOPIC, url, mHandler);
			}
		} else {
			// Other paths close the prop animation dialog first, then let the handler act on
			// handlewhat.
			dissMyDialog(DIALOGSHOWANIMAION);
			mHandler.sendEmptyMessage(handlewhat);
		}
		// The timer and sound are stopped only when the answer type is "0"; props that reach this
		// point cancel the timer in useProp first.
		if (answerType.equals("0")) {
			try {
				if (mTimer != null) {
					mTimer.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// mSound is set in startTime, so this needs a topic to have been started.
			mSound.stop();
		}

	}

	public void startAnim() {
		// 道具按钮与时钟交替闪烁
		if (mAnimTimer == null) {
			// Created only when no blink timer exists, so repeated mHANDLER_TIME messages start
			// just one; every 300 ms it swaps the button and clock images through mHANDLER_ANIM,
			// since views are changed on the main thread.
			mAnimTimer = new Timer();
			mAnimTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mAnimShow) {
						Message aMessage = Message.obtain();
						aMessage.what = mHANDLER_ANIM;
						aMessage.arg1 = R.drawable.tz_general_button_popor_press;
						aMessage.arg2 = R.drawable.tz_challenge_clock_ring;
						mHandler.sendMessage(aMessage);
						mAnimShow = false;
					} else {
						Message aMessage = Message.obtain();
						aMessage.what = mHANDLER_ANIM;
						aMessage.arg1 = R.drawable.tz_general_button_popor;
						aMessage.arg2 = R.drawable.tz_challenge_clock;
						mHandler.sendMessage(aMessage);
						mAnimShow = true;
					}

				}
			}, 0, 300);
		}

	}

	public void stopAnim() {
		// Called once the answer is being submitted; resets both images to their resting state and
		// drops the timer so a later startAnim can create a new one.
		if (mAnimTimer != null && !mAnimTimer.equals("")) {
			mAnimTimer.cancel();
			mAnimTimer.purge();
		}
		mAnimTimer = null;
		mDiamondButton.setImageResource(R.drawable.tz_general_button_popor);
		mClock.setImageResource(R.drawable.tz_challenge_clock);
	}

	private AnimationDrawable animationDrawable;

	/**
	 * Plays the gif once per activity instance, since mGifShow is only ever set to false.
	 */
	public void startGif() {
		if (mGifShow) {
			// The countdown is paused while the gif moves and resumes in onAnimationEnd.
			mStopTime = true;
			mGifShow = false;
			mGifAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

					// The gif sound plays only while background music is playing.
					if (mSound.isBackgroundPlaying()) {
						mSound.play(Sound.GIF);
					}
					// 开始播放gif
					start(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mGifLayout.setVisibility(View.GONE);

					// After the gif the looping sound switches to ALAR for the rest of the
					// countdown.
					mSound.playByLooping(Sound.ALAR);

					// Resumes the paused ticks and stops the looping frame animation begun by
					// start(false).
					mStopTime = false;
					// 停止帧动画
					animationDrawable.stop();
				}
			});
			mGifLayout.setVisibility(View.VISIBLE);
			mFightGif.startAnimation(mGifAnimation);
		}
	}

	@Override
	protected void onPause() {

		// Sound is stopped in onPause; it starts again with the next topic or prop event.
		Sound.getInstanceSound(getApplicationContext()).stop();

		super.onPause();
	}

	@Override
	protected void onResume() {

		mContext = AcademyFightChallengeActivity.this;
		// QWUtil keeps this handler so the network-failure dialogs in onClick can reach it with
		// HANDLER_NETTHREAD_ERROR.
		QWUtil.setHandler(mHandler);
		super.onResume();

	}

	/**
	 * 通用的Handler的handleMessage
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// 获取题目返回
			case QWUtil.HANDLER_GETTASKTOPIC:
				if (msg.obj != null && QWUtil.mUserKey != null) {
					msg.obj.toString().equals("1");
				}
				// With arg1 6 the reply is ignored and the loading dialog stays up.
				if (msg.arg1 != 6) {
					dissMyDialog(DIALOGLOADING);
					getTopic(msg.obj.toString());
				}
				break;
			// Reply to the topic-change prop: closes the prop dialog, loads the new topic, then
			// closes the loading dialog.
			case QWUtil.HANDLER_EXCHANGETASKTOPIC:
				dissMyDialog(DIALOGSHOWANIMAION);
				String jSon = (String) msg.obj;
				// 切换题目后显示下一题
				getTopic(jSon);
				dissMyDialog(DIALOGLOADING);
				break;
			case QWUtil.HANDLER_EXCHANGETOPIC:
				dissMyDialog(DIALOGSHOWANIMAION);
				String aJson = (String) msg.obj;
				getTopic(aJson);
				dissMyDialog(DIALOGLOADING);
				break;
			case mHANDLER_TIME:
				// Sets mIsHaveAnimationOnce below 10 s; nothing else here reads it.
				if (mTime < 10 && !mIsHaveAnimation && !mIsHaveAnimationOnce) {

					mIsHaveAnimationOnce = true;
				}
				// Below mTime_End seconds (6 and under) every tick calls both; startAnim and
				// startGif each guard against starting twice.
				if (mTime < mTime_End) {
					// 动画开始，开始闪烁
					startAnim();
					startGif();
				}
				break;
			case mHANDLER_SHOWDIALOG:
				// The dialog id arrives in arg1.
				showMyDialog(msg.arg1);
				break;
			// 答题结束，提交答案
			case mHANDLER_ANSWERFINISH:
				// Answering stops the blinking button and clock before the result is known.
				stopAnim();
				// Replay mode does not submit: unless the stored reply has "taskend" equal to "1",
				// the NPC answer becomes both right and chosen, so the correct option blinks and
				// the round moves on. This needs QWUtil.mAnswerWinMap to still hold "taskend" from
				// the previous step.
				if (!mIsMe) {
					if (!QWUtil.mAnswerWinMap.get("taskend").equals("1")) {
						rightanswer = mNpcRightAnswer;
						mClickOption = rightanswer;
						AnswerOption(true, 1);
						mSound.play(Sound.RIGHT);
					} else {
						mHandler.sendEmptyMessage(QWUtil.HANDLER_ANSWER_LOSE);
					}
					break;
				}
				// Player mode sends taskanswer with the action trail and the chosen option; the
				// answer is reported to this handler as HANDLER_ANSWER_WIN, HANDLER_ANSWER_LOSE or
				// HANDLER_ANSWER_TIMEOUT.
				showMyDialog(DIALOGLOADING);
				String url = QWUtil.getURL("taskanswer", QWUtil.mUserKey)
						.append("&taskid=").append(mTaskId)
						.append("&answertype=").append(mAnswerType)
						.append("&answercontent=").append(mClickOption)
						.append("&ptype=1").toString();
				if ("socket".equals("http")) {
					new NetThread(AcademyFightChallengeActivity.this, QWUtil.TASKANSWERFINISH,
							url, mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(AcademyFightChallengeActivity.this)
							.SendMessage(AcademyFightChallengeActivity.this,
									QWUtil.TASKANSWERFINISH, url, mHandler);
				}
				break;
			// 闪烁结束
			case mHANDLER_STOPBLINKOPTION:
				// After a correct answer the player goes on to replay mode with the topic stored
				// in QWUtil.mAnswerWinMap.
				if (mIsMe) {
					mHandler.sendEmptyMessage(mHANDLER_LOOK);
				} else {
					// After the replay the round grows by one and the activity restarts without a
					// topic, so the next question is fetched.
					mRound++;
					Intent nextIntent = new Intent(
							AcademyFightChallengeActivity.this,
							AcademyFightChallengeActivity.class);
					nextIntent.putExtra("type", mTaskId);
					startActivity(nextIntent);
					finish();
				}
				break;
			// 停止计时
			case mHANDLER_STOPTIME:
				// A timeout adds the plain-answer "0" to the trail before stopTime posts the
				// submission.
				if (mIsTimeout) {
					mAnswerType += "0";
				}
				// "100" is recorded as the answer; msg.obj carries the answer type ("0" or a prop
				// code) and arg1 the follow-up message.
				stopTime("100", msg.obj.toString(), msg.arg1);
				break;
			case mHANDLER_ADDVIEWGONE:
				mIV_ANIMATIONVIEW1.setVisibility(View.GONE);
				mIV_ANIMATIONVIEW2.setVisibility(View.GONE);
				break;
			// 显示错误选项或选项百分比
			case mHANDLER_SHOWWRONGOROPTION:			
				// End of the 2 s remove-wrong or percent prop: the countdown resumes, the prop
				// dialog closes, and arg1 chooses the effect (0 strikes wrong options, otherwise
				// percentages show).
				mStopTime = false;
				dissMyDialog(DIALOGSHOWANIMAION);
				mSound.playByLooping(Sound.NOMAL);
				if (msg.arg1 == 0) {
					showWrongOption();
				} else {
					showOptionrate();
				}
				break;
			case mHANDLER_SHOW_WINORLOSE_ACTIVITY:
				// arg1 1 opens the win screen, anything else the lose screen.
				startWinOrWrong(msg.arg1 == 1 ? true : false);
				break;
			
				
			case mHANDLER_SHOW_OPTION:
				// obj false shows and colours the options, obj true hides the same options, so
				// alternate messages make them blink.
				boolean isshow = (Boolean)msg.obj;
				if (!isshow) {
					// 显示选项
					if (mClickOption.equals(rightanswer)) {
						// Correct pick: only the chosen option turns to the ok background. Options
						// outside "0" to "3", such as the timeout's "99", match none of these.
						if (mClickOption.equals("0")) {
							mAnswerATextView.setVisibility(View.VISIBLE);
							mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						} else if (mClickOption.equals("1")) {
							mAnswerBTextView.setVisibility(View.VISIBLE);
							mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						} else if (mClickOption.equals("2")) {
							mAnswerCTextView.setVisibility(View.VISIBLE);
							mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						} else if (mClickOption.equals("3")) {
							mAnswerDTextView.setVisibility(View.VISIBLE);
							mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						}
					} else { 
						//没有选对，对的闪一次，
						if (!mClickOption.equals(rightanswer)) {
							// Wrong pick: the correct option gets the ok background and the chosen
							// one the wrong background, so both blink together.
							if ("0".equals(rightanswer)) {
								mAnswerATextView.setVisibility(View.VISIBLE);
								mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_ok);
							} else if ("1".equals(rightanswer)) {
								mAnswerBTextView.setVisibility(View.VISIBLE);
								mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
							} else if ("2".equals(rightanswer)) {
								mAnswerCTextView.setVisibility(View.VISIBLE);
								mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
							} else if ("3".equals(rightanswer)) {
								mAnswerDTextView.setVisibility(View.VISIBLE);
								mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
							}	
							//闪错的
							if (mClickOption.equals("0")) {
								mAnswerATextView.setVisibility(View.VISIBLE);
								mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
							} else if (mClickOption.equals("1")) {
								mAnswerBTextView.setVisibility(View.VISIBLE);
								mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
							} else if (mClickOption.equals("2")) {
								mAnswerCTextView.setVisibility(View.VISIBLE);
								mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
							} else if (mClickOption.equals("3")) {
								mAnswerDTextView.setVisibility(View.VISIBLE);
								mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
							}
						}
					}
					
				} else {
					// 隐藏选项
					if (mClickOption.equals(rightanswer)) {
						// The hide branch uses the same selection rules as the show branch, so
						// exactly the coloured options vanish.
						if (mClickOption.equals("0")) {
							mAnswerATextView.setVisibility(View.INVISIBLE);
						} else if (mClickOption.equals("1")) {
							mAnswerBTextView.setVisibility(View.INVISIBLE);
						} else if (mClickOption.equals("2")) {
							mAnswerCTextView.setVisibility(View.INVISIBLE);
						} else if (mClickOption.equals("3")) {
							mAnswerDTextView.setVisibility(View.INVISIBLE);
						}
					} else { // 没有选择正确
						if (!mClickOption.equals(rightanswer)) {
							if ("0".equals(rightanswer)) {
								mAnswerATextView.setVisibility(View.INVISIBLE);
							} else if ("1".equals(rightanswer)) {
								mAnswerBTextView.setVisibility(View.INVISIBLE);
							} else if ("2".equals(rightanswer)) {
								mAnswerCTextView.setVisibility(View.INVISIBLE);
							} else if ("3".equals(rightanswer)) {
								mAnswerDTextView.setVisibility(View.INVISIBLE);
							}	
							if (mClickOption.equals("0")) {
								mAnswerATextView.setVisibility(View.INVISIBLE);
							} else if (mClickOption.equals("1")) {
								mAnswerBTextView.setVisibility(View.INVISIBLE);
							} else if (mClickOption.equals("2")) {
								mAnswerCTextView.setVisibility(View.INVISIBLE);
							} else if (mClickOption.equals("3")) {
								mAnswerDTextView.setVisibility(View.INVISIBLE);
							}
						}
						
					}
					
				}
				break;
			case mHANDLER_LOOK:
				// Restarts this activity with the stored topic, which initvalue treats as replay
				// mode.
				Intent intent = new Intent(
						AcademyFightChallengeActivity.this,
						AcademyFightChallengeActivity.class);
				intent.putExtra("type", mTaskId);
				intent.putExtra("json", QWUtil.mAnswerWinMap.get("topic"));
				startActivity(intent);
				finish();
				break;
			
			case mHANDLER_SHOW_WIN:
				Intent intent2 = new Intent();
				intent2.setClass(AcademyFightChallengeActivity.this, FightWinActivity.class);
				startActivity(intent2);
				break;
				
			case mHANDLER_SHOW_LOSE:
				Intent intent3 = new Intent();
				intent3.setClass(AcademyFightChallengeActivity.this, FightLoseActivity.class);
				startActivity(intent3);
				break;
				
			// 道具按钮与时钟闪烁
			case mHANDLER_ANIM:
				// arg1 and arg2 are the drawables picked by the startAnim timer.
				mDiamondButton.setImageResource(msg.arg1);
				mClock.setImageResource(msg.arg2);
				break;

			case QWUtil.HANDLER_REDUCEANIMATION:
				// Shows the value QWUtil.STARTVALUE holds while the diamond deduction animation
				// runs.
				mTvDiamond.setText(String.valueOf(QWUtil.STARTVALUE));
				break;

			case QWUtil.HANDLER_ADDANIMATION:
				int arg = msg.arg1;
				break;

			case QWUtil.HANDLER_NETTHREAD_ERROR:
				// Reached through the network-failure dialogs in onClick; the activity closes.
				finish();
				break;

			// 回答正确
			case QWUtil.HANDLER_ANSWER_WIN:
				dissMyDialog(DIALOGLOADING);
				// The win reply is read from QWUtil.mAnswerWinMap without clearing it, because
				// mHANDLER_LOOK later reads its "topic" entry.
				rightanswer = QWUtil.mAnswerWinMap.get("rightanswer");
				mTempAnswer = rightanswer;
				mClickOption = rightanswer;
				// mClickOption was just set to rightanswer, so this check passes only when the
				// server's right answer is "10000", the mRight value; either way the result is the
				// same call.
				if (mRight.equals(mClickOption)) {
					AnswerOption(true, 1);
					mSound.play(Sound.RIGHT);
					break;
				}
				// If the reply has no "rightanswer", neither branch runs, so nothing blinks and
				// the round does not move on.
				if (rightanswer != null && mClickOption.equals(rightanswer)) {
					AnswerOption(true, 1);
					mSound.play(Sound.RIGHT);
				}
				break;
				
			case QWUtil.HANDLER_ANSWER_LOSE:
				dissMyDialog(DIALOGLOADING);
				mSound.play(Sound.WRONG);
				// 清空回答信息，给下次接受做准备
				QWUtil.mAnswerWinMap.clear();
				// Player mode: msg.obj is a map with "fightid" and "rightanswer"; the index is
				// turned into the option text for the lose screen, and it must be 0 to 3 for the
				// options lookup.
				if (mIsMe) {
					HashMap<String, String> aHashMap = (HashMap<String, String>) msg.obj;
					mTempFightid = aHashMap.get("fightid");
					int rightIndex = Integer.parseInt(aHashMap.get("rightanswer"));
					mTempAnswer = options[rightIndex];
					AnswerOption(false, LOSE);
				} else {
					// In replay mode a lose reply ends with winOrLose WIN, so the blink opens the
					// win screen.
					AnswerOption(false, WIN);
				}
				break;
				
			case HandleFinish :
				String asAnswer = "0";
				// The automatic replay answer is an index other than the topic's answer: "1" when
				// that answer is "0", otherwise "0".
				if (mLastAnswer.equals("0")) {
					asAnswer = "1";
				} else {
					asAnswer = "0";
				}
				// As with a click, the trail and chosen option below are set before the posted
				// mHANDLER_ANSWERFINISH is handled.
				stopTime(asAnswer, "0", mHANDLER_ANSWERFINISH);
				mAnswerType += "0";
				mLastAnswerType = "0";
				mClickOption = asAnswer;
				break;
			
			case QWUtil.HANDLER_ANSWER_TIMEOUT:
				// Besides the blink run that leads to the lose screen, mHANDLER_SHOW_LOSE starts
				// FightLoseActivity after 2 s.
				mSound.play(Sound.WRONG);
				AnswerOption(false, LOSE);
				QWUtil.mAnswerTimeOutMap.clear();
				mHandler.sendEmptyMessageDelayed(mHANDLER_SHOW_LOSE, 2000);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The screen is started for a result, and onActivityResult either fetches a new topic with
	 * isrebirth=1 or closes this activity.
	 */
	public void startWinOrWrong(boolean aIsWin) {
		mIsWin = aIsWin;
		Bundle aBundle = new Bundle();
		aBundle.putString("taskid", mTaskId);
		aBundle.putString("answer", mTempAnswer);
		aBundle.putString("fightid", mTempFightid);
		if (mIsWin) {
			QWUtil.goToIntentForResult(this, CollegeWinActivity.class, aBundle);
		} else {
			QWUtil.goToIntentForResult(this, CollegeLoseActivity.class, aBundle);
		}
	}

	@Override
	protected void onDestroy() {
		VellaniaEngine.showFloatIcon();
		super.onDestroy();
		// Only the countdown timer is cancelled here; the observer is removed below so no logout
		// or fight-finish event reaches a dead activity.
		if (mTimer != null) {
			try {
				mTimer.cancel();
				mTimer.purge();
				mTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void showOptionrate() {
		// Index i maps to option A to D; rates ["40","30","20","10"] would show "40%" on A and
		// "10%" on D.
		for (int i = 0; i < optionrate.length; i++) {
			String rate = optionrate[i];
			if (i == 0) {
				mPercentATextView.setText(rate + "%");
				mPercentATextView.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				mPercentBTextView.setText(rate + "%");
				mPercentBTextView.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				mPercentCTextView.setText(rate + "%");
				mPercentCTextView.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				mPercentDTextView.setText(rate + "%");
				mPercentDTextView.setVisibility(View.VISIBLE);
			}
		}
		// Marks the percent prop as used for this topic; startTime clears it.
		mIsShowOptionPercent = true;
	}

	// 显示错误的选项两个
	public void showWrongOption() {
		// Each entry is an option index 0 to 3; parseInt throws on anything that is not a number.
		for (int i = 0; i < wrongOption.length; i++) {
			// A topic without a "wrong" list leaves wrongOption empty, so nothing is struck.
			int wrong = Integer.parseInt(wrongOption[i]);
			if (wrong == 0) {
				// 文字删除线，且不可点
				mAnswerATextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// The text is struck through and the click is disabled; the next addOption resets
				// the paint flags, and setting its click listener makes the view clickable again.
				mAnswerATextView.setClickable(false);
				mAnswerATextView.invalidate();
			} else if (wrong == 1) {
				mAnswerBTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerBTextView.setClickable(false);
				mAnswerBTextView.invalidate();
			} else if (wrong == 2) {
				mAnswerCTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerCTextView.setClickable(false);
				mAnswerCTextView.invalidate();
			} else if (wrong == 3) {
				mAnswerDTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerDTextView.setClickable(false);
				mAnswerDTextView.invalidate();
			}
		}
		mIsShowWrongOption = true;
	}

	private boolean mIsShowWrongOption = false;
	private boolean mIsShowOptionPercent = false;

	/**
	 * 显示对应id的对话框
	 * 
	 * @param i
	 *            对话框的id
	 */
	public void showMyDialog(int i) {
		// Only three ids do something; any other id does nothing.
		switch (i) {
		case DIALOGSUCCESS:
			// Posts mHANDLER_CONTINUE after 1 s, which falls to the default case in mHandler.
			mHandler.sendEmptyMessageDelayed(mHANDLER_CONTINUE, 1000);
			break;
		case DIALOGLOADING:
			// One loading dialog is created lazily and reused; showing is skipped while the
			// activity is finishing, to avoid showing a window on a closing activity.
			if (mDialogLoading == null) {
				mDialogLoading = new DialogLoading(this);
				mDialogLoading.setCanPress(false);
			}
			if (!isFinishing()) {
				mDialogLoading.show();
			}
			break;
		case DIALOGSHOWANIMAION:
			// 显示道具动画
			mDialogBattlePropAnimation = new DialogBattlePropAnimation(this,
					mLastAnswerType);
			// A new prop animation dialog is built on every call with the current mLastAnswerType,
			// so callers set that field first.
			if (!isFinishing()) {
				mDialogBattlePropAnimation.show();
			}
			mSound.play(Sound.PROP);
			break;
		default:
			break;
		}

	}

	/**
	 * 隐藏对应id的对话框
	 * 
	 * @param i
	 *            对话框的id
	 */
	public void dissMyDialog(int i) {
		if (!isFinishing()) {
			// 3 is DIALOGSHOWANIMAION; the dialog is dismissed only if it exists and is showing.
			if (i == 3) {
				if (null != mDialogBattlePropAnimation) {
					if (mDialogBattlePropAnimation.isShowing()) {
						mDialogBattlePropAnimation.dismiss();
					}
				}
			} else if (i == DIALOGLOADING) {
				if (mDialogLoading != null && mDialogLoading.isShowing()) {
					mDialogLoading.dismiss();
				}
			}
		}
	}

	// 道具动画对话框
	private DialogBattlePropAnimation mDialogBattlePropAnimation;
	public ImageView mCurrentPropCut = null;
	int[] mOption = null;

	public void showPropCut(ImageView aPropCut, String aNum) {
	}

	/**
	 * Guards the timeout path in the countdown so mTimer is cancelled only once.
	 */
	private boolean mIsStopTime = false;
	/**
	 * Pause flag read by every countdown tick; set by the gif and the remove-wrong and percent
	 * props.
	 */
	private boolean mStopTime = false;
	private StringBuilder mStringBuilder = new StringBuilder();

	/**
	 * Sentinel answer sent as answercontent by paid skip and change-opponent props.
	 */
	private String mRight = "10000";

	/**
	 * 使用已有的道具
	 * 
	 * @param aType
	 *            道具类型
	 */
	public void useProp(String aType) {
		// Uses a prop the player already owns: the count in QWUtil drops by one and its badge is
		// redrawn, then after 2 s of prop animation the effect runs through mHandler.
		mLastAnswerType = aType;
		mSound.stop();
		Message aMessage = Message.obtain();
		aMessage.what = mHANDLER_STOPTIME;
		aMessage.obj = aType;
		// The topic-change prop carries 117 as the follow-up, which stopTime compares with
		// QWUtil.HANDLER_EXCHANGETOPIC before requesting a new topic.
		if (aType.equals("1")) {
			QWUtil.mUserChange = String.valueOf(Integer.parseInt(QWUtil.mUserChange) - 1);
			refreshDiamond("1");
			aMessage.arg1 = 117;
		} else if (aType.equals("7")) {
			QWUtil.mUserRemove = String.valueOf(Integer.parseInt(QWUtil.mUserRemove) - 1);
			refreshDiamond("7");
			// Remove-wrong and percent only pause the countdown and leave mIsPress unset, so the
			// player can still answer after the effect appears.
			mStopTime = true;
			aMessage.what = mHANDLER_SHOWWRONGOROPTION;
			aMessage.arg1 = 0;
			mAnswerType += aType + "_";
			showMyDialog(DIALOGSHOWANIMAION);
			mHandler.sendMessageDelayed(aMessage, 2000);
			return;
		} else if (aType.equals("8")) {
			QWUtil.mUserPercent = String.valueOf(Integer.parseInt(QWUtil.mUserPercent) - 1);
			refreshDiamond("8");
			mStopTime = true;
			aMessage.what = mHANDLER_SHOWWRONGOROPTION;
			aMessage.arg1 = 1;
			mAnswerType += aType + "_";
			showMyDialog(DIALOGSHOWANIMAION);
			mHandler.sendMessageDelayed(aMessage, 2000);
			return;
		}
		// Skip and change-opponent submit an answer once the 2 s delay ends, with the prop code in
		// the trail.
		if (aType.equals("2")) {
			QWUtil.mUserPass = String.valueOf(Integer.parseInt(QWUtil.mUserPass) - 1);
			refreshDiamond("2");
			aMessage.arg1 = mHANDLER_ANSWERFINISH;
		} else if (aType.equals("5")) {
			QWUtil.mUserBack = String.valueOf(Integer.parseInt(QWUtil.mUserBack) - 1);
			refreshDiamond("5");
			aMessage.arg1 = mHANDLER_ANSWERFINISH;
		}
		// Props that end the question stop the countdown now; stopTime will not, because their
		// answer type is not "0".
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		mAnswerType += aType;

		showMyDialog(DIALOGSHOWANIMAION);
		mHandler.sendMessageDelayed(aMessage, 2000);

		// Locks options and further props until the next topic resets mIsPress in addOption.
		mIsPress = true;
	}
	
	

	/**
	 * 用钻石购买并使用道具
	 * 
	 * @param aType
	 *            道具类型
	 * @param aNum
	 *            道具所需的钻石数量
	 * */
	public void useProp(String aType, String aNum) {
		
		// Buys and uses a prop for diamonds; both the balance and the price are parsed as integers
		// and must be numeric strings.
		int temp = Integer.parseInt(QWUtil.mUserMsonry);
		int cost = Integer.parseInt(aNum);
		// 判断钻石数量是否足够
		if (temp >= cost) {
			// 减去钻石
			int msonry = temp - cost;
			// 显示钻石值
			QWUtil.setMyDiamondValue(this, msonry);
			// 添加动画效果
			QWUtil.reduceAnimation(mHandler, temp, msonry);
			// Example: with 50 diamonds and a price of 10, the new balance 40 is stored, the
			// counter animates from 50 to 40, and the flow goes on like the owned-prop version
			// without touching prop counts.
			showPropCut(null, aNum);
			mLastAnswerType = aType;
			mSound.stop();
			Message aMessage = Message.obtain();
			aMessage.what = mHANDLER_STOPTIME;
			aMessage.obj = aType;
			if (aType.equals("1")) {
				aMessage.arg1 = 117;
			} else if (aType.equals("7")) {
				mStopTime = true;
				aMessage.what = mHANDLER_SHOWWRONGOROPTION;
				aMessage.arg1 = 0;
				mAnswerType += aType + "_";
				showMyDialog(DIALOGSHOWANIMAION);
				mHandler.sendMessageDelayed(aMessage, 2000);

				return;
			} else if (aType.equals("8")) {
				mStopTime = true;
				aMessage.what = mHANDLER_SHOWWRONGOROPTION;
				aMessage.arg1 = 1;
				mAnswerType += aType + "_";
				showMyDialog(DIALOGSHOWANIMAION);
				mHandler.sendMessageDelayed(aMessage, 2000);
				return;
			} else {
				// Paid skip and change-opponent send mRight as the chosen option.
				mClickOption = mRight;
				aMessage.arg1 = mHANDLER_ANSWERFINISH;
			}
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			mAnswerType += aType;
			showMyDialog(DIALOGSHOWANIMAION);
			mHandler.sendMessageDelayed(aMessage, 2000);

			mIsPress = true;
		} else {
			// Not enough diamonds: a flag is set in QWUtil and a short toast shows; the countdown
			// and prop state are left as they were.
			QWUtil.mIsBuyMsonryDialogShow = true;
			Toast.makeText(getApplicationContext(), "您的钻石不多啦，请及时补充",0).show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fight_challenge_diamond_button:
			// Only player mode opens the prop panel; replay mode also makes the button
			// unclickable.
			if (mIsMe) {
				// 道具层拉出来，只有我自己的时候才弹出来
				mPushLayoutAnimation.push();

			}
			break;
		// 换题
		case R.id.fight_challenge_diamond_layout_1:
			// Without a network the prop is not used; closing the dialog sends
			// HANDLER_NETTHREAD_ERROR to the handler registered in onResume, which finishes the
			// activity.
			if (!Util.isNetworkConnected(this)) {
				MessageDialog mMessageDialog = new MessageDialog(this);
				mMessageDialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。",
						new IMessageDialogListener() {

							@Override
							public void onDialogClickOk(int nRequestCode) {

							}

							@Override
							public void onDialogClickClose(int nRequestCode) {
								if (QWUtil.mHandler != null
										&& !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}

							}

							@Override
							public void onDialogClickCancel(int nRequestCode) {

							}
						});
				break;
			}

			// A prop works only before the question is answered; an owned prop is used first,
			// otherwise it is bought at the stored price.
			if (!mIsPress) {
				if (Integer.parseInt(QWUtil.mUserChange) > 0) {
					useProp("1");
				} else {
					useProp("1", QWUtil.new_topic_msonry);
				}
			}
			// The panel is pushed after every click on a prop, whether or not the prop was used.
			mPushLayoutAnimation.push();
			break;
		// 排除错误选项
		case R.id.fight_challenge_diamond_layout_2:
			if (!Util.isNetworkConnected(this)) {
				MessageDialog mMessageDialog = new MessageDialog(this);
				mMessageDialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。",
						new IMessageDialogListener() {
							@Override
							public void onDialogClickClose(int nRequestCode) {
								if (QWUtil.mHandler != null
										&& !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}

							}

							@Override
							public void onDialogClickOk(int nRequestCode) {

							}

							@Override
							public void onDialogClickCancel(int nRequestCode) {

							}
						});
				break;
			}

			if (!mIsShowWrongOption && !mIsPress) {
				// The flag is set before use so a second tap on the same topic does nothing.
				mIsShowWrongOption = true;
				if (Integer.parseInt(QWUtil.mUserRemove) > 0) {
					useProp("7");
				} else {
					useProp("7", QWUtil.trouble_shoot_msonry);
				}
			}
			mPushLayoutAnimation.push();
			break;
		// 选项百分比
		case R.id.fight_challenge_diamond_layout_3:
			if (!Util.isNetworkConnected(this)) {
				MessageDialog mMessageDialog = new MessageDialog(this);
				mMessageDialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。",
						new IMessageDialogListener() {
							@Override
							public void onDialogClickClose(int nRequestCode) {
								if (QWUtil.mHandler != null
										&& !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}

							}

							@Override
							public void onDialogClickOk(int nRequestCode) {

							}

							@Override
							public void onDialogClickCancel(int nRequestCode) {

							}
						});
				break;
			}
			// Same once-per-topic guard for the percent prop, cleared again by startTime.
			if (!mIsShowOptionPercent && !mIsPress) {
				mIsShowOptionPercent = true;
				if (Integer.parseInt(QWUtil.mUserPercent) > 0) {
					useProp("8");
				} else {
					useProp("8", QWUtil.percent_topic_msonry);
				}
			}
			mPushLayoutAnimation.push();
			break;
		// 跳过题目
		case R.id.fight_challenge_diamond_layout_4:
			if (!Util.isNetworkConnected(this)) {
				MessageDialog mMessageDialog = new MessageDialog(this);
				mMessageDialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。",
						new IMessageDialogListener() {
							@Override
							public void onDialogClickClose(int nRequestCode) {
								if (QWUtil.mHandler != null
										&& !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}

							}

							@Override
							public void onDialogClickOk(int nRequestCode) {

							}

							@Override
							public void onDialogClickCancel(int nRequestCode) {

							}
						});
				break;
			}

			if (!mIsPress) {
				if (Integer.parseInt(QWUtil.mUserPass) > 0) {
					useProp("2");
				} else {
					useProp("2", QWUtil.skip_topic_msonry);
				}
			}
			mPushLayoutAnimation.push();
			break;
		// 换人
		case R.id.fight_challenge_diamond_layout_5:
			if (!Util.isNetworkConnected(this)) {
				MessageDialog mMessageDialog = new MessageDialog(this);
				mMessageDialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。",
						new IMessageDialogListener() {
							@Override
							public void onDialogClickClose(int nRequestCode) {
								if (QWUtil.mHandler != null
										&& !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}

							}

							@Override
							public void onDialogClickOk(int nRequestCode) {

							}

							@Override
							public void onDialogClickCancel(int nRequestCode) {

							}
						});
				break;
			}

			if (!mIsPress) {
				if (Integer.parseInt(QWUtil.mUserBack) > 0) {
					useProp("5");
				} else {
					// 直接购买该道具
					useProp("5", QWUtil.change_user_msonry);
				}
			}
			mPushLayoutAnimation.push();
			break;
		default:
			break;
		}

	}

	private Timer mTimerOption ;
	private int mBlinkCount ;
	
	/**
	 * Blinks the result every 300 ms from a timer thread, then either continues the challenge
	 * (isRedirect) or opens the win or lose screen chosen by winOrLose. It relies on mClickOption
	 * and rightanswer being set before the call.
	 */
	public void AnswerOption(final boolean isRedirect,final int winOrLose) {
			dissMyDialog(DIALOGLOADING);
			// Each call creates a new timer and resets mBlinkCount, which this timer thread
			// updates.
			mTimerOption = new Timer();
			mBlinkCount = 0 ;
			mTimerOption.schedule(new TimerTask() {			
				@Override
				public void run() {
					// Ticks 1 to 10 send blink messages; tick 11, about 3 s after the start,
					// cancels the timer and posts the next step.
					if (mBlinkCount < mCount) {
						if (mIsShow) {
							Message aMessage = Message.obtain();
							aMessage.what = mHANDLER_SHOW_OPTION;
							aMessage.obj = mIsShow;
							mHandler.sendMessage(aMessage);
							mIsShow = false;
						} else {
							Message aMessage = Message.obtain();
							aMessage.what = mHANDLER_SHOW_OPTION;
							aMessage.obj = mIsShow;
							mHandler.sendMessage(aMessage);
							mIsShow = true;
						}
						mBlinkCount++;
						
					} else {
						mTimerOption.cancel();
						if (isRedirect) {
							mHandler.sendEmptyMessage(mHANDLER_STOPBLINKOPTION);
						} else {
							// 然后跳转到闯关成功，或者闯关失败的页面
							Message aMessage = Message.obtain();
							aMessage.arg1 = winOrLose;
							aMessage.what = mHANDLER_SHOW_WINORLOSE_ACTIVITY;
							// mTempAnswer rides along as obj, but startWinOrWrong reads the field
							// itself.
							aMessage.obj = mTempAnswer;                            
							mHandler.sendMessage(aMessage);
						}
					}					
				}
			}, 0,300);
			
	    
	}
	
	/**
	 * Restarts the frame animation from the start; a running animation is stopped first so start()
	 * begins from the first frame, and oneshot false makes it loop until stopped.
	 */
	private void start(boolean oneshot) {

		if (animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.setOneShot(oneshot);
			animationDrawable.start();
		}
	}

	
	
	// 登录状态变化或闯关结束时关闭本页面
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
		// Any change of login state stops the sound and closes the challenge.
		@Override
		public void EngineLogout() {
			Sound.getInstanceSound(getApplicationContext()).stop();
			finish();
		}

		@Override
		public void EngineLogin() {
			Sound.getInstanceSound(getApplicationContext()).stop();
			finish();
		}

		@Override
		public void FightFinish() {
			// The fight-finish event closes the activity without touching the sound.
			finish();
		}

	};

	private int count = 0;
	/**
	 * Toggled by the startAnim timer to swap between the pressed and normal images.
	 */
	private boolean mAnimShow = true;
	/**
	 * Starts true and is set false on the first startGif, so the gif plays once per activity
	 * instance.
	 */
	private boolean mGifShow = true;
	private DialogLoading mDialogLoading = null;
	private boolean mIsDialogWinOrLoseShow = false;
}
