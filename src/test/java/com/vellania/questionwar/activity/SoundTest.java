package com.vellania.questionwar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends GameTestCase {
    /** The menu plays its background music and the fight sounds play; once the settings turn sound off, neither does. */
    @Test
    public void musicAndSoundsFollowTheSetting() throws Exception {
        // setup() runs create, start and resume, so the menu's background music is already playing
        // when mPlayers is read.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertTrue(menu.mPlayers.isPlaying());
        Sound sound = new Sound(RuntimeEnvironment.getApplication());
        sound.play(Sound.RIGHT);
        assertTrue(sound.isPlay());
        sound.playByLooping(Sound.NOMAL);
        assertTrue(sound.isBackgroundPlaying());

        // The click on the sound row turns sound off. Only a menu created after it sees the
        // change, so a second MenuActivity is built.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_sound_layout).performClick();
        MenuActivity quiet = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(quiet.mPlayers);
        sound.destroy();
        // With sound off and the player destroyed, play() must leave isPlay() false.
        sound.play(Sound.WRONG);
        assertFalse(sound.isPlay());
    }
}
