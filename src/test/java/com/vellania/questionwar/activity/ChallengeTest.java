package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.sharemodel.VellaniaShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends GameTestCase {
    /** The lists of fights, a waiting one looked at, a won one on the success screen and its last topic. */
    @Test
    public void listsLookSuccessAndLastTopic() throws Exception {
        GameTestSupport.loggedInMenu();
        // 小刚 answers only once the fight is looked at: a poll before that (the app's own, whenever
        // it comes) would end the fight before it is listed or looked at
        server.data().botThinks = Long.MAX_VALUE;
        server.data().challenge("bot-xiaoming", GameTestSupport.tester);
        server.data().challenge(GameTestSupport.tester, "bot-xiaogang");
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class).setup();
        ChallengeActivity challenge = controller.get();
        ListView fights = (ListView) challenge.findViewById(R.id.challenge_fight_list);
        ListView targets = (ListView) challenge.findViewById(R.id.challenge_target_list);
        GameTestSupport.waitFor(() -> fights.getCount() == 1 && targets.getCount() == 1);

        fights.performItemClick(fights.getAdapter().getView(0, null, fights), 0, 0);
        assertEquals(FightChallengeActivity.class.getName(),
                shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        FightChallengeLookActivity look = EngineTestSupport.next(FightChallengeLookActivity.class);
        assertEquals("小刚", EngineTestSupport.text(look, R.id.fight_challenge_tusername));
        server.data().botThinks = 0;
        GameTestSupport.waitForNext(FightWinActivity.class);

        server.data().challenge(GameTestSupport.tester, "bot-xiaohong");
        QWUtil.toPoll();
        GameTestSupport.waitFor(() -> !QWUtil.mPollSuccessChangeList.isEmpty());
        controller.pause().resume();
        ChallengeSuccessActivity success = EngineTestSupport.next(ChallengeSuccessActivity.class);
        ListView won = (ListView) success.findViewById(R.id.challenge_success_listview);
        assertTrue(won.getCount() >= 1);
        won.performItemClick(won.getAdapter().getView(0, null, won), 0, 0);
        FightChallengeLastTopicActivity last = EngineTestSupport.next(FightChallengeLastTopicActivity.class);
        GameTestSupport.waitFor(() -> EngineTestSupport.text(last, R.id.fight_challenge_subject).length() > 0);
    }

    /** A win shared from a phone whose storage has no folder of the game's yet opens the share screen. */
    @Test
    public void shareWithoutGameFolder() throws Exception {
        GameTestSupport.loggedInMenu();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChallengeSuccessActivity success = Robolectric.buildActivity(ChallengeSuccessActivity.class).setup().get();
        success.findViewById(R.id.challenge_success_share).performClick();
        assertEquals(VellaniaShareActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /** Invitations posted while the server can't be reached still end the challenge, with no result. */
    @Test
    public void invitingWithoutServerFinishes() throws Exception {
        Message finished = postInvites("http://127.0.0.1:1/v305/service/challenge.php");
        assertEquals(QWUtil.HANDLER_CHALLENGEFINISH, finished.what);
        assertNull(finished.obj);
    }

    /** Invitations the server turns down (no one signed in) end the challenge with no result. */
    @Test
    public void refusedInvitesFinish() throws Exception {
        Message finished = postInvites(QWUtil.getURL("challenge", QWUtil.mUserKey).toString());
        assertEquals(QWUtil.HANDLER_CHALLENGEFINISH, finished.what);
        assertNull(finished.obj);
    }

    /** What QWUtil.post of an invite list tells its handler. */
    private static Message postInvites(String url) throws Exception {
        List<Message> got = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        QWUtil.post(RuntimeEnvironment.getApplication(), handler, 0, url, "invitelist", "[]", true);
        GameTestSupport.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }
}
