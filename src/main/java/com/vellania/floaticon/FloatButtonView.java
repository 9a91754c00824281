package com.vellania.floaticon;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.VellaniaEngine;

/**
 * The floating icon over the host app: the engine icon with the unread count in its corner. A tap
 * opens the engine's main view, a drag moves it and keeps the new place in BaseConfigStore.
 */
public class FloatButtonView extends FrameLayout {

	/**
	 * Engine screens now open. The icon hides while one is open (VellaniaActivity counts them).
	 */
	public static int pauseCount = 0;

	private final FloatWindowManager manager;
	private final ImageView countView;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean moved;

	FloatButtonView(Context context, FloatWindowManager manager) {
		super(context);
		this.manager = manager;

		ImageView iconView = new ImageView(context);
		int iconRes = BaseConfigStore.getInstance(context).getPushIconResId();
		iconView.setImageResource(iconRes != -1 ? iconRes : RR.drawable.general_tip_vellania_icon);
		int size = CommonClass.dip2px(context, 48);
		addView(iconView, new FrameLayout.LayoutParams(size, size));

		countView = new ImageView(context);
		countView.setVisibility(GONE);
		addView(countView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * Shows the count in the corner; 0 or less hides it.
	 */
	void setCount(int count) {
		if (count > 0) {
			CommonClass.getMsgCountBitmap(getContext(), countView, count);
			countView.setVisibility(VISIBLE);
		} else {
			countView.setVisibility(GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WindowManager.LayoutParams params = manager.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = params.x;
			startY = params.y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			// a few pixels of jitter still count as a tap
			if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
				moved = true;
				manager.moveTo(startX + dx, startY + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved) {
				BaseConfigStore store = BaseConfigStore.getInstance(getContext());
				store.setFloatIconX(params.x);
				store.setFloatIconY(params.y);
			} else {
				VellaniaEngine.ShowVellaniaMainView(getContext());
			}
			break;
		default:
			break;
		}
		return true;
	}
}
