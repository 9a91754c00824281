package com.vellania.pushmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.vellania.stubs.platform.PlatformApis;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The notification service logs in to the push server and shows what is pushed to Ann. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest extends PushTestbed.Case {

    @Test
    public void showsAPushWhileTheAppIsInTheBackground() throws Exception {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(bed.app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) bed.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        AndroidPushNoticicationService service =
                Robolectric.buildService(AndroidPushNoticicationService.class).create().startCommand(0, 1).get();

        bed.server.notify(bed.ann.fdid, PlatformApis.map("packagename", bed.app.getPackageName(), "title", "Bob",
                "alert", "Bob shared a photo", "type", 1, "parameters", "", "appkey", ""));

        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) bed.app.getSystemService(Context.NOTIFICATION_SERVICE));
        PushTestbed.waitUntil("the notification", () -> notifications.getNotification(19850915) != null);
        Notification shown = notifications.getNotification(19850915);
        assertEquals("Bob shared a photo", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.onDestroy();
    }
}
