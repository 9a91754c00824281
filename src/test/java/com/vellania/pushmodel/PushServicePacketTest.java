package com.vellania.pushmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vellania.chatmodel.ChatMessageStore;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.engine.MainListStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A package the server sends again (same package hash) is only acknowledged, not stored twice. */
@RunWith(RobolectricTestRunner.class)
public class PushServicePacketTest extends PushTestbed.Case {

    @Test
    public void storesARepeatedPackageOnce() throws Exception {
        PushService push = PushService.getInstance(bed.app);
        JSONObject text = new JSONObject().put("action", 10000).put("cfdid", bed.bob.fdid).put("fdid", bed.bob.fdid)
                .put("cname", "Bob").put("type", 1).put("content", "hi").put("isfriend", 1).put("time", 1000);
        byte[] json = new JSONObject().put("msgid", 0).put("packagehash", "p1")
                .put("data", new JSONArray().put(text)).toString().getBytes("UTF-8");
        byte[] packet = new byte[json.length + 1];
        packet[0] = PushProtocol.typeCompressed;
        System.arraycopy(json, 0, packet, 1, json.length);
        push.handlePacket(packet);
        push.handlePacket(packet);

        long session = ChattingSessionStorage.getInstance(bed.app).findSessionId(bed.bob.fdid, null, null);
        ChatMessageStore store = ChatMessageStore.getInstance(bed.app);
        store.switchSession(session);
        assertEquals(1, store.getCount());
        assertEquals("hi", store.getMessage(0).content);
    }

    @Test
    public void aRenameOfAGroupNotOnThePhoneDoesNotStopThePackage() throws Exception {
        PushService push = PushService.getInstance(bed.app);
        JSONObject rename = new JSONObject().put("action", 10027).put("dialogid", "g9").put("subject", "Quiz club");
        JSONObject text = new JSONObject().put("action", 10000).put("cfdid", bed.bob.fdid).put("fdid", bed.bob.fdid)
                .put("cname", "Bob").put("type", 1).put("content", "hi").put("isfriend", 1).put("time", 1000);
        byte[] json = new JSONObject().put("msgid", 0).put("data", new JSONArray().put(rename).put(text))
                .toString().getBytes("UTF-8");
        byte[] packet = new byte[json.length + 1];
        packet[0] = PushProtocol.typeRequest;
        System.arraycopy(json, 0, packet, 1, json.length);
        push.handlePacket(packet);

        long session = ChattingSessionStorage.getInstance(bed.app).findSessionId(bed.bob.fdid, null, null);
        ChatMessageStore store = ChatMessageStore.getInstance(bed.app);
        store.switchSession(session);
        assertEquals("hi", store.getMessage(0).content);
        assertFalse(MainListStore.getInstance(bed.app).existsByMainListId(bed.app, "-1"));
    }
}
