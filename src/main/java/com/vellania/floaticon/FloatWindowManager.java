package com.vellania.floaticon;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vellania.engine.BaseConfigStore;

/**
 * Keeps the one floating icon of the engine: adds it to the window manager, shows it while it is
 * enabled and no engine screen is open, and carries the unread count. A check thread, started by
 * attachView and restarted by the service's heartbeat, keeps the icon's visibility up to date.
 */
public class FloatWindowManager {

	private static FloatWindowManager instance = null;

	/** How often the check thread looks at the icon's visibility, in ms. */
	private static final long CHECK_PERIOD = 1000;

	private final Context context;
	private final WindowManager windowManager;
	private final Handler handler;
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private FloatButtonView view = null;
	private boolean attached = false;
	private boolean floatEnabled;
	private int count = 0;
	private Thread checkThread = null;
	private volatile boolean destroyed = false;

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshView();
		}
	};

	private FloatWindowManager(Context context, boolean floatEnabled) {
		this.context = context.getApplicationContext();
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.handler = new Handler(Looper.getMainLooper());
		this.floatEnabled = floatEnabled;
	}

	public static FloatWindowManager peekInstance() {
		return instance;
	}

	public static FloatWindowManager getOrCreate(Context context) {
		return getOrCreateWithFlag(context, true);
	}

	/**
	 * The flag only counts when the manager is created: it says whether the icon starts enabled.
	 */
	public static synchronized FloatWindowManager getOrCreateWithFlag(Context context, boolean needFloatView) {
		if (instance == null) {
			instance = new FloatWindowManager(context, needFloatView);
		}
		return instance;
	}

	/**
	 * Adds the icon to the window at its saved place (first use: the left edge, a third of the way
	 * down), then starts the check thread.
	 */
	public void attachView() {
		if (!attached) {
			view = new FloatButtonView(context, this);
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			BaseConfigStore store = BaseConfigStore.getInstance(context);
			int x = store.getFloatIconX();
			int y = store.getFloatIconY();
			params.x = x != -1 ? x : 0;
			params.y = y != -1 ? y : context.getResources().getDisplayMetrics().heightPixels / 3;
			windowManager.addView(view, params);
			attached = true;
			view.setCount(count);
			refreshView();
		}
		startCheck();
	}

	public void enableFloat() {
		floatEnabled = true;
		handler.post(refreshRunnable);
	}

	public void disableFloat() {
		floatEnabled = false;
		handler.post(refreshRunnable);
	}

	public boolean isFloatEnabled() {
		return floatEnabled;
	}

	/**
	 * The unread count shown on the icon; it may come from any thread.
	 */
	public void updateCount(final int count) {
		this.count = count;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.setCount(count);
				}
			}
		});
	}

	public boolean isThreadRunning() {
		return checkThread != null && checkThread.isAlive();
	}

	public synchronized void startCheck() {
		if (destroyed || isThreadRunning()) {
			return;
		}
		checkThread = new Thread("Vellania Float Check") {
			@Override
			public void run() {
				while (!destroyed) {
					handler.post(refreshRunnable);
					try {
						Thread.sleep(CHECK_PERIOD);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		};
		checkThread.start();
	}

	/**
	 * Removes the icon and stops the check thread; the next getOrCreate makes a new manager.
	 */
	public void destroy() {
		destroyed = true;
		if (checkThread != null) {
			checkThread.interrupt();
			checkThread = null;
		}
		if (attached) {
			windowManager.removeView(view);
			attached = false;
		}
		view = null;
		synchronized (FloatWindowManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	WindowManager.LayoutParams getLayoutParams() {
		return params;
	}

	void moveTo(int x, int y) {
		params.x = x;
		params.y = y;
		if (attached) {
			windowManager.updateViewLayout(view, params);
		}
	}

	private void refreshView() {
		if (view != null) {
			boolean show = floatEnabled && FloatButtonView.pauseCount == 0;
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
