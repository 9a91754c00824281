package com.vellania.chatmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.pushmodel.PushTestbed;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.UiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A text from someone who is not Amy's friend goes to the stranger list, which opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class StrangerMessagesTest extends PushTestbed.Case {

    @Test
    public void listsAStrangersTextAndOpensItsChat() throws Exception {
        // Amy is logged in on this phone, and Cid is added afterwards as no friend of hers, so his
        // text counts as a stranger's.
        String amy = AccountTestSupport.loggedIn(bed.platform, Robolectric.buildActivity(Activity.class).setup().get(),
                "13800005555", "amy5", "Amy").fdid;
        PlatformData.User cid = bed.data.addUser("Cid");
        PushTestbed.Peer stranger = bed.peer(cid);
        stranger.text(amy, "hello from a stranger");
        // One unread session shows the text is stored before the stranger list opens; the list
        // shows only what is already stored.
        PushTestbed.waitUntil("the stranger's session",
                () -> SessionMessageManager.getInstance(bed.app).getTotalUnreadCount() == 1);

        final StrangerMessageListView list = Robolectric.buildActivity(StrangerMessageListView.class).setup().get();
        final ListView rows = (ListView) list.findViewById(RR.id.strange_message_lv);
        PushTestbed.waitUntil("the row", () -> rows.getChildAt(0) != null);
        assertEquals(1, rows.getCount());
        assertEquals("Cid", UiTestSupport.rowText(rows, 0, RR.id.stranger_message_item_nick));
        assertEquals("hello from a stranger", UiTestSupport.rowText(rows, 0, RR.id.stranger_message_item_signature));

        // The click is checked through the intent it started, without opening the chat. The intent
        // must flag a stranger, and its sessionid must name Cid's session.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatMainView.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("isstranger", false));
        long session = chat.getLongExtra("sessionid", -1);
        assertEquals(cid.fdid, ChattingSessionStorage.getInstance(bed.app).getSession(session).fdid);
        stranger.close();
    }
}
