package com.vellania.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vellania.common.RR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message center lists what MainListStore holds, filters it by title, deletes a message. */
@RunWith(RobolectricTestRunner.class)
public class VellaniaMessageCenterTest extends EngineTestCase {
	@Test
	public void listsFiltersAndDeletesMessages() throws Exception {
		MainListStore store = MainListStore.getInstance(activity);
		// The fifth argument is the unread count: Alice 1, Bob 2, so 3 in all before the delete.
		store.saveItem(activity, "chat_1", null, "Alice", "hello", 1, 1000L, 0, null, null, 0, 0);
		store.saveItem(activity, "chat_2", null, "Bob", "hi", 2, 2000L, 0, null, null, 0, 0);

		Intent intent = new Intent(activity, VellaniaMessageCenter.class);
		intent.putExtra("isengine", true);
		VellaniaMessageCenter center = Robolectric.buildActivity(VellaniaMessageCenter.class, intent).setup().get();
		// Runs the list load the screen posted before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) center.findViewById(RR.id.LV_VellaniaCallMainList);
		assertEquals(2, list.getAdapter().getCount());

		// "Ali" matches only Alice's title.
		EngineTestSupport.type(center, RR.id.search_bar_et, "Ali");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());

		View row = list.getAdapter().getView(0, null, list);
		// A long click opens the delete confirmation; its left button deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(RR.id.vellania_dialog_button_left_bt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Alice's message is gone; the list is reloaded whole and keeps Bob's 2 unread
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(2, store.getTotalCount());
	}
}
