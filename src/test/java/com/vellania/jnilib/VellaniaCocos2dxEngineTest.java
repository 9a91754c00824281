package com.vellania.jnilib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vellania.chatmodel.ChatMainView;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestCase;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.UiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Cocos2d-x game's bridge: it loads (native library "game") and its calls run on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class VellaniaCocos2dxEngineTest extends EngineTestCase {
	/** The game's SendMessage opens a chat to the signed-in player's own id with the bridge's text. */
	@Test
	public void sendMessageOpensAChatToThePlayerWithTheBridgesText() throws Exception {
		PlatformData.User me = server.data().addUser("Coco");
		UiTestSupport.signIn(me);
		// Marks the login as not needed, so the signed-in player goes straight to the chat.
		ConfigStore.getInstance(app).setNeedLogin(false);
		new VellaniaCocos2dxEngine(activity).SendMessage();
		// The bridge's calls run on the main looper. They have no effect until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// The chat is started from the application context, so its intent is read from the app's
		// shadow.
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatMainView.class.getName(), chat.getComponent().getClassName());
		assertEquals(me.fdid, chat.getStringExtra("fdid"));
		assertEquals("SENDMESSAGE cocos2dx", chat.getStringExtra("content"));
	}
}
