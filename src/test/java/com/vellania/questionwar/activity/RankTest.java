package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.RankItemAdapter;
import com.vellania.questionwar.util.QWUtil;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankTest extends GameTestCase {
    /** My ranks, the national and friends' rankings they open, and the new-rank screen after a win that overtakes a player, named as the platform names him since the game's login. */
    @Test
    public void myRankRankingAndNewRank() throws Exception {
        GameTestSupport.loggedInMenu();
        assertTrue(VellaniaEngine.updateUserName(RuntimeEnvironment.getApplication(), "Aiko Tanaka"));
        // a friend added on the platform: the engine tells the game, which tells its server
        EngineApiDispatcher.getInstance().dispatchFriendAdd("{\"userkey\":\"bot-xiaohong\"}");
        GameTestSupport.waitFor(() -> server.data().player(GameTestSupport.tester).friends.contains("bot-xiaohong"));
        MyrankActivity myrank = Robolectric.buildActivity(MyrankActivity.class).setup().get();
        TextView friend = (TextView) myrank.findViewById(R.id.myrank_friend_rank);
        GameTestSupport.waitFor(() -> friend.getText().length() > 0);
        // behind the friend with points; in the country behind the three starting players and the device's guest
        assertEquals("我的排名：2", friend.getText().toString());
        assertEquals("我的排名：5", EngineTestSupport.text(myrank, R.id.myrank_country_rank));
        myrank.findViewById(R.id.myrank_country_layout).performClick();
        RankActivity rank = EngineTestSupport.next(RankActivity.class);
        ListView list = (ListView) rank.findViewById(R.id.rank_list);
        GameTestSupport.waitFor(() -> list.getCount() == 5);
        myrank.findViewById(R.id.myrank_friend_layout).performClick();
        ListView friends = (ListView) EngineTestSupport.next(RankActivity.class).findViewById(R.id.rank_list);
        GameTestSupport.waitFor(() -> friends.getCount() == 2);

        server.data().player(GameTestSupport.tester).integration = 25;
        server.data().challenge(GameTestSupport.tester, "bot-xiaogang");
        QWUtil.toPoll();
        GameTestSupport.waitFor(() -> !QWUtil.mPollSuccessChangeList.isEmpty());
        ChallengeSuccessActivity success = Robolectric.buildActivity(ChallengeSuccessActivity.class).setup().get();
        success.findViewById(R.id.challenge_success_close).performClick();
        RankNewActivity newRank = EngineTestSupport.next(RankNewActivity.class);
        assertEquals("小刚", EngineTestSupport.text(newRank, R.id.rank_new_up_name));
        assertEquals("Aiko Tanaka", EngineTestSupport.text(newRank, R.id.rank_new_down_name));
    }

    /** A ranking row without its place, not the player's own, shows no number and the list goes on. */
    @Test
    public void rowWithoutRanking() throws Exception {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("userkey", "bot-xiaohong");
        row.put("name", "小红");
        row.put("win", "1");
        row.put("lose", "0");
        row.put("integration", "30");
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View view = new RankItemAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(row)).getView(0, null, list);
        assertEquals("", ((TextView) view.findViewById(R.id.rank_item_position_text)).getText().toString());
    }
}
