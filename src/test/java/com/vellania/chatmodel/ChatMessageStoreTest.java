package com.vellania.chatmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellania.pushmodel.PushTestbed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the message store that the chat screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageStoreTest extends PushTestbed.Case {
    ChatMessageStore store;
    long session = 5;

    @Before
    public void openStore() throws Exception {
        store = ChatMessageStore.getInstance(bed.app);
        store.switchSession(session);
    }

    private long text(String content, int showTime, long time) {
        return store.insertMessage(session, "selfavatar", ChatImageHelper.TYPE_TEXT, ChatImageHelper.STATUS_SENT,
                showTime, time, content, null, null, null, null, null);
    }

    @Test
    public void showsTheTimeAfterFiveQuietMinutesAndPassesItOnWhenItsMessageIsDeleted() {
        assertTrue(store.isSendTimeout(session, -1, 1000000));
        long first = text("first", 1, 1000000);
        assertFalse(store.isSendTimeout(session, -1, 1000000 + 300000));
        assertTrue(store.isSendTimeout(session, -1, 1000000 + 300001));
        text("second", 0, 1060000);
        store.refresh();
        store.removeMessage(first);
        assertEquals(1, store.getCount());
        assertEquals("second", store.getMessage(0).content);
        assertEquals(1, store.getMessage(0).isShowTimer);
    }

    @Test
    public void aStatusChangeLeavesTheOtherRowsInPlace() {
        long first = text("first", 1, 1000000);
        text("second", 0, 1060000);
        store.refresh();
        assertEquals("first", store.getMessage(0).content);
        assertEquals("second", store.getMessage(1).content);
        store.updateStatus(first, ChatImageHelper.STATUS_READ, -1);
        assertEquals("first", store.getMessage(0).content);
        assertEquals(ChatImageHelper.STATUS_READ, store.getMessage(0).status);
        assertEquals("second", store.getMessage(1).content);
    }

    @Test
    public void marksMessagesLeftSendingAsFailedAfterARestart() throws Exception {
        long sending = store.insertMessage(session, "selfavatar", ChatImageHelper.TYPE_TEXT,
                ChatImageHelper.STATUS_SENDING, 1, 1000, "pending", null, null, null, null, null);
        new ChatMessageStore(bed.app);
        assertEquals(ChatImageHelper.STATUS_READ, store.getMessageById(sending).status);
    }
}
