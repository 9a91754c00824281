package com.vellania.forum.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.common.RR;
import com.vellania.notify.VellaniaNotifyConfig;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.circle.PluginApis;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.ui.UiTestSupport;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForumPluginTest {
	CircleTestSupport app;
	PluginApis.Plugin quiz;

	@Before
	public void setUp() throws Exception {
		app = CircleTestSupport.prepare();
		quiz = app.circles.plugins.addForumPlugin("Quiz forum");
		quiz.content = "Questions from other players";
		app.login();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * The forum plugins the login fetched are listed; one is switched on from its settings, which
	 * then lead to its messages.
	 */
	@Test
	public void pluginIsListedAndSwitchedOnFromItsSettings() throws Exception {
		PluginMainView main = CircleTestSupport.launch(PluginMainView.class, null);
		ListView list = (ListView) main.findViewById(RR.id.share_drafts_content_lv);
		EngineTestSupport.waitForRows(list, 1);
		assertEquals("Quiz forum", UiTestSupport.rowText(list, 0, RR.id.forumplugin_name));
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		final PluginSettingView settings = CircleTestSupport.open(main, PluginSettingView.class);
		assertEquals("Questions from other players",
				EngineTestSupport.text(settings, RR.id.forumplugin_setting_info_tv));
		CircleTestSupport.tap(settings, RR.id.forumplugin_setting_open_bt);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return settings.findViewById(RR.id.forumplugin_setting_showcontent).isShown();
			}
		});
		assertTrue(quiz.users.contains(app.me.fdid));
		CircleTestSupport.click(settings, RR.id.forumplugin_setting_showcontent);
		CircleTestSupport.open(settings, PluginDataList.class);
	}

	/** A closed plugin list is let go by the plugin manager, which outlives it. */
	@Test
	public void closedPluginListIsLetGo() throws Exception {
		ActivityController<PluginMainView> screen = CircleTestSupport.build(PluginMainView.class, null).setup();
		PluginInfoManager plugins = PluginInfoManager.getInstance(app.host());
		assertTrue(plugins.listeners.contains(screen.get().changeListener));
		screen.pause().stop().destroy();
		assertFalse(plugins.listeners.contains(screen.get().changeListener));
	}

	/**
	 * A plugin's news (a notification the app polls) gets the plugin's message row and is listed on
	 * the plugin's message screen. What waits while the game is off comes with its next login, once:
	 * more news and a circle's message row; the circle's other notice comes through the poll.
	 */
	@Test
	public void dataListShowsThePluginsNews() throws Exception {
		Map<String, Object> story = PlatformApis.map("title", "Tonight's quiz", "content", "Starts at eight", "time",
				String.valueOf(System.currentTimeMillis() / 1000));
		Map<String, Object> news = PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_PLUGIN_NEWS, "msgid", "m1",
				"pid", quiz.id, "name", quiz.name, "mailcount", "1", "list", Arrays.asList(story));
		app.server.data().notify(app.me.fdid, news);
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainListStore.getInstance(app.host()).getCountByMainListId(quiz.id) == 1;
			}
		});
		PluginDataList page = CircleTestSupport.launch(PluginDataList.class, new Intent().putExtra("pid", quiz.id));
		ListView list = CircleTestSupport.find(page, ListView.class);
		assertEquals("Tonight's quiz", UiTestSupport.rowText(list, 0, RR.id.plugin_data_item_single_title_tv));

		EngineConfig.closeengine(app.host());
		app.server.data().notify(app.me.fdid, news);
		String bob = app.server.data().addUser("Bob").fdid;
		final CircleApis.Circle hikers = app.circles.addCircle("Hikers", bob);
		app.circles.join(hikers, bob, CircleApis.NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE, Arrays.asList(app.me.fdid));
		app.login();
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CircleInfoStorage.getInstance(app.host()).findByGfdid(hikers.gfdid) != null;
			}
		});
		assertEquals(2, MainListStore.getInstance(app.host()).getCountByMainListId(quiz.id));
		assertEquals(1, MainListStore.getInstance(app.host()).getCountByMainListId("grouplist"));
	}

	/**
	 * A plugin's news of several stories shows the first story's picture on top (loaded after the
	 * row is drawn), and the picture opens that story's page.
	 */
	@Test
	public void severalStoriesShowTheFirstOnesPictureOnTop() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String head = app.server.data().addHead(app.me, png.toByteArray());
		String picture = ServerConfig.imageUrlFormat.replace("[imageid]", head);
		Map<String, Object> top = PlatformApis.map("title", "Tonight's quiz", "image", picture,
				"action", PlatformApis.map("type", "openbrowser", "url", "http://quiz.example/tonight"));
		app.server.data().notify(app.me.fdid, PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_PLUGIN_NEWS,
				"msgid", "m1", "pid", quiz.id, "name", quiz.name, "mailcount", "1",
				"list", Arrays.asList(top, PlatformApis.map("title", "Last week's winners"))));
		EngineTestSupport.waitFor(() -> MainListStore.getInstance(app.host()).getCountByMainListId(quiz.id) == 1);
		PluginDataList page = CircleTestSupport.launch(PluginDataList.class, new Intent().putExtra("pid", quiz.id));
		final ImageView image = (ImageView) UiTestSupport.row(CircleTestSupport.find(page, ListView.class), 0)
				.findViewById(RR.id.plugin_data_item_top_image_iv);
		EngineTestSupport.waitFor(() -> image.getDrawable() != null);
		image.performClick();
		assertEquals("http://quiz.example/tonight", shadowOf(page).getNextStartedActivity().getStringExtra("URL"));
	}
}
