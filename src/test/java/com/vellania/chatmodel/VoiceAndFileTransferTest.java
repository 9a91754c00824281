package com.vellania.chatmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.pushmodel.PushTestbed;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

/** Ann holds the talk button to send Bob a voice message; Bob sends her a recording back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAndFileTransferTest extends PushTestbed.Case {
    /** When the talk button was let go. */
    volatile long released;

    @Before
    public void hearATone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the microphone hears a tone, in real time; the read under way when the talk button is let
        // go hands over its samples half a second later, and (as a device's) no interrupt cuts it short
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i % 2 == 0 ? 0 : (i % 16 < 8 ? 40 : -40));
                }
                boolean interrupted = false;
                long end = System.currentTimeMillis() + size / 16;
                while (System.currentTimeMillis() < Math.max(end, released + 500)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void silence() {
        ShadowAudioRecord.clearSource();
    }

    private static void touch(View button, int action) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        button.dispatchTouchEvent(event);
    }

    @Test
    public void sendsARecordingAndReceivesOne() throws Exception {
        PushTestbed.Peer bob = bed.peer(bed.bob);
        long session = ChattingSessionStorage.getInstance(bed.app).getOrCreateSessionId(bed.bob.fdid, bed.bob.name);
        ChatMainView chat = PushTestbed.openChat(session);
        final ChatMessageStore store = ChatMessageStore.getInstance(bed.app);

        View talk = chat.findViewById(RR.id.voice_record_bt);
        touch(talk, MotionEvent.ACTION_DOWN);
        final long until = System.currentTimeMillis() + 2500;
        PushTestbed.waitUntil("a recording of 2 s", () -> System.currentTimeMillis() > until);
        released = System.currentTimeMillis();
        touch(talk, MotionEvent.ACTION_UP);

        JSONObject voice = bob.next(10019);
        assertEquals(3, voice.getInt("filetype"));
        assertEquals(bed.ann.fdid, voice.getString("cfdid"));
        assertTrue(voice.getInt("timeline") >= 1);
        PushTestbed.waitUntil("the upload", () -> store.getCount() == 1
                && store.getMessage(0).status == ChatImageHelper.STATUS_SENT);
        assertEquals(ChatImageHelper.TYPE_VOICE, store.getMessage(0).type);
        // the whole recording was sent: its encoder (the app's recording thread) had written it all
        PushTestbed.waitUntil("the recording thread's end", EngineTestSupport.ended("Monite Volume"));
        byte[] sent = Files.readAllBytes(new File(store.getMessage(0).content).toPath());
        assertEquals("#!AMR\n", new String(sent, 0, 6, "US-ASCII"));
        assertEquals(sent.length, voice.getLong("filesize"));

        byte[] answer = new byte[5000];
        new Random(2).nextBytes(answer);
        bob.file(bed.ann.fdid, answer, 3, "answer.amr");
        PushTestbed.waitUntil("Bob's recording", () -> store.getCount() == 2
                && store.getMessage(1).status == ChatImageHelper.STATUS_SENT);
        assertEquals(ChatImageHelper.MSG_DOWNLOAD, store.getMessage(1).type);
        assertArrayEquals(answer, Files.readAllBytes(new File(store.getMessage(1).content).toPath()));
        bob.close();
    }

    @Test
    public void aMicrophoneThatFailsIsReported() throws Exception {
        // every read of the microphone fails, as when another app holds it
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        long session = ChattingSessionStorage.getInstance(bed.app).getOrCreateSessionId(bed.bob.fdid, bed.bob.name);
        ChatMainView chat = PushTestbed.openChat(session);
        View talk = chat.findViewById(RR.id.voice_record_bt);
        touch(talk, MotionEvent.ACTION_DOWN);
        PushTestbed.waitUntil("the recording error", EngineTestSupport.tipShown(chat.getString(RR.string.chatting_rcd_err)));
        touch(talk, MotionEvent.ACTION_UP);
    }
}
