/*
 * Gallery that moves one item per fling and claims horizontal drags from its children. onFling
 * turns any fling into a single left or right key press instead of a free scroll.
 * onInterceptTouchEvent records the down point and takes over the gesture once a move is more
 * horizontal than vertical. onScroll uses the flag set on down to ignore the horizontal distance
 * of the first scroll step.
 */
package com.vellania.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class VellaniaGallery extends Gallery {
    private float downX, downY;
    private boolean pendingScrollReset;
    private boolean horizontalSwipe;

    public VellaniaGallery(Context context) {
        super(context);
        // Each constructor shortens the item change animation to 100 ms.
        setAnimationDuration(100);
    }

    public VellaniaGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimationDuration(100);
    }

    public VellaniaGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAnimationDuration(100);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive velocityX (finger moving right) maps to DPAD_LEFT, the previous item;
        // returning false reports the fling as not consumed.
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            horizontalSwipe = false;
            pendingScrollReset = true;
            downX = ev.getX();
            downY = ev.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            // Decide only once per gesture whether the move is horizontal
            if (horizontalSwipe) {
                break;
            }
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Example: dx 30, dy 10 claims the gesture; dx 5, dy 20 does not, and the next move is
            // tested again from the same down point.
            horizontalSwipe = dx > dy;
            if (horizontalSwipe) {
                intercepted = true;
            }
            break;

        default:
            // Up, cancel and other actions go to Gallery's own handling.
            intercepted = super.onInterceptTouchEvent(ev);
            break;
        }

        return intercepted;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dropping the first step's horizontal distance stops the drag already built up before the
        // gesture was claimed from making the gallery jump.
        if (pendingScrollReset) {
            pendingScrollReset = false;
            distanceX = 0;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
