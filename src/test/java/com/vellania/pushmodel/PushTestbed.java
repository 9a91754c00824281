package com.vellania.pushmodel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vellania.account.AccountTestSupport;
import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChatMainView;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.push.PushServer;
import com.vellania.ui.UiTestSupport;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the platform's stand-ins (PlatformServer, and the PushServer on its data) with two
 * friends, Ann, signed in on this phone (which has a SIM), and Bob, on another phone (a Peer socket); the app is
 * pointed at them by its own test-server setting.
 */
public class PushTestbed {
    /**
     * Field initializers run in this order and before the constructor body, so the platform is up
     * before its data is read, and both users exist by the time they are made friends.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final PlatformServer platform = AccountTestSupport.start();
    public final PlatformData data = platform.data();
    public final PlatformData.User ann = data.addUser("Ann");
    public final PlatformData.User bob = data.addUser("Bob");
    /** The push stand-in the app is pointed at (EngineTestSupport.startPlatform's). */
    public final PushServer server = EngineTestSupport.push;

    public PushTestbed() throws Exception {
        data.makeFriends(ann.fdid, bob.fdid);
        UiTestSupport.signIn(ann);
    }

    public void close() {
        EngineTestSupport.stopPlatform(platform);
    }

    /**
     * Runs the main looper (and its clock), where the services the app starts are created
     * (ShadowServiceContext), until the condition holds, for at most 20 s.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, but the looper's clock moves 100 ms on every turn. Each
        // turn sleeps at least 50 ms, so there are at most 400 turns, and the looper can run ahead
        // by up to about 40 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The sleep gives the push server's and the app's socket threads, which run off the
            // main looper, real time to make progress.
            Thread.sleep(50);
        }
    }

    /** Opens a session's chat screen as the app's screens do (Vellania.ShowChatView from a screen). */
    public static ChatMainView openChat(long session) {
        Vellania.ShowChatView(Robolectric.buildActivity(Activity.class).setup().get(), session, -1, null);
        return EngineTestSupport.next(ChatMainView.class);
    }

    /** A test that runs on a fresh testbed (bed), closed after it. */
    public abstract static class Case {
        /**
         * Each test gets a new testbed, so users, friendships and the platform are never shared
         * between tests.
         */
        protected PushTestbed bed;

        @Before
        public void startPlatform() throws Exception {
            bed = new PushTestbed();
        }

        @After
        public void close() {
            bed.close();
        }
    }

    public Peer peer(PlatformData.User user) throws Exception {
        return new Peer(this, user);
    }

    /** Another phone: a raw socket on the chat server, logged in as user. */
    public static class Peer {
        final PushTestbed bed;
        final PlatformData.User user;
        final Socket socket;
        final DataInputStream in;
        final String loginKey;

        Peer(PushTestbed bed, PlatformData.User user) throws Exception {
            this.bed = bed;
            this.user = user;
            // A passkey that is already set is kept, so a second Peer for the same user logs in
            // with the same one.
            if (user.passkey.length() == 0) {
                user.passkey = "peer" + user.fdid; // the user's login on the other phone
            }
            socket = new Socket("127.0.0.1", bed.server.imPort());
            // Reads in next() throw after 20 s of silence instead of blocking forever.
            socket.setSoTimeout(20000);
            in = new DataInputStream(socket.getInputStream());
            // msgid -1 with action 0 is the login; the action-0 reply carries the loginkey that
            // file() needs for uploads.
            send(new JSONObject().put("msgid", -1).put("action", 0).put("fdid", user.fdid).put("name", user.name)
                    .put("password", user.passkey).put("from", "peer"));
            loginKey = next(0).getString("loginkey");
        }

        public void send(JSONObject request) throws IOException {
            socket.getOutputStream().write(PushProtocol.packMessage(PushProtocol.typeRequest,
                    request.toString().getBytes("UTF-8")));
        }

        /** Sends a text to one account, as ChatManager.sendText does. */
        public void text(String toFdid, String text) throws Exception {
            // content is a JSON object serialized into a string inside the request. Waiting for
            // the action-1 reply means the send has been answered before this returns.
            send(new JSONObject().put("msgid", 7).put("action", 1).put("fdid", toFdid).put("dialogid", "")
                    .put("type", 0).put("content", new JSONObject().put("text", text).toString()));
            next(1);
        }

        /** Uploads a file to one account with the app's own FileUploader. */
        public void file(String toFdid, byte[] content, int type, String name) throws Exception {
            File file = File.createTempFile("peer", name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(content);
            out.close();
            // The upload is described by the file's MD5, upper-cased, together with its length in
            // bytes.
            String md5 = Md5Util.getInstance().md5OfFile(file.getPath()).toUpperCase();
            ChatDialog to = new ChatDialog();
            to.fdid = toFdid;
            FileUploader uploader = new FileUploader();
            uploader.connect("127.0.0.1", bed.server.filePort());
            uploader.buildInitPacket(1, file.getPath(), user.fdid, "peer", to, loginKey, type, content.length, md5,
                    name, 1, null, null, null, "peer");
            if (!uploader.uploadFile()) {
                fail("peer upload failed");
            }
            uploader.closeSocket();
        }

        /** The next item with this action that the server sends this phone. */
        public JSONObject next(int action) throws Exception {
            while (true) {
                // Heartbeat and close frames are a single type byte and are skipped. Every other
                // frame has an 8-byte head whose int at offset 4 is the body length minus 4. For
                // example, a value of 100 gives a 104-byte body, and the JSON is its 95 bytes from
                // offset 1, leaving 8 trailing bytes.
                int type = in.readUnsignedByte();
                if (type == PushProtocol.typeHeartbeat || type == PushProtocol.typeClose) {
                    continue;
                }
                byte[] head = new byte[8];
                in.readFully(head);
                byte[] body = new byte[PushProtocol.readInt(head, 4) + 4];
                in.readFully(body);
                JSONObject packet = new JSONObject(new String(body, 1, body.length - 9, "UTF-8"));
                JSONArray items = packet.optJSONArray("data");
                // Packets with no data array, or with no item of this action, are skipped. The
                // loop ends only by returning or by a read failing (end of stream or timeout).
                for (int i = 0; items != null && i < items.length(); i++) {
                    if (items.getJSONObject(i).optInt("action", -1) == action) {
                        return items.getJSONObject(i);
                    }
                }
            }
        }

        public void close() throws IOException {
            socket.close();
        }
    }
}
