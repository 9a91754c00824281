package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends GameTestCase {
    /** The online players from the challenge screen; tapping one opens that player's profile. */
    @Test
    public void onlinePlayersOpenProfile() throws Exception {
        GameTestSupport.loggedInMenu();
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        challenge.findViewById(R.id.challenge_online_player).performClick();
        OnlineActivity online = EngineTestSupport.next(OnlineActivity.class);
        ListView list = (ListView) online.findViewById(R.id.online_listview);
        // the three players the server starts with, and the device's guest the engine logged in first
        GameTestSupport.waitFor(() -> list.getCount() == 4);
        // Row 1 is 小红; the position and the id are both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent profile = EngineTestSupport.next(PersonalInformation.class).getIntent();
        // The profile is picked by the "userkey" extra.
        assertEquals("bot-xiaohong", profile.getStringExtra("userkey"));
    }
}
