package com.vellania.questionwar.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.MessageItemAdapter;
import com.vellania.questionwar.adapter.PrizeItemAdapter;
import com.vellania.questionwar.adapter.TaskItemAdapter;
import com.vellania.questionwar.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends GameTestCase {
    /** Messages from the server, the prizes pulled down, a prize's diamonds received, the daily task's reward taken. */
    @Test
    public void messagesPrizeAndTask() throws Exception {
        GameTestSupport.loggedInMenu();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewPager pager = (ViewPager) messages.findViewById(R.id.message_content_layout);
        // All pages use the same list id, so a page's list is found by its adapter type.
        GameTestSupport.waitFor(() -> list(pager, MessageItemAdapter.class).getCount() == 1);

        ListView prizes = list(pager, PrizeItemAdapter.class);
        ((PullToRefreshView) prizes.getParent()).headerRefreshing();
        GameTestSupport.waitFor(() -> prizes.getCount() == 1);
        // the prize came a minute ago
        TextView time = (TextView) prizes.getAdapter().getView(0, null, prizes).findViewById(R.id.prize_item_time);
        // The time ends with that string and a trailing space.
        assertTrue(time.getText().toString().endsWith(messages.getString(R.string.xxxxxx_time_afterminutes) + " "));
        prizes.getAdapter().getView(0, null, prizes).findViewById(R.id.prize_item_isaccept).performClick();
        // The prize brings 20 diamonds: 200 up to 220.
        GameTestSupport.waitFor(() -> server.data().player(GameTestSupport.tester).msonry == 220);

        // The task page's list may not exist until the page is shown, so it is waited for.
        pager.setCurrentItem(2);
        GameTestSupport.waitFor(() -> list(pager, TaskItemAdapter.class) != null);
        ListView tasks = list(pager, TaskItemAdapter.class);
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.task_item_isaccept).performClick();
        // The task reward brings 10 diamonds: 220 up to 230.
        GameTestSupport.waitFor(() -> server.data().player(GameTestSupport.tester).msonry == 230);
    }

    /**
     * The list whose adapter is of the given type; null when no created page holds it.
     */
    static ListView list(ViewPager pager, Class<? extends ListAdapter> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.message_listview);
            if (type.isInstance(list.getAdapter())) {
                return list;
            }
        }
        return null;
    }
}
