package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends GameTestCase {
    /** Start opens the home page: the notices open (listed, then closed), the poll's announcement scrolls, the title shows the player. */
    @Test
    public void homePageShowsNoticesAndAnnouncement() throws Exception {
        MenuActivity menu = GameTestSupport.loggedInMenu();
        // A first start goes through the guide to the home page.
        GuiderTest.openGuider(menu).findViewById(R.id.button_entry).performClick();
        HomePageActivity home = EngineTestSupport.next(HomePageActivity.class);
        // The notices open on their own after the home page.
        NoticeActivity notice = GameTestSupport.waitForNext(NoticeActivity.class);
        // Two notices come from the server.
        assertEquals(2, ((ListView) notice.findViewById(R.id.notice_listview)).getCount());
        notice.findViewById(R.id.notice_close).performClick();
        // Closing finishes the notice screen.
        assertTrue(notice.isFinishing());
        TextView announcement = (TextView) home.findViewById(R.id.home_page_announcement);
        // The announcement comes with a poll, so its text is waited for.
        GameTestSupport.waitFor(() -> announcement.getText().length() > 0);
        assertTrue(announcement.getText().toString().contains("欢迎来到题战到底"));
        assertEquals("Tester", EngineTestSupport.text(home, R.id.home_page_title_name));
    }
}
