/*
 * Drives pinch-zoom for whichever image the gallery has selected, keeping the gesture state in
 * fields of the owning MyGallery. That state is the mode (0 idle, 1 one finger, 2 two fingers),
 * the start spacing and the midpoint. A second finger more than 10 pixels from the first switches
 * to mode 2. Each later move then zooms relative to the scale captured when the first finger
 * touched.
 */
package com.vellania.widget.image;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {

	final MyGallery owner;

	float startScale;

	GalleryTouchListener(MyGallery owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View view1 = owner.getSelectedView();
		if ((view1 instanceof MyImageView)) {
			owner.imageView = (MyImageView) view1;

			switch (event.getAction() & 0xff) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				owner.mode = 1;
				startScale = owner.imageView.getScale();
				owner.mIsClickOfTouch_StartX = event.getX();
				owner.mIsClickOfTouch_StartY = event.getY();
				owner.prev.set(owner.mIsClickOfTouch_StartX,
						owner.mIsClickOfTouch_StartY);
				break;
			case MotionEvent.ACTION_UP:
				owner.mode = 0;

				if (owner.need2resetimg) {

					owner.need2resetimg = false;
				}

				break;
			case MotionEvent.ACTION_POINTER_UP:
				owner.mode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (owner.mode == 2) {
					float dist = owner.spacing(event);
					if (dist > 10) {
						// Ratio of the current finger spacing to the starting spacing. For
						// example, 100 over 200 gives 0.5, which is clamped to the gallery's zoom
						// limits and then multiplies startScale. Any ratio below 1 sets
						// need2resetimg.
						float newDist = dist / owner.dist;
						if (newDist < owner.mMinZoom)
							newDist = owner.mMinZoom;
						if (newDist > owner.mMaxZoom)
							newDist = owner.mMaxZoom;

						if (newDist < 1f) {
							owner.need2resetimg = true;
						}

						float zoomScale = startScale * newDist;
						owner.imageView.zoomTo(zoomScale, owner.mid.x,
								owner.mid.y, owner.need2resetimg);
					}
				}
				break;
			// 计算多指之间距离
			case MotionEvent.ACTION_POINTER_DOWN:
				owner.dist = owner.spacing(event);
				// 如果连续两点距离大于10，则判定为多点模式
				if (owner.spacing(event) > 10f) {
					owner.midPoint(owner.mid, event);
					owner.mode = 2;
				}
				break;
			}
		}
		return false;
	}

}
