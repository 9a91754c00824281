/*
 * Base activity for the friends-center screen: it owns the window layout, the left tab buttons,
 * the header, a message Handler and the badge counts taken from four shared storages. onCreate
 * first sets up a shared static AsyncImageLoader and builds the views in initViews. It then
 * registers the broadcast receiver and listeners on the push connection registry, the status
 * manager, the API dispatcher and the friend-request, maybe-interest, friends-list and playing
 * storages, and fills the badges through refreshCounts. onDestroy calls release and then undoes
 * those registrations. The base onClick posts each click to the handler as a msgClick message
 * carrying the view id, and the send helpers drop messages once the handler is null. The empty
 * methods are hooks that FriendsCenterActivity overrides; count changes reach it through the
 * FriendsCenterCallback given to setCallback.
 */
package com.vellania.friendsmodel.friendscenter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.AppStatusListenerManager;
import com.vellania.engine.StatusListener;
import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.engine.MainListStore;
import com.vellania.engine.MainListListener;
import com.vellania.floaticon.FloatButtonView;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.FriendsChangeListener;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestCallback;
import com.vellania.pushmodel.PushConnectionListener;
import com.vellania.pushmodel.ConnectionListenerRegistry;
import com.vellania.ui.VellaniaLoadingDialog;
import com.vellania.view.FriendsPlayingStorage;
import com.vellania.view.DataChangeListener;

public class FriendsCenterBase extends Activity implements View.OnClickListener {
	boolean hasData = false;

	/**
	 * Button index last passed to selectTab (tabFriendList to tabFindFriend), or -1 before any
	 * selection.
	 */
	protected int currentTabId = -1;
	private VellaniaLoadingDialog loadingDialog = null;
	long lastActionTime = 0;

	boolean loggedIn = false;

	/**
	 * Created in initViews and shared by every view passed to showContentView, so that method
	 * cannot run before onCreate.
	 */
	private FrameLayout.LayoutParams contentLayoutParams = null;

	/**
	 * Null before initViews and after onDestroy; each send helper checks it.
	 */
	Handler handler = null;
	/**
	 * Created by the first showToast call and reused afterwards, with a freshly inflated layout
	 * set on each call.
	 */
	private Toast toast = null;
	
	/**
	 * what codes for messages sent to the handler; each value is distinct, so no two kinds of
	 * message share a code.
	 */
	int msgClick = 999999991;
	int msgClickUnlock = 999999992;
	int msgRefreshCounts = 999999993;
	int msgRefreshAvatar = 999999994;
	int msgNetwork = 999999995;
	int msgUpdate = 999999997;
	int msgTick = 999999998;
	int msgLogin = 1000000002;
	int msgReset = 999999999;
	int msgTabSwitch = 1000000000;
	int msgTabRefresh = 1000000001;
	View mainToastLayout = null;

	public boolean needsRefresh = false;
	boolean firstStart = true;

	public AsyncImageLoader imageLoader = null;

	MainListStore friendRequestManager = null;
	MaybeInterestManager maybeInterestManager = null;
	FriendsListStorage friendsManager = null;
	FriendsPlayingStorage messageManager = null;

	FriendsCenterCallback callback = null;

	/**
	 * Tab button indices used by setBadge, updateTitleBar and selectTab.
	 */
	protected final int tabFriendList = 1;
	protected final int tabMessageList = 2;
	protected final int tabInvite = 3;
	protected final int tabFindFriend = 4;

	private BroadcastReceiver infoGotoReceiver = new GotoClientReceiver(this);

	/**
	 * A resource id other than -1 wins over the static bitmap; when neither is set, the layout's
	 * own background stays.
	 */
	private void applyBackground() {
		if (VellaniaApi.mAllViewBgResId != -1) {
			this.findViewById(RR.id.engine_view_bg).setBackgroundResource(
					VellaniaApi.mAllViewBgResId);
		} else if (VellaniaApi.mAllViewBgBit != null) {
			this.findViewById(RR.id.engine_view_bg).setBackgroundDrawable(
					VellaniaApi.mAllViewBgBit);
		}
	}

	/**
	 * Stores the screen size in CommonClass and, in landscape, left-pads LL_AllViewBackGround by
	 * width minus height minus base_view_padding_left; for example 1280x720 with a 40 px dimension
	 * gives 520 px. Portrait clears the padding, and any other value is treated as landscape or
	 * portrait by whether the width exceeds the height.
	 */
	void applyPadding(int orientation) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		CommonClass.mScreenWidth = dm.widthPixels;
		CommonClass.mScreenHeight = dm.heightPixels;
		LinearLayout llBackGround = null;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			llBackGround = (LinearLayout) findViewById(RR.id.LL_AllViewBackGround);
			int valueLeft = getResources().getDimensionPixelSize(
					RR.dimen.base_view_padding_left);
			llBackGround.setPadding(CommonClass.mScreenWidth
					- CommonClass.mScreenHeight - valueLeft, 0, 0, 0);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			llBackGround = (LinearLayout) findViewById(RR.id.LL_AllViewBackGround);
			llBackGround.setPadding(0, 0, 0, 0);
		} else {
			if (CommonClass.mScreenWidth > CommonClass.mScreenHeight) {
				llBackGround = (LinearLayout) findViewById(RR.id.LL_AllViewBackGround);
				int valueLeft = getResources().getDimensionPixelSize(
						RR.dimen.base_view_padding_left);
				llBackGround
						.setPadding(CommonClass.mScreenWidth
								- CommonClass.mScreenHeight - valueLeft, 0, 0,
								0);
			} else {
				llBackGround = (LinearLayout) findViewById(RR.id.LL_AllViewBackGround);
				llBackGround.setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * Maps a tab button index to its badge view; a positive count is drawn by
	 * CommonClass.getMsgCountBitmap, and zero or a negative count hides the badge.
	 */
	private void setBadge(int index, int count) {
		ImageView countView = null;
		if (tabFriendList == index) {
			countView = (ImageView) findViewById(RR.id.iv_friendlist_msg_count);
		} else if (tabMessageList == index) {
			countView = (ImageView) findViewById(RR.id.iv_messagelist_msg_count);
		} else if (tabInvite == index) {
			countView = (ImageView) findViewById(RR.id.iv_invitelist_msg_count);
		} else if (tabFindFriend == index) {
			countView = (ImageView) findViewById(RR.id.iv_findfriend_msg_count);
		}
		if (countView != null && count > 0) {
			countView.setVisibility(View.VISIBLE);
			CommonClass.getMsgCountBitmap(FriendsCenterBase.this, countView,
					count);
		} else
			countView.setVisibility(View.GONE);
	}

	/**
	 * The no-title feature is requested before setContentView, the order Android requires. The
	 * four tab buttons, the settings button, the avatar and the exit button all send clicks to
	 * onClick. The receiver listens for the action returned by CommonClass.InfoGotoClientTag, and
	 * the handler is created last.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(RR.layout.friends_center_main);

		applyBackground();

		View friendList = findViewById(RR.id.bt_friendlist);
		friendList.setOnClickListener(this);
		View itemList = findViewById(RR.id.bt_messagelist);
		itemList.setOnClickListener(this);
		View inviteList = findViewById(RR.id.bt_invitelist);
		inviteList.setOnClickListener(this);
		View findFriend = findViewById(RR.id.bt_findfriend);
		findFriend.setOnClickListener(this);

		View settingBt = findViewById(RR.id.fc_setting_bt);
		settingBt.setOnClickListener(this);
		View avatar = findViewById(RR.id.fc_avatar_iv);
		avatar.setOnClickListener(this);

		View logOutBt = findViewById(RR.id.ll_left_bt_exit);
		logOutBt.setOnClickListener(this);

		// Stored orientation setting: 1 = landscape, 2 = portrait, otherwise follow the user
		int orientation = ConfigStore.getInstance(FriendsCenterBase.this)
				.getScreenOrientation();
		if (orientation == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			applyPadding(Configuration.ORIENTATION_LANDSCAPE);
		} else if (orientation == 2) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			applyPadding(Configuration.ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			// ORIENTATION_UNDEFINED sends applyPadding to its width-against-height branch.
			applyPadding(Configuration.ORIENTATION_UNDEFINED);
		}

		this.registerReceiver(infoGotoReceiver,
				new IntentFilter(CommonClass.InfoGotoClientTag(this)));

		this.contentLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		handler = new FriendsCenterMessageHandler(this);
	}

	protected void onOrientationChanged(int orientation) {

	}

	/**
	 * Reads counts from the storage singletons directly. Friend requests badge the message tab,
	 * new friends badge the friend-list tab and maybe-interest items badge the find-friend tab;
	 * the invite badge is not set here. The friend-request and playing counts then go to the
	 * callback, which stays null until setCallback.
	 */
	void refreshCounts() {
		MainListStore friendRequestStorage = MainListStore
				.getInstance(FriendsCenterBase.this);
		FriendsPlayingStorage messageManager = FriendsPlayingStorage
				.getInstance(FriendsCenterBase.this);
		MaybeInterestManager maybeInterestStorage = MaybeInterestManager
				.getInstance(FriendsCenterBase.this);
		FriendsListStorage friendListStorage = FriendsListStorage
				.getInstance(FriendsCenterBase.this);

		int friendRequestCount = friendRequestStorage.getTotalCount();
		int playingCount = messageManager.countNew();
		int inviteCount = maybeInterestStorage.getTotalCount();
		int newFriendCount = friendListStorage.countNew();

		setBadge(tabMessageList, friendRequestCount);
		setBadge(tabFriendList, newFriendCount);
		setBadge(tabFindFriend, inviteCount);

		if (callback != null) {
			callback.onFriendCountChanged(friendRequestCount);
		}

		if (callback != null) {
			callback.onPlayingCountChanged(playingCount);
		}
	}

	protected void refreshViews() {
	}

	/**
	 * Resolves resID to a string and passes it to showToast.
	 */
	public void showToastRes(int type, int resID) {
		showToast(type, getString(resID));
	}

	public void onSubResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Like sendMessageToHandler and sendMessageNow, this quietly drops the message when handler is
	 * null, as it is after onDestroy.
	 */
	public void sendDelayedMessage(int value, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(value, delayMillis);
		}
	}

	/**
	 * Shows sysRecMsg at the top of the screen in a custom layout, replacing the icon when
	 * BaseConfigStore gives an id other than -1. Any exception while inflating or showing is
	 * caught and ignored, so it never reaches the caller.
	 */
	public void showToast(int type, String sysRecMsg) {
		try {
			View layout = LayoutInflater.from(FriendsCenterBase.this).inflate(
					RR.layout.friendouwelcomeback, null);
			TextView textT = (TextView) layout
					.findViewById(RR.id.TV_ShowTextToast);
			textT.setText(sysRecMsg);
			int pushResId = BaseConfigStore.getInstance(this).getPushIconResId();
			if(pushResId != -1){
				ImageView iconIV = (ImageView)layout.findViewById(RR.id.frdsdk_tips_iv);
				iconIV.setImageResource(pushResId);
			}

			if (toast == null) {
				toast = Toast.makeText(FriendsCenterBase.this, sysRecMsg,
						Toast.LENGTH_SHORT);
			}
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setView(layout);
			toast.show();
		} catch (Exception e) {
		}
	}

	public void handleMessage(Message msg) {
	}

	/**
	 * Clears FL_AllViewMain first, so the frame holds at most one content view.
	 */
	public void showContentView(View contentView) {
		clearContent();
		contentView.setLayoutParams(contentLayoutParams);
		((FrameLayout) findViewById(RR.id.FL_AllViewMain))
				.addView(contentView);
	}

	public void setCallback(FriendsCenterCallback callback) {
		this.callback = callback;
	}

	/**
	 * The default head icon is shown at once. When loadDrawable returns a cached drawable it
	 * replaces the icon here; when it returns null, the ImageView has been handed to
	 * AvatarImageCallback instead.
	 */
	protected void loadAvatar(String iconUrl) {
		ImageView ivAvatar = ((ImageView) findViewById(RR.id.fc_avatar_iv));
		ivAvatar.setImageResource(RR.drawable.general_default_head_icon);

		Drawable cachedIcon = imageLoader.loadDrawable(this,
				iconUrl, new AvatarImageCallback(this, ivAvatar));

		if (cachedIcon != null) {
			ivAvatar.setImageDrawable(cachedIcon);
		}
	}

	/**
	 * Slides the left tab panel in and makes it visible; the list button inside is made invisible,
	 * keeping its space, when logout is true.
	 */
	public void showLeftTab(boolean logout) {
		View leftTab = findViewById(RR.id.ll_left_tab);
		Animation animation = AnimationUtils.loadAnimation(this,
				RR.anim.vellania_slide_right_in);
		leftTab.setAnimation(animation);
		animation.start();
		leftTab.setVisibility(View.VISIBLE);
		findViewById(RR.id.ll_left_bt_list).setVisibility(
				logout ? View.INVISIBLE : View.VISIBLE);
	}

	public void sendMessageToHandler(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	protected void setName(String name) {
		TextView nameTv = (TextView) findViewById(RR.id.fc_name_tv);
		(nameTv.getPaint()).setFakeBoldText(true);
		nameTv.setText(name);
	}

	protected void setSign(String sign) {
		TextView signTv = (TextView) findViewById(RR.id.fc_sign_tv);
		signTv.setText(sign);
	}

	protected void onShow() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch first hides the soft keyboard if CommonClass records it as showing; the event
		// is then dispatched as usual.
		if (CommonClass.mIsInputKeyboardShow)
			CommonClass.HideSoftKeyBoard(FriendsCenterBase.this);

		return super.dispatchTouchEvent(ev);
	}

	public void release() {
	}

	/**
	 * Friend list: no title, with avatar, profile and an options-style settings button. Message
	 * list: a title and a menu-icon settings button, with the avatar kept invisible so it still
	 * takes space. Invite and find-friend: a title only. Any other index changes nothing.
	 */
	protected void updateTitleBar(int tabIndex) {
		TextView title = (TextView) findViewById(RR.id.fc_title_tv);
		(title.getPaint()).setFakeBoldText(true);
		if (tabFriendList == tabIndex) {
			title.setVisibility(View.GONE);
			findViewById(RR.id.fc_avatar_iv).setVisibility(View.VISIBLE);
			findViewById(RR.id.fc_profile_ll).setVisibility(View.VISIBLE);
			Button settings = (Button) findViewById(RR.id.fc_setting_bt);
			settings.setVisibility(View.VISIBLE);
			settings.setBackgroundResource(RR.drawable.homepage_general_top_options_button);
		} else if (tabMessageList == tabIndex) {
			title.setVisibility(View.VISIBLE);
			title.setText(RR.string.fc_title_message);
			findViewById(RR.id.fc_avatar_iv).setVisibility(View.INVISIBLE);
			findViewById(RR.id.fc_profile_ll).setVisibility(View.GONE);
			Button settings = (Button) findViewById(RR.id.fc_setting_bt);
			settings.setVisibility(View.VISIBLE);
			settings.setBackgroundResource(RR.drawable.top_menu_icon);
		} else if (tabInvite == tabIndex) {
			title.setVisibility(View.VISIBLE);
			title.setText(RR.string.fc_title_invite);
			findViewById(RR.id.fc_avatar_iv).setVisibility(View.GONE);
			findViewById(RR.id.fc_profile_ll).setVisibility(View.GONE);
			findViewById(RR.id.fc_setting_bt).setVisibility(View.GONE);
		} else if (tabFindFriend == tabIndex) {
			title.setVisibility(View.VISIBLE);
			title.setText(RR.string.fc_title_findfriends);
			findViewById(RR.id.fc_avatar_iv).setVisibility(View.GONE);
			findViewById(RR.id.fc_profile_ll).setVisibility(View.GONE);
			findViewById(RR.id.fc_setting_bt).setVisibility(View.GONE);
		}
	}

	/**
	 * Marks exactly one of the four tab buttons selected, then updates the title bar and stores
	 * the index. An unknown index leaves the buttons unchanged but is still stored in
	 * currentTabId.
	 */
	protected void selectTab(int tabIndex) {
		if (tabFriendList == tabIndex) {
			View friendList = findViewById(RR.id.bt_friendlist);
			friendList.setSelected(true);
			View messageList = findViewById(RR.id.bt_messagelist);
			messageList.setSelected(false);
			View inviteList = findViewById(RR.id.bt_invitelist);
			inviteList.setSelected(false);
			View findFriend = findViewById(RR.id.bt_findfriend);
			findFriend.setSelected(false);
		} else if (tabMessageList == tabIndex) {

			View friendList = findViewById(RR.id.bt_friendlist);
			friendList.setSelected(false);
			View messageList = findViewById(RR.id.bt_messagelist);
			messageList.setSelected(true);
			View inviteList = findViewById(RR.id.bt_invitelist);
			inviteList.setSelected(false);
			View findFriend = findViewById(RR.id.bt_findfriend);
			findFriend.setSelected(false);

		} else if (tabInvite == tabIndex) {
			View friendList = findViewById(RR.id.bt_friendlist);
			friendList.setSelected(false);
			View messageList = findViewById(RR.id.bt_messagelist);
			messageList.setSelected(false);
			View inviteList = findViewById(RR.id.bt_invitelist);
			inviteList.setSelected(true);
			View findFriend = findViewById(RR.id.bt_findfriend);
			findFriend.setSelected(false);
		} else if (tabFindFriend == tabIndex) {
			View friendList = findViewById(RR.id.bt_friendlist);
			friendList.setSelected(false);
			View messageList = findViewById(RR.id.bt_messagelist);
			messageList.setSelected(false);
			View inviteList = findViewById(RR.id.bt_invitelist);
			inviteList.setSelected(false);
			View findFriend = findViewById(RR.id.bt_findfriend);
			findFriend.setSelected(true);
		}

		updateTitleBar(tabIndex);
		currentTabId = tabIndex;
	}

	public void sendMessageNow(int msgType) {
		if (handler != null) {
			handler.sendEmptyMessage(msgType);
		}
	}

	public void handleBack() {
		CommonClass.SoftKeyBoardNotShow();
	}

	public void hideLeftTab() {
		findViewById(RR.id.ll_left_tab).setVisibility(View.INVISIBLE);
	}

	public void hideTabs() {
		hideLeftTab();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on to onSubResult, which is empty here.
		super.onActivityResult(requestCode, resultCode, data);
		onSubResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Clicks are dispatched to the handler with the view id
		Message msg = handler.obtainMessage();
		msg.what = msgClick;
		msg.obj = view.getId();
		sendMessageToHandler(msg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Padding is recomputed for the new orientation before the onOrientationChanged hook runs.
		super.onConfigurationChanged(newConfig);
		applyPadding(newConfig.orientation);
		onOrientationChanged(newConfig.orientation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The loader is set before super.onCreate and initViews, so views built afterwards can use
		// imageLoader.
		if (VellaniaActivity.mAsyncImageLoader == null) {
			VellaniaActivity.mAsyncImageLoader = AsyncImageLoader.getInstance();
		}
		imageLoader = VellaniaActivity.mAsyncImageLoader;
		super.onCreate(savedInstanceState);

		// Raised here and lowered again in closeWindow.
		FloatButtonView.pauseCount++;

		initViews();

		mainToastLayout = findViewById(RR.id.main_toast_show_ll);
		mainToastLayout.setVisibility(View.GONE);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(infoGotoReceiver, intentFilter);

		// Each listener added from here on is removed again in onDestroy.
		ConnectionListenerRegistry.getInstance().addListener(pushListener);

		// Shows the no-network toast right away when EngineStaticState.syncEnabled is false.
		if (!EngineStaticState.syncEnabled)
			showToastRes(
					CommonClass.TIPS_ERROR,
					RR.string.engine_center_network_not_avaliable_tips);

		AppStatusListenerManager.getInstance().addStatusListener(engineListener);
		EngineApiDispatcher.getInstance().addListener(engineApiListener);

		friendRequestManager = MainListStore.getInstance(this);
		maybeInterestManager = MaybeInterestManager.getInstance(this);
		friendsManager = FriendsListStorage.getInstance(this);
		messageManager = FriendsPlayingStorage.getInstance(this);

		friendRequestManager.addListener(friendRequestListener);
		maybeInterestManager.addObserver(maybeInterestListener);
		friendsManager.addListener(friendsListener);
		messageManager.addListener(messageListener);

		// FriendsCenterActivity sets the callback only after super.onCreate returns, so this first
		// pass updates only the tab button badges.
		refreshCounts();
	}

	@Override
	protected void onDestroy() {

		// Subclass views are released before the receivers and listeners are removed.
		release();

		unregisterReceiver(infoGotoReceiver);
		// From here on the send helpers turn into no-ops.
		handler = null;

		ConnectionListenerRegistry.getInstance().removeListener(pushListener);

		if (engineApiListener != null) {
			EngineApiDispatcher.getInstance().removeListener(engineApiListener);
			engineApiListener = null;
		}

		if (engineListener != null) {
			AppStatusListenerManager.getInstance().removeStatusListener(
					engineListener);
			engineListener = null;
		}

		if (friendRequestManager != null) {
			friendRequestManager.removeListener(friendRequestListener);
			friendRequestManager = null;
		}

		if (maybeInterestManager != null) {
			maybeInterestManager.removeObserver(maybeInterestListener);
			maybeInterestManager = null;
		}

		if (friendsManager != null) {
			friendsManager.removeListener(friendsListener);
			friendsManager = null;
		}

		if (messageManager != null) {
			messageManager.removeListener(messageListener);
			messageManager = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and sent to handleBack, which FriendsCenterActivity extends to
		// close the window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume cancels two notifications by their fixed ids and then clears paused.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(19850914);
		nm.cancel(19850915);
		paused = false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Falls back to the singleton loader if imageLoader is null, then asks the handler for a
		// count refresh 5000 ms (5 s) later.
		if (imageLoader == null)
			imageLoader = AsyncImageLoader.getInstance();

		sendDelayedMessage(msgRefreshCounts, 5000);
	}

	public boolean paused = false;
	public boolean destroyed = false;

	protected void onLoginStateChanged() {

	}

	public void refresh() {
	}

	public void onDialogCancel() {
	}

	public void closeWindow() {
		// The isFinishing check stops a second pass, so the disappear notification goes out once
		// and pauseCount, raised in onCreate, is lowered at most once and never below zero.
		if (!isFinishing()) {
			VellaniaApiDoNotify.vellaNiaWindowDidDisappearNotification();
			if (FloatButtonView.pauseCount > 0)
				FloatButtonView.pauseCount--;
			finish();
			System.gc();
		}
	}

	/**
	 * Removes every view from FL_AllViewMain, including the current tab view.
	 */
	public void clearContent() {
		((FrameLayout) findViewById(RR.id.FL_AllViewMain)).removeAllViews();
	}

	protected void clearAvatar() {
		((ImageView) findViewById(RR.id.fc_avatar_iv)).setImageDrawable(null);
	}

	/**
	 * These listener objects are created together with the activity, so they already exist when
	 * onCreate registers them, and onDestroy removes the same instances.
	 */
	StatusListener engineListener = new EngineStateListener(this);

	MainListListener friendRequestListener = new EngineListener(this);

	DataChangeListener messageListener = new ViewRefreshListener(this);

	MaybeInterestCallback maybeInterestListener = new MaybeInterestListener(this);

	private VellaniaEngineApiInterface engineApiListener = new VellaniaEngineListener(
			this);

	FriendsChangeListener friendsListener = new ProfileRefreshListener(this);

	PushConnectionListener pushListener = new PushListener(this);

	DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

}
