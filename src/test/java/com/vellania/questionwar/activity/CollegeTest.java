package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends GameTestCase {
    /** The first level's first task: a right answer ends it, the master fails, the win screen shows. */
    @Test
    public void levelAcademyFightAndWin() throws Exception {
        GameTestSupport.loggedInMenu();
        AcademyFightChallengeActivity fight = academyFight();
        BattleTest.answer(fight, server.data().rightTaskOptionFor("u-tester", "1"));
        GameTestSupport.waitForNext(AcademyFightChallengeActivity.class);
        GameTestSupport.waitForNext(CollegeWinActivity.class);
        assertEquals(Integer.valueOf(3), server.data().player("u-tester").tasksLeft("2"));
    }

    /** A wrong answer loses the try: the lose screen shows and a try of the week is used. */
    @Test
    public void wrongAnswerLoses() throws Exception {
        GameTestSupport.loggedInMenu();
        AcademyFightChallengeActivity fight = academyFight();
        BattleTest.answer(fight, (server.data().rightTaskOptionFor("u-tester", "1") + 1) % 4);
        GameTestSupport.waitForNext(CollegeLoseActivity.class);
        assertEquals(Integer.valueOf(2), server.data().player("u-tester").tasksLeft("1"));
    }

    /** College, its first level, the master's talk, then the academy fight. */
    static AcademyFightChallengeActivity academyFight() throws Exception {
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        View lock1 = college.findViewById(R.id.college_lock_1);
        GameTestSupport.waitFor(() -> lock1.getVisibility() == View.GONE);
        college.findViewById(R.id.college_img_1).performClick();
        CollegeLevelActivity level = EngineTestSupport.next(CollegeLevelActivity.class);
        View start = level.findViewById(R.id.college_level_start_game);
        GameTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        View talk = level.findViewById(R.id.college_level_talk_layout);
        talk.performClick();
        talk.performClick();
        return EngineTestSupport.next(AcademyFightChallengeActivity.class);
    }
}
