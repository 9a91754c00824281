/*
 * Runs one timed multiple-choice question of a two-player challenge and reports the answer to the
 * server. onCreate reads a serializable "map" extra, fills the header and prop counters, and
 * parses the topic JSON; getTopic then calls refresh, which starts a 10 ms countdown Timer. Timer
 * threads, answer taps, prop taps and network replies all post to the one mHandler, so view
 * changes happen on the main thread in message order. stopTime and useProp append codes to
 * mAnswerType and post the messages that send the answer or change-topic request. Win, lose and
 * timeout results are read from QWUtil static maps, and the local "fightlist" row for mResultid is
 * then deleted.
 */
package com.vellania.questionwar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.animation.TranslateAnimation;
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
import com.vellania.questionwar.util.DialogBattlePropAnimation;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.IMessageDialogListener;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;
import com.vellania.questionwar.util.SqliteDB;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogLoading;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题战玩法
 */
public class FightChallengeActivity extends QWBaseActivity {

	/**
	 * Set in onCreate and again in onResume; the challenge-ended and challenge-error handler cases
	 * pass it to SqliteDB.getInstance.
	 */
	public static Context mContext;

	public static int ROUND = 0;
	private AnimationDrawable animationDrawable;
	public int answerWidth;
	private Timer mAnimTimer;
	private Timer mTimerOption;
	private boolean isFight = true;
	HashMap<String, String> map = null;
	public int screenHeight;
	public int screenWidth;
	private WindowManager windowManager;
	private JSONArray mOptionrate;
	private RelativeLayout mInfoLayout;
	private RelativeLayout mDiamondLayout;
	private FrameLayout mDiamondLayout1;
	private FrameLayout mDiamondLayout2;
	private FrameLayout mDiamondLayout3;
	private FrameLayout mDiamondLayout4;
	private FrameLayout mDiamondLayout5;
	private FrameLayout mDiamondLayout6;
	private RelativeLayout mFightChallengeLayout;
	private TextView mAnswerATextView;
	private TextView mAnswerBTextView;
	private TextView mAnswerCTextView;
	private TextView mAnswerDTextView;
	private TextView mPercentATextView;
	private TextView mPercentBTextView;
	private TextView mPercentCTextView;
	private TextView mPercentDTextView;
	private RelativeLayout mDiamondNum1;
	private RelativeLayout mDiamondNum2;
	private RelativeLayout mDiamondNum3;
	private RelativeLayout mDiamondNum4;
	private RelativeLayout mDiamondNum5;
	private ImageView mDiamondButton;
	private ImageView mFightGif;
	private RelativeLayout mGifLayout;
	private ImageView mIvMyphoto;
	private ImageView mIvTuserphoto;
	private TextView mTvMyname;
	private TextView mTvTusername;
	private TextView mTvMyscore;
	private TextView mTvTuserscore;
	private TextView mTvDiamond;
	private TextView mTvRound;
	private TextView mTvPrizepool;
	private TextView mTvSubject;
	private TextView mTopicComefrom;
	/**
	 * Number of show/hide toggles AnswerOption sends before it stops blinking the result.
	 */
	private int mCount = 10;
	private Animation mGifAnimation = null;
	private String mRound = "";

	private boolean mIsShow = true;
	private String mTopicjson = "";

	private JSONArray mOptions;
	private JSONArray mWrong;
	private String[] optionrate;
	private String[] wrongOption;
	private String mClickOption = "";

	/**
	 * Progress bar maximum. It matches the countdown length: about 20 steps of mTime, each about
	 * 100 ticks of 10 ms, gives roughly 2000 ticks.
	 */
	private final int mProgressMaxValue = 2000;
	/**
	 * Decremented once per unpaused tick and reset to the maximum by getTopic for each new
	 * question.
	 */
	private int mCurrentValue = mProgressMaxValue;
	private ProgressBar mTimeBar;
	private ImageView mClock;
	private TextView mTvBATTLEPROP1;
	private TextView mTvBATTLEPROP2;
	private TextView mTvBATTLEPROP3;
	private TextView mTvBATTLEPROP4;
	private TextView mTvBATTLEPROP5;
	private TextView mAddScore;
	private TextView mAddPrizePool;
	private ImageView mIV_ANIMATIONVIEW1;
	private ImageView mIV_ANIMATIONVIEW2;
	private LayoutInflater mLayoutInflater;
	private StringBuilder mStringBuilder_Time;
	/**
	 * Starting value for mTime, in countdown steps of roughly one second each.
	 */
	private int mTimeInitValue = 19;
	private boolean mIsTimeout;
	private Timer mTimer;
	private Message mMessage;
	private boolean mIsRight;
	private Sound mSound;
	private boolean mIsPress;
	private boolean mIsHaveAnimation;
	private boolean mIsHaveAnimationOnce;
	/**
	 * Carries drawable ids in arg1/arg2 so startAnim's timer thread can swap images without
	 * touching views.
	 */
	private final int mHANDLER_ANIM = 100;
	public final int mHANDLER_TIME = 0;
	public final int mHANDLER_SHOWDIALOG = 2;
	public final int mHANDLER_ANSWERFINISH = 3;
	public final int mHANDLER_STOPBLINKOPTION = 4;
	public final int mHANDLER_STOPTIME = 5;
	public final int mHANDLER_CHANGEANIMATION = 7;
	public final int mHANDLER_INITANIMATIONPOSITION = 8;
	public final int mHANDLER_ADDVIEWGONE = 9;
	public final int mHANDLER_SHOWWRONGOROPTION = 10;
	public final int mHANDLER_SHOW_WIN = 11;
	public final int mHANDLER_SHOW_LOSE = 12;
	public final int mHANDLER_SHOW_OPTION = 13;
	public final int mHANDLER_LOOK = 14;
	/**
	 * Same value as the literal answer that the mHANDLER_STOPTIME case passes to stopTime when
	 * time runs out or a prop ends the question.
	 */
	public final String mFailAnswer = "100";
	private String mTuserid = "";
	private String mTusername = "";
	private String mTuserkey = "";
	private String mTopicID = "";
	private String mPrizepool = "";
	private String mMyscore = "";
	private String mTuserscore = "";
	private String mResultid = "";
	private String mSubject = "";
	private String mAnswer = "";
	private String mAdmin = "";
	private String[] options = null;
	private String rightanswer;
	/**
	 * Sent as the answertype parameter. Each answer tap adds "0", a hint prop adds "7_" or "8_",
	 * other props add their code, and a timeout adds "0"; for example, removing wrong options and
	 * then tapping gives "7_0".
	 */
	private String mAnswerType = "0";
	/**
	 * Latest prop code. showMyDialog passes it to DialogBattlePropAnimation when it creates the
	 * prop dialog.
	 */
	private String mLastAnswerType = "0";
	private int mWin = 0;
	private int mLose = 0;
	private String mCurtargetusername = null;
	private String mShareId = null;
	private boolean mIsChallenge = false;
	private DialogBattlePropAnimation mDialogBattlePropAnimation;// 动画
	private DialogLoading mDialogLoading = null;

	private SqliteDB mSqliteDB;

	public ImageView mCurrentPropCut = null;

	/**
	 * Every UI change driven by timers, network replies or delayed steps goes through this
	 * handler, so it runs on the main thread in posting order.
	 */
	BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case mHANDLER_SHOWDIALOG:
				showMyDialog(msg.arg1);
				break;
			// Ends the question. isFight goes false so the engine's FightFinish callback may close
			// the screen. The answer request, tagged QWUtil.HANDLER_ANSWER_FINISH, is handed this
			// handler for its reply.
			case mHANDLER_ANSWERFINISH:
				isFight = false;
				stopAnim();
				// answercontent is mAnswer, either the tapped option index "0".."3" or "100" when
				// time ran out or a prop ended the question.
				StringBuilder mStringBuilder_Answer = QWUtil.getURL("answer",QWUtil.mUserKey);
				mStringBuilder_Answer.append("&resultid=").append(mResultid);
				mStringBuilder_Answer.append("&answertype=").append(mAnswerType);
				mStringBuilder_Answer.append("&answercontent=").append(mAnswer);
				showMyDialog(DIALOGLOADING);
				if ("socket".equals("http")) {
					new NetThread(FightChallengeActivity.this, QWUtil.HANDLER_ANSWER_FINISH, mStringBuilder_Answer.toString(), mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(FightChallengeActivity.this).SendMessage(FightChallengeActivity.this,
							QWUtil.HANDLER_ANSWER_FINISH, mStringBuilder_Answer.toString(), mHandler);
				}
				
				break;
			// Posted by the countdown on timeout (obj "0", arg1 3) and by useProp (obj is the prop
			// code, arg1 is 117 or mHANDLER_ANSWERFINISH). For a timeout this becomes
			// stopTime("100", "0", 3), which posts the answer and cancels the timer and sound.
			case mHANDLER_STOPTIME:
				if (mIsTimeout) {
					mAnswerType = mAnswerType + "0";
				}
				
				stopTime("100", msg.obj.toString(), msg.arg1);
				break;
			// View bounds read as zero until layout has run, so init posts this 500 ms after
			// start.
			case mHANDLER_INITANIMATIONPOSITION:
				getAnimationPositionXY();
				break;
			case mHANDLER_ADDVIEWGONE:
				mIV_ANIMATIONVIEW1.setVisibility(View.GONE);
				mIV_ANIMATIONVIEW2.setVisibility(View.GONE);
				break;

			// Arrives 2 s after a hint prop. It resumes the paused countdown, closes the prop
			// dialog and restarts the background loop. arg1 0 strikes out the wrong options; any
			// other value shows the answer percentages.
			case mHANDLER_SHOWWRONGOROPTION:
				mStopTime = false;
				dissMyDialog(DIALOGSHOWANIMAION);
				mSound.playByLooping(Sound.NOMAL);
				if (msg.arg1 == 0) {
					showWrongOption();
				} else {
					showOptionrate();
				}
				break;

			// The child's result comes back to onActivityResult, which closes this screen on
			// RESULT_OK.
			case mHANDLER_SHOW_WIN:
				Intent winIntent = new Intent();
				winIntent.setClass(FightChallengeActivity.this, FightWinActivity.class);
				winIntent.putExtra("saycontent", getShareSay());
				FightChallengeActivity.this.startActivityForResult(winIntent, RESULTCODE);
				break;

			// Posted 2 s after a lose or timeout reply. The result and share ids come from the
			// lose map that the network reply filled in.
			case mHANDLER_SHOW_LOSE:
				Intent loseIntent = new Intent();
				loseIntent.setClass(FightChallengeActivity.this, FightLoseActivity.class);
				loseIntent.putExtra("resultid", QWUtil.mAnswerLoseMap.get("resultid"));
				loseIntent.putExtra("shareid", QWUtil.mAnswerLoseMap.get("shareid"));
				loseIntent.putExtra("prizepool", mPrizepool);
				loseIntent.putExtra("saycontent", getShareSay());
				loseIntent.putExtra("topicid", mTopicID);
				FightChallengeActivity.this.startActivityForResult(loseIntent,RESULTCODE);
				break;

			// One blink step from AnswerOption. obj false shows the options and paints them; true
			// hides them. The correct option gets the ok background. When the tapped option
			// differs, it also blinks with the wrong background. After a timeout mClickOption is
			// "", so only the correct option blinks.
			case mHANDLER_SHOW_OPTION:

				boolean isshow = (Boolean) msg.obj;
				// Option ids "0".."3" are the same indices set as view tags in addOption and
				// returned by the server as rightanswer.
				if (isshow == false) {
					if (rightanswer.equals(mClickOption)) {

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

						if (rightanswer.equals("0")) {
							mAnswerATextView.setVisibility(View.VISIBLE);

							mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						} else if (rightanswer.equals("1")) {
							mAnswerBTextView.setVisibility(View.VISIBLE);

							mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						} else if (rightanswer.equals("2")) {
							mAnswerCTextView.setVisibility(View.VISIBLE);

							mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_ok);

						} else if (rightanswer.equals("3")) {
							mAnswerDTextView.setVisibility(View.VISIBLE);

							mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_ok);
						}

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

				} else {
					if (rightanswer.equals(mClickOption)) {

						if (mClickOption.equals("0")) {
							mAnswerATextView.setVisibility(View.INVISIBLE);

						} else if (mClickOption.equals("1")) {
							mAnswerBTextView.setVisibility(View.INVISIBLE);
						} else if (mClickOption.equals("2")) {
							mAnswerCTextView.setVisibility(View.INVISIBLE);

						} else if (mClickOption.equals("3")) {
							mAnswerDTextView.setVisibility(View.INVISIBLE);

						}

					} else {

						if (rightanswer.equals("0")) {
							mAnswerATextView.setVisibility(View.INVISIBLE);

						} else if (rightanswer.equals("1")) {
							mAnswerBTextView.setVisibility(View.INVISIBLE);
						} else if (rightanswer.equals("2")) {
							mAnswerCTextView.setVisibility(View.INVISIBLE);

						} else if (rightanswer.equals("3")) {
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

				break;

			// Posted 3 s after a correct answer. It replaces this screen with the look screen,
			// tagged "fight".
			case mHANDLER_LOOK:
				Intent intent = new Intent(FightChallengeActivity.this, FightChallengeLookActivity.class);
				intent.putExtra("whitchIntent", "fight");
				startActivity(intent);
				finish();
				break;
			case mHANDLER_ANIM:
				mDiamondButton.setImageResource(msg.arg1);
				mClock.setImageResource(msg.arg2);

				break;
			// Sent on every countdown tick. mIsHaveAnimationOnce is only a flag here. Once fewer
			// than 7 steps remain, startAnim and startGif run on each tick, but each of them
			// starts its work only once.
			case mHANDLER_TIME: // 时间
				if (mTime < 10 && !mIsHaveAnimation && !mIsHaveAnimationOnce) {

					mIsHaveAnimationOnce = true;
				}
				if (mTime < mTime_End) {
					startAnim();
					startGif();

				}
				break;
			// Shows the diamond total kept in QWUtil.STARTVALUE. The paid useProp path starts
			// QWUtil.reduceAnimation with this handler.
			case QWUtil.HANDLER_REDUCEANIMATION:
				mTvDiamond.setText(String.valueOf(QWUtil.STARTVALUE));
				break;

			// Reply to the change-topic request. obj is the new topic JSON; getTopic parses it and
			// restarts the countdown through refresh.
			case QWUtil.HANDLER_EXCHANGETOPIC:
				dissMyDialog(DIALOGSHOWANIMAION);
				String json = (String) msg.obj;
				getTopic(json);
				dissMyDialog(DIALOGLOADING);
				break;

			// A reply body other than "1" while a user key is set, or arg1 6, drops the local
			// record and closes the screen. Otherwise the current question is redrawn and its
			// timer restarted.
			case QWUtil.HANDLER_GETTOPIC:

				if (msg.obj != null && QWUtil.mUserKey != null) {
					if (!msg.obj.toString().equals("1")) {
						deleteThisRecord();
						finish();
					}
				}

				if (msg.arg1 == 6) {
					deleteThisRecord();
					finish();
				} else {
					refresh();
				}
				break;
			// Correct answer: blink the result, play the right sound, fly the score icons, drop
			// the local record, then go to the look screen after 3 s.
			case QWUtil.HANDLER_ANSWER_WIN:// 答对

				dissMyDialog(DIALOGLOADING);
				rightanswer = QWUtil.mAnswerWinMap.get("rightanswer");
				AnswerOption();
				mSound.play(Sound.RIGHT);
				startAddIntegralAnimation();
				deleteThisRecord();
				mHandler.sendEmptyMessageDelayed(mHANDLER_LOOK, 3000);
				break;

			// Wrong answer: same reveal as a win but with no score animation, then the lose screen
			// after 2 s.
			case QWUtil.HANDLER_ANSWER_LOSE:// 答错

				dissMyDialog(DIALOGLOADING);
				rightanswer = QWUtil.mAnswerLoseMap.get("rightanswer");
				mSound.play(Sound.WRONG);
				deleteThisRecord();
				AnswerOption();
				mHandler.sendEmptyMessageDelayed(mHANDLER_SHOW_LOSE, 2000);
				break;

			// Posted by QWUtil.addAnimation. arg1 0 updates the player's score and any other value
			// updates the prize pool, with arg2 as the number to show.
			case QWUtil.HANDLER_ADDANIMATION:
			{
				if(msg.arg1==0){
					mTvMyscore.setText(String.valueOf(msg.arg2));
				}else{
					mTvPrizepool.setText(String.valueOf(msg.arg2));
				}
			}
			
				break;

			case QWUtil.HANDLER_ANSWER_TIMEOUT:// 超时

				dissMyDialog(DIALOGLOADING);
				rightanswer = QWUtil.mAnswerTimeOutMap.get("rightanswer");
				mSound.play(Sound.WRONG);
				deleteThisRecord();
				AnswerOption();
				// The timeout map is emptied once its answer has been read.
				QWUtil.mAnswerTimeOutMap.clear();
				mHandler.sendEmptyMessageDelayed(mHANDLER_SHOW_LOSE, 2000);
				break;
				

			case QWUtil.HANDLER_CHALLENGE_ENDED:
				mSqliteDB = SqliteDB.getInstance(FightChallengeActivity.mContext);
				mSqliteDB.delete("fightlist", "resultid = ? ", new String[] { mResultid });
				finish();
				break;
			case QWUtil.HANDLER_CHALLENGE_ERROR:
				mSqliteDB = SqliteDB.getInstance(FightChallengeActivity.mContext);
				mSqliteDB.delete("fightlist", "resultid = ? ", new String[] { mResultid });
				finish();
				break;
			// Also posted by the offline dialogs in onClick through QWUtil.mHandler, which
			// onResume points at this handler.
			case QWUtil.HANDLER_NETTHREAD_ERROR:

				finish();
				break;
			}
		}
	};
	/**
	 * Ids for showMyDialog and dissMyDialog; only LOADING and SHOWANIMAION are handled there.
	 */
	public final int DIALOGFAILURE = 0;
	public final int DIALOGSUCCESS = 1;
	public final int DIALOGLOADING = 2;
	public final int DIALOGSHOWANIMAION = 3;

	// 动画
	private PushLayoutAnimation mPushLayoutAnimation;
	/**
	 * Countdown steps left. It goes from 19 down to 0, and the timeout fires on the step after it
	 * reaches 0.
	 */
	private int mTime = mTimeInitValue;
	private int mTime_End = 7;
	private String mRightAnswer = "0";
	/**
	 * Makes sure the timer is cancelled only once when the countdown reaches zero.
	 */
	private boolean mIsStopTime;
	/**
	 * While true the timer task skips its tick, so the countdown and progress bar freeze. Hint
	 * props and the warning gif set it, and their completion clears it.
	 */
	private boolean mStopTime;

	/**
	 * Engine login or logout stops the sound and closes the screen. FightFinish closes it only
	 * after the answer has been sent.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		@Override
		public void EngineLogin() {
			Sound.getInstanceSound(FightChallengeActivity.this.getApplicationContext()).stop();
			FightChallengeActivity.this.finish();
		}

		@Override
		public void EngineLogout() {
			Sound.getInstanceSound(FightChallengeActivity.this.getApplicationContext()).stop();
			FightChallengeActivity.this.finish();
		}

		@Override
		public void FightFinish() {
			if (!isFight) {
				FightChallengeActivity.this.finish();
			}
		}
	};
	
	private static final int RESULTCODE = 1;
	/**
	 * setContentView must come before init because init looks up every view. The observer
	 * registered here is removed in onDestroy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VellaniaEngine.hideFloatIcon();
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.fight_challenge);
		mContext = this;
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		map = (HashMap) getIntent().getExtras().getSerializable("map");
		windowManager = getWindowManager();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// Each answer button gets half the screen width less 20 px, for example 720 gives 340.
		answerWidth = (screenWidth / 2) - 20;

		init();
		// initvalue writes into the views that init looks up, so it runs second.
		initvalue();

	}

	public void init() {
		mGifAnimation = AnimationUtils.loadAnimation(this, R.anim.fight_gif_move);

		mFightGif = (ImageView) findViewById(R.id.fight_gif);
		mFightGif.setImageResource(R.anim.fight_gif);
		// The cast requires R.anim.fight_gif to set an AnimationDrawable on the view.
		animationDrawable = (AnimationDrawable) mFightGif.getDrawable();
		mGifLayout = (RelativeLayout) findViewById(R.id.fight_gif_layout);
		mGifLayout.setOnClickListener(this);
		mGifLayout.setVisibility(View.GONE);
		mIvMyphoto = (ImageView) findViewById(R.id.fight_challenge_myphoto);
		mIvTuserphoto = (ImageView) findViewById(R.id.fight_challenge_tuserphoto);
		mTvMyname = (TextView) findViewById(R.id.fight_challenge_myname);
		mTvTusername = (TextView) findViewById(R.id.fight_challenge_tusername);
		mTvMyscore = (TextView) findViewById(R.id.fight_challenge_myscore);
		mTvTuserscore = (TextView) findViewById(R.id.fight_challenge_tuserscore);
		mTvDiamond = (TextView) findViewById(R.id.fight_challenge_diamond);
		mTvPrizepool = (TextView) findViewById(R.id.fight_challenge_prizepool);
		mTvRound = (TextView) findViewById(R.id.fight_challenge_round);
		mTvSubject = (TextView) findViewById(R.id.fight_challenge_subject);
		mTopicComefrom = (TextView) findViewById(R.id.topic_comefrom);
		mAddScore = (TextView) findViewById(R.id.addscore);
		mAddPrizePool = (TextView) findViewById(R.id.addprizepool);
		mIV_ANIMATIONVIEW1 = (ImageView) findViewById(R.id.animationview1);
		mIV_ANIMATIONVIEW2 = (ImageView) findViewById(R.id.animationview2);

		mDiamondButton = (ImageView) findViewById(R.id.fight_challenge_diamond_button);
		mDiamondButton.setOnClickListener(this);
		mFightChallengeLayout = (RelativeLayout) findViewById(R.id.fight_challenge_layout);
		mInfoLayout = (RelativeLayout) findViewById(R.id.fight_challenge_info_layout);
		mDiamondLayout = (RelativeLayout) findViewById(R.id.fight_challenge_diamond_layout);

		// Shows and hides the prop panel; the diamond button and every prop slot call push on it.
		mPushLayoutAnimation = new PushLayoutAnimation(QWUtil.mScreenWidth, QWUtil.mScreenHeight,
				mFightChallengeLayout, mInfoLayout, mDiamondLayout);
		mDiamondLayout1 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_1);
		mDiamondLayout1.setOnClickListener(this);
		mDiamondLayout2 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_2);
		mDiamondLayout2.setOnClickListener(this);
		mDiamondLayout3 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_3);
		mDiamondLayout3.setOnClickListener(this);
		mDiamondLayout4 = (FrameLayout) findViewById(R.id.fight_challenge_diamond_layout_4);
		mDiamondLayout4.setOnClickListener(this);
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
		mClock = (ImageView) findViewById(R.id.fight_clock);
		mStringBuilder_Time = new StringBuilder();

		mTimeBar = (ProgressBar) findViewById(R.id.fight_progressbar);
		// Prop diamond prices fall back to the "isfirst" preferences, with "0" as the default,
		// when QWUtil has no values.
		if (QWUtil.new_topic_msonry == null) {
			SharedPreferences aSharedPreferences = getSharedPreferences("isfirst", MODE_PRIVATE);
			QWUtil.new_topic_msonry=aSharedPreferences.getString("new_topic_msonry", "0");
			QWUtil.skip_topic_msonry=aSharedPreferences.getString("skip_topic_msonry", "0");
			QWUtil.trouble_shoot_msonry=aSharedPreferences.getString("trouble_shoot_msonry", "0");
			QWUtil.change_user_msonry=aSharedPreferences.getString("change_user_msonry", "0");
			QWUtil.percent_topic_msonry=aSharedPreferences.getString("percent_topic_msonry", "0");
		}

		if ("".equals(QWUtil.mUserKey) || QWUtil.mUserKey == null) {
			SharedPreferences aSharedPreferences = getSharedPreferences("isfirst", MODE_PRIVATE);
			QWUtil.mUserKey = aSharedPreferences.getString("userkey", "");
		}

		mHandler.sendEmptyMessageDelayed(mHANDLER_INITANIMATIONPOSITION, 500);
	}

	private void initvalue() {

		mTimeBar.setMax(mProgressMaxValue);

		// Copies the intent map into fields and mirrors it into QWUtil.mAnswerInfoMap. The map is
		// cleared first so no entries from an earlier fight remain.
		mTuserid = map.get("tuserid");
		mTusername = map.get("tusername");
		mTuserkey = map.get("tuserkey");
		mRound = map.get("round");
		mTopicjson = map.get("topicjson");
		mPrizepool = map.get("prizepool");
		mMyscore = map.get("myscore");
		mTuserscore = map.get("tuserscore");
		mResultid = map.get("resultid");

		QWUtil.mAnswerInfoMap.clear();
		QWUtil.mAnswerInfoMap.put("tuserid", mTuserid);
		QWUtil.mAnswerInfoMap.put("tusername", mTusername);
		QWUtil.mAnswerInfoMap.put("tuserkey", mTuserkey);
		QWUtil.mAnswerInfoMap.put("round", mRound);
		QWUtil.mAnswerInfoMap.put("prizepool", mPrizepool);
		QWUtil.mAnswerInfoMap.put("myscore", mMyscore);
		QWUtil.mAnswerInfoMap.put("tuserscore", mTuserscore);
		QWUtil.mAnswerInfoMap.put("resultid", mResultid);

		QWUtil.setImageByUrl(FightChallengeActivity.this, mIvMyphoto, QWUtil.mUserKey);
		QWUtil.setImageByUrl(FightChallengeActivity.this, mIvTuserphoto, mTuserkey);

		mTvMyname.setText(QWUtil.mUserName);
		mTvTusername.setText(mTusername);
		mTvMyscore.setText(mMyscore);
		mTvTuserscore.setText(mTuserscore);

		mTvRound.setText(mRound + "回合");
		mTvPrizepool.setText(mPrizepool);
		mTvDiamond.setText(QWUtil.mUserMsonry);

		// Draws all five prop slots before the first question appears.
		refreshDiamond("all");

		getTopic(mTopicjson);

	}

	/**
	 * Loads the first object of a topic JSON array and redraws the question. The arrays hold 4
	 * option rates, 2 wrong options and 4 options, so a longer JSON array overflows them with
	 * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
	 */
	public void getTopic(String aJson) {
		mCurrentValue=mProgressMaxValue;
		try {
			JSONArray jsonArray = new JSONArray(aJson);
			if (!jsonArray.isNull(0)) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				mTopicID = jsonObject.getString("id");
				mSubject = jsonObject.getString("subject");
				mAdmin = jsonObject.getString("admin");
				optionrate = new String[4];
				mOptionrate = jsonObject.getJSONArray("optionrate");
				for (int i = 0; i < mOptionrate.length(); i++) {
					optionrate[i] = mOptionrate.getString(i);
				}
				wrongOption = new String[2];
				mWrong = jsonObject.getJSONArray("wrong");
				for (int i = 0; i < mWrong.length(); i++) {
					wrongOption[i] = mWrong.getString(i);
				}
				options = new String[4];
				mOptions = jsonObject.getJSONArray("options");

				for (int i = 0; i < mOptions.length(); i++) {
					options[i] = mOptions.getString(i);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing fails, using whatever subject and options were set before.
		refresh();

	}

	/**
	 * type is a prop code: "1" (slot 1, new topic), "7" (slot 2), "8" (slot 3), "2" (slot 4), "5"
	 * (slot 5), or "all". A slot shows the owned count when it is above zero, otherwise its
	 * diamond price. The counts must be numeric strings for parseInt.
	 */
	public void refreshDiamond(String type) {

		if (type.equals("1") || type.equals("all")) {
			mDiamondNum1.removeAllViews();

			if (Integer.parseInt(QWUtil.mUserChange) > 0) {
				mDiamondNum1.addView(CardUtil.getFightNum(this, QWUtil.mUserChange));
			} else {
				mDiamondNum1.addView(CardUtil.getFightDiamondNum(this,QWUtil.new_topic_msonry));
			}

		}
		if (type.equals("7") || type.equals("all")) {
			mDiamondNum2.removeAllViews();

			if (Integer.parseInt(QWUtil.mUserRemove) > 0) {
				mDiamondNum2.addView(CardUtil.getFightNum(this, QWUtil.mUserRemove));
			} else

			{
				mDiamondNum2.addView(CardUtil.getFightDiamondNum(this,QWUtil.trouble_shoot_msonry));
			}

		}
		if (type.equals("8") || type.equals("all")) {
			mDiamondNum3.removeAllViews();

			if (Integer.parseInt(QWUtil.mUserPercent) > 0) {
				mDiamondNum3.addView(CardUtil.getFightNum(this, QWUtil.mUserPercent));
			} else {
				mDiamondNum3.addView(CardUtil.getFightDiamondNum(this,QWUtil.percent_topic_msonry));
			}

		}
		if (type.equals("2") || type.equals("all")) {
			mDiamondNum4.removeAllViews();

			if (Integer.parseInt(QWUtil.mUserPass) > 0) {
				mDiamondNum4.addView(CardUtil.getFightNum(this, QWUtil.mUserPass));
			} else {
				mDiamondNum4.addView(CardUtil.getFightDiamondNum(this,QWUtil.skip_topic_msonry));
			}

		}
		if (type.equals("5") || type.equals("all")) {
			mDiamondNum5.removeAllViews();

			if (Integer.parseInt(QWUtil.mUserBack) > 0) {
				mDiamondNum5.addView(CardUtil.getFightNum(this, QWUtil.mUserBack));
			} else {
				mDiamondNum5.addView(CardUtil.getFightDiamondNum(this,QWUtil.change_user_msonry));
			}

		}

	}

	/**
	 * Redraws subject and options, then starts the countdown.
	 */
	public void refresh() {
		addSubject();
		addOption();
		startTime();
	}

	/**
	 * 添加题目
	 */
	private void addSubject() {
		mTvSubject.setText(mSubject);
		mTopicComefrom.setText("题目来源：" + mAdmin);

	}

	/**
	 * Clears mIsPress so the new question accepts one tap. Each tap calls stopTime with the
	 * button's tag index and handler code 3, mHANDLER_ANSWERFINISH. The posted message runs after
	 * the click returns, so the "0" added to mAnswerType is in the request.
	 */
	public void addOption() {
		mIsPress = false;

		mAnswerATextView.setText(options[0]);
		// setFlags replaces every paint flag, which also clears a strike-through left by
		// showWrongOption on the last question.
		mAnswerATextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerATextView.setTag(0);
		mAnswerATextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsPress == false) {
					stopTime(v.getTag().toString(), "0", 3);
					mAnswerType = mAnswerType + "0";

					mLastAnswerType = "0";
					mClickOption = "0";

				}
			}
		});
		mAnswerBTextView.setText(options[1]);
		mAnswerBTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerBTextView.setTag(1);
		mAnswerBTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsPress == false) {
					stopTime(v.getTag().toString(), "0", 3);
					mAnswerType = mAnswerType + "0";
					mLastAnswerType = "0";
					mClickOption = "1";

				}
			}
		});
		mAnswerCTextView.setText(options[2]);
		mAnswerCTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerCTextView.setTag(2);
		mAnswerCTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsPress == false) {
					stopTime(v.getTag().toString(), "0", 3);
					mAnswerType = mAnswerType + "0";
					mLastAnswerType = "0";
					mClickOption = "2";

				}
			}
		});
		mAnswerDTextView.setText(options[3]);
		mAnswerDTextView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
		mAnswerDTextView.setTag(3);
		mAnswerDTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsPress == false) {
					stopTime(v.getTag().toString(), "0", 3);
					mAnswerType = mAnswerType + "0";
					mLastAnswerType = "0";
					mClickOption = "3";

				}
			}
		});

		// Percentages from an earlier percent prop are hidden for the new question.
		mPercentATextView.setVisibility(View.GONE);
		mPercentBTextView.setVisibility(View.GONE);
		mPercentCTextView.setVisibility(View.GONE);
		mPercentDTextView.setVisibility(View.GONE);

	}

	int mOption[] = null;

	/**
	 * Resets the per-question flags, including the once-per-question guards for the two hint
	 * props, then ticks every 10 ms on a Timer thread.
	 */
	public void startTime() {

		isFight = true;
		mSound = Sound.getInstanceSound(FightChallengeActivity.this);
		mIsHaveAnimationOnce = false;
		mIsTimeout = false;
		mIsStopTime = false;
		mIsShowWrongOption = false;
		mIsShowOptionPercent = false;
		mTime = mTimeInitValue;
		mAnswerType = "";
		mLastAnswerType = "0";
		mSound.playByLooping(Sound.NOMAL);

		mTimer = new Timer();

		mTimer.schedule(new TimerTask() {

			// Inner tick counter. The first step lasts 100 ticks and later steps last 99, because
			// a reset to 99 is decremented in the same tick. That gives about 1 s per mTime step.
			int time = 99;

			public void run() {
				if(!mStopTime){
					mCurrentValue--;
					mTimeBar.setProgress(mCurrentValue);
					if (time == 0) {
						// At zero the timer is cancelled and mHANDLER_STOPTIME is posted with arg1
						// 3 and obj "0", which sends a timeout answer.
						if (mTime == 0) {
							if (!mIsStopTime) {
								// 时间用完，停止计时
								mIsStopTime = true;
								if (mTimer != null) {
									mTimer.cancel();
								}
							}

							mIsTimeout = true;
							Message aMessage = Message.obtain();
							aMessage.what = mHANDLER_STOPTIME;
							aMessage.arg1 = 3;
							aMessage.obj = "0";
							mHandler.sendMessage(aMessage);
							return;
						} else {
							time = 99;
							mTime--;
						}
					}

					time--;
					Message mMessage = Message.obtain();
					mMessage.what = mHANDLER_TIME;
					mMessage.arg1 = time;
					mHandler.sendMessage(mMessage);
				}
				
			}
		}, 0, 10);

	}

	/**
	 * Marks the question as answered so option clicks and prop taps are ignored. For handlewhat
	 * 117 it requests a new topic, sending the accumulated mAnswerType. Any other value is posted
	 * to mHandler as a message id. Only when answerType is "0" does it stop the countdown and the
	 * sound.
	 */
	public void stopTime(String answer, String answerType, int handlewhat) {
		mIsPress = true;

		// Becomes the answercontent parameter when the answer is sent.
		mAnswer = answer;

		if (handlewhat == QWUtil.HANDLER_EXCHANGETOPIC) {
			// Uses mAnswerType as it stands now; useProp has already appended "1", so a new-topic
			// prop sends answertype "1".
			String aURL_ChangeRoom = QWUtil.getURL("changetopic",QWUtil.mUserKey).append("&resultid=")
					.append(mResultid).append("&answertype=").append(mAnswerType).toString();
			if ("socket".equals("http")) {
				new NetThread(FightChallengeActivity.this, QWUtil.HANDLER_EXCHANGETOPIC, aURL_ChangeRoom, mHandler).start();
			} else if ("socket".equals("socket")) {
				NewHttp.getInstance(FightChallengeActivity.this).SendMessage(FightChallengeActivity.this, QWUtil.HANDLER_EXCHANGETOPIC,
						aURL_ChangeRoom, mHandler);
			}
		} else {
			mHandler.sendEmptyMessage(handlewhat);
		}
		// Only answers and timeouts pass "0". The prop paths already cancelled the timer and
		// stopped the sound in useProp.
		if (answerType.equals("0")) {
			try {
				if (mTimer != null) {
					// 取消后台定时器对象的运转，释放资源
					mTimer.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSound.stop();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen finishing with RESULT_OK closes this screen too.
		if(resultCode==RESULT_OK){
			finish();
		}
	}


	@Override
	protected void onPause() {
		// onPause stops the sound and shows the engine float icon again, which onCreate hid.
		Sound.getInstanceSound(getApplicationContext()).stop();

		super.onPause();
		VellaniaEngine.showFloatIcon();
	}

	@Override
	protected void onResume() {
		mContext = this;
		// Sends app-wide messages, such as the offline dialog's close, to this screen's handler.
		QWUtil.setHandler(mHandler);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false without calling super, so the Activity's default key handling does not run
		// from here.
		return false;
	}

	/**
	 * 开启答对答错动画
	 */
	public void startFinishAnimation(Message msg) {
		// Normal answers and the two hint props compare mAnswer with mRightAnswer; any other prop
		// code counts as right without comparing.
		if (mLastAnswerType.equals("0") || mLastAnswerType.equals("7") || mLastAnswerType.equals("8")) {

		} else {
			startAddIntegralAnimation();
			mIsRight = true;
			mSound.play(Sound.RIGHT);
			mHandler.sendEmptyMessageDelayed(mHANDLER_STOPBLINKOPTION, 1000);
			return;
		}
		mWin = msg.arg1;
		mLose = msg.arg2;
		if (mAnswer.equals(mRightAnswer)) {
			mIsRight = true;
			mSound.play(Sound.RIGHT);
			startAddIntegralAnimation();
		} else {

			mSound.play(Sound.WRONG);
			mIsRight = false;
		}
	}

	/**
	 * Deletes the "fightlist" row for this resultid.
	 */
	public void deleteThisRecord() {
		SqliteDB aSqliteDB = SqliteDB.getInstance(this);
		aSqliteDB.delete("fightlist", "resultid = ? ", new String[] { mResultid });
	}

	public void finish() {

		super.finish();
	}

	/**
	 * 增加积分动画的X Y起止坐标
	 */
	private float mAnimationImageView1ToX = 0;
	private float mAnimationImageView1ToY = 0;
	private float mAnimationImageView2ToX = 0;
	private float mAnimationImageView2ToY = 0;
	private float mAnimationImageViewFromX = 0;
	private float mAnimationImageViewFromY = 0;
	private float mmAnimationImageViewQuestionNumFromX = 0;

	/**
	 * Centre points for the score fly-in. For example, a score label from left 40 to right 121
	 * gives x 80, because the view bounds are ints and divide with truncation.
	 */
	public void getAnimationPositionXY() {
		mAnimationImageView1ToX = (mTvMyscore.getRight() + mTvMyscore.getLeft()) / 2;
		mAnimationImageView1ToY = (mTvMyscore.getTop() + mTvMyscore.getBottom()) / 2;

		mAnimationImageView2ToX = QWUtil.mScreenWidth / 2;
		mAnimationImageView2ToY = (mTvPrizepool.getTop() + mTvPrizepool.getBottom()) / 2;

		mAnimationImageViewFromX = mAnimationImageView2ToX;
		mAnimationImageViewFromY = mTvRound.getBottom();

		mmAnimationImageViewQuestionNumFromX = QWUtil.mScreenWidth - mTvRound.getRight();
	}

	/**
	 * 开启增加积分动画
	 */
	public void startAddIntegralAnimation() {
		// Both icons start under the round label. One flies to the player's score and the other to
		// the prize pool, over 1 s.
		Animation aAnimationImageView1 = new TranslateAnimation(mAnimationImageViewFromX, mAnimationImageView1ToX,
				mAnimationImageViewFromY, mAnimationImageView1ToY);
		Animation aAnimationImageView2 = new TranslateAnimation(mAnimationImageViewFromX, mAnimationImageView2ToX,
				mAnimationImageViewFromY, mAnimationImageView2ToY);
		aAnimationImageView1.setDuration(1000);
		aAnimationImageView2.setDuration(1000);

		// Only the first animation has the listener, so the end work runs once per fly-in.
		aAnimationImageView1.setAnimationListener(mAnimationListener);

		mIV_ANIMATIONVIEW1.setVisibility(View.VISIBLE);
		mIV_ANIMATIONVIEW2.setVisibility(View.VISIBLE);

		mIV_ANIMATIONVIEW1.startAnimation(aAnimationImageView1);
		mIV_ANIMATIONVIEW2.startAnimation(aAnimationImageView2);

	}

	/**
	 * 增加积分动画监听器
	 */
	Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
			mIV_ANIMATIONVIEW1.setVisibility(View.GONE);
			mIV_ANIMATIONVIEW2.setVisibility(View.GONE);

			mAddScore.setVisibility(View.VISIBLE);
			mAddPrizePool.setVisibility(View.VISIBLE);

			// Gains come from the win map filled by the correct-answer reply.
			String addScore = "+" +QWUtil.mAnswerWinMap.get("roundscore");
			String addPrizePool = "+"+QWUtil.mAnswerWinMap.get("poolscore");

			mAddScore .setText(addScore);
			mAddPrizePool.setText(addPrizePool);

			// mHANDLER_ADDVIEWGONE, posted 2 s later, sets the two moving images to GONE.
			mHandler.sendEmptyMessageDelayed(mHANDLER_ADDVIEWGONE, 2000);
			mSound.play(Sound.GOLDGET);
			// Index 0 and 1 match the arg1 values the HANDLER_ADDANIMATION case uses to choose
			// score or prize pool.
			QWUtil.addAnimation(mHandler, 0, mMyscore, addScore);
			QWUtil.addAnimation(mHandler, 1, mPrizepool, addPrizePool);

		}
	};

	private boolean mIsShowWrongOption;
	private boolean mIsShowOptionPercent;

	public void showOptionrate() {

		// Fills A..D with the rates in their JSON order and a "%" suffix.
		for (int i = 0; i < optionrate.length; i++) {

			String optionRate = optionrate[i];

			if (i == 0) {
				mPercentATextView.setText(optionRate + "%");
				mPercentATextView.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				mPercentBTextView.setText(optionRate + "%");
				mPercentBTextView.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				mPercentCTextView.setText(optionRate + "%");
				mPercentCTextView.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				mPercentDTextView.setText(optionRate + "%");
				mPercentDTextView.setVisibility(View.VISIBLE);
			}

		}
		mIsShowOptionPercent = true;
	}

	/**
	 * Each entry must parse as an integer option index. Values outside 0..3 are skipped. A matched
	 * option is struck through and made unclickable.
	 */
	public void showWrongOption() {

		for (int i = 0; i < wrongOption.length; i++) {

			int optionintrger = Integer.parseInt(wrongOption[i]);

			if (optionintrger == 0) {
				// setFlags replaces the paint flags, and addOption later resets them for the next
				// question.
				mAnswerATextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerATextView.setClickable(false);
				mAnswerATextView.invalidate();

			} else if (optionintrger == 1) {
				mAnswerBTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerBTextView.setClickable(false);
				mAnswerBTextView.invalidate();
			} else if (optionintrger == 2) {
				mAnswerCTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerCTextView.setClickable(false);
				mAnswerCTextView.invalidate();
			} else if (optionintrger == 3) {
				mAnswerDTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mAnswerDTextView.setClickable(false);
				mAnswerDTextView.invalidate();
			}

		}
		mIsShowWrongOption = true;

	}

	/**
	 * A new loading dialog is built on each call and cannot be dismissed by the user. The prop
	 * dialog is built only while the reference is null; dissMyDialog nulls it, so each prop gets
	 * the current mLastAnswerType.
	 */
	public void showMyDialog(int id) {
		switch (id) {
		case DIALOGLOADING:
			mDialogLoading = new DialogLoading(this);
			mDialogLoading.setCanPress(false);
			mDialogLoading.show();
			break;

		case DIALOGSHOWANIMAION:
			if (mDialogBattlePropAnimation == null) {
				mDialogBattlePropAnimation = new DialogBattlePropAnimation(this, mLastAnswerType);
			}
			if (!mDialogBattlePropAnimation.isShowing() && !isFinishing()) {
				mDialogBattlePropAnimation.show();
			}
			mSound.play(Sound.PROP);
			break;
		}
	}

	public void dissMyDialog(int i) {
		// Does nothing while the activity is finishing.
		if (isFinishing()) {
			return;
		}
		if (i == DIALOGSHOWANIMAION) {
			if (mDialogBattlePropAnimation != null && mDialogBattlePropAnimation.isShowing()) {
				mDialogBattlePropAnimation.dismiss();
				mDialogBattlePropAnimation = null;
			}
		} else if (i == DIALOGLOADING) {
			if (mDialogLoading != null && mDialogLoading.isShowing()) {
				mDialogLoading.dismiss();
			}
			
		}

	}

	/**
	 * Cancels the countdown and blink timers and unregisters the engine observer added in
	 * onCreate.
	 */
	protected void onDestroy() {
		VellaniaEngine.showFloatIcon();
		super.onDestroy();
		if (mTimer != null) {
			try {
				mTimer.cancel();
				mTimer.purge();
				mTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mTimerOption != null) {
			mTimerOption.cancel();
		}
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
	}

	public void showPropCut(final ImageView aPropCut, String reduceDiamond) {
	}

	/**
	 * Owned-prop path. It decrements the count held in QWUtil, for example "3" to "2", and redraws
	 * that slot. "1" asks for a new topic, and "2" and "5" end the question through
	 * mHANDLER_ANSWERFINISH, each 2 s after the prop dialog appears.
	 */
	public void useProp(String answerType) {
		mLastAnswerType = answerType;
		mSound.stop();
		Message aMessage = Message.obtain();
		aMessage.what = mHANDLER_STOPTIME;
		aMessage.obj = answerType;
		if (answerType.equals("1")) {
			
			QWUtil.mUserChange=(Integer.parseInt(QWUtil.mUserChange)-1)+"";
			refreshDiamond("1");
			
			aMessage.arg1 = 117;
		} else if (answerType.equals("7")) {
			QWUtil.mUserRemove=(Integer.parseInt(QWUtil.mUserRemove)-1)+"";
			refreshDiamond("7");
			
			mStopTime=true;
			aMessage.what = mHANDLER_SHOWWRONGOROPTION;
			aMessage.arg1 = 0;
			mAnswerType = mAnswerType + answerType+"_";
			showMyDialog(DIALOGSHOWANIMAION);
			
			mHandler.sendMessageDelayed(aMessage, 2000);
			return;
		
		}else if (answerType.equals("8")) {
			QWUtil.mUserPercent=(Integer.parseInt(QWUtil.mUserPercent)-1)+"";
	
			refreshDiamond("8");
			mStopTime=true;
			
			aMessage.what = mHANDLER_SHOWWRONGOROPTION;
			aMessage.arg1 = 1;
			mAnswerType = mAnswerType + answerType+"_";
			showMyDialog(DIALOGSHOWANIMAION);

			mHandler.sendMessageDelayed(aMessage, 2000);
			return;

		} else if (answerType.equals("2")) {
			QWUtil.mUserPass=(Integer.parseInt(QWUtil.mUserPass)-1)+"";
			refreshDiamond("2");

			aMessage.arg1 = mHANDLER_ANSWERFINISH;
		}else if (answerType.equals("5")) {
			QWUtil.mUserBack=(Integer.parseInt(QWUtil.mUserBack)-1)+"";
			refreshDiamond("5");
			
			aMessage.arg1 = mHANDLER_ANSWERFINISH;
		}
		
		// A question-ending prop stops the countdown at once so no timeout can follow.
		if (mTimer != null) {

			mTimer.cancel();
			mTimer = null;
		}

		mAnswerType = mAnswerType + answerType;
		
		
		showMyDialog(DIALOGSHOWANIMAION);

		mHandler.sendMessageDelayed(aMessage, 2000);

		// Blocks answer and prop taps during the 2 s prop dialog.
		mIsPress = true;

	}

	
	/**
	 * Diamond-paid path. It runs only when the balance covers the price: for example, a balance of
	 * 50 and a price of 10 stores 40 and animates the counter from 50 to 40. After that, prop
	 * codes follow the same routes as the owned-prop version.
	 */
	public void useProp(String answerType, String msonry) {
		
		int userMsonry = Integer.parseInt(QWUtil.mUserMsonry);
		int new_topic_msonry = Integer.parseInt(msonry);
		
		if(userMsonry>=new_topic_msonry){
			
			int remainder = userMsonry-new_topic_msonry;
			QWUtil.setMyDiamondValue(this,remainder);
			QWUtil.reduceAnimation(mHandler, userMsonry, remainder);
			showPropCut(null, msonry);
			
			mLastAnswerType = answerType;
			mSound.stop();
			Message aMessage = Message.obtain();
			aMessage.what = mHANDLER_STOPTIME;
			aMessage.obj = answerType;

			if (answerType.equals("1")) {
			
				aMessage.arg1 = 117;
			} else if (answerType.equals("7")) {
				
				mStopTime=true;
				aMessage.what = mHANDLER_SHOWWRONGOROPTION;
				aMessage.arg1 = 0;
				mAnswerType = mAnswerType + answerType+"_";
				showMyDialog(DIALOGSHOWANIMAION);
			
				mHandler.sendMessageDelayed(aMessage, 2000);
				return;
			
			}else if (answerType.equals("8")) {
	
				mStopTime=true;
				
				aMessage.what = mHANDLER_SHOWWRONGOROPTION;
				aMessage.arg1 = 1;
				mAnswerType = mAnswerType + answerType+"_";
				showMyDialog(DIALOGSHOWANIMAION);

				mHandler.sendMessageDelayed(aMessage, 2000);
				return;
		
			} else {
				aMessage.arg1 = mHANDLER_ANSWERFINISH;
			}
			
			if (mTimer != null) {

				mTimer.cancel();
				mTimer = null;
			}

			mAnswerType = mAnswerType + answerType;
			
			
			showMyDialog(DIALOGSHOWANIMAION);

			mHandler.sendMessageDelayed(aMessage, 2000);

			mIsPress = true;
		
		
		}else{
			// With too few diamonds nothing is used; a flag is set in QWUtil and a short toast is
			// shown.
			QWUtil.mIsBuyMsonryDialogShow = true;
			Toast.makeText(getApplicationContext(), "您的钻石不多啦，请及时补充", Toast.LENGTH_SHORT).show();
		}
		

	}
	private int mBlinkCount;
	private boolean mAnimShow = true;
	private boolean mGifShow = true;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fight_challenge_diamond_button:
			mPushLayoutAnimation.push();

			// Each offline dialog's close posts HANDLER_NETTHREAD_ERROR to QWUtil.mHandler, which
			// closes this screen.
			break;
		case R.id.fight_challenge_diamond_layout_1:
			if (Util.isNetworkConnected(FightChallengeActivity.this)) {
				if (mIsPress == false) {
					if(Integer.parseInt(QWUtil.mUserChange)>0){
						useProp("1");
					}else{
						useProp("1",QWUtil.new_topic_msonry);
					}
				}
				// 展开动画
				mPushLayoutAnimation.push();
			} else {
				MessageDialog dialog = new MessageDialog(FightChallengeActivity.this);
				dialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。", new IMessageDialogListener() {
							@Override
							public void onDialogClickOk(int requestCode) {

							}

							@Override
							public void onDialogClickClose(int requestCode) {
								if (QWUtil.mHandler != null && !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}
							}

							@Override
							public void onDialogClickCancel(int requestCode) {
							}
						});

			}

			break;
		case R.id.fight_challenge_diamond_layout_2:
			if (Util.isNetworkConnected(FightChallengeActivity.this)) {
				if (!mIsShowWrongOption) {
					if (mIsPress == false) {
						mIsShowWrongOption = true;
						if(Integer.parseInt(QWUtil.mUserRemove)>0){
							useProp("7");
						}else{
							useProp("7",QWUtil.trouble_shoot_msonry);
						}
					}
				}

				// 展开动画

				mPushLayoutAnimation.push();
			} else {

				MessageDialog dialog = new MessageDialog(FightChallengeActivity.this);
				dialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。", new IMessageDialogListener() {
							@Override
							public void onDialogClickOk(int requestCode) {

							}

							@Override
							public void onDialogClickClose(int requestCode) {
								if (QWUtil.mHandler != null && !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}
							}

							@Override
							public void onDialogClickCancel(int requestCode) {
							}
						});

			}
			break;
		case R.id.fight_challenge_diamond_layout_3:
			if (Util.isNetworkConnected(FightChallengeActivity.this)) {
				if (!mIsShowOptionPercent) {
					if (mIsPress == false) {
						mIsShowOptionPercent = true;
						if(Integer.parseInt(QWUtil.mUserPercent)>0){
							useProp("8");
						}else{
							useProp("8",QWUtil.percent_topic_msonry);
						}
						
					}
				}

				// 展开动画
				mPushLayoutAnimation.push();

			} else {
				MessageDialog dialog = new MessageDialog(FightChallengeActivity.this);
				dialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。", new IMessageDialogListener() {
							@Override
							public void onDialogClickOk(int requestCode) {

							}

							@Override
							public void onDialogClickClose(int requestCode) {
								if (QWUtil.mHandler != null && !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}
							}

							@Override
							public void onDialogClickCancel(int requestCode) {
							}
						});

			}

			break;
		case R.id.fight_challenge_diamond_layout_4:
			if (Util.isNetworkConnected(FightChallengeActivity.this)) {
				if (mIsPress == false) {
					if(Integer.parseInt(QWUtil.mUserPass)>0){
						useProp("2");
					}else{
						useProp("2",QWUtil.skip_topic_msonry);
					}
					
				}
				// 展开动画
				mPushLayoutAnimation.push();

			} else {

				MessageDialog dialog = new MessageDialog(FightChallengeActivity.this);
				dialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。", new IMessageDialogListener() {
							@Override
							public void onDialogClickOk(int requestCode) {

							}

							@Override
							public void onDialogClickClose(int requestCode) {
								if (QWUtil.mHandler != null && !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}
							}

							@Override
							public void onDialogClickCancel(int requestCode) {
							}
						});

			}
			break;
		case R.id.fight_challenge_diamond_layout_5:
			if (Util.isNetworkConnected(FightChallengeActivity.this)) {
				if (mIsPress == false) {
					if(Integer.parseInt(QWUtil.mUserBack)>0){
						useProp("5");
					}else{
						useProp("5",QWUtil.change_user_msonry);
					}
					
				}
				// 展开动画
				
				mPushLayoutAnimation.push();

			} else {
				MessageDialog dialog = new MessageDialog(FightChallengeActivity.this);
				dialog.ShowInfo(0, "温馨提示",
						"网络连接失败，请稍后重试。", new IMessageDialogListener() {
							@Override
							public void onDialogClickOk(int requestCode) {

							}

							@Override
							public void onDialogClickClose(int requestCode) {
								if (QWUtil.mHandler != null && !QWUtil.mHandler.equals("")) {
									QWUtil.mHandler.sendEmptyMessage(QWUtil.HANDLER_NETTHREAD_ERROR);
								}
							}

							@Override
							public void onDialogClickCancel(int requestCode) {
							}
						});

			}

			break;

		}
	}

	/**
	 * Blinks the answer options on a 300 ms timer for mCount (10) toggles, about 3 s. After that
	 * it posts mHANDLER_STOPBLINKOPTION once and stops the timer.
	 */
	public void AnswerOption() {
		
		// mIsShow keeps its value between calls. After an even number of toggles it is back where
		// it started, so the first step hides the options and the tenth shows them, leaving them
		// visible.
		dissMyDialog(DIALOGLOADING);
		mTimerOption= new Timer();
		mBlinkCount = 0;
		mTimerOption.schedule(new TimerTask() {

			public void run() {

				if (mBlinkCount < mCount) {

					if (mIsShow) {
						Message mMessage = Message.obtain();
						mMessage.what = mHANDLER_SHOW_OPTION;
						mMessage.obj = mIsShow;
						mHandler.sendMessage(mMessage);
						mIsShow = false;
					} else {
						Message mMessage = Message.obtain();
						mMessage.what = mHANDLER_SHOW_OPTION;
						mMessage.obj = mIsShow;
						mHandler.sendMessage(mMessage);
						mIsShow = true;
					}
					mBlinkCount++;
				} else {
					mHandler.sendEmptyMessage(mHANDLER_STOPBLINKOPTION);
					mTimerOption.cancel();
				}
			}
		}, 0, 300);
	}

	/**
	 * The timer alternates the diamond-button and clock images every 300 ms. The null check stops
	 * repeat calls from stacking timers, and stopAnim clears the field so it can start again.
	 */
	public void startAnim() {
		if (mAnimTimer == null) {
			mAnimTimer = new Timer();
			mAnimTimer.schedule(new TimerTask() {

				public void run() {

					if (mAnimShow) {
						Message mMessage = Message.obtain();
						mMessage.what = mHANDLER_ANIM;
						mMessage.arg1 = R.drawable.tz_general_button_popor_press;
						mMessage.arg2 = R.drawable.tz_challenge_clock_ring;
						mHandler.sendMessage(mMessage);
						mAnimShow = false;
					} else {
						Message mMessage = Message.obtain();
						mMessage.what = mHANDLER_ANIM;
						mMessage.arg1 = R.drawable.tz_general_button_popor;
						mMessage.arg2 = R.drawable.tz_challenge_clock;
						mHandler.sendMessage(mMessage);
						mAnimShow = true;
					}

				}
			}, 0, 300);

		}

	}
	/**
	 * mGifShow is never set back to true, so this runs at most once per screen. The countdown
	 * pauses while the gif moves. At the end the looping alarm sound starts and the countdown
	 * resumes.
	 */
	public void startGif() {
		
		if(mGifShow){
			mStopTime=true;
			mGifShow=false;
			mGifAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if(mSound.isBackgroundPlaying()){

						mSound.play(Sound.GIF);
					
					}
					//启动动画
					start(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mGifLayout.setVisibility(View.GONE);
					mSound.playByLooping(Sound.ALAR);
					mStopTime=false;
					animationDrawable.stop();
				}
			});
			mGifLayout.setVisibility(View.VISIBLE);
			mFightGif.startAnimation(mGifAnimation);

			
		}	
	}

	/**
	 * Cancels the blink timer and puts back the normal button and clock images.
	 */
	public void stopAnim() {

		if (mAnimTimer != null && !mAnimTimer.equals("")) {
			mAnimTimer.cancel();
			mAnimTimer.purge();
		}
		mAnimTimer = null;
		mDiamondButton.setImageResource(R.drawable.tz_general_button_popor);
		mClock.setImageResource (R.drawable.tz_challenge_clock);
	}
	/**
	 * 开启帧动画
	 * 
	 * @param _isOneShot
	 *            true:只播放一次 false:循环
	 */
	private void start(boolean _isOneShot) {
		// start() has no effect on an AnimationDrawable that is running, so it is stopped first to
		// play again from the first frame.
		if (animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.setOneShot(_isOneShot);
			animationDrawable.start();
		}
	}
	/**
	 * Builds the share text passed to the win and lose screens: both player names, then the
	 * current subject.
	 */
	public String getShareSay(){
		StringBuilder text = new StringBuilder();
		text.append("@").append(QWUtil.mUserName).append(" VS ").append("@").append(mTusername).append(" 【在题战到底PK】 ").append(
				"题目：").append(mSubject).append(" 下载地址：http://www.download.example/");

		return text.toString();
		
	}

}
