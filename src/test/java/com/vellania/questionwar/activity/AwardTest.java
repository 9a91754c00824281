package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardTest extends GameTestCase {
    /** The award's cards from the server are dealt; the first card turned is free and its diamonds are won. */
    @Test
    public void drawACard() throws Exception {
        GameTestSupport.loggedInMenu();
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class).setup().get();
        View start = award.findViewById(R.id.award_start);
        GridView cards = (GridView) award.findViewById(R.id.award_card_gridview);
        GameTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE && cards.getCount() == 9);
        start.performClick();
        GameTestSupport.waitFor(() -> cards.getOnItemClickListener() != null);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        GameTestSupport.waitFor(() -> award.findViewById(R.id.award_card_show_view) != null);
        assertEquals(205, server.data().player("u-tester").msonry);
        assertEquals(0, server.data().player("u-tester").lottery());
    }
}
