package com.vellania.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.notify.VellaniaNotifyConfig;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineStartTest {
	PlatformServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		EngineTestSupport.closeApp();
		EngineConfig.closeengine(activity);
		EngineTestSupport.stopPlatform(server);
	}

	/** The game starts the engine as MenuActivity does and hears that init finished. */
	@Test
	public void gameStartsEngineAndHearsInitFinish() throws Exception {
		List<Message> heard = launch();
		assertEquals(EngineConfig.HANDLER_ENGINEINITFINISH, heard.get(0).what);
		// the device got its platform user, and the game is told who it is
		JSONObject account = new JSONObject((String) heard.get(0).obj);
		String userkey = account.getString("userkey");
		assertNotNull(server.data().user(userkey));
		// a guest has no passkey: the game plays it as a visitor
		assertEquals("", account.getString("passkey"));
		assertEquals(userkey, Vellania.GetVellaniaID(activity));
		assertTrue(VellaniaApi.FD_IsEngineLanuch());
	}

	/**
	 * A phone account signed in before is still the user at the next start, with its passkey; the
	 * session polls its notifications once, so a count waiting for it is told once.
	 */
	@Test
	public void signedInAccountStaysAtTheNextStart() throws Exception {
		launch();
		PlatformData.User user = AccountTestSupport.signedIn(server, "13800002222", "right1", "Wang");
		server.data().notify(user.fdid, PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_EXTERNAL_SOFTWARE, "count", 3));
		EngineTestSupport.closeApp();
		EngineConfig.closeengine(activity);
		EngineTestSupport.resetStores();
		final int[] told = new int[1];
		// the game hears the counts through its engine listener
		VellaniaEngine.register((VellaniaEngineApiInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { VellaniaEngineApiInterface.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("OnExternalSoftwareMessageCountChanged")) {
							told[0] += (Integer) args[0];
						}
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		JSONObject account = new JSONObject((String) launch().get(0).obj);
		assertEquals(user.fdid, account.getString("userkey"));
		assertEquals(user.passkey, account.getString("passkey"));
		EngineTestSupport.waitFor(() -> told[0] > 0 && EngineTestSupport.ended("Vellania Notify Service By IM").call());
		assertEquals(3, told[0]);
	}

	/**
	 * The game closes the engine while its start still checks the device (the player leaves at
	 * once): the check's answer still ends the start, and the engine's listeners hear it.
	 */
	@Test
	public void engineClosedDuringItsStartStillTellsInitFinish() throws Exception {
		final List<String> finished = new ArrayList<String>();
		VellaniaEngine.register((VellaniaEngineApiInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { VellaniaEngineApiInterface.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("OnEngineInitFinish")) {
							finished.add((String) args[0]);
						}
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		EngineConfig.launchVellaniaEngine(activity);
		VellaniaApi.FD_CloseEngine(activity);
		EngineTestSupport.waitFor(() -> !finished.isEmpty());
		assertEquals(Vellania.GetVellaniaID(activity), new JSONObject(finished.get(0)).getString("userkey"));
	}

	/** Starts the engine as MenuActivity does; returns once the game heard from it. */
	private List<Message> launch() throws Exception {
		final List<Message> heard = new ArrayList<Message>();
		EngineConfig.setMenuPageCallBack(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				heard.add(Message.obtain(msg));
			}
		});
		EngineConfig.launchVellaniaEngine(activity);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !heard.isEmpty();
			}
		});
		return heard;
	}
}
