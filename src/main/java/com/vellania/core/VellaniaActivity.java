/*
 * Builds a shared screen frame for activities: a title bar with left, right and second-right
 * buttons (each with a text and an image form), a main FrameLayout for the subclass's content, and
 * a bottom area. onCreate sets up the layout, orientation and padding, creates mBaseHandler and
 * registers a status listener. onDestroy reverses these steps in order. Title-bar clicks become
 * HANDER_ONCLICK messages on mBaseHandler. Subclasses fill hook methods such as DestroyData and
 * DoRequestCode and use the Send*, tip, loading-dialog and title helpers. The static image loader
 * and FloatButtonView.pauseCount are shared across instances.
 */
package com.vellania.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.AppStatusListenerManager;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.StatusListener;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.floaticon.FloatButtonView;
import com.vellania.ui.VellaniaLoadingDialog;

/**
 * 项目基类
 * 
 */

public class VellaniaActivity extends Activity
		implements
			View.OnClickListener,
			TextView.OnEditorActionListener {

	/**
	 * Static, so every instance shares it. onCreate and onStart fill it from
	 * AsyncImageLoader.getInstance() only while it is still null.
	 */
	public static AsyncImageLoader mAsyncImageLoader = null;
	
	/**
	 * When false, SetLeftResource, SetRightResource and SetRight2Resource strip the image button's
	 * background. The Nobackground variants strip it either way.
	 */
	boolean mIsTopButtonNeedBg = false;
	protected int mCurrentLayoutID = -1;
	/**
	 * Built lazily by ShowLoadingDialog and set back to null by HideLoadingDialog, so this screen
	 * holds at most one loading dialog.
	 */
	private VellaniaLoadingDialog mProgressDialog = null;
	/**
	 * Created in initBaseView and applied by SetMainView, so SetMainView depends on onCreate
	 * having run.
	 */
	private FrameLayout.LayoutParams mFrameLayoutLayoutParams = null;

	/**
	 * 本界面使用的handler,子类可以随意用handler
	 */
	Handler mBaseHandler = null;

	/**
	 * One Toast kept for the screen; ShowTips gives it a new view on every call.
	 */
	private Toast mBaseToast = null;
	/**
	 * 常量
	 */
	int HANDER_ONCLICK = 999999991;
	/**
	 * These codes, with the one above, are the what values the base class posts on mBaseHandler.
	 * Messages a subclass sends through the same handler should use other values.
	 */
	int HANDER_ONCLICK_FINISH = 999999992;
	int HANDER_ONRESUME = 999999993;
	int HANDER_FINISH = 999999994;
	int HANDER_ONCLICK2_FINISH = 999999995;

	public boolean mOnClickDoing = false;
	// 当前点击的view的id
	public int mLastClickViewId = -1;

	boolean mUnity3dNeedPause = true; // 本界面切换至本界面时是否要pause Unity3D

	/** 是否可以全屏 */
	public boolean mFullScreenEnable = false;

	/**
	 * Added to AppStatusListenerManager in onCreate, then removed and nulled in onDestroy, so it
	 * is no longer registered once the screen is destroyed.
	 */
	StatusListener mVellaniaEngineViewInterface = new FinishCallbackListener(this);

	/**
	 * {@HIDE}
	 * 不要在普通界面运行 Unity3D相关的监听函数
	 */
	protected void setUnity3dNeedPause() {
		mUnity3dNeedPause = false;
	}

	/**
	 * 设置是否全屏显示
	 * 
	 * @param fullScreenEnable
	 *            true 全屏
	 */
	protected void setFullScreen(boolean fullScreenEnable) {
		// initEngineBg and initConfiguration read mFullScreenEnable. For the first layout to
		// honour it, a subclass must call this before super.onCreate runs initBaseView; after that
		// it only affects configuration changes.
		if (this.mFullScreenEnable != fullScreenEnable) {
			this.mFullScreenEnable = fullScreenEnable;
		}
	}

	private void initBaseView() {
		// This has to come first, because every findViewById below looks inside this layout.
		setContentView(RR.layout.xxxxxx_allview2_main);

		initEngineBg();

		// Both the text and image forms of each title button, plus the title area, go to onClick,
		// which turns the click into a message.
		findViewById(RR.id.BT_AllViewLeft).setOnClickListener(this);
		findViewById(RR.id.BT_AllViewRight).setOnClickListener(this);
		findViewById(RR.id.BT_AllViewRight2).setOnClickListener(this);
		findViewById(RR.id.BT_AllViewLeft_image).setOnClickListener(this);
		findViewById(RR.id.BT_AllViewRight_image).setOnClickListener(this);
		findViewById(RR.id.BT_AllViewRight2_image).setOnClickListener(this);
		findViewById(RR.id.LL_AllViewTitle).setOnClickListener(this);

		// A configured 1 forces landscape, 2 forces portrait, and anything else leaves rotation to
		// the user. The matching Configuration constant then decides the left padding.
		int orientation = ConfigStore.getInstance(this).getScreenOrientation();
		if (orientation == 1) { // 配置为横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			initConfiguration(Configuration.ORIENTATION_LANDSCAPE);
		} else if (orientation == 2) { // 配置为竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			initConfiguration(Configuration.ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			initConfiguration(Configuration.ORIENTATION_UNDEFINED);
		}

		mFrameLayoutLayoutParams = new android.widget.FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// The handler is created last. Until then, and again after onDestroy nulls it, the Send*
		// methods and removeMessage do nothing.
		mBaseHandler = new VellaniaActivityHandler(this);

	}

	/**
	 * 根据横竖屏和paddingleft配置，设置界面左边间距。
	 * @param orientation : 横屏或竖屏
	 */
	private void initConfiguration(int orientation) {
			// In full-screen mode, or when ServerConfig.rememberPassword is set, all padding is
			// dropped and engine_view_bg becomes transparent.
			if (mFullScreenEnable || ServerConfig.rememberPassword) { // 覆盖界面则背景透明
				((LinearLayout) findViewById(RR.id.LL_AllViewBackGround))
						.setPadding(0, 0, 0, 0);
				View view = findViewById(RR.id.engine_view_bg);
				if (view != null) {
					view.setBackgroundColor(getResources().getColor(
							RR.color.transparent)); // 设置透明背景
				}
			} else {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// CommonClass's static screen size is only refreshed on this branch, so it keeps
				// older values while full screen is on.
				CommonClass.mScreenWidth = dm.widthPixels;
				CommonClass.mScreenHeight = dm.heightPixels;
				// In landscape the left padding is width minus height. For example, 1920x1080
				// gives 840 px of padding and leaves 1080 px of width.
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					((LinearLayout) findViewById(RR.id.LL_AllViewBackGround))
							.setPadding(CommonClass.mScreenWidth
									- CommonClass.mScreenHeight, 0, 0, 0);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					iniMainViewPaddingLeft();
				} else { // 方向未定时，根据真实的屏幕宽高来进行判断
					// When the orientation is unset, the current pixel size decides. A screen
					// wider than it is tall gets the landscape padding; otherwise the portrait
					// rule applies.
					if(CommonClass.mScreenWidth > CommonClass.mScreenHeight) {
						((LinearLayout) findViewById(RR.id.LL_AllViewBackGround)).setPadding(
								CommonClass.mScreenWidth-CommonClass.mScreenHeight, 0, 0, 0);
					} else {
						iniMainViewPaddingLeft();
					}
				}
		}
	}

	private void initEngineBg() {
		if(!mFullScreenEnable){
			// A resource id other than -1 takes precedence over the drawable. If neither is set,
			// the layout's own background stays. Full-screen mode skips this entirely.
			if (VellaniaApi.mAllViewBgResId != -1) {
				findViewById(RR.id.engine_view_bg).setBackgroundResource(VellaniaApi.mAllViewBgResId);
			} else if (VellaniaApi.mAllViewBgBit != null) {
				findViewById(RR.id.engine_view_bg).setBackgroundDrawable(VellaniaApi.mAllViewBgBit);
			}
		}
	}

	/**
	 * {@HIDE}
	 */
	public void OnLeftClick() {
	}

	/**
	 * {@HIDE}
	 */
	public void OnRightClick() {
	}

	/**
	 * {@HIDE}
	 */
	public void OnRight2Click() {
	}

	/**
	 * {@HIDE}
	 */
	public void OnTitleClick(int pFinishd) {
	}

	/**
	 * {@HIDE}
	 */
	public Message getObtainMessage() {
		// mBaseHandler is null before initBaseView and after onDestroy, so a plain new Message is
		// returned and callers always get one.
		Message _msg = null;
		if (mBaseHandler != null) {
			_msg = mBaseHandler.obtainMessage();
		}
		if (_msg == null) {
			_msg = new Message();
		}
		return _msg;
	}

	/**
	 * {@HIDE}
	 */
	public void HandleMessage(Message msg) {
	}

	/**
	 * {@HIDE}
	 */
	public void DestroyData() {
	}

	/**
	 * {@HIDE}
	 */
	public void ParseData(byte[] pData) {
	}

	/**
	 * {@HIDE}
	 */
	public void DoRequestCode(int pRequestCode, int pResultCode, Intent pData) {
	}

	/**
	 * 显示一个提示框
	 * 
	 * @param msgType
	 *            消息类型TIPS_ERROR 或者 TIPS_INFO
	 * @param info
	 *            要提示的消息内容
	 */
	public void ShowTips(int msgType, int info) {
		// Resolves the string resource and hands off to the String overload.
		ShowTips(msgType, getString(info));
	}

	public void ShowTips(int msgType, String info) {
		// Any exception, for example a view missing from the inflated layout, is caught and
		// ignored, so the tip simply does not appear.
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			// A fresh tip layout is inflated on every call. The icon is set only when
			// BaseConfigStore returns an id other than -1.
			View layout = inflater.inflate(RR.layout.friendouwelcomeback, null);
			TextView textViewToast = (TextView) layout
					.findViewById(RR.id.TV_ShowTextToast);
			textViewToast.setText(info);

			int drawable_id = BaseConfigStore.getInstance(this).getPushIconResId();
			if (drawable_id != -1) {
				ImageView iv = ((ImageView) layout.findViewById(RR.id.frdsdk_tips_iv));
				iv.setImageResource(drawable_id);
			}

			// The Toast is created once, from the first text. Later calls keep it and replace only
			// its view, which carries the current text.
			if (mBaseToast == null) {
				mBaseToast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
			}

			mBaseToast.setGravity(Gravity.TOP, 0, 0);
			mBaseToast.setView(layout);
			mBaseToast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * {@HIDE}
	 */
	public void HttpError(boolean isError, String errorMessage) {
	}

	/**
	 * {@HIDE}
	 */
	public void HttpCancel() {
	}

	public void ShowLoadingDialog(String message, boolean isCancelable) {
		try {
			// The message and cancelable flag are applied only when the dialog is first built. A
			// second call while it exists re-shows it with the old message; use
			// setLoadDialogMessage to change the text.
			if (mProgressDialog == null) {
				mProgressDialog = new VellaniaLoadingDialog(this, isCancelable);
				mProgressDialog.setMessageText(message);
				mProgressDialog.setCancelable(isCancelable); // 设置是否可以按退出按键取消
				// When cancelling is allowed, it is routed to the listener field built with this
				// activity.
				mProgressDialog.setOnCancelListener(listener);
				mProgressDialog.show();
			} else {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoadDialogMessage(String pMessage) {
		try {
			// The text changes only while the dialog is on screen; otherwise the call does
			// nothing.
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.setMessageText(pMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	DialogInterface.OnCancelListener listener = new LoadingCancelListener(this);

	/**
	 * 加载框被取消时调用，子类如果要做处理的话，需要继承此函数
	 */
	public void onLoadingDialogCancel() {
	}

	public void HideLoadingDialog() {
		// The reference is cleared only when the dialog was showing, so the next ShowLoadingDialog
		// builds a new dialog with fresh text and flags.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void HideKeyBoard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS keeps a keyboard that was opened with SHOW_FORCED. Errors such as a
			// null view are printed and ignored.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@HIDE}
	 */
	public void Exit() {
		// The isFinishing guard means repeated Exit calls decrement FloatButtonView.pauseCount
		// once, undoing the increment from onCreate. The count is never taken below zero.
		if (!this.isFinishing()) {
			if (FloatButtonView.pauseCount > 0)
				FloatButtonView.pauseCount--;
			finish();
			System.gc();
		}

	}

	/**
	 * Like the other Send* helpers and removeMessage, this does nothing while mBaseHandler is
	 * null.
	 */
	public void SendEmptyMessage(int pMessageID) {
		if (mBaseHandler != null) {
			mBaseHandler.sendEmptyMessage(pMessageID);
		}
	}

	public void SendEmptyMessageDelayed(int pMessageID, long delayMillis) {
		if (mBaseHandler != null) {
			mBaseHandler.sendEmptyMessageDelayed(pMessageID, delayMillis);
		}
	}

	public void SendMessage(Message msg) {
		if (mBaseHandler != null) {
			mBaseHandler.sendMessage(msg);
		}
	}

	public String GetTimeZone() {
		// Returns the fixed string "8"; the device time zone is not read.
		String _timeZone = "8";
		return _timeZone;
	}

	public void onKeyBack() {
		// The default back action only calls CommonClass.SoftKeyBoardNotShow and does not finish
		// the screen. Subclasses override this to leave.
		CommonClass.SoftKeyBoardNotShow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyBack();
			// Returning true consumes BACK, so Activity's default back handling never runs. All
			// other keys go to the superclass.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void SendBroadcast(int pActionID, String pContent1) {
		// The Intent action comes from CommonClass.InfoGotoServiceTag. The id goes in the "Action"
		// extra, and Content1 is added only when non-null, so receivers must cope with it being
		// absent.
		Intent _intent = new Intent(CommonClass.InfoGotoServiceTag(this))
				.putExtra("Action", pActionID);
		if (pContent1 != null) {
			_intent.putExtra("Content1", pContent1);
		}
		sendBroadcast(_intent);
	}

	public void SendBroadcast(int pActionID, String pContent1, String pContent2) {
		Intent _intent = new Intent(CommonClass.InfoGotoServiceTag(this))
				.putExtra("Action", pActionID);
		// Each content extra is left out independently when null. For example, (5, null, "x")
		// sends Action=5 and Content2 only.
		if (pContent1 != null) {
			_intent.putExtra("Content1", pContent1);
		}
		if (pContent2 != null) {
			_intent.putExtra("Content2", pContent2);
		}
		sendBroadcast(_intent);
	}

	/**
	 * {@HIDE}
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the action unhandled, so the TextView's default behaviour still
		// runs after the keyboard is hidden.
		CommonClass.HideSoftKeyBoard(this);
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(mAsyncImageLoader == null) {
			mAsyncImageLoader = AsyncImageLoader.getInstance();
		}

		// requestWindowFeature must run before any content is set. initBaseView sets content, so
		// this comes before both super.onCreate and initBaseView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Balanced by the decrement in Exit.
		FloatButtonView.pauseCount++;

		initBaseView();

		// If EngineStaticState.syncEnabled is false, a tip is shown as soon as the screen is
		// created.
		if (!EngineStaticState.syncEnabled) {
			ShowTips(CommonClass.TIPS_ERROR,
					RR.string.engine_center_network_not_avaliable_tips);
		}

		AppStatusListenerManager.getInstance().addStatusListener(
				mVellaniaEngineViewInterface);
		// The bottom area starts with its default view showing and the action container hidden.
		this.setBottomView();
	}

	@Override
	protected void onDestroy() {
		// The subclass hook runs first, while the handler and listener still exist.
		DestroyData();

		// From here on, the Send* methods do nothing and getObtainMessage falls back to new
		// Message.
		mBaseHandler = null;

		if (mVellaniaEngineViewInterface != null) {
			AppStatusListenerManager.getInstance().removeStatusListener(
					mVellaniaEngineViewInterface);
			mVellaniaEngineViewInterface = null;
		}

		super.onDestroy();
	}

	/**
	 * 去除主界面的背景
	 */
	public void hideMainViewBackground() {
		((ImageView) findViewById(RR.id.ll_allviewmain_bg))
				.setImageDrawable(null);
		((ImageView) findViewById(RR.id.ll_allviewmain_bottom))
				.setImageDrawable(null);
	}

	public int getTopTitleHeight() {
		// The measured height stays 0 until layout has measured the top bar, for example during
		// onCreate.
		return findViewById(RR.id.LL_AllViewTop).getMeasuredHeight();
	}

	public void hideAllView() {
		findViewById(RR.id.LL_AllViewBackGround).setVisibility(View.GONE);
	}

	public void onVellaniaActivityClick(int pFinishd) {

	}

	public void SetMainView(View view) {
		// Only one main view is shown at a time. Earlier children are removed, then the new view
		// is added at full parent size.
		removeMainView();
		view.setLayoutParams(mFrameLayoutLayoutParams);
		((FrameLayout) findViewById(RR.id.FL_AllViewMain)).addView(view);
	}

	public void removeMainView() {
		((FrameLayout) findViewById(RR.id.FL_AllViewMain)).removeAllViews();
	}

	public void SetLeftResourceNobackground(int rid) {

		((Button) findViewById(RR.id.BT_AllViewLeft)).setVisibility(View.GONE);
		((Button) findViewById(RR.id.BT_AllViewLeft)).setText(null);

		((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
				.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
				.setImageResource(rid);
		((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
				.setBackgroundDrawable(null);

	}

	/**
	 * Hides the text button and clears its text, so SetLeftVisibility will afterwards target the
	 * image button.
	 */
	public void SetLeftResource(int rid) {

		((Button) findViewById(RR.id.BT_AllViewLeft)).setVisibility(View.GONE);
		((Button) findViewById(RR.id.BT_AllViewLeft)).setText(null);

		((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
				.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
				.setImageResource(rid);
		if (!mIsTopButtonNeedBg) {
			((ImageButton) findViewById(RR.id.BT_AllViewLeft_image))
					.setBackgroundDrawable(null);
		}
	}

	public void SetRight2Resource(int rid) {
		((Button) findViewById(RR.id.BT_AllViewRight2)).setVisibility(View.GONE);
		((Button) findViewById(RR.id.BT_AllViewRight2)).setText(null);

		((ImageButton) findViewById(RR.id.BT_AllViewRight2_image))
				.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(RR.id.BT_AllViewRight2_image))
				.setImageResource(rid);
		if (!mIsTopButtonNeedBg) {
			((ImageButton) findViewById(RR.id.BT_AllViewRight2_image))
					.setBackgroundDrawable(null);
		}
	}

	/**
	 * The tag goes on both buttons, so whichever is visible carries pObj to click handling. The
	 * String overload tags only the text button.
	 */
	public void SetRightButton(int rid, Object pObj) {
		SetRightResource(rid);

		((ImageButton) findViewById(RR.id.BT_AllViewRight_image)).setTag(pObj);
		((Button) findViewById(RR.id.BT_AllViewRight)).setTag(pObj);
	}

	public void SetRightButton(String lable, Object pObj) {
		SetRightText(lable);
		((Button) findViewById(RR.id.BT_AllViewRight)).setTag(pObj);
	}

	public void SetRightResource(int rid) {

		((Button) findViewById(RR.id.BT_AllViewRight)).setVisibility(View.GONE);
		((Button) findViewById(RR.id.BT_AllViewRight)).setText(null);

		((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
				.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
				.setImageResource(rid);
		if (!mIsTopButtonNeedBg) {
			((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
					.setBackgroundDrawable(null);
		}
	}

	public void SetRightResourceNobackground(int rid) {

		((Button) findViewById(RR.id.BT_AllViewRight)).setVisibility(View.GONE);
		((Button) findViewById(RR.id.BT_AllViewRight)).setText(null);

		((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
				.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
				.setImageResource(rid);
		((ImageButton) findViewById(RR.id.BT_AllViewRight_image))
				.setBackgroundDrawable(null);
	}

	public void SetRightText(String txt) {
		Button bt = ((Button) findViewById(RR.id.BT_AllViewRight));
		// The text variants show the styled Button and hide the image button, the reverse of the
		// Set*Resource methods.
		bt.setBackgroundResource(RR.drawable.general_button5);
		bt.setTextColor(this.getResources().getColor(
				RR.color.mm_style_one_btn_text));
		bt.setText(txt);
		bt.setVisibility(View.VISIBLE);

		findViewById(RR.id.BT_AllViewRight_image).setVisibility(View.GONE);
	}

	public void SetRight2Text(String txt) {
		Button bt = ((Button) findViewById(RR.id.BT_AllViewRight2));
		bt.setBackgroundResource(RR.drawable.general_button5);
		bt.setTextColor(this.getResources().getColor(
				RR.color.mm_style_one_btn_text));
		bt.setText(txt);
		bt.setVisibility(View.VISIBLE);

		findViewById(RR.id.BT_AllViewRight2_image).setVisibility(View.GONE);
	}

	public void SetLeftText(String txt) {
		Button bt = ((Button) findViewById(RR.id.BT_AllViewLeft));
		bt.setBackgroundResource(RR.drawable.general_button5);
		bt.setTextColor(this.getResources().getColor(
				RR.color.mm_style_one_btn_text));
		bt.setText(txt);
		bt.setVisibility(View.VISIBLE);

		findViewById(RR.id.BT_AllViewLeft_image).setVisibility(View.GONE);
	}

	public void SetLeftVisibility(int pVisibility) {
		// Uses the Button when it has text, otherwise the image button. Set*Resource sets the text
		// to null, which reads back as empty, so after SetLeftResource this targets the image.
		if (((Button) findViewById(RR.id.BT_AllViewLeft)).getText().length() > 0) {
			findViewById(RR.id.BT_AllViewLeft).setVisibility(pVisibility);
		} else {
			findViewById(RR.id.BT_AllViewLeft_image).setVisibility(pVisibility);
		}

	}

	public void SetRightVisibility(int pVisibility) {
		if (((Button) findViewById(RR.id.BT_AllViewRight)).getText().length() > 0) {
			findViewById(RR.id.BT_AllViewRight).setVisibility(pVisibility);
		} else {
			findViewById(RR.id.BT_AllViewRight_image)
					.setVisibility(pVisibility);
		}

	}

	public void SetRight2Visibility(int pVisibility) {

		if (((Button) findViewById(RR.id.BT_AllViewRight2)).getText().length() > 0) {
			findViewById(RR.id.BT_AllViewRight2).setVisibility(pVisibility);
		} else {
			findViewById(RR.id.BT_AllViewRight2_image).setVisibility(
					pVisibility);
		}

	}

	public void SetTopVisiable(int pVisiable) {
		findViewById(RR.id.LL_AllViewTop).setVisibility(pVisiable);
	}

	public void SetMainTitle(String pTitle) {
		// A null title is ignored and the previous title stays.
		if (pTitle == null) {
			return;
		}

		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		tv.getPaint().setFakeBoldText(true);
		((ImageView) findViewById(RR.id.title_iv)).setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
		// Titles longer than ServerConfig.maxNicknameLength are cut and "..." is appended. With a
		// limit of 6, "VellaniaHub" becomes "Vellan...".
		if(pTitle.length() > ServerConfig.maxNicknameLength) {
			tv.setText(pTitle.substring(0, ServerConfig.maxNicknameLength) + "...");
		} else {
			tv.setText(pTitle);
		}
	}

	public void setMainCountTitle(String pTitle, int msgCount) {
		if (pTitle == null) {
			return;
		}

		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		ImageView iv = ((ImageView) findViewById(RR.id.title_iv));
		tv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.VISIBLE);
		// The count is drawn into iv by CommonClass.getMsgCountBitmap. The text size comes from
		// float_normal_textsize in pixels, and no bold is applied here.
		CommonClass.getMsgCountBitmap(this, iv, msgCount);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
				RR.dimen.float_normal_textsize));
		if(pTitle.length() > ServerConfig.maxNicknameLength) {
			tv.setText(pTitle.substring(0, ServerConfig.maxNicknameLength) + "...");
		} else {
			tv.setText(pTitle);
		}
	}

	public void setMainTitle(String pTitle, Bitmap bt) {
		if (pTitle == null) {
			return;
		}

		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		tv.getPaint().setFakeBoldText(true);
		ImageView iv = ((ImageView) findViewById(RR.id.title_iv));
		tv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.VISIBLE);
		// The image is shown next to the text. Unlike SetMainTitleImage(Bitmap), bt is passed on
		// without a null check.
		iv.setImageBitmap(bt);
		if(pTitle.length() > ServerConfig.maxNicknameLength) {
			tv.setText(pTitle.substring(0, ServerConfig.maxNicknameLength) + "...");
		} else {
			tv.setText(pTitle);
		}
	}

	public void setMainTitle(String pTitle, int drawable_id) {
		if (pTitle == null) {
			return;
		}

		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		tv.getPaint().setFakeBoldText(true);
		ImageView iv = ((ImageView) findViewById(RR.id.title_iv));
		tv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.VISIBLE);
		iv.setImageResource(drawable_id);
		if(pTitle.length() > ServerConfig.maxNicknameLength) {
			tv.setText(pTitle.substring(0, ServerConfig.maxNicknameLength) + "...");
		} else {
			tv.setText(pTitle);
		}
	}

	public void SetMainTitle(int pTitle) {
		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		tv.getPaint().setFakeBoldText(true);
		((ImageView) findViewById(RR.id.title_iv)).setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
		// setText(int) resolves pTitle as a string resource id.
		tv.setText(pTitle);
	}

	public void SetMainTitleImage(int id) {
		TextView tv = ((TextView) findViewById(RR.id.title_tv));
		tv.getPaint().setFakeBoldText(true);
		ImageView iv = ((ImageView) findViewById(RR.id.title_iv));
		iv.setVisibility(View.VISIBLE);
		tv.setVisibility(View.GONE);
		iv.setImageResource(id);
	}

	public void SetMainTitleImage(Bitmap bt) {
		// A null bitmap leaves the title bar unchanged.
		if (bt != null) {
			TextView tv = ((TextView) findViewById(RR.id.title_tv));
			tv.getPaint().setFakeBoldText(true);
			ImageView iv = ((ImageView) findViewById(RR.id.title_iv));
			iv.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			iv.setImageBitmap(bt);
		}
	}

	public void setSecTitle(int pTitle) {
		((ImageView) findViewById(RR.id.title_iv)).setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(RR.id.title_sec_tv);

		// -1 hides the second title line; any other value is treated as a string resource id.
		if (pTitle != -1) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(pTitle);
		} else {
			tv.setVisibility(View.GONE);
		}

	}

	public void setSecTitle(String pTitle) {
		((ImageView) findViewById(RR.id.title_iv)).setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(RR.id.title_sec_tv);

		// A null or empty string hides the second title line instead of showing blank text.
		if (pTitle != null && pTitle.length() > 0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(pTitle);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(mAsyncImageLoader == null) {
			mAsyncImageLoader = AsyncImageLoader.getInstance();
		}
		// Each onStart queues HANDER_ONRESUME for 5000 ms later; removeMessage(HANDER_ONRESUME)
		// cancels it.
		SendEmptyMessageDelayed(HANDER_ONRESUME, 5000);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the padding rules for the new orientation. The system calls this only for
		// changes the activity declares it handles itself.
		initConfiguration(newConfig.orientation);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		NotificationManager _notificationShow = (NotificationManager) this
		.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each resume cancels the two notifications with these fixed ids.
		_notificationShow
				.cancel(19850914);
		_notificationShow
				.cancel(19850915);

		// mIsOnPause is true only between onPause and the next onResume.
		mIsOnPause = false;

	}

	public boolean mIsOnPause = false;

	@Override
	protected void onPause() {
		super.onPause();
		mIsOnPause = true;
	}

	/**
	 * 移除一个已经被添加的消息
	 * 
	 * @param message
	 *            需要被移除的消息码
	 */
	public void removeMessage(int message) {
		if (mBaseHandler != null) {
			mBaseHandler.removeMessages(message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		DoRequestCode(requestCode, resultCode, intent);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch first hides the soft keyboard if CommonClass reports it showing. The event
		// is then dispatched normally, so the touch still reaches the views.
		if (CommonClass.mIsInputKeyboardShow) {
			CommonClass.HideSoftKeyBoard(this);
		}

		return super.dispatchTouchEvent(ev);
	}

	public void onClick(View v) {

		// The click is queued as HANDER_ONCLICK with the view id, boxed as an Integer, in obj. It
		// is handled later on the handler's thread, not inline.
		Message _onClick = mBaseHandler.obtainMessage();
		_onClick.what = HANDER_ONCLICK;
		_onClick.obj = v.getId();
		SendMessage(_onClick);

	}

	public void setBottomView() {
		// setBottomView and setBottomActionView switch between two exclusive bottom areas; only
		// one is visible at a time.
		findViewById(RR.id.ll_allviewmain_bottom).setVisibility(View.VISIBLE);
		findViewById(RR.id.ll_allviewmain_bottom_action).setVisibility(View.GONE);
	}
	
	public void setBottomActionView(View v) {
		findViewById(RR.id.ll_allviewmain_bottom).setVisibility(View.GONE);
		findViewById(RR.id.ll_allviewmain_bottom_action).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(RR.id.ll_allviewmain_bottom_action)).removeAllViews();
		((LinearLayout)findViewById(RR.id.ll_allviewmain_bottom_action)).addView(v);
	}

	protected void iniMainViewPaddingLeft() { // VellaniaActivity初始化主view左边留空函数
		boolean enable = true; // 由配置项paddingleft决定，其为0时不留左边距
		try {
			// Bundle.getInt returns 0 for a missing key. So when meta-data exists without
			// "paddingleft", the padding is off; with no meta-data bundle at all, it stays on.
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				enable = info.metaData.getInt("paddingleft") == 0 ? false : true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		int tmpPaddingLeft = 0;
		if(enable){
			// The dimension resource is converted to whole pixels; a value of 0 is used when
			// padding is disabled.
			tmpPaddingLeft = getResources().getDimensionPixelSize(RR.dimen.base_view_padding_left);
		}
		((LinearLayout) findViewById(RR.id.LL_AllViewBackGround)).setPadding(tmpPaddingLeft, 0, 0, 0);
	}
}
