package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AwardTest extends GameTestCase {
    /** The award's nine cards from the server are dealt, and its Start shows once they are; the first card turned is free and its diamonds are won; the rest are given up, and a draw is bought. */
    @Test
    public void drawACard() throws Exception {
        GameTestSupport.loggedInMenu();
        // the cards' answer waits on the main looper, which create() does not run: no Start before them
        ActivityController<AwardActivity> controller = Robolectric.buildActivity(AwardActivity.class).create();
        AwardActivity award = controller.get();
        View start = award.findViewById(R.id.award_start);
        assertEquals(View.GONE, start.getVisibility());
        // The remaining lifecycle steps let the main looper deliver the cards' answer.
        controller.start().postCreate(null).resume().visible();
        GridView cards = (GridView) award.findViewById(R.id.award_card_gridview);
        GameTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE && cards.getCount() == 9);
        start.performClick();
        // The cards only get a click listener after Start, so this wait shows the deal has
        // finished.
        GameTestSupport.waitFor(() -> cards.getOnItemClickListener() != null);
        assertEquals(9, cards.getChildCount());
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        GameTestSupport.waitFor(() -> award.findViewById(R.id.award_card_show_view) != null);
        GameTestSupport.waitFor(() -> award.findViewById(R.id.award_card_show_view).hasOnClickListeners());
        // The diamonds shown by the app must match the server's after the free card is won.
        assertEquals(String.valueOf(server.data().player(GameTestSupport.tester).msonry), QWUtil.mUserMsonry);
        assertTrue(server.data().player(GameTestSupport.tester).msonry > 200);
        // The first card used the only draw, so none are left; this is why the next Start below
        // asks to buy one.
        assertEquals(0, server.data().player(GameTestSupport.tester).lottery());

        // the card shown is closed, and the other cards are given up: all of them turn, then the end shows
        award.findViewById(R.id.award_card_show_view).performClick();
        award.findViewById(R.id.award_extra_giveup).performClick();
        View end = award.findViewById(R.id.award_end_layout);
        GameTestSupport.waitFor(() -> end.getVisibility() == View.VISIBLE);

        // no draws left: the next one is bought for the price the award page gives
        int diamonds = server.data().player(GameTestSupport.tester).msonry;
        // Closing the end layout brings Start back for another round.
        end.performClick();
        GameTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        // Confirms the purchase tip; without it Start never hides and the diamonds stay the same.
        CollegeTest.confirmTip();
        GameTestSupport.waitFor(() -> start.getVisibility() == View.GONE);
        // The bought draw costs 20 diamonds.
        assertEquals(diamonds - 20, server.data().player(GameTestSupport.tester).msonry);
    }
}
