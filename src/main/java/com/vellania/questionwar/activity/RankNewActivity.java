/*
 * Shows an animated before-and-after ranking card for two players, the other user and the current
 * user, parsed from a JSON array passed in the "data" extra, with "type" choosing the country or
 * friend variant. onCreate builds the views in init, and initvalue then fills them and starts a
 * one-second Timer. When the Timer fires, startAnimation posts to the Handler so both rows animate
 * on the main thread, and the ranks swap when the down animation ends. Buttons toggle the matching
 * rank-animation flag on QWUtil and persist it, share a screenshot of the card, or close the
 * screen while chaining to the newest queued rank change. An engine observer is added in onCreate
 * and removed in finish.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankNewActivity extends MainFrameActivity{
    /** Rank list item1 */
    private RelativeLayout mRelativeLayoutItem1 = null;
    /** Rank list item2 */
    private RelativeLayout mRelativeLayoutItem2 = null;
    
    /** Rank list item in rank's position 1 */
    private TextView mTextViewRank1 = null;
    
    /** Rank list item in rank's position 2 */
    private TextView mTextViewRank2 = null;
    
    /** Rank list item in name's position 1 */
    private TextView mTextViewName1 = null;
    
    /** Rank list item in name's position 2 */
    private TextView mTextViewName2 = null;
    
    /** Rank list item in integration's position 1 */
    private TextView mTextViewIntegration1 = null;
    
    /** Rank list item in integration's position 2 */
    private TextView mTextViewIntegration2 = null;
    
    /** Image loading position 1 */
    private ImageView mImageViewPhoto1 = null;
    
    /** Image loading position 2 */
    private ImageView mImageViewPhoto2 = null;
    
    /**Image view for title*/
    private ImageView mTitleImageView = null;
    
    /**Image view for set:shut down or start up*/
    private ImageView mSetImageView = null;
    
    /**The animation of down*/
    private Animation mAnimation1 = null;
    
    /**The animation of up*/
    private Animation mAnimation2 = null;
    
    /**Share button*/
    private ImageView mShare = null;
    
    /**Close this view*/
    private ImageView mClose = null;
    
    /**The root layout*/
    private View mRootView = null;
    
    /**
     * Either "country" or "friend"; it picks the title image in initvalue and which QWUtil flag
     * and preference key openOrCloseRank toggles. Any other value leaves the title unchanged and
     * makes the toggle do nothing.
     */
    private String type = null;
    /**data from the last activity*/
    private String data = null;
    
    /**Do the animation*/
    Handler h = null;
    
    /**Other user id*/
    private String tuserid = null;
    /**Other user key*/
    private String tuserkey = null;
    /**Other user name*/
    private String tname = null;
    /**Other user ranking*/
    private String tranking = null;
    /**Other user integration*/
    private String tintegration = null;
    
    /**User id*/
    private String userid = null;
    /**User key*/
    private String userkey = null;
    /**User name*/
    private String name = null;
    /**User ranking*/
    private String ranking = null;
    /**User integration*/
    private String integration = null;
    
    
    /**
     * Created on the first toggle and reused after that, so repeated toggles share one editor on
     * the "isfirst" preferences.
     */
    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;
    
    /**To lose*/
    public static final int LOSE = 0;
    /**To win*/
    public static final int WIN = 1;
    
    /**
     * Becomes true once this screen has launched a follow-up RankNewActivity, so a second queued
     * change is not launched in the same close click.
     */
    boolean mIsPause = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered before any view work; the matching removal is in finish, so a login or logout
        // event closes this screen.
        VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
        
        mIsPause = false;
        
        type = this.getIntent().getStringExtra("type");
        data = this.getIntent().getStringExtra("data");
        
        
        
        // Created in onCreate on the main thread, so handleMessage runs there. The Timer in
        // initvalue calls startAnimation from a background thread, and view animations have to be
        // started from the main thread.
        h = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mRelativeLayoutItem1.startAnimation(mAnimation1);
                mRelativeLayoutItem2.startAnimation(mAnimation2);
            }
        };
        
        setTitleRelativeLayoutVisible(View.GONE);
        setBackRelativeLayoutVisible(View.GONE);
        setBgImageViewVisible(View.GONE);
        // init must run before initvalue, because initvalue writes into the views that init looks
        // up.
        init();
        initvalue();
    }
    
    private void init() {
        mRootView = LayoutInflater.from(this).inflate(R.layout.rank_new, null);
        addMainContend(mRootView);
       
        mAnimation1 = AnimationUtils.loadAnimation(this, R.anim.down);
        mAnimation2 = AnimationUtils.loadAnimation(this, R.anim.up);
        mRelativeLayoutItem1 = (RelativeLayout) mRootView.findViewById(R.id.rank_new_up_layout);
        mRelativeLayoutItem2 = (RelativeLayout) mRootView.findViewById(R.id.rank_new_down_layout);
        mTitleImageView = (ImageView)mRootView.findViewById(R.id.rank_new_title_img);
        mSetImageView = (ImageView)mRootView.findViewById(R.id.rank_new_setup);
        mSetImageView.setOnClickListener(this);
        
        /** Rank list position TextView */
        mTextViewRank1 = (TextView) mRootView.findViewById(R.id.rank_new_up_position);
        mTextViewRank2 = (TextView) mRootView.findViewById(R.id.rank_new_down_position);
        
        /** Rank list name TextView */
        mTextViewName1 = (TextView) mRootView.findViewById(R.id.rank_new_up_name);
        mTextViewName2 = (TextView) mRootView.findViewById(R.id.rank_new_down_name);
        
        /** Rank list integration TextView */
        mTextViewIntegration1 = (TextView) mRootView.findViewById(R.id.rank_new_up_integral);
        mTextViewIntegration2 = (TextView) mRootView.findViewById(R.id.rank_new_down_integral);
        
        /** Photo ImageView */
        mImageViewPhoto1 = (ImageView) mRootView.findViewById(R.id.rank_new_up_photo);
        mImageViewPhoto2 = (ImageView) mRootView.findViewById(R.id.rank_new_down_photo);
        
        /** Share button */
        mShare = (ImageView) mRootView.findViewById(R.id.rank_new_share);
        
        mClose = (ImageView) mRootView.findViewById(R.id.rank_new_close);
        mShare.setOnClickListener(this);
        mClose.setOnClickListener(this);
        
    }
    
    /**
     * Needs a non-null "type" extra. "data" must be a JSON array whose element 0 is the other user
     * and element 1 is this user. The other user fills the upper row and this user fills the lower
     * row.
     */
    public void initvalue(){
        if(type.equals("country")){
            mTitleImageView.setImageResource(R.drawable.tz_rank_title_word);
        }else if(type.equals("friend")){
            mTitleImageView.setImageResource(R.drawable.tz_rank_title_friendrank);
        }
        try {
            JSONArray rank_change = new JSONArray(data);
            
            JSONObject tuser = null;
            JSONObject user = null;
            if(!rank_change.isNull(0)){
                tuser = rank_change.getJSONObject(0);
            }
            
            if(!rank_change.isNull(1)){
                user = rank_change.getJSONObject(1);
            }
            
            // Each field missing or JSON null becomes a Java null. setText then shows an empty row
            // for it, and getFileName appends "null" for it.
            tuserid = tuser.isNull("userid")?null : tuser.getString("userid");
            tuserkey = tuser.isNull("userkey")?null :tuser.getString("userkey");
            tname = tuser.isNull("name")?null :tuser.getString("name");
            tranking = tuser.isNull("ranking")?null :tuser.getString("ranking");
            tintegration = tuser.isNull("integration")?null :tuser.getString("integration");
            
            userid = user.isNull("userid")?null :user.getString("userid");
            userkey = user.isNull("userkey")?null :user.getString("userkey");
            name = user.isNull("name")?null :user.getString("name");
            ranking = user.isNull("ranking")?null :user.getString("ranking");
            integration = user.isNull("integration")?null :user.getString("integration");
           
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        mTextViewRank1.setText(tranking);
        mTextViewRank2.setText(ranking);
        
        mTextViewName1.setText(tname);
        mTextViewName2.setText(name);
        
        mTextViewIntegration1.setText(tintegration);
        mTextViewIntegration2.setText(integration);

        QWUtil.setImageByUrl(this, mImageViewPhoto1, tuserkey);
        QWUtil.setImageByUrl(this, mImageViewPhoto2, userkey);
        // Waits one second after the values are shown before animating. The TimerTask runs off the
        // main thread, which is why startAnimation only posts a message.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 1000);
    }
    
    
    /**Get image cache dir*/
    public String getFileName(){
        StringBuilder stringBuffer = new StringBuilder();
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // Builds <external storage>/tizhandaodi/<tuserkey><tintegration> when external storage
            // is mounted. For example, key "abc" with integration "120" gives
            // ".../tizhandaodi/abc120". The result of the toString() call at the end of the chain
            // is discarded; the method returns the builder's contents instead.
            stringBuffer.append(Environment.getExternalStorageDirectory())
                    .append(File.separator).append("tizhandaodi")
                    .append(File.separator).append(tuserkey).append(tintegration).toString();
        } else {
            // Without mounted external storage, the same name is placed directly in the app's
            // cache directory.
            stringBuffer.append(RankNewActivity.this.getCacheDir()).append(File.separator)
                    .append(tuserkey).append(tintegration);
        }
        return stringBuffer.toString();
    }
    
    /**Get share text*/
    public String getSay(){
        // The current user's name, possibly null, is put in front of a fixed message to form the
        // share text.
        return name + "\u521b\u9020\u4e86\u4e00\u4e2a\u65b0\u8bb0\u5f55\uff0c\u5feb\u53bb\u6311\u6218TA";
    }
    
    /**
     * The listener is set before the message is posted, so it is already attached when
     * handleMessage starts mAnimation1.
     */
    public void startAnimation(){
        mAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
               
                // After the down animation, the lower row shows the other user's old rank and the
                // upper row shows that rank plus one. For example, tranking "5" gives lower 5 and
                // upper 6. Integer.parseInt throws if tranking is null or not numeric.
                mTextViewRank2.setText(String.valueOf(tranking));
                mTextViewRank1.setText(String.valueOf(Integer.parseInt(tranking)+1));

            }
        });
        Message message = new Message();
        h.sendMessage(message);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rank_new_setup:
            openOrCloseRank();
            break;
        case R.id.rank_new_share:
            // The drawing cache has to be enabled before getDrawingCache can return a bitmap of
            // the whole card.
            mRootView.setDrawingCacheEnabled(true);
            
            ArrayList<String> aArrayList = new ArrayList<String>();
            // The card bitmap is saved under the path from getFileName, and the returned path is
            // passed as the only item of the share list.
            aArrayList.add(QWUtil.saveBitmap2file(mRootView.getDrawingCache(), getFileName()));
            VellaniaEngine.ShowShareView(this, getSay(), aArrayList);
            
            break;
        case R.id.rank_new_close:
            // Only the newest queued friend change is shown; clear() drops any older entries.
            // showRankNewActivity sets mIsPause, so when the friend branch runs, the country
            // branch below is skipped in the same click.
            if(QWUtil.mIsFriendRankAnim && !QWUtil.mPollFriendChangeList.isEmpty() && !mIsPause){
                String data = QWUtil.mPollFriendChangeList.get(QWUtil.mPollFriendChangeList.size() - 1);
                String type = "friend";
                QWUtil.mPollFriendChangeList.clear();
                showRankNewActivity(data, type);
            }
            if(QWUtil.mIsCountryRankAnim && !QWUtil.mPollCountryChangeList.isEmpty() && !mIsPause){
                String data = QWUtil.mPollCountryChangeList.get(QWUtil.mPollCountryChangeList.size() - 1);
                String type = "country";
                QWUtil.mPollCountryChangeList.clear();
                showRankNewActivity(data, type);
            }
            // This screen always finishes, whether or not a follow-up screen was launched.
            RankNewActivity.this.finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * Flips the static flag for the current type and writes it under the same key that
     * SettingActivity uses. Here the pressed image is set when the flag turns false, and the
     * normal image when it turns true. commit() writes synchronously, and its result is ignored.
     */
    public void openOrCloseRank(){
        if(type.equals("country")){
            if(QWUtil.mIsCountryRankAnim){
                mSetImageView.setImageResource(R.drawable.tz_setup_buttonpress);
                QWUtil.mIsCountryRankAnim = false;
            }else{
                mSetImageView.setImageResource(R.drawable.tz_setup_button);
                QWUtil.mIsCountryRankAnim = true;
            }

            if (mSharedPreferences == null) {
                mSharedPreferences = getSharedPreferences("isfirst", 0);
                mEditor = mSharedPreferences.edit();

            }
            mEditor.putBoolean("iscountryrankanim", QWUtil.mIsCountryRankAnim);
            mEditor.commit();
        }else if(type.equals("friend")){
            if(QWUtil.mIsFriendRankAnim){
                mSetImageView.setImageResource(R.drawable.tz_setup_buttonpress);
                QWUtil.mIsFriendRankAnim = false;
            }else{
                mSetImageView.setImageResource(R.drawable.tz_setup_button);
                QWUtil.mIsFriendRankAnim = true;
            }

            if (mSharedPreferences == null) {
                mSharedPreferences = getSharedPreferences("isfirst", 0);
                mEditor = mSharedPreferences.edit();

            }
            mEditor.putBoolean("isfriendrankanim", QWUtil.mIsFriendRankAnim);
            mEditor.commit();
        }
    }
    
    /**
     * Opens a new instance of this same activity for the queued change and marks this one so the
     * close handler launches no second instance.
     */
    private void showRankNewActivity(String data,String type){
        
        Intent mIntent = new Intent();
        mIntent.setClass(RankNewActivity.this, RankNewActivity.class);
        mIntent.putExtra("data", data);
        mIntent.putExtra("type", type);
        startActivity(mIntent);
        mIsPause = true;
    }
    
    @Override
    public void finish() {
        // Removes the observer added in onCreate before the normal finish, so this screen no
        // longer gets engine callbacks.
        VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
        super.finish();
    }
    
    /**
     * Login and logout both close the screen; FightFinish does nothing here.
     */
    VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
        
        @Override
        public void FightFinish() {
            
        }
        
        @Override
        public void EngineLogout() {
            RankNewActivity.this.finish();
        }
        
        @Override
        public void EngineLogin() {
            RankNewActivity.this.finish();
        }
    };
}
