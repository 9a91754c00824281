package com.vellania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.EngineTestCase;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.floaticon.FloatWindowManager;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The engine's background service, started by its intent once the engine runs. */
@RunWith(RobolectricTestRunner.class)
public class VellaniaServiceTest extends EngineTestCase {
	ServiceController<VellaniaService> service;

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	void startService() {
		service = Robolectric.buildService(VellaniaService.class, new Intent(app, VellaniaService.class));
		service.create().startCommand(0, 1);
	}

	@Test
	public void upgradeCheckShowsTheNewVersionDialog() throws Exception {
		PlatformData.App game = server.data().addApp(Vellania.GetPartnersID(app));
		game.latestVersion = "2.0";
		game.upgradeUrl = "http://download.example/qw.apk";
		game.upgradeLevel = 3;
		Vellania.setVersionCode(app, "1.0");
		startService();
		final Intent[] dialog = new Intent[1];
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				dialog[0] = shadowOf(app).getNextStartedActivity();
				return dialog[0] != null;
			}
		});
		assertEquals(EngineDialog.class.getName(), dialog[0].getComponent().getClassName());
		EngineDialog screen = Robolectric.buildActivity(EngineDialog.class, dialog[0]).setup().get();
		assertEquals(app.getString(RR.string.setting_find_new_version),
				EngineTestSupport.text(screen, RR.id.engine_dialog_content_tv));
		// a forced upgrade cannot be dismissed
		assertEquals(View.GONE, screen.findViewById(RR.id.engine_dialog_cancel_bt).getVisibility());
	}

	@Test
	public void notifyPollSavesTheFriendWhoAddedMe() throws Exception {
		PlatformData.User bob = server.data().addAccount("5550002", "secret", "Bob");
		server.data().notify(Vellania.GetVellaniaID(app), PlatformApis.map("qtype", 10075, "fdid", bob.fdid, "name", bob.name));
		startService();
		service.get().requestRefresh();
		final FriendsListStorage friends = FriendsListStorage.getInstance(app);
		final String bobId = bob.fdid;
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return friends.findIdByFdid(bobId) != -1L;
			}
		});
	}

	@Test
	public void heartbeatRestartsTheFloatIconCheck() throws Exception {
		FloatWindowManager.peekInstance().destroy();
		final FloatWindowManager manager = FloatWindowManager.getOrCreateWithFlag(app, true);
		assertFalse(manager.isThreadRunning());
		startService();
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return manager.isThreadRunning();
			}
		});
		assertTrue(manager.isFloatEnabled());
	}
}
