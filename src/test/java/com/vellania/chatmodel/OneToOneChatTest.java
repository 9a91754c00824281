package com.vellania.chatmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.pushmodel.PushTestbed;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** One-to-one chat between Ann (this phone) and her friend Bob, through the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest extends PushTestbed.Case {
    ChatMainView chat;
    ListView history;

    /**
     * Opens the chat screen on Ann's session with Bob, creating the session if there is none yet.
     * It also keeps the history list that row() and chooseFromMenu() read.
     */
    private void openChatWithBob() throws Exception {
        long session = ChattingSessionStorage.getInstance(bed.app).getOrCreateSessionId(bed.bob.fdid, bed.bob.name);
        chat = PushTestbed.openChat(session);
        history = (ListView) chat.findViewById(RR.id.chatting_history_lv);
    }

    private View row(final int position) throws Exception {
        // A ListView only has child views for visible rows, so the adapter position is shifted by
        // the first visible one. The wait covers rows the adapter has not laid out yet.
        PushTestbed.waitUntil("row " + position, () -> history.getChildAt(position - history.getFirstVisiblePosition()) != null);
        return history.getChildAt(position - history.getFirstVisiblePosition());
    }

    private void chooseFromMenu(int position, int item) throws Exception {
        // Calls the long-click listener directly, then picks from the menu it opened, which is the
        // latest AlertDialog. Item indexes depend on the row: on a text, 1 copies and 0 deletes;
        // on a failed picture, 1 fetches it again.
        history.getOnItemLongClickListener().onItemLongClick(history, row(position), position, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
    }

    @Test
    public void sendsAndReceivesTextsThenCopiesAndDeletesTheReceivedOne() throws Exception {
        PushTestbed.Peer bob = bed.peer(bed.bob);
        openChatWithBob();
        EngineTestSupport.type(chat, RR.id.chatting_content_et, "hello Bob");
        chat.findViewById(RR.id.chatting_send_btn).performClick();
        // Bob's peer gets Ann's fdid as cfdid, and the text inside content, which is itself a JSON
        // string and is parsed a second time.
        JSONObject got = bob.next(10000);
        assertEquals(bed.ann.fdid, got.getString("cfdid"));
        assertEquals("hello Bob", new JSONObject(got.getString("content")).getString("text"));
        // Ann's own text is message 0; it reaches STATUS_SENT only after the server's
        // acknowledgement.
        PushTestbed.waitUntil("the server's ack", () -> ChatMessageStore.getInstance(bed.app).getMessage(0).status
                == ChatImageHelper.STATUS_SENT);

        bob.text(bed.ann.fdid, "hi Ann");
        // Waits on the list rather than the store, so row 1 exists before the menu is opened on
        // it.
        PushTestbed.waitUntil("Bob's text in the list", () -> history.getCount() == 2);
        ChatMessage received = ChatMessageStore.getInstance(bed.app).getMessage(1);
        assertEquals(ChatImageHelper.MSG_SEND_OK, received.type);
        assertEquals("hi Ann", received.content);

        // Copy comes before delete, because after the delete there is no row 1 to copy from.
        chooseFromMenu(1, 1);
        ClipboardManager clipboard = (ClipboardManager) bed.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi Ann", clipboard.getText().toString());
        chooseFromMenu(1, 0);
        PushTestbed.waitUntil("the deleted row gone", () -> history.getCount() == 1);
        bob.close();
    }

    @Test
    public void receivesAgainAPictureWhoseDownloadFailed() throws Exception {
        byte[] picture = new byte[20000];
        // The seed 1 gives the same 20000 bytes on every run, so a mismatch repeats.
        new Random(1).nextBytes(picture);
        bed.peer(bed.bob).file(bed.ann.fdid, picture, 2, "sea.jpg");
        // Bob's upload has already happened; serving stops before the chat opens, so Ann's
        // download of the picture fails.
        bed.server.stopFiles();
        openChatWithBob();
        final ChatMessageStore store = ChatMessageStore.getInstance(bed.app);
        // Waits for both the row and STATUS_READ, so the type is not checked while the download is
        // still under way.
        PushTestbed.waitUntil("the failed download", () -> history.getCount() == 1
                && store.getMessage(0).status == ChatImageHelper.STATUS_READ);
        assertEquals(ChatImageHelper.MSG_SEND_FAIL, store.getMessage(0).type);

        bed.server.startFiles();
        // Files are served again, and item 1 on the failed picture asks for it once more.
        chooseFromMenu(0, 1);
        PushTestbed.waitUntil("the picture", () -> store.getMessage(0).status == ChatImageHelper.STATUS_SENT);
        // After the download the content holds the path of the saved file, which is compared byte
        // for byte.
        assertArrayEquals(picture, Files.readAllBytes(new File(store.getMessage(0).content).toPath()));
    }
}
