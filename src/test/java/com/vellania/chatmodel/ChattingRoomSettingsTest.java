package com.vellania.chatmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellania.account.AccountTestSupport;
import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.pushmodel.PushTestbed;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bob makes a group chat with Amy, who logged in on this phone; Amy renames it and changes its settings. */
@RunWith(RobolectricTestRunner.class)
public class ChattingRoomSettingsTest extends PushTestbed.Case {

    @Test
    public void renamesTheRoomAndTurnsItsNotificationsOff() throws Exception {
        String amy = AccountTestSupport.loggedIn(bed.platform, Robolectric.buildActivity(Activity.class).setup().get(),
                "13800005555", "amy5", "Amy").fdid;
        PushTestbed.Peer bob = bed.peer(bed.bob);
        // Bob asks the platform for a new room with Amy as its member, leaving the dialogid empty.
        bob.send(new JSONObject().put("msgid", -4).put("action", 24).put("dialogid", "").put("status", 1)
                .put("members", new JSONArray().put(new JSONObject().put("fdid", amy))));
        // Bob's reply on action 24 carries the new room's dialogid.
        final String room = bob.next(24).getString("dialogid");
        final ChattingSessionStorage sessions = ChattingSessionStorage.getInstance(bed.app);
        // The session appears and its circle info loads in the background; the chat needs both
        // before it opens.
        PushTestbed.waitUntil("the room on Amy's phone", () -> sessions.findSessionId(null, null, room) != -1
                && sessions.isCircleInfoLoaded(sessions.findSessionId(null, null, room)));
        long session = sessions.findSessionId(null, null, room);

        ChatMainView chat = PushTestbed.openChat(session);
        assertTrue(chat.isMultiSession);
        chat.OnRightClick();
        Intent settingIntent = shadowOf(chat).getNextStartedActivity();
        final ChattingInfoSetting setting = Robolectric.buildActivity(ChattingInfoSetting.class, settingIntent)
                .setup().get();

        setting.findViewById(RR.id.edit_roomname_ll).performClick();
        final Intent[] started = new Intent[1];
        // The settings screen may start other activities first; each poll takes one off the queue
        // until the name screen turns up.
        PushTestbed.waitUntil("the name screen", () -> (started[0] = shadowOf(setting).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(ChattingRoomNameEdit.class.getName()));
        Intent editIntent = started[0];
        ChattingRoomNameEdit edit = Robolectric.buildActivity(ChattingRoomNameEdit.class, editIntent).setup().get();
        EngineTestSupport.type(edit, RR.id.roominfo_modify_et, "Quiz team");
        edit.OnRightClick();
        // The edit screen's result is handed back by hand, as Android would.
        shadowOf(setting).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The rename reaches Bob as action 10027, with the new name as subject.
        assertEquals("Quiz team", bob.next(10027).getString("subject"));
        final TextView name = (TextView) setting.findViewById(RR.id.room_name_iv);
        PushTestbed.waitUntil("the new name", () -> "Quiz team".equals(name.getText().toString()));

        final CheckBox notify = (CheckBox) setting.findViewById(RR.id.msg_notification_cb);
        assertTrue(notify.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // taps closer than 1 s are dropped
        setting.findViewById(RR.id.message_notification_ll).performClick();
        PushTestbed.waitUntil("notifications off", () -> !notify.isChecked());
        // With notifications off, the session's type is 1.
        assertEquals(1, sessions.getSession(session).type);
        assertFalse(setting.isFinishing());
        bob.close();
    }
}
