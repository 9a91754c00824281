/*
 * Hosts swappable content inside a frame taken from the fc_base_main layout, with a loading
 * overlay laid on top and a custom Toast shown at the top of the screen. Subclasses plug in
 * through empty hooks. onMessage receives every message sent through sendMessageId,
 * sendDelayedMessage or postMessage, because the MessageForwarder handler created in initViews
 * hands each one back. onDialogCancel is reached through cancelListener, onBackPressed through
 * onKeyDown, and onLoadingChanged through onOrientationChanged. A ResultCallback stored in
 * listener is told through dispatchEvent; initViews runs in the constructor and sets up the
 * loading views, layout params and handler that other methods use.
 */
package com.vellania.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.BaseConfigStore;

/**
 * 基础界面，提供内容切换、加载提示和 Toast 提示
 */
public class BaseLoadingView extends LinearLayout implements
		TextView.OnEditorActionListener {
	protected Context context = null;
	protected AsyncImageLoader imageLoader = null;
	/**
	 * Set only by markLoading and clearLoading; nothing else in this class reads it.
	 */
	boolean isLoading = false;
	/**
	 * Starts at -1 and is never written in this class.
	 */
	protected int currentMode = -1;

	private View loadingView = null;
	private TextView loadingText = null;
	/**
	 * Shared FILL_PARENT params applied to every view passed to setContentView, so that content
	 * fills the frame.
	 */
	private FrameLayout.LayoutParams fullLayoutParams = null;

	/**
	 * Stays null until initViews runs; each send method checks for null and drops the message
	 * silently in that case.
	 */
	Handler handler = null;
	/**
	 * Reused across calls, so a new message replaces the toast already on screen instead of
	 * stacking; the text given to makeText is replaced by the custom view set below.
	 */
	private Toast toast = null;

	protected ResultCallback listener = null;

	/**
	 * When given to a dialog as its cancel listener, cancelling that dialog calls onDialogCancel
	 * on this view.
	 */
	DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);

	public BaseLoadingView(Context context, AsyncImageLoader loader) {
		super(context);
		imageLoader = loader;
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflates into this view itself, so AllViewMainLoading and FL_AllViewMain become
		// descendants that findViewById can reach.
		inflate(context, RR.layout.fc_base_main, this);
		loadingView = findViewById(RR.id.AllViewMainLoading);
		loadingText = (TextView) findViewById(RR.id.vellania_loading_dialog_tv);

		fullLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		handler = new MessageForwarder(this);
	}

	public void onDialogCancel() {
	}

	public void sendMessageId(int msgId) {
		if (handler != null) {
			handler.sendEmptyMessage(msgId);
		}
	}

	public void showToastResource(int icon_id, int resource_id) {
		showToast(icon_id, context.getString(resource_id));
	}

	public void sendDelayedMessage(int msgId, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(msgId, delayMillis);
		}
	}

	/**
	 * Builds a fresh view from friendouwelcomeback on every call but reuses the single Toast; the
	 * whole body sits in a try, so any failure, such as a missing view id, drops the toast without
	 * an error.
	 */
	public void showToast(int icon_id, String message) {
		try {
			View view = LayoutInflater.from(context).inflate(
					RR.layout.friendouwelcomeback, null);
			TextView tv = (TextView) view
					.findViewById(RR.id.TV_ShowTextToast);
			tv.setText(message);

			BaseConfigStore store = BaseConfigStore.getInstance(context);
			int res_id = store.getPushIconResId();
			// -1 means no push icon is configured, so the image from the layout is kept.
			if (res_id != -1) {
				ImageView show_icon_imageView = (ImageView) view
						.findViewById(RR.id.frdsdk_tips_iv);
				show_icon_imageView.setImageResource(res_id);
			}
			if (toast == null) {
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			}
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setView(view);
			toast.show();
		} catch (Exception e) {
		}
	}

	public void onMessage(Message msg) {

	}

	/**
	 * Replaces rather than adds: clearContent empties FL_AllViewMain first, so after this call the
	 * frame holds only contentView.
	 */
	public void setContentView(View contentView) {
		clearContent();
		contentView.setLayoutParams(fullLayoutParams);
		FrameLayout layout = (FrameLayout) findViewById(RR.id.FL_AllViewMain);
		layout.addView(contentView);
	}

	public void showLoading(String tipText, boolean cancelable) {
		try {
			loadingText.setText(tipText);
			loadingView.setVisibility(View.VISIBLE);
			// Moves the overlay to the end of its parent's child order, so it draws over its
			// sibling views.
			loadingView.bringToFront();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onLoadingChanged(boolean landscape) {

	}

	public void releaseMemory() {
		System.gc();
	}

	/**
	 * Any value other than landscape or portrait, for example ORIENTATION_UNDEFINED, falls back to
	 * comparing display pixels. 1280x720 gives landscape true, and equal sides give false. That
	 * branch also refreshes the global screen size kept in CommonClass.
	 */
	public void onOrientationChanged(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			onLoadingChanged(true);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			onLoadingChanged(false);
		} else {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			CommonClass.mScreenWidth = dm.widthPixels;
			CommonClass.mScreenHeight = dm.heightPixels;
			if (CommonClass.mScreenWidth > CommonClass.mScreenHeight) {
				onLoadingChanged(true);
			} else {
				onLoadingChanged(false);
			}
		}
	}

	public void postMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	public void onBackPressed() {

	}

	public void clearLoading() {
		isLoading = false;
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Returns a pooled message from the handler when one exists, otherwise a new Message, so
	 * callers never receive null.
	 */
	public Message obtainHandlerMessage() {
		Message message = null;
		if (handler != null) {
			message = handler.obtainMessage();
		}
		if (message == null) {
			message = new Message();
		}

		return message;
	}

	protected void finalize() throws Throwable {
		super.finalize();
		releaseMemory();
	}

	public void dispatchEvent() {
		if (listener != null) {
			listener.onResult(this);
		}
	}

	public void clearContent() {
		FrameLayout layout = (FrameLayout) findViewById(RR.id.FL_AllViewMain);
		layout.removeAllViews();
	}

	public void markLoading() {
		isLoading = true;
	}

	/**
	 * Hides the soft keyboard on any editor action and returns false, so the TextView still
	 * carries out its default action.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		CommonClass.HideSoftKeyBoard(this);
		return false;
	}

	/**
	 * Back is always consumed after onBackPressed, so default back handling never runs for key
	 * events reaching this view; all other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
}
