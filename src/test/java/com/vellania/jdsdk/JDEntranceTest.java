package com.vellania.jdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.activity.LoadingActivity;
import com.weltetia.jgame.opensdk.JdGameInfo;
import com.weltetia.jgame.opensdk.JdGameSdkApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JDEntranceTest {

    /** The screens it opened close when the test ends. */
    @After
    public void closeApp() {
        // The screens the test opened are closed, so they do not reach the next test.
        EngineTestSupport.closeApp();
    }
    /** The JD game center's start opens the game's launcher; its user id and pay results reach the game. */
    @Test
    public void entranceStartsGameAndPassesPayResult() {
        JdGameInfo info = new JdGameInfo();
        info.setGameId(7);
        info.setGameName("QuestionWar");
        info.setUserId("jd-user");
        // This is the action and category the JD game center starts with. setClass points the
        // intent at the entrance.
        Intent start = new Intent("com.weltetia.jgame.main").addCategory("com.weltetia.jgame.launcher")
                .setClass(RuntimeEnvironment.getApplication(), JDEntranceActivity.class)
                .putExtra(JdGameSdkApi.JDGAME_INFORMATION, info);
        JDEntranceActivity entrance = Robolectric.buildActivity(JDEntranceActivity.class, start).setup().get();
        assertEquals(LoadingActivity.class.getName(),
                Shadows.shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        // The user id from JdGameInfo is kept by the VellaniaJDApi singleton.
        assertEquals("jd-user", VellaniaJDApi.getInstance().getJDUserId());

        // A one-element array lets the anonymous callback set a flag from a final local.
        final boolean[] paid = new boolean[1];
        VellaniaJDApi.getInstance().register(new VellaniaJDApi.OnJDPayCallback() {
            public void OnPaySuccess() {
                paid[0] = true;
            }

            public void OnPayFail() {
            }

            public void OnPayCancel() {
            }
        });
        JdGameSdkApi.getInstance().notifyPayResult(entrance, JdGameSdkApi.JDGAME_PAY_SUCCESS);
        // The pay result reaches the callback only after the main looper runs.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(paid[0]);
    }
}
