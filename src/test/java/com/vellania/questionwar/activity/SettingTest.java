package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends GameTestCase {
    /** Sound off and on again (kept in the preferences), the version check, and the billing kit's more games. */
    @Test
    public void soundVersionAndMoreGames() throws Exception {
        GameTestSupport.loggedInMenu();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One tap turns the sound off.
        setting.findViewById(R.id.setting_sound_layout).performClick();
        assertFalse(QWUtil.mIsSound);
        // Kept as "isSound" in the "isfirst" preferences; the default of true makes false mean it
        // was written.
        assertFalse(setting.getSharedPreferences("isfirst", 0).getBoolean("isSound", true));
        setting.findViewById(R.id.setting_sound_layout).performClick();
        // A second tap turns it back on.
        assertTrue(QWUtil.mIsSound);

        setting.findViewById(R.id.setting_version_layout).performClick();
        // The version check answers with an alert dialog.
        GameTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // shown in the MM build only; the click goes to the billing kit
        setting.findViewById(R.id.setting_more_layout).performClick();
        Intent browser = Shadows.shadowOf(setting).getNextStartedActivity();
        // The more-games click starts a view intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }
}
