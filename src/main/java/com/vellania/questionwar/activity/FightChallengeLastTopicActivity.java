/*
 * Shows the last question from a finished fight, identified by the "resultid" extra, and lets the
 * user share it or challenge the opponent again. onCreate loads the stored result row for the
 * "myresult" or "friend" type and calls init, which shows a loading dialog and requests the topic
 * from the server. mHandler receives the reply and passes it to initvalue. initvalue fills the
 * header from the stored row and the question from the reply, then parses the topic JSON. When the
 * reply marks the answer as not timed out, a Timer blinks the chosen option through mHandler until
 * onDestroy cancels it.
 */
package com.vellania.questionwar.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogLoading;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FightChallengeLastTopicActivity extends QWBaseActivity {

	private ImageView  mExit;
	private ImageView  mShare;
	private ImageView  mChallenge;
	private String username = "";
	private String resultid = "";
	private String mTusername = "";
	private String mTuserkey = "";
	private String mRound = "";
	private String mMyscore = "";
	private String mTuserscore = "";
	private String mTopicjson = "";
	private String mPrizepool = "";
	private String mAnswertimeout = "";
	private String mAnswercontent = "";
	private String mSubject = "";
	private String mAdmin = "";
	/**
	 * Holds exactly four slots, read by index 0 to 3 in addOption, one for each answer view.
	 */
	private String[] options = new String[4];
	private JSONArray mOptions;
	/**
	 * Stored result row for resultid, loaded in onCreate; initvalue reads the opponent key, name
	 * and round from it, plus the user's own key and name for the "friend" type.
	 */
	private HashMap hashmap = null;
	/**
	 * Intent extra that picks the local table in onCreate, the header source in initvalue and
	 * whether the challenge button may appear.
	 */
	private String type = "";
	private BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case mHANDLER_SHOW_OPTION: // blink the option marked in mAnswercontent
				// The value is mIsShow as it was when the timer posted it: true hides the option,
				// false shows it again with the wrong-answer background.
				boolean isshow = (Boolean) msg.obj;
				if (!isshow) {
					if (mAnswercontent.equals("0")) {
						mAnswerATextView.setVisibility(View.VISIBLE);
						mAnswerATextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
					} else if (mAnswercontent.equals("1")) {
						mAnswerBTextView.setVisibility(View.VISIBLE);
						mAnswerBTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
					} else if (mAnswercontent.equals("2")) {
						mAnswerCTextView.setVisibility(View.VISIBLE);
						mAnswerCTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
					} else if (mAnswercontent.equals("3")) {
						mAnswerDTextView.setVisibility(View.VISIBLE);
						mAnswerDTextView.setBackgroundResource(R.drawable.tz_general_button_wrong);
					}
				} else {
					if (mAnswercontent.equals("0")) {
						mAnswerATextView.setVisibility(View.INVISIBLE);
					} else if (mAnswercontent.equals("1")) {
						mAnswerBTextView.setVisibility(View.INVISIBLE);
					} else if (mAnswercontent.equals("2")) {
						mAnswerCTextView.setVisibility(View.INVISIBLE);
					} else if (mAnswercontent.equals("3")) {
						mAnswerDTextView.setVisibility(View.INVISIBLE);
					}
				}
				break;
			// Reply to the challenge request; the button stays hidden afterwards so the same
			// opponent is not invited twice from this screen.
			case QWUtil.HANDLER_CHALLENGE_SEND:
				Toast.makeText(FightChallengeLastTopicActivity.this, "挑战已发出", 1000).show();
				mChallenge.setVisibility(View.INVISIBLE);
				break;
			// Server reply to the getlasttopic request sent in init.
			case QWUtil.HANDLER_LAST_TOPIC:
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				initvalue(map);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * A login or logout from the engine closes this screen; onDestroy unregisters the observer.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
		@Override
		public void EngineLogin() {
			finish();
		}

		@Override
		public void EngineLogout() {
			finish();
		}

		@Override
		public void FightFinish() {

		}
	};
	private ImageView mIvMyphoto = null;
	private ImageView mIvTuserphoto = null;
	private TextView mTvMyname = null;
	private TextView mTvTusername = null;
	private TextView mTvDiamond = null;
	private TextView mTvRound = null;
	private TextView mTvPrizepool = null;
	private TextView mTvSubject = null;
	private TextView mAnswerATextView;
	private TextView mAnswerBTextView;
	private TextView mAnswerCTextView;
	private TextView mAnswerDTextView;
	private TextView mTopicComefrom = null;
	/**
	 * Flipped by the timer thread after each post, so successive ticks alternate hide and show.
	 */
	private boolean mIsShow = true;
	public final int DIALOGLOADING = 2;
	private DialogLoading mDialogLoading = null;
	/**
	 * Set to false after the first challenge tap, so repeated taps send only one request.
	 */
	private boolean canChallenge = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fight_lasttopic);
		// Hands mHandler to QWUtil before any request is sent.
		QWUtil.setHandler(mHandler);
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		// The stored row is read here, before init, because initvalue reads it once the server
		// reply arrives.
		resultid = getIntent().getStringExtra("resultid");
		type = getIntent().getStringExtra("type");
		if (type.equals("myresult")) {
			hashmap = DaoHelper.getInstance().getMyResultidSingleCursor(this, "resultid = ?",
					new String[] { resultid });
		} else if (type.equals("friend")) {
			hashmap = DaoHelper.getInstance().getFriendResultidSingleCursor(this, "resultid = ?",
					new String[] { resultid });
		}
		init();
	}

	public void init() {
		mIvMyphoto = (ImageView) findViewById(R.id.fight_challenge_myphoto);
		mIvTuserphoto = (ImageView) findViewById(R.id.fight_challenge_tuserphoto);
		mTvMyname = (TextView) findViewById(R.id.fight_challenge_myname);
		mTvTusername = (TextView) findViewById(R.id.fight_challenge_tusername);
		mTvDiamond = (TextView) findViewById(R.id.fight_challenge_diamond);
		mTvPrizepool = (TextView) findViewById(R.id.fight_challenge_prizepool);
		mTvRound = (TextView) findViewById(R.id.fight_challenge_round);
		mTvSubject = (TextView) findViewById(R.id.fight_challenge_subject);
		mTopicComefrom = (TextView) findViewById(R.id.topic_comefrom);
		mAnswerATextView = (TextView) findViewById(R.id.fight_challenge_answer_a);
		mAnswerBTextView = (TextView) findViewById(R.id.fight_challenge_answer_b);
		mAnswerCTextView = (TextView) findViewById(R.id.fight_challenge_answer_c);
		mAnswerDTextView = (TextView) findViewById(R.id.fight_challenge_answer_d);
		mExit = (ImageView) findViewById(R.id.fight_lasttopic_exit);
		mExit.setOnClickListener(this);
		mShare = (ImageView) findViewById(R.id.fight_lasttopic_share);
		mShare.setOnClickListener(this);
		mChallenge = (ImageView) findViewById(R.id.fight_lasttopic_challenge);
		mChallenge.setOnClickListener(this);
		// Hidden until initvalue finds that no local fight or target record exists for the
		// opponent.
		mChallenge.setVisibility(View.INVISIBLE);
		// Stays up until initvalue runs on the server reply.
		showMyDialog(DIALOGLOADING);
		String aUrl = QWUtil.getURL("getlasttopic", QWUtil.mUserKey).toString();
		// The request URL carries resultid so the server returns the question for this result.
		aUrl=aUrl+"&resultid="+resultid;
		// Both sides are literals, so only the NewHttp branch runs; NewHttp posts the reply to
		// mHandler as HANDLER_LAST_TOPIC.
		if("socket".equals("http")){
			NetThread aNetThread = new NetThread(this, QWUtil.HANDLER_LAST_TOPIC,aUrl, mHandler);
			aNetThread.start();
		}else if("socket".equals("socket")){
			NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_LAST_TOPIC, aUrl, mHandler);
		}
	}

	/**
	 * Merges two sources: names, keys and round from the stored row, and topic, prize pool,
	 * timeout flag and chosen answer from the server map.
	 */
	private void initvalue(HashMap<String, String> map) {
		String userkey = "";
		username = "";
		if (type.equals("myresult")) {
			userkey = QWUtil.mUserKey;
			username = QWUtil.mUserName;
		} else if (type.equals("friend")) {
			userkey = hashmap.get("userkey").toString();
			username = hashmap.get("username").toString();
		}
		// These keys are read for both types, so the stored row must hold them.
		mTusername = hashmap.get("tusername").toString();
		mTuserkey = hashmap.get("tuserkey").toString();
		mRound = hashmap.get("round").toString();
		mMyscore = "";
		mTuserscore = "";
		mTopicjson = map.get("topic");
		mPrizepool = map.get("prizepool");
		mAnswertimeout = map.get("answertimeout");
		// Chosen option index as a string, "0" to "3" for A to D; any other value means no option
		// blinks.
		mAnswercontent = map.get("answercontent");
		
		QWUtil.setImageByUrl(this, mIvMyphoto, userkey);
		QWUtil.setImageByUrl(this, mIvTuserphoto, mTuserkey);
		mTvMyname.setText(username);
		mTvTusername.setText(mTusername);
		mTvRound.setText(mRound + "回合");
		mTvPrizepool.setText(mPrizepool);
		mTvDiamond.setText(QWUtil.mUserMsonry);
		// Only the user's own results can offer a rematch, and only when the opponent is in
		// neither local table.
		if (type.equals("myresult")) {
			HashMap<String, String> aMap = DaoHelper.getInstance().getFightSingleCursor(this, "tuserkey = ?",
					new String[] { mTuserkey });
			HashMap<String, String> bMap = DaoHelper.getInstance().getTargetSingleCursor(this, "tuserkey = ?",
					new String[] { mTuserkey });

			if (aMap == null && bMap == null) {
				mChallenge.setVisibility(View.VISIBLE);
			}
		}
		// Dismissed before parsing, so the dialog closes even if the topic JSON is bad.
		dissMyDialog(DIALOGLOADING);
		getTopic(mTopicjson);
	}

	/**
	 * Reads only the first element of the topic array; each field must be present or a
	 * JSONException skips the remaining fields.
	 */
	public void getTopic(String aJson) {
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(aJson);
			// An empty array leaves the subject, source and options as they were.
			if (!jsonArray.isNull(0)) {
				jsonObject = jsonArray.getJSONObject(0);
				mSubject = jsonObject.getString("subject");
				mAdmin = jsonObject.getString("admin");
				// A fresh array, so options absent from the reply show as empty rather than as
				// earlier text.
				options = new String[4];
				mOptions = jsonObject.getJSONArray("options");
				for (int i = 0; i < mOptions.length(); i++) {
					options[i] = mOptions.getString(i);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a parse error, so the views show whatever values were set.
		addSubject();
		addOption();
	}

	private void addSubject() {
		mTvSubject.setText(mSubject);
		mTopicComefrom.setText("题目来源：" + mAdmin);
	}

	public void addOption() {
		mAnswerATextView.setText(options[0]);
		mAnswerBTextView.setText(options[1]);
		mAnswerCTextView.setText(options[2]);
		mAnswerDTextView.setText(options[3]);
		// The blink starts only when the answertimeout value is "0". For example, with
		// answercontent "2" and answertimeout "0", option C blinks; with any other timeout value
		// the options stay still.
		if (mAnswertimeout.equals("0")) {
			AnswerOption();
		}
	}

	/**
	 * Schedules a tick every 300 ms starting at once. The first tick hides the option, the next
	 * shows it with the wrong background, so one blink takes 600 ms. Each call creates a new Timer
	 * and keeps only the last in mTimerOption.
	 */
	public void AnswerOption() {
		mTimerOption = new Timer();
		mTimerOption.schedule(new TimerTask() {
			@Override
			public void run() {
				// The message carries the flag before it is flipped, which is how the handler
				// knows which half of the blink to draw.
				if (mIsShow) {
					Message message = Message.obtain();
					message.what = mHANDLER_SHOW_OPTION;
					message.obj = mIsShow;
					mHandler.sendMessage(message);
					mIsShow = false;
				} else {
					Message message = Message.obtain();
					message.what = mHANDLER_SHOW_OPTION;
					message.obj = mIsShow;
					mHandler.sendMessage(message);
					mIsShow = true;
				}
			}
		}, 0, 300);
	}

	/**
	 * Cancelled in onDestroy so no ticks are posted after the screen is gone.
	 */
	private Timer mTimerOption;
	public final int mHANDLER_SHOW_OPTION = 100;

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the cases below handle this screen's three
		// buttons.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.fight_lasttopic_exit:
			finish();
			break;
		case R.id.fight_lasttopic_share:
			// Sharing needs the network; otherwise an info dialog is shown instead.
			if (Util.isNetworkConnected(this))
				VellaniaEngine.ShowShareView(this, getShareSay(), null);
			else
				new MessageDialog(FightChallengeLastTopicActivity.this).ShowInfo("温馨提示",
						"网络连接失败，请稍后重试。");
			break;
		case R.id.fight_lasttopic_challenge:
			if (Util.isNetworkConnected(this))
			{
				if(canChallenge){
					// The invite list is a JSON array holding one object, the opponent's name and
					// key.
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("name", mTusername);
						jsonObject.put("userkey", mTuserkey);
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String aUrl = QWUtil.getURL("challenge", QWUtil.mUserKey).toString();
					// The list is URL-encoded because it is appended as a query parameter.
					aUrl = aUrl + "&invitelist=" + QWUtil.URLEncoder(jsonArray.toString());
					if("socket".equals("http")){
						NetThread aNetThread = new NetThread(this, QWUtil.HANDLER_CHALLENGE_SEND, aUrl, mHandler);
						aNetThread.start();
					}else if("socket".equals("socket")){
						NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_CHALLENGE_SEND, aUrl, mHandler);
					}
					
					// Set right after sending and not cleared on failure, and the tapped image is
					// darkened to show it is spent.
					canChallenge = false;
					Util.setDarkImage((ImageView)v, true);
				}
			}
			else
				new MessageDialog(FightChallengeLastTopicActivity.this).ShowInfo("温馨提示",
						"网络连接失败，请稍后重试。");
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds a share line naming both players and the question subject.
	 */
	public String getShareSay() {
		StringBuilder text = new StringBuilder();
		text.append("@").append(username).append(" VS ").append("@").append(mTusername).append(" 【在题战到底PK】")
				.append(" 题目：").append(mSubject).append(" 下载地址：http://www.quizgame.example/");
		return text.toString();
	}

	/**
	 * Creates the loading dialog once and reuses it; setCanPress(false) is applied at creation.
	 */
	public void showMyDialog(int id) {
		switch (id) {
		case DIALOGLOADING:
			if (mDialogLoading == null) {
				mDialogLoading = new DialogLoading(FightChallengeLastTopicActivity.this);
				mDialogLoading.setCanPress(false);
			}
			// Showing a dialog on a finishing activity is skipped.
			if (!isFinishing())
				mDialogLoading.show();
			break;
		}
	}

	/**
	 * Returns early when finishing, and only dismisses a dialog that exists and is showing.
	 */
	public void dissMyDialog(int id) {
		if (isFinishing())
			return;
		switch (id) {
		case DIALOGLOADING:
			if (mDialogLoading != null && mDialogLoading.isShowing()) {
				mDialogLoading.dismiss();
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
		// The timer exists only if AnswerOption ran.
		if (mTimerOption != null) {
			mTimerOption.cancel();
		}
	}
}
