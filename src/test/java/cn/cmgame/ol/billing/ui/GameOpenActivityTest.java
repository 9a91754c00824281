package cn.cmgame.ol.billing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cmgame.ol.billing.api.GameInterface;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The kit's splash: the sound question, the opening animation, then the game (g_class_name). */
@RunWith(RobolectricTestRunner.class)
public class GameOpenActivityTest {
    private ActivityController<GameOpenActivity> screen;

    @After
    public void closeScreen() {
        screen.close();
    }

    @Test
    public void choosingSoundOpensTheGameWithMusicOn() {
        screen = Robolectric.buildActivity(GameOpenActivity.class).setup();
        GameOpenActivity splash = screen.get();
        // The animation is the content view's first child.
        OpeningAnimation animation = (OpeningAnimation) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // An offscreen bitmap of the animation's own screen size to draw frames into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(animation.getScreenWidth(), animation.getScreenHeight(),
                Bitmap.Config.ARGB_8888));
        animation.draw(canvas);
        // "yes" sits in the bottom left corner
        long now = SystemClock.uptimeMillis();
        // Two pixels in from the bottom-left corner.
        int x = 2, y = animation.getScreenHeight() - 2;
        // Down and up share one timestamp, so this is a tap, not a long press.
        animation.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        animation.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Advances 85 ms and draws a frame until the game starts, at most 200 frames, or 17 s of
        // clock.
        for (int frame = 0; frame < 200 && shadowOf(splash).peekNextStartedActivity() == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(85));
            animation.draw(canvas);
        }
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.vellania.questionwar.activity.LoadingActivity", game.getComponent().getClassName());
        // Answering yes turns the kit's music setting on.
        assertTrue(GameInterface.isMusicEnabled());
        // The splash finishes once the game is started.
        assertTrue(splash.isFinishing());
    }
}
