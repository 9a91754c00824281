package com.vellania.questionwar.activity;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.widget.ScrollLayout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuiderTest extends GameTestCase {
    /** The first start opens the guide, whose pages end on the entry page and its button opens the home page; the next start opens the home page. */
    @Test
    public void firstStartShowsGuideOnce() throws Exception {
        MenuActivity menu = GameTestSupport.loggedInMenu();
        GuiderActivity guider = openGuider(menu);
        ScrollLayout pages = (ScrollLayout) guider.findViewById(R.id.SL_ShowGuider);
        // Three pages; index 2 is the last, the entry page.
        assertEquals(3, pages.getChildCount());
        pages.snapToScreen(2);
        assertEquals(2, pages.getCurScreen());
        // The entry button opens the home page.
        guider.findViewById(R.id.button_entry).performClick();
        EngineTestSupport.next(HomePageActivity.class);
        // Once the guide has been seen, start goes straight to the home page.
        menu.findViewById(R.id.menu_start).performClick();
        EngineTestSupport.next(HomePageActivity.class);
    }

    /** The menu's start button as a new player first taps it: the guide opens. */
    static GuiderActivity openGuider(MenuActivity menu) throws Exception {
        menu.findViewById(R.id.menu_start).performClick();
        return EngineTestSupport.next(GuiderActivity.class);
    }
}
