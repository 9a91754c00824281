package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.stubs.game.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends GameTestCase {
    /** The first level's first task: a right answer ends it, the master fails, the win screen shows, and the next hall opens. */
    @Test
    public void levelAcademyFightAndWin() throws Exception {
        GameTestSupport.loggedInMenu();
        AcademyFightChallengeActivity fight = academyFight();
        BattleTest.answer(fight, server.data().rightTaskOptionFor(GameTestSupport.tester, "1"));
        // The fight screen starts once more before the win screen, and the waits follow that
        // order.
        GameTestSupport.waitForNext(AcademyFightChallengeActivity.class);
        GameTestSupport.waitForNext(CollegeWinActivity.class);
        // The win opens level 2 with 3 tries.
        assertEquals(Integer.valueOf(3), me().tasksLeft("2"));
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        // Level 2's lock is gone, while level 3 stays locked.
        assertEquals(View.GONE, college.findViewById(R.id.college_lock_2).getVisibility());
        assertEquals(View.VISIBLE, college.findViewById(R.id.college_lock_3).getVisibility());
    }

    /** A wrong answer loses a try of the week, which the app's task list learns at the next poll; a rebirth goes on with the try. */
    @Test
    public void wrongAnswerLosesThenRebirth() throws Exception {
        GameTestSupport.loggedInMenu();
        AcademyFightChallengeActivity fight = academyFight();
        // Any other of the four options is wrong; with a right option of 3 this gives 0.
        BattleTest.answer(fight, (server.data().rightTaskOptionFor(GameTestSupport.tester, "1") + 1) % 4);
        CollegeLoseActivity lose = GameTestSupport.waitForNext(CollegeLoseActivity.class);
        // The server takes one try: 3 down to 2.
        assertEquals(Integer.valueOf(2), me().tasksLeft("1"));
        QWUtil.toPoll(); // as the platform's push makes it (EngineConfig.OnPush)
        // The app's database learns the new count only through a poll.
        GameTestSupport.waitFor(() -> "2".equals(triesKept("1")));

        // The lost question is kept to tell when a new one has been shown.
        String lost = EngineTestSupport.text(fight, R.id.fight_challenge_subject);
        // The lose screen's retry button, its rebirth tip, then its result handed back to the
        // fight screen.
        lose.findViewById(R.id.college_lose_chanllenge).performClick();
        confirmTip();
        shadowOf(fight).receiveResult(lose.getIntent(), shadowOf(lose).getResultCode(), null);
        // both read under the lock the stand-in's rebirth writes them under
        GameTestSupport.waitFor(() -> { synchronized (server.data()) { return me().msonry == 190; } });
        synchronized (server.data()) {
            assertEquals(Integer.valueOf(3), me().tasksLeft("1"));
        }
        // A rebirth shows a new question.
        GameTestSupport.waitFor(() -> !EngineTestSupport.text(fight, R.id.fight_challenge_subject).equals(lost));
        BattleTest.answer(fight, server.data().rightTaskOptionFor(GameTestSupport.tester, "1"));
        GameTestSupport.waitForNext(AcademyFightChallengeActivity.class);
    }

    /** With the week's tries used up, a try is bought for the level's price and the master's talk opens. */
    @Test
    public void buyATry() throws Exception {
        GameTestSupport.loggedInMenu();
        // Set before the level opens, so that the level reads 0 tries.
        me().tasks.put("1", 0);
        CollegeLevelActivity level = openLevel();
        GameTestSupport.waitFor(() -> EngineTestSupport.text(level, R.id.college_level_unlock).equals("本周剩余0次"));
        // the start button is hidden at 0 tries; its click offers a try for diamonds
        level.findViewById(R.id.college_level_start_game).performClick();
        confirmTip();
        View talk = level.findViewById(R.id.college_level_talk_layout);
        GameTestSupport.waitFor(() -> talk.getVisibility() == View.VISIBLE);
        // The bought try: 0 up to 1 tries, 200 down to 190 diamonds.
        assertEquals(Integer.valueOf(1), me().tasksLeft("1"));
        assertEquals(190, me().msonry);
    }

    private GameData.Player me() {
        return server.data().player(GameTestSupport.tester);
    }

    /** The tries of a task the app keeps in its database. */
    private static String triesKept(String taskid) {
        Cursor task = DaoHelper.getInstance().getCollegeLevelCursor(RuntimeEnvironment.getApplication(), "id = ?",
                new String[] { taskid });
        try {
            // Null when the app has no row for the task.
            return task.moveToFirst() ? task.getString(task.getColumnIndex("num")) : null;
        } finally {
            // The cursor is closed even if the read throws.
            task.close();
        }
    }

    /** Confirms the tip that shows (DialogTip). */
    static void confirmTip() {
        // Call only once the tip is showing, since it takes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm).performClick();
    }

    /** College and its first level. */
    static CollegeLevelActivity openLevel() throws Exception {
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        View lock1 = college.findViewById(R.id.college_lock_1);
        // Level 1's lock hides once the levels are loaded; its picture is tapped only after that.
        GameTestSupport.waitFor(() -> lock1.getVisibility() == View.GONE);
        college.findViewById(R.id.college_img_1).performClick();
        return EngineTestSupport.next(CollegeLevelActivity.class);
    }

    /** The first level, the master's talk, then the academy fight. */
    static AcademyFightChallengeActivity academyFight() throws Exception {
        CollegeLevelActivity level = openLevel();
        View start = level.findViewById(R.id.college_level_start_game);
        // The start button shows only once the level has tries.
        GameTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        View talk = level.findViewById(R.id.college_level_talk_layout);
        // Two taps go through the master's talk to the fight.
        talk.performClick();
        talk.performClick();
        return EngineTestSupport.next(AcademyFightChallengeActivity.class);
    }
}
