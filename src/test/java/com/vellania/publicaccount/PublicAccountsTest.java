package com.vellania.publicaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.VellaniaMessageCenter;
import com.vellania.friendsmodel.RequestDao;
import com.vellania.notify.VellaniaNotifyConfig;
import com.vellania.pushmodel.PushTestbed;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.UiTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Ann finds a public account in her list, follows it on its detail screen and writes to it, sending
 * a failed text again.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsTest extends PushTestbed.Case {

    @Test
    public void listsFollowsAndWritesToAnAccount() throws Exception {
        final PlatformData.PublicAccount news = bed.data.addPublicAccount("Quiz News");
        news.content = "A new quiz every day";
        // what the account part's loader does after a login
        byte[] list = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(ServerConfig.publicAcctListUrl, bed.app));
        assertTrue(PublicAccountApi.parseFollowList(bed.app, list, PublicAccountManager.getInstance(bed.app)));

        VellaniaPublicAccountList accounts = Robolectric.buildActivity(VellaniaPublicAccountList.class).setup().get();
        final ListView rows = (ListView) accounts.findViewById(RR.id.share_drafts_content_lv);
        PushTestbed.waitUntil("the account row", () -> rows.getChildAt(0) != null);
        View row = rows.getChildAt(0);
        assertEquals("Quiz News", ((TextView) row.findViewById(RR.id.publicaccountitem_name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        // Started activities are not launched by Robolectric, so each next screen is built from
        // its intent.
        Intent detailIntent = shadowOf(accounts).getNextStartedActivity();

        final VellaniaPublicAccountDetail detail =
                Robolectric.buildActivity(VellaniaPublicAccountDetail.class, detailIntent).setup().get();
        assertEquals("A new quiz every day",
                EngineTestSupport.text(detail, RR.id.publicaccount_setting_info_tv));
        detail.findViewById(RR.id.publicaccount_setting_follow_bt).performClick();
        // The content button shows only once the follow has succeeded.
        PushTestbed.waitUntil("the follow", () -> detail.findViewById(RR.id.publicaccount_setting_showcontent)
                .getVisibility() == View.VISIBLE);
        assertTrue(news.followers.contains(bed.ann.fdid));

        detail.findViewById(RR.id.publicaccount_setting_showcontent).performClick();
        PublicAccountChatView chat = Robolectric.buildActivity(PublicAccountChatView.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        EngineTestSupport.type(chat, RR.id.chatting_content_et, "When is the next quiz?");
        chat.findViewById(RR.id.chatting_send_btn).performClick();
        final PublicAccountChatStorage storage = PublicAccountChatStorage.getInstance(bed.app);
        PushTestbed.waitUntil("the sent message", () -> {
            Cursor c = storage.queryMessages(news.fdid);
            // The first stored message must reach STATE_SENT, not just be written.
            boolean sent = c.moveToFirst() && c.getInt(c.getColumnIndex("state")) == PublicAccountChatStorage.STATE_SENT;
            c.close();
            return sent;
        });
        // Each platform message is an array, and its index 1 holds the text.
        assertEquals("When is the next quiz?", news.messages.get(0)[1]);
        final ListView history = (ListView) chat.findViewById(RR.id.chatting_history_lv);
        PushTestbed.waitUntil("the row", () -> history.getChildAt(0) != null);
        assertEquals("When is the next quiz?", ((TextView) history.getChildAt(0)
                .findViewById(RR.id.chatting_to_msg_content_itv)).getText().toString());

        // a text the platform refuses (Ann's login expired there) fails, and is sent again from its menu
        String passkey = bed.ann.passkey;
        // While this wrong passkey is set, the platform refuses the send, so the text is stored as
        // failed.
        bed.ann.passkey = "expired";
        EngineTestSupport.type(chat, RR.id.chatting_content_et, "Can I play too?");
        chat.findViewById(RR.id.chatting_send_btn).performClick();
        // The state icon on the second row marks the failed send.
        PushTestbed.waitUntil("the failed row", () -> history.getChildAt(1) != null && history.getChildAt(1)
                .findViewById(RR.id.chatting_to_msg_state_iv).getVisibility() == View.VISIBLE);
        // The passkey must be restored before the resend, or the resend would fail too.
        bed.ann.passkey = passkey;
        history.getChildAt(1).findViewById(RR.id.chatting_to_msg_content_itv).performLongClick();
        // Item 0 of the long-press menu sends the text again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The failed send never reached the platform, so the resend is only its second message.
        PushTestbed.waitUntil("the text sent again", () -> news.messages.size() == 2);
        assertEquals("Can I play too?", news.messages.get(1)[1]);
    }

    /**
     * Carl logs in again on this phone: his account list is there, and two answers sent at once
     * afterwards (each stored once, counted once on the message tab) and a friend request reach the phone.
     */
    @Test
    public void anAnswerReachesThePhoneAfterALogin() throws Exception {
        PlatformData.PublicAccount news = bed.data.addPublicAccount("Quiz News");
        String carl = AccountTestSupport.loggedIn(bed.platform, Robolectric.buildActivity(Activity.class).setup().get(),
                "13800004444", "right4", "Carl").fdid;
        // The login alone stores the account list, with no list screen opened.
        Cursor accounts = PublicAccountManager.getInstance(bed.app).queryByFdid(news.fdid);
        assertTrue(accounts.moveToFirst());
        accounts.close();

        String[] answers = { "Tonight at eight", "Bring a friend" };
        // Distinct msgids, 9 and 10, keep the two answers apart even though they share a time.
        for (int i = 0; i < answers.length; i++) {
            bed.data.notify(carl, PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_NEWMESSAGE,
                    "msgid", String.valueOf(9 + i), "fdid", news.fdid, "name", news.name, "content", answers[i],
                    "time", String.valueOf(System.currentTimeMillis() / 1000), "mailcount", "1", "filetype", 1));
        }
        // the answers are stored and counted on their row on the message tab, once each
        PushTestbed.waitUntil("the answers' row", () -> MainListStore.getInstance(bed.app).getCountByMainListId(news.fdid) >= 2
                && EngineTestSupport.ended("Vellania Notify Service By IM").call());
        // The count is exactly 2 because each answer is stored and counted once.
        assertEquals(2, MainListStore.getInstance(bed.app).getCountByMainListId(news.fdid));
        Cursor c = PublicAccountChatStorage.getInstance(bed.app).queryMessages(news.fdid);
        assertEquals(2, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("Tonight at eight", c.getString(c.getColumnIndex("content")));
        c.close();
        // This friend request is sent after the answers. It must still reach the phone.
        bed.data.request(bed.bob, bed.data.user(carl), "Play with me");
        PushTestbed.waitUntil("the friend request", () -> RequestDao.getInstance(bed.app).getUnreadCount() == 1);
    }

    /**
     * The account's news reaches Carl's phone after his login; opened from its row on the message
     * tab, its chat shows the news' titles, not the stored JSON.
     */
    @Test
    public void newsShowsAsNewsInTheChat() throws Exception {
        PlatformData.PublicAccount news = bed.data.addPublicAccount("Quiz News");
        String carl = AccountTestSupport.loggedIn(bed.platform, Robolectric.buildActivity(Activity.class).setup().get(),
                "13800004444", "right4", "Carl").fdid;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        bed.data.notify(carl, PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_NEWS, "msgid", "9",
                "fdid", news.fdid, "name", news.name, "mailcount", "1", "list", Arrays.asList(
                        PlatformApis.map("title", "Quiz of the week", "content", "Ten questions", "time", time),
                        PlatformApis.map("title", "Last week's winners", "content", "Ann and Bob", "time", time))));
        PushTestbed.waitUntil("the news' row", () -> MainListStore.getInstance(bed.app).getCountByMainListId(news.fdid) > 0);

        VellaniaMessageCenter center = Robolectric.buildActivity(VellaniaMessageCenter.class,
                new Intent().putExtra("isengine", true)).setup().get();
        ListView rows = (ListView) center.findViewById(RR.id.LV_VellaniaCallMainList);
        EngineTestSupport.waitForRows(rows, 1);
        rows.performItemClick(UiTestSupport.row(rows, 0), 0, 0);
        PublicAccountChatView chat = Robolectric.buildActivity(PublicAccountChatView.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        ListView history = (ListView) chat.findViewById(RR.id.chatting_history_lv);
        EngineTestSupport.waitForRows(history, 1);
        // Both news items show in the same row 0, so one news notice makes one chat row.
        assertEquals("Quiz of the week", UiTestSupport.rowText(history, 0, RR.id.publicaccountchatting_top_image_info_tv));
        assertEquals("Last week's winners", UiTestSupport.rowText(history, 0, RR.id.publicaccountchatting_detail_top_tv));
        // The incoming-text layout is hidden, so the news is not shown as a plain text message.
        assertEquals(View.GONE, UiTestSupport.row(history, 0).findViewById(RR.id.chatting_from_ll).getVisibility());
    }
}
