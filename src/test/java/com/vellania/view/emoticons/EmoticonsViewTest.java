package com.vellania.view.emoticons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineTestSupport;
import com.vellania.ui.UiTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoticon panel of the chat footer: pages of mood icons, a delete key, and page dots. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonsViewTest {

    /** The screens it opened close when the test ends. */
    @After
    public void closeApp() {
        EngineTestSupport.closeApp();
    }

    @Test
    public void pagesReportTheGlobalEmoticonIndexAndTheDeleteKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonsView panel = new EmoticonsView(activity);
        activity.setContentView(panel);
        final List<String> keys = new ArrayList<String>();
        panel.setEmoticonsItemClickListener(new EmoticonsItemClickListener() {
            public void onEmoticonClick(int position) {
                // Positions are 0-based and the names 1-based, so position 33 is recorded as
                // "mood34".
                keys.add("mood" + (position + 1));
            }

            public void onDeleteClick() {
                keys.add("delete");
            }
        });
        EmoticonsViewPager pager = panel.mEmoticonsViewPager;
        // 125 moods at 31 a page.
        assertEquals((CommonClass.mMoodImageCount + 30) / 31, pager.getPageCount());
        // One dot per page.
        assertEquals(pager.getPageCount(), panel.mBottomview.getChildCount());

        pager.setCurrentItem(1);
        // Idles the looper so the page change reaches the dots before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RR.drawable.page_drag_icon_press, dot(panel, 1));
        assertEquals(RR.drawable.page_drag_icon_normal, dot(panel, 0));

        EmoticonsGridView second = (EmoticonsGridView) pager.pages.get(1);
        // Laid out so that the grid has child views for getChildAt(2).
        UiTestSupport.layout(second);
        // The third cell of the second page has global index 31 + 2 = 33, so it is recorded as
        // "mood34".
        second.performItemClick(second.getChildAt(2), 2, 0);
        // The last cell of a page is the delete key, reported without an index.
        second.performItemClick(null, second.getCount() - 1, 0);
        assertEquals("[mood34, delete]", keys.toString());
    }

    private static int dot(EmoticonsView panel, int index) {
        // Which drawable resource the dot's image was made from: press for the shown page, normal
        // for the rest.
        return shadowOf(((ImageView) panel.mBottomview.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }
}
