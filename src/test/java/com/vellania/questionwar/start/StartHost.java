package com.vellania.questionwar.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.stubs.game.GameServer;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.push.PushServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a start, as Android would do it: the manifest's launcher Activity is created,
 * the main looper runs, and each Activity the app starts is created in turn, and each Service it
 * starts right after the task that started it (ShadowServiceContext). Then it prints which
 * Activity shows and the texts on screen, and saves a picture of the screen. No app logic here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    /**
     * Caps the chain of Activities the app starts one after another, so one that keeps starting
     * screens cannot loop forever.
     */
    static final int MOST_ACTIVITIES = 5;
    /** What a start leaves for an example that goes on from it (CocosGame): the screen shown, the platform. */
    static Activity shown;
    static PlatformServer platform;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets QWUtil's addresses and writes the test-server file; this must happen before the
        // first Activity is built.
        startStandIns(app);
        // the device plays every sound it is given: ready at once, 10 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // a phone with its SIM
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Fixed device and subscriber IDs, so every start reads the same values.
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460000000000001");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // shown is static and outlives a single test. It stays null if there is no launcher
        // intent.
        shown = null;
        for (int n = 0; intent != null && n < MOST_ACTIVITIES; n++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("started " + cls.getName());
            // Five seconds of looper time lets delayed tasks posted by the screen run, including
            // one that starts the next Activity.
            run(Duration.ofSeconds(5));
            intent = shadowOf(app).getNextStartedActivity();
            // An implicit intent has no component to build by class name, so the chain ends there.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        run(Duration.ofSeconds(3));
        System.out.println("showing " + shown.getClass().getName());
        View screen = shown.getWindow().getDecorView();
        printTexts(screen);
        // The path can be set with -Dstart.picture; it defaults to target/start-screen.png.
        save(screen, new File(System.getProperty("start.picture", "target/start-screen.png")));
    }

    /**
     * Runs the main looper for the time given; each Service the app starts is created right after
     * the task that started it (ShadowServiceContext).
     */
    static void run(Duration time) {
        // idleFor moves the main looper's clock forward by the time given and runs every task due
        // by then, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The stand-ins, on 127.0.0.1, and the app's own settings pointed at them: the game's server
     * address (QWUtil) and the platform's test-server file (testserverconfig.json).
     */
    static void startStandIns(Application app) throws Exception {
        // The platform starts first because the game and push servers are built on its data.
        platform = PlatformServer.start();
        GameServer game = new GameServer(platform.data()).start();
        QWUtil.BaseIP1 = "127.0.0.1";
        QWUtil.BasePORT = game.socketPort();
        QWUtil.BaseServiceUrl = game.serviceUrl();
        QWUtil.openapi = game.openApiUrl();
        PushServer push = new PushServer(platform.data()).start();
        EngineTestSupport.addGame(platform.data());
        // The test-server file is written to external storage with the push server's three ports.
        platform.writeTestServerConfig(Environment.getExternalStorageDirectory(),
                push.imPort(), push.filePort(), push.apnsPort());
    }

    /** Draws the screen as a frame at the present time, as the device's renderer would. */
    static void frame(View screen, Bitmap bitmap) throws Exception {
        // mAttachInfo is set only while the view is attached to a window, so the screen must be
        // attached. Setting its drawing time to the present uptime makes animations step from now.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(screen);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        // Clears to transparent, so the second frame does not draw over the first.
        bitmap.eraseColor(0);
        screen.draw(new Canvas(bitmap));
    }

    static void printTexts(View view) {
        // A hidden view is skipped along with all its children; INVISIBLE and GONE both count as
        // hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text falls through to its content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  image: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void save(View screen, File file) throws Exception {
        // createBitmap rejects a width or height of zero, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame starts the running animations, the one drawn 2 s later shows where they end
        frame(screen, bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        frame(screen, bitmap);
        // getAbsoluteFile first, so a bare file name still has a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }
}
