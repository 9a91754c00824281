package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoadingToMenuTest extends GameTestCase {
    /** The logo, then the menu, which logs in to the game server with the engine's account. */
    @Test
    public void logoThenMenuLogsIn() throws Exception {
        GameTestSupport.loggedInMenu();
        assertEquals(GameTestSupport.tester, QWUtil.mUserKey);
        assertEquals(String.valueOf(server.data().player(GameTestSupport.tester).id), QWUtil.mUserID);
        assertEquals("200", QWUtil.mUserMsonry);
    }

    /** A login with a passkey the platform never gave (here for the phone's guest) is refused: the app stays out of the game and reports it. */
    @Test
    public void loginWithAWrongPasskeyIsRefused() throws Exception {
        GameTestSupport.loggedInMenu();
        QWUtil.mIsLoginTiZhan = false;
        int bugs = server.data().bugs.size();
        VellaniaApiDoNotify.FD_DidLoginNotification("{\"userkey\":\"" + QWUtil.mVisitorUserKey + "\",\"name\":\"Guest\",\"passkey\":\"wrong\"}");
        // the app's other calls with that passkey (its poll) are refused and reported too, maybe first;
        // read under the lock the stand-in writes under
        GameTestSupport.waitFor(() -> {
            synchronized (server.data()) {
                return server.data().bugs.stream().skip(bugs)
                        .anyMatch(bug -> String.valueOf(bug.get("bug")).contains("/login.php?"));
            }
        });
        assertFalse(QWUtil.mIsLoginTiZhan);
    }

    /** Start with no stored name logs in to the game first, and the home page (its guide the first time) opens once, on the reply. */
    @Test
    public void startWithoutAStoredNameOpensTheHomePageOnce() throws Exception {
        MenuActivity menu = GameTestSupport.loggedInMenu();
        menu.getSharedPreferences("isfirst", 0).edit().putString("user_name", "").commit();
        menu.findViewById(R.id.menu_start).performClick();
        GameTestSupport.waitFor(() -> !(Boolean) ReflectionHelpers.getField(menu, "mIsLoadingDialogShow"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
