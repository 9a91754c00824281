package com.vellania.pushmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.vellania.account.AccountTestSupport;
import com.vellania.stubs.platform.PlatformApis;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The notification service, which the app starts when Amy logs in, logs in to the push server and
 * shows what is pushed to her.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest extends PushTestbed.Case {

    @Test
    public void showsAPushWhileTheAppIsInTheBackground() throws Exception {
        String amy = AccountTestSupport.loggedIn(bed.platform, Robolectric.buildActivity(Activity.class).setup().get(),
                "13800005555", "amy5", "Amy").fdid;
        // The app's own process is reported at background importance, which is the state this test
        // is about; the push is expected to become a system notification in that state.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(bed.app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) bed.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // The push is addressed to Amy's fdid, the account that logged in just above.
        bed.server.notify(amy, PlatformApis.map("packagename", bed.app.getPackageName(), "title", "Bob",
                "alert", "Bob shared a photo", "type", 1, "parameters", "", "appkey", ""));

        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) bed.app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The service posts from the main looper, so the looper is run until a notification with
        // id 19850915 exists; this id has to match the one the service posts under.
        PushTestbed.waitUntil("the notification", () -> notifications.getNotification(19850915) != null);
        Notification shown = notifications.getNotification(19850915);
        assertEquals("Bob shared a photo", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
