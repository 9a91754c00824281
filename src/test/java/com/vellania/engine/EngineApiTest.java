package com.vellania.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellania.account.AccountTestSupport;
import com.vellania.account.InitVellaniaInputPhonenumber;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.stubs.platform.PlatformData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine calls the game makes, and the engine's answers to the game. */
@RunWith(RobolectricTestRunner.class)
public class EngineApiTest extends EngineTestCase {
	final List<Message> heard = new ArrayList<Message>();

	Handler recorder() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				heard.add(Message.obtain(msg));
			}
		};
	}

	Callable<Boolean> heardSomething() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !heard.isEmpty();
			}
		};
	}

	@Test
	public void friendInfoOfAnUnknownFriendComesBackThroughTheCallback() throws Exception {
		PlatformData.User friend = server.data().addAccount("5550001", "secret", "Alice");
		final List<String> info = new ArrayList<String>();
		String now = VellaniaEngine.GetFriendInfoAsync(activity, friend.fdid, new VellaniaEngine.OnFriendInfoCallBack() {
			public void OnFriendInfoBack(String userinfoJson) {
				info.add(userinfoJson);
			}
		});
		assertNull(now);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !info.isEmpty();
			}
		});
		JSONObject json = new JSONObject(info.get(0));
		assertEquals(friend.fdid, json.getString("userkey"));
		assertEquals("Alice", json.getString("username"));
	}

	@Test
	public void invitationAsksAGuestToLogInAndTheSentInviteReachesTheGame() throws Exception {
		EngineConfig.register(activity);
		EngineConfig.ShowInvitationView(activity, recorder());
		// a device user is a guest: the engine opens login first and keeps the invite for later
		assertEquals(12, EngineListenerRegistration.pendingRequestCode);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InitVellaniaInputPhonenumber.class.getName(), next.getComponent().getClassName());

		EngineApiDispatcher.getInstance().dispatchInviteHaveSend("[\"100002\"]");
		EngineTestSupport.waitFor(heardSomething());
		assertEquals(EngineConfig.HANDLER_ONINVITEHAVESEND, heard.get(0).what);
		assertEquals("[\"100002\"]", heard.get(0).obj);
	}

	/** A guest asks for the friends to invite: the login comes first, then that list opens. */
	@Test
	public void invitationFriendListOpensAfterTheGuestLogsIn() throws Exception {
		server.data().addAccount("13800007777", "right7", "Qian");
		VellaniaEngine.ShowInvitationFriendsView(activity);
		AccountTestSupport.phoneLogIn(EngineTestSupport.next(InitVellaniaInputPhonenumber.class), "13800007777", "right7");
		VellaniaSelectFriendActivity list = EngineTestSupport.next(VellaniaSelectFriendActivity.class);
		assertTrue(list.getIntent().getBooleanExtra("needcallback", false));
	}

	@Test
	public void selectingAUsersGameProfileNotifiesTheGame() throws Exception {
		final Handler recorder = recorder();
		QWUtil.mHandler = new BaseHandler(activity) {
			@Override
			public void handleMessage(Message msg) {
				recorder.handleMessage(msg);
			}
		};
		VellaniaApiDoNotify.FD_DidSelectedUserGameInfoNotification("100009", "Bob", null, null);
		EngineTestSupport.waitFor(heardSomething());
		assertEquals(3003, heard.get(0).what);
		assertEquals("100009", heard.get(0).obj);
	}
}
