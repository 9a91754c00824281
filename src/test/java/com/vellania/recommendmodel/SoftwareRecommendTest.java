package com.vellania.recommendmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.common.RR;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.EngineTestSupport;
import com.vellania.notify.VellaniaNotifyConfig;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.ui.UiTestSupport;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftwareRecommendTest extends CircleTestSupport.Case {
	/**
	 * Software the platform recommends (a notification the app polls) is listed; a tap on one
	 * that is not installed opens its download page.
	 */
	@Test
	public void recommendedSoftwareIsListedAndOpensItsDownload() throws Exception {
		// pack is empty, so the entry counts as not installed and the tap below goes to its url.
		Map<String, Object> chess = PlatformApis.map("title", "Chess Pro", "appkey", "k1", "pack", "", "url",
				"http://example.org/chess.apk", "des", "Play chess with friends");
		app.server.data().notify(app.me.fdid,
				PlatformApis.map("qtype", VellaniaNotifyConfig.NOTIFY_NEED_SOFTWARE_RECOMMEND, "list", Arrays.asList(chess)));
		// The app learns of the notification only by polling, so the test waits until
		// RecommendStore holds a row before opening the list.
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.database.Cursor rows = RecommendStore.getInstance(app.host()).queryAll();
				int count = rows.getCount();
				// Closed on every poll, because the condition may be checked many times.
				rows.close();
				return count >= 1;
			}
		});

		VellaniaSoftwareRecommend page = CircleTestSupport.launch(VellaniaSoftwareRecommend.class, null);
		ListView rows = (ListView) page.findViewById(RR.id.software_recommend_lv);
		assertEquals("Chess Pro", UiTestSupport.rowText(rows, 0, RR.id.software_recommend_title_tv));
		rows.performItemClick(UiTestSupport.row(rows, 0), 0, 0);
		// The tap starts VellaniaWebViewPage with the url in the URL extra.
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(VellaniaWebViewPage.class.getName(), download.getComponent().getClassName());
		assertEquals("http://example.org/chess.apk", download.getStringExtra("URL"));
	}
}
