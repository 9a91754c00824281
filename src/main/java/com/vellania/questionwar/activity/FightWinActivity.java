/*
 * Shows the win screen with the player's stored points and the points just gained, plays the win
 * sound, and drives what comes next. That can be optional rank-change screens, a rematch challenge
 * to the same opponent, or sharing the result. isRankAnim opens at most one pending
 * RankNewActivity per call. Only when both the country and friend steps are settled does it post
 * HANDLER_CONTINUE, whose handler opens the next screen for the opponent from local records. A
 * child screen returning RESULT_OK runs that same lookup in onActivityResult, after which this
 * screen finishes.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogSay;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对战胜利界面
 */

public class FightWinActivity extends QWBaseActivity {
	private TextView 		mMyintegralTextView, mIntegralTextView;
	private ImageView 		mChanllenge, mSuccess, mClose;
	private SharedPreferences	mSharedPreferences =null;
	private String resultid="", getintegration ="" , shareid = "" , saycontent = "", tuserkey = "";
	
	private Sound mSound = null;
	
	private boolean isCountryRankAnim;
	private boolean isFriendRankAnim;
	
	/**
	 * Message code for mHandler that moves on to the next fight screen once the rank screens are
	 * settled.
	 */
	private final int HANDLER_CONTINUE = 666;
	
	@Override     
    protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		resultid 		=  getIntent().getStringExtra("resultid");
		getintegration	=  getIntent().getExtras().getString("getintegration");
		shareid			=  getIntent().getStringExtra("shareid");
		saycontent		=  getIntent().getStringExtra("saycontent");
		// The opponent key comes from the shared answer info rather than the intent, and it drives
		// every later record lookup.
		tuserkey 		=  QWUtil.mAnswerInfoMap.get("tuserkey");
		
		if (mSharedPreferences == null) {
			// Mode 0 is Context.MODE_PRIVATE; this store supplies the total points shown in
			// initvalue, with "0" when none is stored.
			mSharedPreferences = getSharedPreferences("isfirst",0);
		}
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		QWUtil.setHandler(mHandler);
		init();
		initvalue();
		
		mSound = Sound.getInstanceSound(this);
		mSound.play(Sound.Win);
	}

    public void init(){
    	setContentView(R.layout.fight_win);
    	
    	mMyintegralTextView =  		(TextView) findViewById(R.id.fight_win_myintegral);
    	mIntegralTextView 	=  		(TextView) findViewById(R.id.fight_win_integral);
    	
    	mChanllenge = 				(ImageView) findViewById(R.id.fight_win_chanllenge);
    	mChanllenge.setOnClickListener(this);
    	
    	mSuccess = 					(ImageView) findViewById(R.id.fight_win_success);
    	mSuccess.setOnClickListener(this);
    	
    	mClose = 					(ImageView) findViewById(R.id.fight_win_close);
    	mClose.setOnClickListener(this);
  }

    /***
     * 初始化控件数值
     */
    private void initvalue(){
    	mMyintegralTextView.setText(mSharedPreferences.getString("user_integration", "0"));
    	
    	mIntegralTextView.setText(getintegration);

	}
    
    private BaseHandler mHandler = new BaseHandler(this){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
			switch (msg.what) {
				case HANDLER_CONTINUE:
					// A stored target record for the opponent takes precedence and opens
					// FightChallengeLookActivity marked "lose". Only when there is none is a fight
					// record tried, and with neither nothing opens.
					HashMap<String,String> aMap = DaoHelper.getInstance().getTargetSingleCursor(FightWinActivity.this,	"tuserkey = ?", new String[] {tuserkey});
					if(aMap != null && ! aMap.equals("")){
						Intent intent = new Intent();
						intent.setClass(FightWinActivity.this, FightChallengeLookActivity.class);
						intent.putExtra("whitchIntent", "lose");
						intent.putExtra("map", aMap);
						startActivityForResult(intent, 0);
					}else{
						HashMap<String,String> bMap = DaoHelper.getInstance().getFightSingleCursor(FightWinActivity.this,	"tuserkey = ?", new String[] {tuserkey});
						if(bMap != null && ! bMap.equals("")){
							Intent intent = new Intent();
							intent.setClass(FightWinActivity.this, FightChallengeActivity.class);
							intent.putExtra("map", bMap);
							startActivityForResult(intent, 0);
						}
					}
					break;
			}
    	};
    };
    
    /**
     * True while this screen is paused or a rank screen it started is in front; cleared in
     * onResume.
     */
    boolean mIsPause = false;
    
    /**
	 * 有排名变化时显示排名变化界面，否则继续后续的挑战流程
	 */
	private void isRankAnim(){
		
		// Each branch marks its step done only when its flag is off or its list is empty. A
		// non-empty list instead shows its last entry and clears the rest, leaving the step
		// unfinished for this call; the done flags are never reset.
		if(QWUtil.mIsCountryRankAnim){
			if(!QWUtil.mPollCountryChangeList.isEmpty()){
				if(!mIsPause){
					String data = QWUtil.mPollCountryChangeList.get(QWUtil.mPollCountryChangeList.size() - 1);
					String type = "country";
					QWUtil.mPollCountryChangeList.clear();
					showRankNewActivity(data, type);
				}
			}else{
				isCountryRankAnim = true;
			}
		}else{
			isCountryRankAnim = true;
		}
		
		// As in the country branch, an empty friend list counts the friend step as done.
		if(QWUtil.mIsFriendRankAnim){
			if(!QWUtil.mPollFriendChangeList.isEmpty()){
				if(!mIsPause){
					String data = QWUtil.mPollFriendChangeList.get(QWUtil.mPollFriendChangeList.size() - 1);
					String type = "friend";
					QWUtil.mPollFriendChangeList.clear();
					showRankNewActivity(data, type);
				}
			}else{
				isFriendRankAnim = true;
			}
		}else{
			isFriendRankAnim = true;
		}
		
		// Example: country flag on with list ["a","b"] and friend flag off. RankNewActivity gets
		// "b" and the country list is emptied. isFriendRankAnim becomes true but isCountryRankAnim
		// stays false, so nothing is posted here, and the flow continues only through
		// onActivityResult.
		if(isCountryRankAnim&&isFriendRankAnim){
			mHandler.sendEmptyMessage(HANDLER_CONTINUE);
		}
	}
	
	
	private void showRankNewActivity(String data, String type){
		Intent mIntent = new Intent();
		mIntent.setClass(FightWinActivity.this, RankNewActivity.class);
		mIntent.putExtra("data", data);
		mIntent.putExtra("type", type);
		startActivityForResult(mIntent, 0);
		
		// Marks the screen paused at once, so the friend branch of the same isRankAnim call keeps
		// its list instead of opening a second rank screen.
		mIsPause = true;
	}
    
    
	private boolean canChallenge = true;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fight_win_close:
			isRankAnim();
			// Rank screens or the next fight screen started by isRankAnim are launched before this
			// screen finishes.
			finish();
			break;
		case R.id.fight_win_chanllenge:
			if(Util.isNetworkConnected(this)){
				// canChallenge is cleared after the first send, so later taps on the challenge
				// button do nothing for the life of this screen.
				if(canChallenge){
					// The invite list is a JSON array holding one object with the opponent's name
					// and key, URL-encoded into the invitelist parameter.
					JSONArray jsonArray = new JSONArray();
					JSONObject object = new JSONObject();
					try {
						object.put("name", 	QWUtil.mAnswerInfoMap.get("tusername"));
						object.put("userkey", QWUtil.mAnswerInfoMap.get("tuserkey"));
						jsonArray.put(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String url = QWUtil.getURL("challenge", QWUtil.mUserKey).toString();
					url +=  "&invitelist="+ QWUtil.URLEncoder(jsonArray.toString());
					// Both sides compare string literals, so only the NewHttp branch runs; its
					// reply comes back to mHandler under HANDLER_CHALLENGE_SEND.
					if("socket".equals("http")) {
						new NetThread(this, QWUtil.HANDLER_CHALLENGE_SEND, url, mHandler).start();
					}else if("socket".equals("socket")){
						NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_CHALLENGE_SEND, url, mHandler);
					}
					canChallenge = false;
					Toast.makeText(FightWinActivity.this, "挑战已发出", 1000).show();
					
					// After sending, the flow moves on to rank screens or the next fight as on
					// close, but this screen is not finished here.
					isRankAnim();
				}
			}else{
				new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
			}
			
			break;
		case R.id.fight_win_success:
			if(Util.isNetworkConnected(this)){
				if(QWUtil.checkIsLogin(this)){
					// Sharing needs both a connection and a logged-in user; the dialog gets the
					// result id, share id and message text taken from the intent.
					new DialogSay(FightWinActivity.this, 1, resultid,shareid,saycontent).show();
				}
				
			}else{
				new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every child is started with request code 0, so only the result code matters; RESULT_OK
		// from any of them reruns the same lookup as HANDLER_CONTINUE.
		if(resultCode == RESULT_OK){
			HashMap<String,String> aMap = DaoHelper.getInstance().getTargetSingleCursor(this,	"tuserkey = ?", new String[] {tuserkey});
			if(aMap != null && ! aMap.equals("")){
				Intent intent = new Intent();
				intent.setClass(this, FightChallengeLookActivity.class);
				intent.putExtra("whitchIntent", "lose");
				intent.putExtra("map", aMap);
				startActivityForResult(intent, 0);
			}else{
				HashMap<String,String> bMap = DaoHelper.getInstance().getFightSingleCursor(this,	"tuserkey = ?", new String[] {tuserkey});
				if(bMap != null && ! bMap.equals("")){
					Intent intent = new Intent();
					intent.setClass(this, FightChallengeActivity.class);
					intent.putExtra("map", bMap);
					startActivityForResult(intent, 0);
				}
			}
		}
		
		// The win screen closes after any child returns, whatever its result.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		mIsPause = false;
		QWUtil.setHandler(mHandler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mIsPause = true;
	}
	
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
	
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver(){
		
		@Override
		public void EngineLogout() {
			// Stops the win sound before closing when the engine logs out or in.
			Sound.getInstanceSound(getApplicationContext()).stop();
			finish();
		};
		
		@Override
		public void EngineLogin() {
			Sound.getInstanceSound(getApplicationContext()).stop();
			finish();
		}

		@Override
		public void FightFinish() {

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
	};
}
