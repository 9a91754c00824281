/*
 * Shows a read-only view of one fought challenge: both players' photos, names and scores, the
 * round, the prize pool, the diamond count, and the question with its four options. The data map
 * comes from the shared QWUtil.mAnswerWinMap when launched with "fight", and from the "map" intent
 * extra otherwise. Showing the question posts one refresh message that calls QWUtil.toPoll. Poll
 * results that match this opponent prepare a win or tip screen. Each is started at once while in
 * the foreground, or from onResume after a pause. Engine login or logout closes the view.
 */
package com.vellania.questionwar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对战查看
 * 
 */
public class FightChallengeLookActivity extends QWBaseActivity {
	public static Context mContext;
	private HashMap<String, String> map = null;
	/**
	 * First record returned by DaoHelper.getFightSingleCursor with no filter; it decides whether
	 * Next is visible and which challenge Next opens.
	 */
	private HashMap<String, String> nextMap = null;
	private String whitchIntent = "";
	/**
	 * Local message code sent only by addSubject; its case just calls QWUtil.toPoll.
	 */
	private final int mHANDLER_POLL_REFRESH = 100;
	private String mTusername = "", mTuserkey = "", mRound = "", mResultid = "", mTopicjson = "";
	private String mPrizepool = "", mMyscore = "", mTuserscore = "";
	private String mSubject = "", mAdmin = "";
	private JSONArray mOptions;
	/**
	 * Filled by getTopic by index; with fewer than four options the remaining slots stay null.
	 */
	private String[] options = new String[4];
	/**
	 * mIsPause tracks whether the activity is in the foreground, so handler results can wait for
	 * onResume.
	 */
	private boolean mIsPause = false;
	/**
	 * mIsTipShow and mIsWinShow keep each prepared screen from being started more than once per
	 * arrival.
	 */
	private boolean mIsTipShow = false;
	private boolean mIsWinShow = false;
	/**
	 * Prepared by the handler and kept in a field so that showWinActivity and showTipActivity can
	 * start them later.
	 */
	private Intent intent_success;
	private Intent intent_wasright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fight_look);
		mContext = this;
		// mHandler is given to QWUtil, and its switch handles QWUtil's poll message codes.
		QWUtil.setHandler(mHandler);
        VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		whitchIntent = getIntent().getExtras().getString("whitchIntent");
		// Only "fight" reads the shared map; "lose" and every other value, including null, read
		// the serialized "map" extra.
		if (whitchIntent != null && whitchIntent.equals("fight")) {
			map = QWUtil.mAnswerWinMap;
		} else if (whitchIntent != null && whitchIntent.equals("lose")) {
			map = (HashMap<String, String>) getIntent().getExtras().getSerializable("map");
		} else {
			map = (HashMap<String, String>) getIntent().getExtras().getSerializable("map");
		}
		// init must run first because initvalue writes into the views that init looks up.
		init();
		initvalue();
	}

	// 所有控件
	private ImageView mIvMyphoto = null;
	private ImageView mIvTuserphoto = null;
	private TextView mTvMyname = null;
	private TextView mTvMyscore = null;
	private TextView mTvTusername = null;
	private TextView mTvTuserscore = null;
	private TextView mTvDiamond = null;
	private TextView mTvRound = null;
	private TextView mTvPrizepool = null;
	private TextView mTvSubject = null;
	private TextView mTopicComefrom = null;
	private TextView mAnswerATextView;
	private TextView mAnswerBTextView;
	private TextView mAnswerCTextView;
	private TextView mAnswerDTextView;

	private ImageView mShare, mExit, mTipTA, mNext;

	public void init() {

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
		mAnswerATextView = (TextView) findViewById(R.id.fight_challenge_answer_a);
		mAnswerBTextView = (TextView) findViewById(R.id.fight_challenge_answer_b);
		mAnswerCTextView = (TextView) findViewById(R.id.fight_challenge_answer_c);
		mAnswerDTextView = (TextView) findViewById(R.id.fight_challenge_answer_d);

		mExit = (ImageView) findViewById(R.id.fight_look_exit);
		mExit.setOnClickListener(this);

		mShare = (ImageView) findViewById(R.id.fight_look_share);
		mShare.setOnClickListener(this);

		mTipTA = (ImageView) findViewById(R.id.fight_look_tipTA);
		mTipTA.setOnClickListener(this);

		mNext = (ImageView) findViewById(R.id.fight_look_next);
		mNext.setOnClickListener(this);

		// 获取数据库中未对战好友数据
		nextMap = DaoHelper.getInstance().getFightSingleCursor(this, null, null);
		// With a record, "fight" and "lose" show Next and "look" hides it; any other value leaves
		// the layout's own visibility.
		if (nextMap != null && !nextMap.equals("")) {
			if(whitchIntent.equals("fight")) {
				mNext.setVisibility(View.VISIBLE);
			}else if (whitchIntent.equals("look")) {
				mNext.setVisibility(View.INVISIBLE);
			}else if (whitchIntent.equals("lose")){
				mNext.setVisibility(View.VISIBLE);
			}
		} else {
			mNext.setVisibility(View.INVISIBLE);
		}
	}

	private void initvalue() {
		mTusername = map.get("tusername");
		mTuserkey = map.get("tuserkey");
		mRound = map.get("round");
		mTopicjson = map.get("topicjson");
		mPrizepool = map.get("prizepool");
		mMyscore = map.get("myscore");
		mTuserscore = map.get("tuserscore");
		mResultid = map.get("resultid");

		// 自己 头像
		QWUtil.setImageByUrl(FightChallengeLookActivity.this, mIvMyphoto, QWUtil.mUserKey);
		QWUtil.setImageByUrl(FightChallengeLookActivity.this, mIvTuserphoto, mTuserkey);
		mTvMyname.setText(QWUtil.mUserName);

		mTvTusername.setText(mTusername);
		mTvMyscore.setText(mMyscore);
		mTvTuserscore.setText(mTuserscore);
		// mRound is text such as "3", shown as "3回合"; the handler also parses it as an int.
		mTvRound.setText(mRound + "回合");
		mTvPrizepool.setText(mPrizepool);
		mTvDiamond.setText(QWUtil.mUserMsonry);
		getTopic(mTopicjson);
	}

	/**
	 * Reads only the first element of the JSON array. On a parse error or a null first element,
	 * the subject and options keep their earlier values. addSubject and addOption still run, so
	 * polling starts even with bad JSON.
	 */
	public void getTopic(String aJson) {
		try {
			JSONArray jsonArray = new JSONArray(aJson);
			if (!jsonArray.isNull(0)) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				mSubject = jsonObject.getString("subject");
				mAdmin = jsonObject.getString("admin");
				options = new String[4];
				mOptions = jsonObject.getJSONArray("options");
				for (int i = 0; i < mOptions.length(); i++) {
					options[i] = mOptions.getString(i);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addSubject();
		addOption();
	}

	// 轮询及对战状态变化处理
	private BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case mHANDLER_POLL_REFRESH:
				QWUtil.toPoll();
				break;
			// Scans the shared success list. Every entry with this opponent's key is removed, but
			// only one whose resultid equals a non-empty mResultid prepares the win screen.
			case QWUtil.HANDLER_POLL_CHALLENGE_SUCCESS:
				// Removing at index i shifts the next entry into i, so i steps back to visit it.
				for (int i = 0; i < QWUtil.mPollSuccessChangeList.size(); i++) {
					HashMap<String, String> map = QWUtil.mPollSuccessChangeList.get(i);
					if (mTuserkey.equals(map.get("tuserkey").toString())) {
						QWUtil.mPollSuccessChangeList.remove(i);
						i--;
						String aResultid = map.get("resultid").toString();
						if (mResultid != null && !mResultid.equals("") && mResultid.equals(aResultid)) {
							intent_success = new Intent();
							intent_success.setClass(FightChallengeLookActivity.this, FightWinActivity.class);
							intent_success.putExtra("getintegration", map.get("getintegration").toString());
							intent_success.putExtra("shareid", map.get("shareid").toString());
							intent_success.putExtra("saycontent", getShareSay());
							// Clearing the flag lets a newly prepared win screen be shown even if
							// an earlier one already was.
							mIsWinShow = false;
							// While paused the intent is kept, and onResume starts it.
							if (!mIsPause) {
								showWinActivity();
							}
						}
					}
				}
				break;
			case QWUtil.HANDLER_POLL_CHALLENGE_WASRIGHT:
				// msg.obj is a map carrying tuserkey, round and resultid as strings.
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				if (mTuserkey.equals(map.get("tuserkey").toString())) {
					String round = map.get("round").toString();
					int reportedRound = Integer.parseInt(round);
					int shownRound = Integer.parseInt(mRound);
					// Example: a reported round "4" against a shown "3" gives 4 >= 3, so the tip
					// screen is prepared; a reported "2" is ignored.
					if (reportedRound >= shownRound) {
						intent_wasright = new Intent();
						intent_wasright.setClass(FightChallengeLookActivity.this, FightTipActivity.class);
						intent_wasright.putExtra("userkey", mTuserkey);
						intent_wasright.putExtra("resultid", (map.get("resultid")).toString());
						mIsTipShow = false;
						if (!mIsPause) {
							showTipActivity();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void addSubject() {
		mTvSubject.setText(mSubject);
		mTopicComefrom.setText("题目来源：" + mAdmin);
		// Polling starts only once the question is on screen.
		mHandler.sendEmptyMessage(mHANDLER_POLL_REFRESH);
	}

	public void addOption() {
		mAnswerATextView.setText(options[0]);
		mAnswerBTextView.setText(options[1]);
		mAnswerCTextView.setText(options[2]);
		mAnswerDTextView.setText(options[3]);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fight_look_exit:
			finish();
			break;
		case R.id.fight_look_share:
			if (Util.isNetworkConnected(this)) {
				// Sharing needs a connection; without one a dialog is shown instead.
				VellaniaEngine.ShowShareView(this, getShareSay(), null);
			} else {
				new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
			}
			break;
		case R.id.fight_look_tipTA:
			if (Util.isNetworkConnected(this)) {
                // Sends the tip_content string resource to the opponent through the engine.
                VellaniaEngine.SendMessage(this, mTuserkey, getTipSay());
            } else {
                new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
            }
			break;
		// If there is no record, Next only closes this view; otherwise it opens
		// FightChallengeActivity with nextMap and then closes.
		case R.id.fight_look_next:
			if (nextMap == null || nextMap.equals("")) {
			} else {
				Intent fightIntent = new Intent(this, FightChallengeActivity.class);
				fightIntent.putExtra("map", nextMap);
				startActivity(fightIntent);
			}
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Both child screens are started with request code 1. requestCode is not checked, so any
	    // RESULT_OK from a child also closes this view.
	    if (resultCode == RESULT_OK) 
	    {
	        finish();
	    }
	}

	@Override
	protected void onResume() {
		// Resets the static context to this instance each time it returns to the foreground.
		mContext = this;
		super.onResume();
		mIsPause = false;
		// Starts any screen that the handler prepared while this view was paused; the flags stop a
		// repeat on later resumes.
		showTipActivity();
		showWinActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsPause = true;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addObserver in onCreate so the observer stops getting engine events after
		// destruction.
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
	}

	/**
	 * 获取分享语
	 */
	public String getShareSay() {
		// Builds text such as "@me VS @them", then the game label, the subject and a download
		// link; mSubject is empty if the topic failed to parse.
		StringBuilder text = new StringBuilder();
		text.append("@").append(QWUtil.mUserName).append(" VS ").append("@").append(mTusername);
		text.append(" 【在题战到底PK】").append(" 题目：").append(mSubject);
		text.append(" 下载地址：http://www.quizgame.example/");
		return text.toString();
	}

	/**
	 * 获取提醒语
	 */
	public String getTipSay() {
		return getString(R.string.tip_content);
	};

	private void showWinActivity() {
		if (intent_success != null && !intent_success.equals("") && !mIsWinShow) {
			// The flag is set before the start call, so a later call from onResume or the handler
			// does not launch it again.
			mIsWinShow = true;
			startActivityForResult(intent_success, 1);
		}
	}
	
	
	private void showTipActivity() {
		if (intent_wasright != null && !intent_wasright.equals("") && !mIsTipShow) {
			mIsTipShow = true;
			startActivityForResult(intent_wasright, 1);
		}
	}

	/**
	 * FightFinish is ignored; login and logout both close this view.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
        
        @Override
        public void FightFinish() {
        }
        
        @Override
        public void EngineLogout() {
            FightChallengeLookActivity.this.finish();
        }
        
        @Override
        public void EngineLogin() {
            FightChallengeLookActivity.this.finish();
        }
    };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		// Returns false for every key, so no key event is marked as consumed, even after Back has
		// called finish.
		return false;
	}
}
