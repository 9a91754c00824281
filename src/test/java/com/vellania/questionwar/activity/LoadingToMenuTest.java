package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingToMenuTest extends GameTestCase {
    /** The logo, then the menu, which logs in to the game server with the engine's account. */
    @Test
    public void logoThenMenuLogsIn() throws Exception {
        GameTestSupport.loggedInMenu();
        assertEquals("u-tester", QWUtil.mUserKey);
        assertEquals(String.valueOf(server.data().player("u-tester").id), QWUtil.mUserID);
        assertEquals("200", QWUtil.mUserMsonry);
    }
}
