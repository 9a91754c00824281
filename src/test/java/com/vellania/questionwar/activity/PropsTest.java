package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropsTest extends GameTestCase {
    /** The shop's lists, a gift bought with diamonds, a prop's buy page, and the purchase record its button opens. */
    @Test
    public void listBuyAndRecord() throws Exception {
        GameTestSupport.loggedInMenu();
        PropsActivity props = Robolectric.buildActivity(PropsActivity.class).setup().get();
        ViewPager pager = (ViewPager) props.findViewById(R.id.props_viewpager);
        // Both pages use the same list id, so each list is looked up in its own page: 0 for gifts,
        // 1 for items.
        ListView gifts = (ListView) pager.getChildAt(0).findViewById(R.id.props_list);
        ListView items = (ListView) pager.getChildAt(1).findViewById(R.id.props_list);
        // Two gifts and three items come from the server.
        GameTestSupport.waitFor(() -> gifts.getCount() == 2 && items.getCount() == 3);

        // The buy buttons are tapped with a bare touch release, not a click.
        tapUp(gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.props_gift_item_buy));
        // The tip's text view exists only once the purchase's tip shows.
        GameTestSupport.waitFor(() -> props.findViewById(R.id.gift_tip_text) != null);
        assertEquals("购买成功", EngineTestSupport.text(props, R.id.gift_tip_text));
        // The gift costs 50 diamonds: 200 down to 150.
        assertEquals(150, server.data().player(GameTestSupport.tester).msonry);

        tapUp(items.getAdapter().getView(0, null, items).findViewById(R.id.props_item_buy));
        // An item is bought through a web page at buy.php on the service url.
        Intent buy = GameTestSupport.waitForNext(WebViewActivity.class).getIntent();
        assertTrue(buy.getStringExtra("url").startsWith(QWUtil.BaseServiceUrl + "buy.php?"));

        props.findViewById(R.id.props_buy_record).performClick();
        PropsRecordActivity record = EngineTestSupport.next(PropsRecordActivity.class);
        ListView orders = (ListView) record.findViewById(R.id.props_record_listview);
        // The record loads from the server in the background.
        GameTestSupport.waitFor(() -> orders.getCount() == 1);
    }

    static void tapUp(View button) {
        // A release at 0,0 with down time, event time and meta state all 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
