package com.vellania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestCase;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The core screens a user opens from the engine: pages, images, e-mail. */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest extends EngineTestCase {
	@Test
	public void theEngineScreensWithoutContentOfTheirOwnShowTheBaseView() {
		Class<?>[] screens = { VellaniaNewsView.class, VellaniaBaseView.class, VellaniaImportFriendsView.class,
				VellaniaInviteContactPeople.class };
		for (Class<?> screen : screens) {
			Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			assertNotNull(screen.getName(), shown.findViewById(RR.id.FL_AllViewMain));
			assertNotNull(screen.getName(), shown.findViewById(RR.id.LL_AllViewTop));
		}
		assertNotNull(Robolectric.buildActivity(VellaniaMainView.class).setup().get());
	}

	@Test
	public void webPageLoadsTheUrlWithTheCommonParameters() {
		CommonClass.OpenVellaniaWebView(activity, ServerConfig.chatPersonHistoryUrl + "100001", "History", -1, -1);
		VellaniaWebViewPage shown = EngineTestSupport.next(VellaniaWebViewPage.class);
		WebView web = (WebView) shown.findViewById(RR.id.WV_VellaniaWebView_Content);
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded, loaded.contains("&fd_id=" + Vellania.GetVellaniaID(app)));
		assertTrue(loaded, loaded.endsWith("&ofdid=100001"));
		assertEquals("History", EngineTestSupport.text(shown, RR.id.title_tv));
	}

	/** The page's back link carries a bare percent sign: the page still closes, as its back link says. */
	@Test
	public void webPageBackLinkWithABarePercentSignClosesThePage() {
		CommonClass.OpenVellaniaWebView(activity, ServerConfig.chatPersonHistoryUrl + "100001", "History", -1, -1);
		VellaniaWebViewPage shown = EngineTestSupport.next(VellaniaWebViewPage.class);
		WebView web = (WebView) shown.findViewById(RR.id.WV_VellaniaWebView_Content);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:clientback?done=100%");
		assertTrue(shown.isFinishing());
	}

	@Test
	public void userImagesPageSetsTheDefaultAvatar() throws Exception {
		PlatformData.User me = server.data().user(Vellania.GetVellaniaID(app));
		String first = server.data().addHead(me, new byte[] { 1 });
		String second = server.data().addHead(me, new byte[] { 2 });
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(first);
		ids.add(second);
		ArrayList<String> urls = new ArrayList<String>();
		for (String id : ids) {
			urls.add(ServerConfig.imageUrlFormat.replace("[imageid]", id));
		}
		Intent intent = new Intent(app, VellaniaShowUserImage.class);
		intent.putStringArrayListExtra("imageurllist", urls);
		intent.putStringArrayListExtra("imageidlist", ids);
		intent.putExtra("myhomepage", true);
		intent.putExtra("defaultheadid", first);
		VellaniaShowUserImage images = Robolectric.buildActivity(VellaniaShowUserImage.class, intent).setup().get();
		TextView title = (TextView) images.findViewById(RR.id.TV_ImageList_Title);
		assertEquals("1/2", title.getText().toString());

		images.findViewById(RR.id.IB_ImageList_Next).performClick();
		EngineTestSupport.waitFor(() -> "2/2".equals(title.getText().toString()));
		assertEquals(View.GONE, images.findViewById(RR.id.IV_DefaultHead_Tag).getVisibility());
		images.findViewById(RR.id.IB_ImageList_Menu).performClick();
		// second item: set as default avatar
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		EngineTestSupport.waitFor(() -> second.equals(me.defaultHead));
		EngineTestSupport.waitFor(() -> images.findViewById(RR.id.IV_DefaultHead_Tag).getVisibility() == View.VISIBLE);
	}

	@Test
	public void emailIsSentThroughThePlatform() throws Exception {
		Intent intent = new Intent(app, VellaniaSendEmailView.class);
		intent.putExtra("emailaddress", "friend@mail.example");
		intent.putExtra("emailtitle", "Game night");
		VellaniaSendEmailView mail = Robolectric.buildActivity(VellaniaSendEmailView.class, intent).setup().get();
		EngineTestSupport.type(mail, RR.id.ET_Email_Content, "Join us at eight");
		mail.OnRightClick();
		PlatformData.User me = server.data().user(Vellania.GetVellaniaID(app));
		EngineTestSupport.waitFor(() -> me.sentMails.size() == 1);
		assertEquals("friend@mail.example", me.sentMails.get(0)[0]);
		assertEquals("Game night", me.sentMails.get(0)[1]);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(mail));
	}
}
