package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendBattleTest extends GameTestCase {
    /** A lost fight's word is shared, the friend-battle list shows it from the open api, and a comment on it reaches the server. */
    @Test
    public void shareShowsInFriendBattleAndTakesComment() throws Exception {
        GameTestSupport.loggedInMenu();
        FightChallengeActivity fight = BattleTest.challenge("bot-xiaohong");
        BattleTest.answer(fight, (server.data().rightOptionFor(GameTestSupport.tester) + 1) % 4);
        GameTestSupport.waitForNext(FightLoseActivity.class).findViewById(R.id.fight_lose_fail).performClick();
        BattleTest.say("下次再来");
        GameTestSupport.waitFor(() -> "下次再来".equals(((Map<?, ?>) share().get("summary")).get("losemsg")));

        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        challenge.findViewById(R.id.challenge_friend_battle).performClick();
        BattleActivity battle = EngineTestSupport.next(BattleActivity.class);
        ListView list = (ListView) battle.findViewById(R.id.friend_battle_listview);
        GameTestSupport.waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tester : 下次再来", ((TextView) row.findViewById(R.id.tv_sayname1)).getText().toString());
        row.findViewById(R.id.button_comment).performClick();
        BattleTest.say("好题");
        GameTestSupport.waitFor(() -> ((List<?>) share().get("comment")).size() == 1);
    }

    /** A friend-battle page without a list (nothing new) still tells the list's screen that it has come. */
    @Test
    public void pageWithoutListEndsLoading() throws Exception {
        List<Integer> answers = new ArrayList<Integer>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        };
        JsonUtil.getInstance().getBattleFriendList(RuntimeEnvironment.getApplication(), 1020, screen,
                "{\"flag\":\"success\",\"data\":{}}");
        GameTestSupport.waitFor(() -> answers.contains(1020));
    }

    private Map<String, Object> share() {
        return server.data().lastShare(GameTestSupport.tester);
    }
}
