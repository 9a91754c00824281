/*
 * Shows two cursor-backed lists, one of the user's own challenges and one of challenges to watch,
 * each inside a pull-to-refresh view, and flips between them with a two-stage 3D rotation. Data
 * requests go out through NewHttp with a numeric request code. mHandler receives replies by the
 * same codes, requeries the matching DaoHelper cursors and ends the pull-to-refresh spinner of the
 * active list. Shared state ties the parts together: container and mCurrentPullToRefreshView
 * decide which list is animated and refreshed, and mIsAnim with mAnimCount block a new flip until
 * both halves finish. A Timer makes a prompt icon blink, and a search dialog looks up a user id
 * and opens that user's profile.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.ChallengeItemAdapter;
import com.vellania.questionwar.adapter.ChallengeLookItemAdapter;
import com.vellania.questionwar.animation.Rotate3dAnimation;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogSoso;
import com.vellania.questionwar.widget.PullToRefreshView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the click and refresh callbacks of both lists and both adapters itself, so every
 * listener registered in init and initvalue routes back into this one activity.
 */
public class ChallengeActivity extends MainFrameActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener,
        ChallengeItemAdapter.OnFightItemClick,
        ChallengeLookItemAdapter.OnLookItemClick {

    private ImageView mOnlinePlayer;
    private ImageView mMyFriend;
    private ImageView mNearbyPlayer;
    private ImageView mFriendBattle;
    private ImageView mExchange;
    /**
     * Refresh and search buttons are looked up on the activity rather than on the inflated
     * challenge layout, so they belong to the surrounding frame and are only made visible by this
     * screen.
     */
    private ImageView mRefresh;
    private ImageView mSoso;
    /**
     * Hidden at start; only the startNAnim timer and stopNAnim change its image and visibility.
     */
    private ImageView mPrompt;

    /**
     * Created on the first call to isOpenSosoView and reused afterwards.
     */
    private DialogSoso mSosoDialog;
    private RelativeLayout mSosoFriendLayout;

    private PullToRefreshView mFightPullToRefreshView;
    private ListView mFightListView;
    private ChallengeItemAdapter mFightItemAdapter;
    /**
     * Database cursor owned by the activity; the handler and onResume requery it instead of
     * replacing it, and onFooterRefresh reads column 7 of its last row as the paging reference.
     */
    private Cursor mFightCursor;

    private PullToRefreshView mTargetPullToRefreshView;
    private ListView mTargetListView;
    private ChallengeLookItemAdapter mTargetItemAdapter;
    /**
     * Cursor for the watch list, handled the same way as mFightCursor.
     */
    private Cursor mTargetCursor;

    /**
     * The list that the refresh button, the pull callbacks and the refresh-complete calls act on;
     * exchange clicks and pull gestures reassign it.
     */
    private PullToRefreshView mCurrentPullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is registered with QWUtil before any request is sent from initvalue, so
        // early replies can reach it.
        QWUtil.setHandler(mHandler);

        // init has to run before initvalue, because initvalue sets adapters on the list views that
        // init looks up.
        init();
        initvalue();
    }

    public void init() {

        setTitle(R.drawable.tz_title_mychallenge);

        View mRootView = LayoutInflater.from(this).inflate(
                R.layout.challenge_layout, null);
        // The layout is inflated without a parent; addMainContend is what places it inside the
        // frame.
        addMainContend(mRootView);

        mOnlinePlayer = (ImageView) mRootView
                .findViewById(R.id.challenge_online_player);
        mOnlinePlayer.setOnClickListener(this);
        // Passing this as a touch listener relies on a supertype implementing
        // View.OnTouchListener, since this class does not declare it.
        mOnlinePlayer.setOnTouchListener(this);

        mMyFriend = (ImageView) mRootView.findViewById(R.id.challenge_my_friend);
        mMyFriend.setOnClickListener(this);
        mMyFriend.setOnTouchListener(this);

        mNearbyPlayer = (ImageView) mRootView
                .findViewById(R.id.challenge_nearby_player);
        mNearbyPlayer.setOnClickListener(this);
        mNearbyPlayer.setOnTouchListener(this);

        mFriendBattle = (ImageView) mRootView
                .findViewById(R.id.challenge_friend_battle);
        mFriendBattle.setOnClickListener(this);
        mFriendBattle.setOnTouchListener(this);

        mExchange = (ImageView) mRootView.findViewById(R.id.challenge_exchange);
        mExchange.setOnClickListener(this);
        mExchange.setOnTouchListener(this);

        mRefresh = (ImageView) findViewById(R.id.mainframe_refresh);
        mRefresh.setVisibility(View.VISIBLE);
        mRefresh.setOnClickListener(this);
        mRefresh.setOnTouchListener(this);

        mSoso = (ImageView) findViewById(R.id.mainframe_soso);
        mSoso.setVisibility(View.VISIBLE);
        mSoso.setOnClickListener(this);
        mSoso.setOnTouchListener(this);

        mPrompt = (ImageView) findViewById(R.id.challenge_battle_prompt);
        mPrompt.setVisibility(View.GONE);

        // One fade-in set is shared by both lists; with a LayoutAnimationController delay of 1
        // each row starts one full duration after the previous, so row 0 fades at 0 ms, row 1 at
        // 250 ms and row 2 at 500 ms.
        AnimationSet set = new AnimationSet(false);
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(250);
        set.addAnimation(anim);
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 1);

        mFightListView = (ListView) mRootView
                .findViewById(R.id.challenge_fight_list);
        mFightListView.setLayoutAnimation(controller);
        // A transparent cache hint stops the list drawing a solid cache color behind its rows
        // while scrolling.
        mFightListView.setCacheColorHint(getResources().getColor(
                android.R.color.transparent));
        mFightListView.setOnItemClickListener(this);

        mTargetListView = (ListView) mRootView
                .findViewById(R.id.challenge_target_list);
        mTargetListView.setLayoutAnimation(controller);
        mTargetListView.setCacheColorHint(getResources().getColor(
                android.R.color.transparent));
        mTargetListView.setOnItemClickListener(this);

        mFightPullToRefreshView = (PullToRefreshView) mRootView
                .findViewById(R.id.challenge_fight_pull_refresh_view);
        mFightPullToRefreshView.setOnHeaderRefreshListener(this);
        mFightPullToRefreshView.setOnFooterRefreshListener(this);
        // Only the fight view is set visible here; the target view stays as the layout defines it
        // until the first flip.
        mFightPullToRefreshView.setVisibility(View.VISIBLE);

        mTargetPullToRefreshView = (PullToRefreshView) mRootView
                .findViewById(R.id.challenge_target_pull_refresh_view);
        mTargetPullToRefreshView.setOnHeaderRefreshListener(this);
        mTargetPullToRefreshView.setOnFooterRefreshListener(this);

        // Both trackers start on the fight view; container is the view the next flip animates out.
        container = mFightPullToRefreshView;
        mCurrentPullToRefreshView = mFightPullToRefreshView;

        mSosoFriendLayout = (RelativeLayout) mRootView
                .findViewById(R.id.soso_friend_layout);
        mSosoFriendLayout.setVisibility(View.GONE);

    }

    private void initvalue() {
        mFightCursor = DaoHelper.getInstance().getFightCursor(this);
        mFightItemAdapter = new ChallengeItemAdapter(this, mFightCursor, true);
        mFightItemAdapter.setOnItemClick(this);
        mFightListView.setAdapter(mFightItemAdapter);
        mTargetCursor = DaoHelper.getInstance().getTargetCursor(this);
        mTargetItemAdapter = new ChallengeLookItemAdapter(this, mTargetCursor,
                true);
        mTargetItemAdapter.setOnItemClick(this);
        mTargetListView.setAdapter(mTargetItemAdapter);

        // An empty local fight table triggers list type 4, whose reply 1014 requeries both cursors
        // at once.
        if (mFightCursor.getCount() == 0)
            getListValue("4", false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a 2008 message may open the success screen straight away while this
        // screen is in front.
        mIsPause = false;
        QWUtil.setHandler(mHandler);
        // Picks up success entries that arrived while the activity was paused, since the 2008
        // handler skips the screen in that state.
        showSuccessActivity();
        // The shared QWUtil flag decides on each resume whether the prompt blinks.
        if (QWUtil.mBattleNShow)
            startNAnim();
        else
            stopNAnim();

        // Both cursors are requeried on resume so that changes made by other screens appear on
        // return.
        mFightCursor.requery();
        mFightItemAdapter.notifyDataSetChanged();
        mTargetCursor.requery();
        mTargetItemAdapter.notifyDataSetChanged();
    }

    // listtype
    // 1: 挑战列表
    // 2: 目标列表
    // 3: 在線邦友列表
    // 4: 對戰列表（列表为空时传递4）

    private void getListValue(String aListtype, Boolean ismore, String aRorder) {
        // Maps list type and paging to a request code: paged type 1 sends 1011 and paged type 2
        // sends 1012; unpaged types 1, 2, 3 and 4 send 1015, 1016, 1013 and 1014. Any other
        // combination, such as paged type 3, sends nothing. aRorder is read only on the paged
        // path, so callers pass null when ismore is false. A null ismore throws
        // NullPointerException on unboxing.
        if (ismore) {
            if (aListtype.equals("1")) {

                // Paged URLs add the refer value after the list type; for type 1 with reference R
                // the suffix is "&listtype=1&refer=R".
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype + "&refer=" + aRorder).toString();
                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1011, GET_FIGHT_URL, mHandler)
                            .start();
                } else if ("socket".equals("socket")) {
                    // The reply comes back to mHandler under the same code 1011, which ends the
                    // footer spinner.
                    NewHttp.getInstance(this).SendMessage(this,
                            1011, GET_FIGHT_URL, mHandler);
                }
            } else if (aListtype.equals("2")) {
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype + "&refer=" + aRorder).toString();

                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1012, GET_FIGHT_URL, mHandler)
                            .start();
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(this).SendMessage(this,
                            1012, GET_FIGHT_URL, mHandler);
                }
            }
        } else {
            if (aListtype.equals("1")) {
                // Unpaged URLs carry only the list type, so the server is asked for the list from
                // its start.
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype).toString();

                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1015, GET_FIGHT_URL, mHandler)
                            .start();
                } else if ("socket".equals("socket")) {
                    // Code 1015 is answered in the handler by requerying the fight cursor and
                    // ending the header spinner.
                    NewHttp.getInstance(this).SendMessage(this,
                            1015, GET_FIGHT_URL, mHandler);
                }
            } else if (aListtype.equals("2")) {
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype).toString();

                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1016, GET_FIGHT_URL, mHandler)
                            .start();
                } else if ("socket".equals("socket")) {
                    // Code 1016 does the same for the target cursor.
                    NewHttp.getInstance(this).SendMessage(this,
                            1016, GET_FIGHT_URL, mHandler);
                }
            } else if (aListtype.equals("3")) {
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype).toString();

                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1013, GET_FIGHT_URL, mHandler)
                            .start();
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(this).SendMessage(this,
                            1013, GET_FIGHT_URL, mHandler);
                }
            } else if (aListtype.equals("4")) {
                String GET_FIGHT_URL = QWUtil.getURL("homemore",QWUtil.mUserKey).
                        append("&listtype=" + aListtype).toString();

                if ("socket".equals("http")) {
                    new NetThread(ChallengeActivity.this,
                            1014, GET_FIGHT_URL, mHandler)
                            .start();

                } else if ("socket".equals("socket")) {
                    // Code 1014 is the full reload that requeries both cursors.
                    NewHttp.getInstance(this).SendMessage(this,
                            1014, GET_FIGHT_URL, mHandler);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; returning false without calling super leaves every other key
        // unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, before the switch below acts on this screen's
        // own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.challenge_online_player:
                QWUtil.goToIntent(ChallengeActivity.this, OnlineActivity.class, null);
                break;

            case R.id.challenge_my_friend:
                VellaniaEngine.ShowInvitationFriendsView(this);
                break;

            case R.id.challenge_nearby_player:
                VellaniaEngine.ShowNearByFriends(this);
                break;

            case R.id.challenge_friend_battle:

                QWUtil.goToIntent(ChallengeActivity.this, BattleActivity.class, null);
                break;

            case R.id.challenge_exchange:
                // Clicks during a running flip are ignored; mIsAnim is only cleared by
                // DisplayEndView once both halves have finished.
                if (!mIsAnim) {

                    // Trace: at start container is the fight view, so the first click targets the
                    // watch list, rotates the fight view 0 to 90 degrees with position 1, and
                    // SwapViews later shows the watch list and makes it the container. The next
                    // click finds container equal to the target view, so the else branch rotates
                    // it out with position -1.
                    if (container == mFightPullToRefreshView) {
                        mCurrentPullToRefreshView = mTargetPullToRefreshView;
                        container = mFightPullToRefreshView;
                        applyRotation(1, 0, 90);
                        setTitle(R.drawable.tz_title_otheraction);
                        mExchange.setImageResource(R.drawable.tz_title_right_mychallenge);
                    } else {
                        mCurrentPullToRefreshView = mFightPullToRefreshView;
                        container = mTargetPullToRefreshView;
                        applyRotation(-1, 0, 90);
                        setTitle(R.drawable.tz_title_mychallenge);
                        mExchange.setImageResource(R.drawable.tz_title_right_otheraction);

                    }
                } 

                break;

            case R.id.mainframe_refresh:

                // Refreshes the list that is currently active: the fight view requests type 1,
                // answered as 1015, and the target view requests type 2, answered as 1016.
                if (mCurrentPullToRefreshView == mFightPullToRefreshView)
                    getListValue("1", false, null); // 刷新我的挑战列表
                else if (mCurrentPullToRefreshView == mTargetPullToRefreshView)
                    getListValue("2", false, null);// 刷新先人挑战列表
                break;

            case R.id.mainframe_soso:
                isOpenSosoView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion,
                            long event) {
        super.onItemClick(adapterView, view, postion, event);
        // Each row's tag is a HashMap built by the adapter; its "type" entry picks the detail
        // screen. A tag without "type" throws NullPointerException at the equals call. The whole
        // map travels as a serializable extra.
        HashMap<String, String> map = (HashMap<String, String>) view.getTag();
        if (map.get("type").equals("fight")) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, FightChallengeActivity.class);
            mIntent.putExtra("map", map);
            startActivityForResult(mIntent, 0);

        } else if (map.get("type").equals("look")) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, FightChallengeLookActivity.class);
            // Only the watch path adds the whitchIntent extra.
            mIntent.putExtra("whitchIntent", "look");
            mIntent.putExtra("map", map);
            startActivityForResult(mIntent, 0);
        }
    }

    private void showSuccessActivity() {
        // Driven by the shared QWUtil success list; a non-empty list opens the success screen, and
        // this method does not clear the list.
        if (!QWUtil.mPollSuccessChangeList.isEmpty()) {
            Intent mIntent = new Intent();
            mIntent.setClass(ChallengeActivity.this,
                    ChallengeSuccessActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    public void OnClick(View aItemView) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, PersonalInformation.class);
        mIntent.putExtra("userkey", aItemView.getTag().toString());
        startActivity(mIntent);
    }

    @Override
    public void OnLookClick(View aItemView) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, PersonalInformation.class);
        mIntent.putExtra("userkey", aItemView.getTag().toString());
        startActivity(mIntent);
    }

    /**
     * Runs on the UI thread, so it can touch views and cursors directly; BaseHandler's own
     * handling runs before the switch.
     */
    private BaseHandler mHandler = new BaseHandler(this) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 1015: 挑战列表, 1011: 挑战列表(更多)
                case 1015:
                // Both fight codes requery; the code picks the spinner to end, so a paged reply
                // (1011) ends the footer and a full reload (1015) ends the header of whichever
                // view is current.
                case 1011:
                    mFightCursor.requery();
                    mFightItemAdapter.notifyDataSetChanged();
                    if (mCurrentPullToRefreshView != null) {
                        if (msg.what == 1011) {
                            mCurrentPullToRefreshView.onFooterRefreshComplete();
                        }
                        else {
                            mCurrentPullToRefreshView.onHeaderRefreshComplete();
                        }
                    }
                    break;

                // 1016: 目标列表, 1012: 目标列表(更多)
                case 1016:
                // Mirrors the fight case for the watch list: 1012 ends the footer and 1016 ends
                // the header.
                case 1012:
                    mTargetCursor.requery();
                    mTargetItemAdapter.notifyDataSetChanged();
                    if (mCurrentPullToRefreshView != null){
                        if (msg.what == 1012) {
                            mCurrentPullToRefreshView.onFooterRefreshComplete();
                        }
                        else {
                            mCurrentPullToRefreshView.onHeaderRefreshComplete();
                        }

                    }
                    break;

                case 1102:
                    HashMap<?, ?> olmMap = (HashMap<?, ?>) msg.obj;
                    break;

                case 1101:
                    HashMap<?, ?> olMap = (HashMap<?, ?>) msg.obj;
                    break;

                // 對戰列表
                case 1014:
                    // Type 4 fills both tables, so both cursors and adapters are refreshed.
                    mFightCursor.requery();
                    mTargetCursor.requery();

                    mFightItemAdapter.notifyDataSetChanged();
                    mTargetItemAdapter.notifyDataSetChanged();

                    break;

                case 2006:
                    // Codes 2006, 2007 and 3002 only reload both lists from the database.
                    mFightCursor.requery();
                    mTargetCursor.requery();
                    mFightItemAdapter.notifyDataSetChanged();
                    mTargetItemAdapter.notifyDataSetChanged();
                    break;

                case 2007:
                    mFightCursor.requery();
                    mTargetCursor.requery();
                    mFightItemAdapter.notifyDataSetChanged();
                    mTargetItemAdapter.notifyDataSetChanged();
                    break;

                // 挑战成功
                case 2008:
                    // After the reload, the success screen opens only while in front; when paused,
                    // onResume calls showSuccessActivity instead.
                    mFightCursor.requery();
                    mTargetCursor.requery();
                    mFightItemAdapter.notifyDataSetChanged();
                    mTargetItemAdapter.notifyDataSetChanged();
                    if (!mIsPause)
                        showSuccessActivity();
                    break;

                case 3002:
                    mFightCursor.requery();
                    mTargetCursor.requery();
                    mFightItemAdapter.notifyDataSetChanged();
                    mTargetItemAdapter.notifyDataSetChanged();

                    break;

                case 3004:
                    // Starts the blinking prompt; startNAnim ignores the call if a timer is
                    // already running.
                    startNAnim();
                    break;

                // 搜搜
                case 1078:
                    // Search result handling: the request goes out as 1077, success arrives as
                    // 1078 with the user key in msg.obj, and the dialog is closed before the
                    // profile opens.
                    dissLoadingDialog();
                    mSosoDialog.setTipVisibility(View.GONE);
                    mSosoDialog.dismiss();
                    Intent mIntent = new Intent();
                    mIntent.setClass(ChallengeActivity.this,
                            PersonalInformation.class);
                    mIntent.putExtra("userkey", msg.obj.toString());
                    startActivity(mIntent);
                    break;

                case 1079:
                    // On failure the dialog stays open and shows the error tip, so the user can
                    // edit the id.
                    dissLoadingDialog();
                    mSosoDialog.setTip(getResources().getString(
                            R.string.soso_error));
                    mSosoDialog.setTipVisibility(View.VISIBLE);
                    break;

                // toggles the prompt image driven by the timer in startNAnim()
                case mHANDLER_N_ANIM:
                    // arg1 carries the drawable id chosen by the timer task.
                    mPrompt.setVisibility(View.VISIBLE);
                    mPrompt.setImageResource(msg.arg1);
                    break;

                case 1000:
                    // Only dismisses the loading dialog.
                    dissLoadingDialog();
                    break;
            }

        }

    };

    /**
     * Written by onPause and onResume and read by the 2008 case.
     */
    boolean mIsPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void finish() {
        // Delegates unchanged to Activity.finish.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler and cancels the timer so that no more blink messages are posted
        // after destruction.
        QWUtil.removeHandlerList(mHandler);
        stopNAnim();
    }

    /**
     * Non-null only while the prompt blinks; startNAnim checks it so that repeated calls share one
     * timer.
     */
    private Timer mNAnimTimer;
    /**
     * Read and flipped only on the timer thread, selecting the image for the next tick.
     */
    private boolean mNAnimShow = true;
    /**
     * A final field set from a literal is a compile-time constant, which is what lets it serve as
     * a case label in mHandler.
     */
    private final int mHANDLER_N_ANIM = 104;

    public void startNAnim() {
        if (mNAnimTimer == null) {
            mNAnimTimer = new Timer();
            // The task runs on the Timer's background thread, so it only posts messages. With
            // delay 0 and period 300 it sends prompt_big at 0 ms, prompt at 300 ms and prompt_big
            // again at 600 ms, giving a 600 ms blink cycle.
            mNAnimTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mNAnimShow) {
                        Message message = Message.obtain();
                        message.what = mHANDLER_N_ANIM;
                        message.arg1 = R.drawable.prompt_big;
                        mHandler.sendMessage(message);
                        mNAnimShow = false;
                    } else {
                        Message message = Message.obtain();
                        message.what = mHANDLER_N_ANIM;
                        message.arg1 = R.drawable.prompt;
                        mHandler.sendMessage(message);
                        mNAnimShow = true;
                    }
                }
            }, 0, 300);
        }
    }

    public void stopNAnim() {
        // After cancel and purge the field is set to null so that a later startNAnim builds a
        // fresh Timer; the prompt is reset to its small image and hidden.
        if (mNAnimTimer != null && !mNAnimTimer.equals("")) {
            mNAnimTimer.cancel();
            mNAnimTimer.purge();
        }
        mNAnimTimer = null;
        mPrompt.setImageResource(R.drawable.prompt);
        mPrompt.setVisibility(View.GONE);
    }

    /**
     * To open sosoView windows.
     */
    public void isOpenSosoView() {
        // The dialog and its click listener are built once; later calls reuse them.
        if (mSosoDialog == null || mSosoDialog.equals("")){
            mSosoDialog = new DialogSoso(this);
            mSosoDialog.setOnVellaniaDialogClick(new DialogSoso.OnSosoDialogClick() {
                @Override
                public void OnSosoClick(DialogSoso aDialog) {

                    String mSosoUserId = aDialog.getUseridString();
                    // An empty id only shows the tip and sends nothing; otherwise a loading dialog
                    // appears until the 1078 or 1079 reply dismisses it.
                    if (mSosoUserId.length() > 0) {

                        showLoadingDialog();
                        // The userinfo URL carries the typed id as the userid parameter.
                        String aURL = QWUtil.getURL("userinfo",
                                QWUtil.mUserKey).append(
                                "&userid=" + mSosoUserId).toString();
                        if ("socket".equals("http")) {
                            new NetThread(ChallengeActivity.this,
                                    1077, aURL, mHandler)
                                    .start();
                        }
                        else
                            if ("socket".equals("socket")) {
                                NewHttp.getInstance(
                                        ChallengeActivity.this)
                                        .SendMessage(
                                                ChallengeActivity.this,
                                                1077,
                                                aURL, mHandler);
                            }

                    } else {
                        mSosoDialog.setTip(getResources().getString(
                                R.string.soso_tip));
                        mSosoDialog.setTipVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void OnBackKeyClick(DialogSoso aDialog) {}
            });
        }
        // Avoids calling show on a dialog that is already on screen.
        if (!mSosoDialog.isShowing())
            mSosoDialog.show();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView aPullToRefreshView) {

        // The pulled view becomes current before the request, so the later refresh-complete call
        // lands on it; the request is posted to the view's queue rather than sent inside the
        // callback.
        mCurrentPullToRefreshView = aPullToRefreshView;
        mCurrentPullToRefreshView.post(new Runnable() {

            @Override
            public void run() {
                if (mCurrentPullToRefreshView == mFightPullToRefreshView)
                    getListValue("1", false, null); // 刷新我的挑战列表
                else if (mCurrentPullToRefreshView == mTargetPullToRefreshView)
                    getListValue("2", false, null);// 刷新先人挑战列表
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView aPullToRefreshView) {
        // Paging uses column 7 of the last cached row as the refer value; with an empty cursor
        // moveToLast fails and the footer spinner is ended at once, because no request would end
        // it.
        mCurrentPullToRefreshView = aPullToRefreshView;
        mCurrentPullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPullToRefreshView == mFightPullToRefreshView) {
                    if (mFightCursor.moveToLast())
                        getListValue("1", true, mFightCursor.getString(7)); // 刷新我的挑战列表
                    else
                        mCurrentPullToRefreshView.onFooterRefreshComplete();
                } else if (mCurrentPullToRefreshView == mTargetPullToRefreshView) {
                    if (mTargetCursor.moveToLast())
                        getListValue("2", true, mTargetCursor.getString(7));// 刷新先人挑战列表
                    else
                        mCurrentPullToRefreshView.onFooterRefreshComplete();
                }
            }
        });

    }

    /**
     * True from the start of the first half until the second half ends with an even mAnimCount.
     */
    private boolean mIsAnim = false;

    /**
     * First half of a flip: rotates container about its center from start to end degrees over 500
     * ms with acceleration. fillAfter keeps it edge-on at 90 degrees until SwapViews replaces it.
     * The sign of position tells SwapViews which list to show.
     */
    public void applyRotation(int position, float start, float end) {
        // Find the center of the container

        final float centerX = container.getWidth() / 2.0f;
        final float centerY = container.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
                centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(position));

        container.startAnimation(rotation);
    }

    /**
     * Each flip adds two, one per half, so the value is even only after a second half has started.
     * For example the first flip goes 1 then 2, and 2 % 2 == 0 re-enables clicks.
     */
    private int mAnimCount = 0;

    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        /**
         * Marks the flip as running as soon as the first half starts.
         */
        public void onAnimationStart(Animation animation) {
            mAnimCount++;
            mIsAnim = true;
        }

        public void onAnimationEnd(Animation animation) {
            // Posting defers the swap until after this animation callback returns.
            container.post(new SwapViews(mPosition));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        /**
         * Second half of a flip: a position of 1 shows the watch list and -1 shows the fight list,
         * hides the other and brings the shown view to front. Both cases rotate from -90 to 0 with
         * deceleration.
         */
        public void run() {
            final float centerX = container.getWidth() / 2.0f;
            final float centerY = container.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            if (mPosition > -1) {

                mTargetPullToRefreshView.setVisibility(View.VISIBLE);
                mTargetPullToRefreshView.bringToFront();
                mFightPullToRefreshView.setVisibility(View.GONE);
                rotation = new Rotate3dAnimation(-90, 0,
                        centerX, centerY, 310.0f, false);
            } else {

                mFightPullToRefreshView.setVisibility(View.VISIBLE);
                mFightPullToRefreshView.bringToFront();
                mTargetPullToRefreshView.setVisibility(View.GONE);
                rotation = new Rotate3dAnimation(-90, 0,
                        centerX, centerY, 310.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new DisplayEndView());
            // container still names the view that just turned away, so switching it makes the
            // newly shown view the one rotated in, and onClick reads this new value on the next
            // exchange.
            if (container == mTargetPullToRefreshView) {
                container = mFightPullToRefreshView;
            } else {
                container = mTargetPullToRefreshView;
            }
            container.startAnimation(rotation);

        }
    }

    // This class is used as a callback to reenable user interaction once
    // we are done animating
    private final class DisplayEndView implements Animation.AnimationListener {
        public DisplayEndView() {
        }

        /**
         * Counts the second half so the parity check in onAnimationEnd can work.
         */
        public void onAnimationStart(Animation animation) {
            mAnimCount++;
        }

        public void onAnimationEnd(Animation animation) {
            // Re-enables exchange clicks only when both halves of a flip have been counted.
            if (mAnimCount % 2 == 0) {
                mIsAnim = false;
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The view the current or next flip animates; onClick compares it against the two views to
     * choose the flip direction, and init sets it before any flip can run.
     */
    private View container = null;

}
