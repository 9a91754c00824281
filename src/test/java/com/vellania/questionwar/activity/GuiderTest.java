package com.vellania.questionwar.activity;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.R;
import com.vellania.questionwar.widget.ScrollLayout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuiderTest extends GameTestCase {
    /** The guide's pages end on the entry page, whose button opens the home page. */
    @Test
    public void guideEndsOnHomePage() throws Exception {
        GuiderActivity guider = Robolectric.buildActivity(GuiderActivity.class).setup().get();
        ScrollLayout pages = (ScrollLayout) guider.findViewById(R.id.SL_ShowGuider);
        assertEquals(3, pages.getChildCount());
        pages.snapToScreen(2);
        assertEquals(2, pages.getCurScreen());
        guider.findViewById(R.id.button_entry).performClick();
        EngineTestSupport.next(HomePageActivity.class);
    }
}
