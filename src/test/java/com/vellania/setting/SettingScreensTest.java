package com.vellania.setting;

import static com.vellania.ui.UiTestSupport.click;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestSupport;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.ui.UiApis;
import com.vellania.ui.UiTestSupport;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screens, opened from the system settings screen as the user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private PlatformServer server;
    private UiApis apis;
    private PlatformData.User me;
    private VellaniaSetting setting;

    @Before
    public void openSystemSettings() throws Exception {
        // Each test gets its own platform and signed-in user. @After stops the platform even when
        // a test fails.
        server = EngineTestSupport.startPlatform();
        apis = server.ui;
        me = server.data().addUser("Me");
        UiTestSupport.signIn(me);
        // Built after the sign-in, so the settings screen opens as this user.
        setting = Robolectric.buildActivity(VellaniaSetting.class).setup().get();
    }

    @After
    public void stopPlatform() {
        EngineTestSupport.stopPlatform(server);
    }

    @Test
    public void pushSettingRowsToggleAndStoreVibration() {
        click(setting.findViewById(RR.id.LL_Message_Setting));
        VellaniaPushSetting push = next(VellaniaPushSetting.class);
        CheckBox vibration = (CheckBox) push.findViewById(RR.id.message_vibration_cb);
        // Reads the starting state instead of assuming one, so the test holds for either default.
        boolean before = vibration.isChecked();

        click(push.findViewById(RR.id.LL_Message_Vibration));
        assertEquals(!before, vibration.isChecked());
        // The screen shows what the config table now holds.
        VellaniaPushSetting reopened = Robolectric.buildActivity(VellaniaPushSetting.class).setup().get();
        assertEquals(!before, ((CheckBox) reopened.findViewById(RR.id.message_vibration_cb)).isChecked());
    }

    @Test
    public void pushRowTurnsPushOnAtThePlatform() throws Exception {
        click(setting.findViewById(RR.id.LL_Message_Setting));
        VellaniaPushSetting push = next(VellaniaPushSetting.class);
        final CheckBox box = (CheckBox) push.findViewById(RR.id.message_push_cb);
        // Push starts off for a new user. The box turns on only after the platform has answered,
        // hence the wait.
        assertFalse(box.isChecked());
        click(push.findViewById(RR.id.LL_Message_Push));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.isChecked();
            }
        });
        assertTrue(apis.isPushOn(me.fdid));
    }

    @Test
    public void privacyVerifyRowIsSavedAtThePlatformThenShown() throws Exception {
        // Set off first, so the click has a known state to turn on.
        ConfigStore.getInstance(setting).setBeAddNeedVerify(false);
        click(setting.findViewById(RR.id.setting_privacy_ll));
        VellaniaPrivacySetting privacy = next(VellaniaPrivacySetting.class);
        final CheckBox box = (CheckBox) privacy.findViewById(RR.id.setting_need_verify_cb);
        assertFalse(box.isChecked());

        click(privacy.findViewById(RR.id.setting_need_verify_ll));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.isChecked();
            }
        });
        // Once verification is on, the platform stores addFriendSetting as 1 and the local
        // ConfigStore agrees.
        assertEquals(1, me.addFriendSetting);
        assertTrue(ConfigStore.getInstance(setting).isBeAddNeedVerify());
    }

    @Test
    public void aboutUsOpensTheHomepage() {
        click(setting.findViewById(RR.id.LL_About_Us));
        AboutUs about = next(AboutUs.class);
        click(about.findViewById(RR.id.about_to_web_frdsdk_ll));
        // The homepage opens in another Activity; which one is not checked.
        assertNotNull(shadowOf(about).getNextStartedActivity());
    }

    /** The push settings open the push time editor with the kept time, and keep the time it returns. */
    @Test
    public void pushTimeEditorReturnsTheEditedRange() {
        // Kept as HH:mm-HH:mm. The editor splits it between its two pickers, so the end picker
        // reads 22.
        ConfigStore.getInstance(setting).setMessagePushTime("07:05-22:30");
        click(setting.findViewById(RR.id.LL_Message_Setting));
        VellaniaPushSetting push = next(VellaniaPushSetting.class);
        click(push.findViewById(RR.id.LL_Message_PushTime));
        // The editor is started for a result; the same intent is later passed to receiveResult so
        // the request matches.
        Intent intent = shadowOf(push).getNextStartedActivityForResult().intent;
        VellaniaPushTimeEditView editor = Robolectric.buildActivity(VellaniaPushTimeEditView.class, intent).setup().get();
        TimePicker end = (TimePicker) editor.findViewById(RR.id.TP_EndPushTime);
        assertEquals(22, (int) end.getCurrentHour());
        // Only the end hour changes: 22:30 becomes 23:30 while the start stays 07:05, giving
        // 07:05-23:30.
        end.setCurrentHour(23);

        click(editor.findViewById(RR.id.BT_AllViewRight_image));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("07:05-23:30", shadowOf(editor).getResultIntent().getStringExtra("time"));
        // Hands the editor's result back to the push screen, which stores it; the reopened screen
        // shows it was kept.
        shadowOf(push).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        VellaniaPushSetting reopened = Robolectric.buildActivity(VellaniaPushSetting.class).setup().get();
        click(reopened.findViewById(RR.id.LL_Message_PushTime));
        assertEquals("07:05-23:30", shadowOf(reopened).getNextStartedActivityForResult().intent.getStringExtra("time"));
    }

    @Test
    public void pushTimeEditorFallsBackToTheWholeDay() {
        // "7-" has no end and no minutes, so the editor falls back to the whole day; the test
        // checks start hour 0 and end minute 59.
        Intent intent = new Intent(setting, VellaniaPushTimeEditView.class).putExtra("time", "7-");
        VellaniaPushTimeEditView editor = Robolectric.buildActivity(VellaniaPushTimeEditView.class, intent).setup().get();
        assertEquals(0, (int) ((TimePicker) editor.findViewById(RR.id.TP_StartPushTime)).getCurrentHour());
        assertEquals(59, (int) ((TimePicker) editor.findViewById(RR.id.TP_EndPushTime)).getCurrentMinute());
    }

    @Test
    public void pluginSettingOpens() {
        // Checks only that the screen does not finish during setup.
        assertFalse(Robolectric.buildActivity(VellaniaPluginSetting.class).setup().get().isFinishing());
    }
}
