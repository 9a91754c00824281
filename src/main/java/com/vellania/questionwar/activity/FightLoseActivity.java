/*
 * Shows the defeat screen after a lost fight: the prize pool text, a losing sound, and buttons to
 * close, challenge again, share, or report the question. Result, share and topic ids arrive as
 * intent extras, while the opponent's name and key come from the shared QWUtil.mAnswerInfoMap.
 * Challenge again opens a stored unfought record for that opponent, or otherwise sends a challenge
 * request. Its reply reaches mHandler, which routes by local table to FightChallengeLookActivity
 * or FightChallengeActivity. Close and Back set RESULT_OK so the caller can react. onDestroy calls
 * FightFinish on the shared observer hub.
 */
package com.vellania.questionwar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.vellania.questionwar.widget.DialogInform;
import com.vellania.questionwar.widget.DialogSay;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏失败
 */
public class FightLoseActivity extends QWBaseActivity {

    private ImageView mChanllenge;
    private ImageView mSuccess;
    private TextView mIntegralTextView;
    private ImageView mClose;
    private TextView mInform;
    //是否已经点击发起挑战
    private boolean canChallenge = true;
    private Sound mSound = null;
    private String mResultid = "";
    private String mShareid = "";
    private String mTopicid = "";
    private String saycontent = "";
    private String tuserkey = "";
    /**
     * Local message code; its case acts like the close button.
     */
    private final int mHANDLER_FINISH = 10000;
    private String mPrizepool;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered again in onResume, because other screens such as FightChallengeLookActivity
        // register their own handler with QWUtil.
        QWUtil.setHandler(mHandler);
        VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
        
        // Missing extras are null; a null prize pool makes init's setText show no text.
        mPrizepool = getIntent().getStringExtra("prizepool");
        mResultid = getIntent().getStringExtra("resultid");
        mShareid = getIntent().getStringExtra("shareid");
        saycontent = getIntent().getStringExtra("saycontent");
        mTopicid = getIntent().getStringExtra("topicid");
        init();
        mSound = Sound.getInstanceSound(this);
        mSound.play(Sound.EVENTNBAD);
        // Read once here for the handler's lookups; the click path reads the shared map again each
        // time.
        tuserkey = QWUtil.mAnswerInfoMap.get("tuserkey");
    }

    public void init() {
        // The layout is set here, so init must run before any findViewById.
        setContentView(R.layout.fight_lose);
        mIntegralTextView = (TextView) findViewById(R.id.fight_lose_integral);
        mIntegralTextView.setText(mPrizepool);
        
        mChanllenge = (ImageView) findViewById(R.id.fight_lose_chanllenge);
        mChanllenge.setOnClickListener(this);
        mSuccess = (ImageView) findViewById(R.id.fight_lose_fail);
        mSuccess.setOnClickListener(this);
        mClose = (ImageView) findViewById(R.id.fight_lose_close);
        mClose.setOnClickListener(this);
        mInform = (TextView) findViewById(R.id.fight_lose_inform);
        mInform.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.fight_lose_close:
            // RESULT_OK lets the caller react; FightChallengeLookActivity, for one, finishes on
            // it.
            setResult(RESULT_OK);
            this.finish();
            break;
        case R.id.fight_lose_chanllenge:
            //判断是否联网
            if (Util.isNetworkConnected(this)) {
                // 挑战
                if (QWUtil.checkIsLogin(this)) {
                    /**
                     * 获取数据库中未对战好友数据
                     */
                    HashMap<String, String> aMap = DaoHelper.getInstance().getFightSingleCursor(FightLoseActivity.this,
                            "tuserkey = ?",
                            new String[] { QWUtil.mAnswerInfoMap.get("tuserkey") });

                    // If there is no stored unfought record for this opponent, a new challenge is
                    // sent; if there is one, it is opened directly.
                    if (aMap == null || aMap.equals("")) {
                        //防止多次点击发起挑战
                        if (canChallenge)
                        {
                            // invitelist is a one-element array such as
                            // [{"name":"B","userkey":"k"}], URL-encoded and appended to the
                            // challenge URL.
                            JSONArray array = new JSONArray();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("name", QWUtil.mAnswerInfoMap.get("tusername"));
                                obj.put("userkey", QWUtil.mAnswerInfoMap.get("tuserkey"));
                                array.put(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String url = QWUtil.getURL("challenge", QWUtil.mUserKey).toString();
                            url += "&invitelist=" + QWUtil.URLEncoder(array.toString());
                            // Both operands are literals, so this test is false and the NewHttp
                            // branch below always runs.
                            if ("socket".equals("http")) {
                                new NetThread(this, QWUtil.HANDLER_CHALLENGE_SEND, url, mHandler).start();
                            } else if ("socket".equals("socket")) {
                                NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_CHALLENGE_SEND, url, mHandler);
                            }
                            canChallenge = false;
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(FightLoseActivity.this, FightChallengeActivity.class);
                        intent.putExtra("map", aMap);
                        startActivityForResult(intent, 0);
                        finish();
                    }
                }
            } else {
                new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
            }
            break;

        case R.id.fight_lose_fail:
            //判断是否联网
            if (Util.isNetworkConnected(this)) {
                if (QWUtil.checkIsLogin(this)) {
                    // DialogSay gets the result id, share id and share text from the extras.
                    DialogSay dialog = new DialogSay(FightLoseActivity.this, 0, mResultid, mShareid, saycontent);
                    dialog.show();
                }
            } else {
                new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
            }
            break;

        case R.id.fight_lose_inform:
            //判断是否联网
            if (Util.isNetworkConnected(this)) {
                if (QWUtil.checkIsLogin(this)) {
                    // The report dialog gets the topic id; the handler's HANDLER_ERROR_TOPIC case
                    // later hides this button.
                    DialogInform dialog = new DialogInform(this, mTopicid);
                    dialog.show();
                }
            } else {
                new MessageDialog(this).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
            }
            break;
        }
    }

    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the close button.
            setResult(RESULT_OK);
            this.finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes mHandler the registered handler again when returning from a screen that replaced
        // it.
        QWUtil.setHandler(mHandler);
        
    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FightFinish goes out before this observer is removed; its own FightFinish does nothing.
        VellaniaEngineObserverImpl.getInstance().FightFinish();
        VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
    }

    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler(this) {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case QWUtil.HANDLER_CHALLENGE_SEND:
                // After the challenge reply, the target table is checked first. If the opponent is
                // found there, the look screen opens with "lose". If not, a record in the fight
                // table opens FightChallengeActivity. If neither table has the opponent, the
                // screen stays open.
                HashMap<String, String> aMap = DaoHelper.getInstance().getTargetSingleCursor(FightLoseActivity.this,
                        "tuserkey = ?", new String[] { tuserkey });
                if (aMap == null || aMap.equals("")) {
                    HashMap<String, String> bMap = DaoHelper.getInstance().getFightSingleCursor(FightLoseActivity.this,
                            "tuserkey = ?", new String[] { tuserkey });
                    if (bMap != null && !bMap.equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(FightLoseActivity.this, FightChallengeActivity.class);
                        intent.putExtra("map", bMap);
                        startActivityForResult(intent, 0);
                        finish();
                    }
                    
                } else {
                    // finish only marks the activity to close, so the start call below still runs.
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(FightLoseActivity.this, FightChallengeLookActivity.class);
                    intent.putExtra("whitchIntent", "lose");
                    intent.putExtra("map", aMap);
                    startActivityForResult(intent, 0);
                }
                break;
            case mHANDLER_FINISH:
                setResult(RESULT_OK);
                FightLoseActivity.this.finish();
                break;
            case QWUtil.HANDLER_ERROR_TOPIC:
                // Confirms the report and hides the report button so it cannot be sent twice.
                Toast.makeText(FightLoseActivity.this, "错题已举报", Toast.LENGTH_LONG).show();
                mInform.setVisibility(View.GONE);
                break;
            case QWUtil.HANDLER_CHALLENGE_ERROR:
                // A failed challenge closes the screen with RESULT_OK, the same as the close
                // button.
                setResult(RESULT_OK);
                FightLoseActivity.this.finish();
                break;
            
            }
        }
    };
    
    VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
        
        @Override
        public void FightFinish() {
        }
        
        @Override
        public void EngineLogout() {
            // The sound is stopped before closing on logout or login, since it was started in
            // onCreate.
            Sound.getInstanceSound(getApplicationContext()).stop();
            FightLoseActivity.this.finish();
        }
        
        @Override
        public void EngineLogin() {
            Sound.getInstanceSound(getApplicationContext()).stop();
            FightLoseActivity.this.finish();
        }
    };
}
