/*
 * Abstract ImageView that draws its background and drawable into an offscreen layer, then paints a
 * mask bitmap supplied by a subclass over them with DST_IN, so only pixels under opaque mask areas
 * remain. The mask is built lazily by createMask at the padded content size on first draw and
 * reused until it is recycled. Any exception during drawing is logged instead of propagating.
 */
package com.vellania.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellania.engine.EngineLog;

public abstract class MaskedImage extends ImageView  {
	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private Paint paint;

	private Bitmap mask;

	private static final Xfermode MASK_XFERMODE;
	
	String TAG = "MaskedImage";

	static {
		// DST_IN keeps the already drawn image scaled by the alpha of the mask, so the mask's
		// shape matters and its colour is ignored.
		MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Drawable background = getBackground();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
	
			Drawable drawable = getDrawable();
	
			if (drawable != null) {
				if (paint == null) {
					paint = new Paint();
					paint.setFilterBitmap(false);
					paint.setAntiAlias(true);
					paint.setXfermode(MASK_XFERMODE);
				}
				float width = this.getWidth();
				float height = this.getHeight();
	
				// The separate layer confines the DST_IN composite; without it the mask would also
				// cut into whatever the parent had already drawn beneath this view.
				int count = canvas.saveLayer(0, 0, width, height, null,
						Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
								| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
								| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
								| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
	
				// The background is drawn inside the layer, so it is masked too, and it is drawn
				// only when a drawable exists.
				if (background != null) {
					background.setBounds(paddingLeft, paddingTop,
							(int) width - paddingRight, (int) height
									- paddingBottom);
					background.draw(canvas);
				}
				drawable.setBounds(paddingLeft, paddingTop, (int) width
						- paddingRight, (int) height - paddingBottom);
				drawable.draw(canvas);
	
				// The mask is rebuilt only when it is missing or recycled, not when the view size
				// changes.
				if (mask == null || mask.isRecycled()) {
					mask = createMask((int) width - paddingLeft - paddingRight,
							(int) height - paddingTop - paddingBottom);
				}
				canvas.drawBitmap(mask, paddingLeft, paddingTop, paint);
				// Restoring composites the masked layer back onto the view canvas.
				canvas.restoreToCount(count);
			}
		} catch(Exception e) {
			EngineLog.redLog(TAG, e.toString());
		}
	}

	public abstract Bitmap createMask(int width, int height);
}
