package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.DaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BattleTest extends GameTestCase {
    private static final int[] OPTIONS = { R.id.fight_challenge_answer_a, R.id.fight_challenge_answer_b,
            R.id.fight_challenge_answer_c, R.id.fight_challenge_answer_d };

    /** Challenge a player, answer right, get the fight tip when it answers back, answer right again and win. */
    @Test
    public void pickAnswerTipAndWin() throws Exception {
        GameTestSupport.loggedInMenu();
        win(challenge("bot-xiaoming"));
        assertEquals(1, server.data().player(GameTestSupport.tester).win);
    }

    /** The change prop from the prop layer gives a new question; a wrong answer ends the fight on the lose screen, where the question is reported. */
    @Test
    public void changePropThenWrongAnswerLoses() throws Exception {
        GameTestSupport.loggedInMenu();
        FightChallengeActivity fight = challenge("bot-xiaohong");
        String question = EngineTestSupport.text(fight, R.id.fight_challenge_subject);
        fight.findViewById(R.id.fight_challenge_diamond_button).performClick();
        fight.findViewById(R.id.fight_challenge_diamond_layout_1).performClick();
        GameTestSupport.waitFor(() -> !EngineTestSupport.text(fight, R.id.fight_challenge_subject).equals(question));
        assertEquals(0, (int) server.data().player(GameTestSupport.tester).props.get("change"));
        answer(fight, (server.data().rightOptionFor(GameTestSupport.tester) + 1) % 4);
        FightLoseActivity lose = GameTestSupport.waitForNext(FightLoseActivity.class);
        assertEquals(1, server.data().player(GameTestSupport.tester).lose);

        // the question is reported from the lose screen
        lose.findViewById(R.id.fight_lose_inform).performClick();
        say("答案不对");
        GameTestSupport.waitFor(() -> server.data().reports.size() == 1);
    }

    /** With no rank change to show, the win screen's challenge goes on to the next fight with the same player. */
    @Test
    public void challengeAgainFromTheWinScreen() throws Exception {
        GameTestSupport.loggedInMenu();
        server.data().player(GameTestSupport.tester).integration = 100000; // first already: no rank change
        FightWinActivity win = win(challenge("bot-xiaoming"));
        win.findViewById(R.id.fight_win_chanllenge).performClick();
        // the challenge's reply stores the new fight (on the socket's thread) before the screen goes on
        long end = System.currentTimeMillis() + 30000;
        while (DaoHelper.getInstance().getFightSingleCursor(win, "tuserkey = ?", new String[] { "bot-xiaoming" }) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        GameTestSupport.waitForNext(FightChallengeActivity.class);
    }

    /** After a fight won from a player's profile, its challenge button sends a new challenge. */
    @Test
    public void challengeAgainFromTheProfileAfterAWin() throws Exception {
        GameTestSupport.loggedInMenu();
        Intent intent = new Intent().putExtra("userkey", "bot-xiaoming");
        ActivityController<PersonalInformation> controller = Robolectric.buildActivity(PersonalInformation.class, intent).setup();
        View fightButton = controller.get().findViewById(R.id.personal_info_fight);
        GameTestSupport.waitFor(() -> fightButton.hasOnClickListeners());
        fightButton.performClick();
        View myTurn = controller.get().findViewById(R.id.personal_info_myturn);
        GameTestSupport.waitFor(() -> myTurn.getVisibility() == View.VISIBLE);
        myTurn.performClick();
        win(GameTestSupport.waitForNext(FightChallengeActivity.class));

        controller.pause().resume();
        GameTestSupport.waitFor(() -> fightButton.getVisibility() == View.VISIBLE);
        fightButton.performClick();
        GameTestSupport.waitFor(() -> {
            synchronized (server.data()) {
                return server.data().fightsOf(server.data().player(GameTestSupport.tester)).size() == 1;
            }
        });
    }

    /**
     * Answers right, and 小明 answers back only once the look screen shows: at a poll before it
     * (the app's own, whenever it comes) the answer would reach no screen.
     */
    private void answerAndLook(FightChallengeActivity fight) throws Exception {
        server.data().botThinks = Long.MAX_VALUE;
        answer(fight, server.data().rightOptionFor(GameTestSupport.tester));
        GameTestSupport.waitForNext(FightChallengeLookActivity.class);
        server.data().botThinks = 0;
    }

    /** Answers right, gets the fight tip when 小明 answers back, answers right again and wins. */
    private FightWinActivity win(FightChallengeActivity fight) throws Exception {
        answerAndLook(fight);
        GameTestSupport.waitForNext(FightTipActivity.class).findViewById(R.id.fight_tip_confirm).performClick();
        answerAndLook(EngineTestSupport.next(FightChallengeActivity.class));
        return GameTestSupport.waitForNext(FightWinActivity.class);
    }

    /** The profile as the online list opens it: challenge, then "my turn" opens the fight. */
    static FightChallengeActivity challenge(String userkey) throws Exception {
        Intent intent = new Intent().putExtra("userkey", userkey);
        PersonalInformation info = Robolectric.buildActivity(PersonalInformation.class, intent).setup().get();
        View fightButton = info.findViewById(R.id.personal_info_fight);
        GameTestSupport.waitFor(() -> fightButton.hasOnClickListeners());
        fightButton.performClick();
        View myTurn = info.findViewById(R.id.personal_info_myturn);
        GameTestSupport.waitFor(() -> myTurn.getVisibility() == View.VISIBLE);
        myTurn.performClick();
        return GameTestSupport.waitForNext(FightChallengeActivity.class);
    }

    /** Types in the dialog that shows (DialogSay, DialogComment, DialogInform) and sends it. */
    static void say(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.fight_say_edit)).setText(text);
        dialog.findViewById(R.id.fight_say_send).performClick();
    }

    /** Taps an answer of a fight's question (FightChallengeActivity, AcademyFightChallengeActivity) once it shows. */
    static void answer(Activity fight, int option) throws Exception {
        TextView view = (TextView) fight.findViewById(OPTIONS[option]);
        GameTestSupport.waitFor(() -> view.getText().length() > 0);
        view.performClick();
    }
}
