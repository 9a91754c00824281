package com.vellania.newsmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.common.RR;
import com.vellania.core.VellaniaListView;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.stubs.circle.NewsServer;
import com.vellania.ui.UiTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends CircleTestSupport.Case {
	NewsServer news;

	@Before
	public void setUp() throws Exception {
		news = NewsServer.start();
	}

	@After
	public void tearDown() {
		news.stop();
	}

	/** Opens the news page on the stand-in's feed; returns it once the first page's rows are in. */
	private VellaniaNewsList opened() throws Exception {
		ActivityController<VellaniaNewsList> controller = CircleTestSupport.build(VellaniaNewsList.class, null);
		controller.get().newsUrl = news.url();
		VellaniaNewsList page = controller.setup().get();
		EngineTestSupport.waitForRows(CircleTestSupport.find(page, VellaniaListView.class), 3);
		return page;
	}

	static String title(ListView list, int position) {
		return UiTestSupport.rowText(list, position, RR.id.news_item_single_title_tv);
	}

	/**
	 * The news page loads the feed when it has none stored, its footer fetches the older items,
	 * and a story opens in the web page.
	 */
	@Test
	public void loadsNewsFetchesOlderOnesAndOpensAStory() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		news.add(1, now - 60).story("Quiz night", "http://example.org/quiz");
		VellaniaNewsList page = opened();
		ListView list = CircleTestSupport.find(page, VellaniaListView.class);
		assertEquals("Quiz night", title(list, 1));

		news.add(1, now - 7200).story("Last week's winners", "http://example.org/winners");
		page.footerView.performClick();
		EngineTestSupport.waitForRows(list, 4);
		assertEquals("Last week's winners", title(list, 2));

		UiTestSupport.row(list, 1).findViewById(RR.id.news_item_type_single_content_view).performClick();
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(VellaniaWebViewPage.class.getName(), web.getComponent().getClassName());
		assertEquals("http://example.org/quiz", web.getStringExtra("URL"));
	}

	/** A newer story without a link, shown in the row that held a linked one, opens nothing. */
	@Test
	public void refreshedStoryWithoutALinkOpensNothing() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		news.add(1, now - 7200).story("Quiz night", "http://example.org/quiz");
		VellaniaNewsList page = opened();
		ListView list = CircleTestSupport.find(page, VellaniaListView.class);

		news.add(1, now - 60).story("Servers down tonight", "");
		page.onAction();
		EngineTestSupport.waitForRows(list, 4);
		assertEquals("Servers down tonight", title(list, 1));

		UiTestSupport.row(list, 1).findViewById(RR.id.news_item_type_single_content_view).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
