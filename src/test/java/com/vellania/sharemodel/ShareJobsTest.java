package com.vellania.sharemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChatMainView;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.circlemodel.CircleInfo;
import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.circle.ShareApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.ui.UiTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends CircleTestSupport.Case {
	/** Sends what the share screen holds and waits until the server has it. */
	ShareApis.Share send(final VellaniaShareActivity share) throws Exception {
		final int before = app.circles.shares.shares.size();
		CircleTestSupport.tap(share, RR.id.BT_AllViewRight_image);
		EngineTestSupport.waitFor(EngineTestSupport.finishing(share));
		assertEquals(before + 1, app.circles.shares.shares.size());
		return app.circles.shares.shares.get(before);
	}

	/** The share screen sends to the user's friends and to a circle picked in its target list. */
	@Test
	public void shareGoesToFriendsAndAPickedCircle() throws Exception {
		CircleApis.Circle hikers = app.circles.addCircle("Hikers", app.me.fdid);
		CircleInfo local = new CircleInfo();
		local.gfdid = hikers.gfdid;
		local.groupName = "Hikers";
		CircleInfoStorage.getInstance(app.host()).save(local);
		Vellania.showSendShareView(app.host(), "Great game", null);
		VellaniaShareActivity share = CircleTestSupport.open(app.host(), VellaniaShareActivity.class);
		assertEquals("Great game", EngineTestSupport.text(share, RR.id.ET_Share_Content));

		CircleTestSupport.tap(share, RR.id.LL_Share_To);
		ShareInfo2Dynamic targets = CircleTestSupport.open(share, ShareInfo2Dynamic.class);
		ListView list = (ListView) targets.findViewById(RR.id.share2dynamic_main_lv);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(UiTestSupport.row(list, 2), 2, 0);
		CircleTestSupport.tap(targets, RR.id.BT_AllViewRight_image);
		CircleTestSupport.returnResult(share, targets);
		assertTrue(EngineTestSupport.text(share, RR.id.TV_Show_Share2).endsWith(",Hikers"));

		ShareApis.Share sent = send(share);
		assertEquals("Great game", sent.content);
		assertTrue(sent.toFriends);
		assertEquals("[" + hikers.gfdid + "]", sent.circles.toString());
	}

	/** Text pasted in front of what the share holds goes before it; none of the text is lost. */
	@Test
	public void pasteBeforeTheTextKeepsTheText() throws Exception {
		Vellania.showSendShareView(app.host(), "Great game", null);
		VellaniaShareActivity share = CircleTestSupport.open(app.host(), VellaniaShareActivity.class);
		((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, "What a "));
		EditText content = (EditText) share.findViewById(RR.id.ET_Share_Content);
		content.setSelection(0);
		content.onTextContextMenuItem(android.R.id.paste);
		assertEquals("What a Great game", content.getText().toString());
	}

	/** Leaving an unsent share keeps it as a draft; the drafts box reopens it in the share screen. */
	@Test
	public void draftIsSavedOnLeavingAndReopened() throws Exception {
		Vellania.showSendShareView(app.host(), "Half a thought", null);
		final VellaniaShareActivity share = CircleTestSupport.open(app.host(), VellaniaShareActivity.class);
		share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		share.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		CircleTestSupport.dialogButton(RR.id.vellania_dialog_button_left_bt);
		assertTrue(share.isFinishing());

		VellaniaShareDrafts drafts = CircleTestSupport.launch(VellaniaShareDrafts.class, null);
		ListView list = (ListView) drafts.findViewById(RR.id.share_drafts_content_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Half a thought",
				UiTestSupport.rowText(list, 0, RR.id.TV_ShareDrafts_Content));
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		VellaniaShareActivity reopened = CircleTestSupport.open(drafts, VellaniaShareActivity.class);
		assertEquals("Half a thought", EngineTestSupport.text(reopened, RR.id.ET_Share_Content));
		assertEquals("Half a thought", send(reopened).content);
	}

	static Intent sendText(String text) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
	}

	/** Text another app shares reaches the platform's share screen through the dynamic target list. */
	@Test
	public void textFromAnotherAppIsSharedToTheDynamic() throws Exception {
		Share2Vellania chooser = CircleTestSupport.launch(Share2Vellania.class, sendText("Seen on the web"));
		assertEquals("Seen on the web", EngineTestSupport.text(chooser, RR.id.share_text_tv));
		CircleTestSupport.click(chooser, RR.id.share_by_weibo_bt);
		ShareInfo2Dynamic targets = CircleTestSupport.open(chooser, ShareInfo2Dynamic.class);
		CircleTestSupport.tap(targets, RR.id.BT_AllViewRight_image);
		VellaniaShareActivity share = CircleTestSupport.open(targets, VellaniaShareActivity.class);
		assertEquals("Seen on the web", EngineTestSupport.text(share, RR.id.ET_Share_Content));
		ShareApis.Share sent = send(share);
		assertEquals("Seen on the web", sent.content);
		assertTrue(sent.toFriends);
	}

	/** A picture another app shares from its own provider, not the media store, opens the chooser without it. */
	@Test
	public void pictureFromAnotherAppsProviderOpensTheChooserWithoutIt() throws Exception {
		Share2Vellania chooser = CircleTestSupport.launch(Share2Vellania.class, new Intent(Intent.ACTION_SEND)
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.gallery/pictures/beach.png")));
		assertNull(((ImageView) chooser.findViewById(RR.id.share_image_iv)).getDrawable());
		assertTrue(chooser.findViewById(RR.id.share_by_message_bt).isShown());
	}

	/** Text another app shares is handed to a chat picked from the user's chats. */
	@Test
	public void textFromAnotherAppIsSentToAChat() throws Exception {
		ChatDialog chat = new ChatDialog();
		chat.fdid = app.server.data().addUser("Ann").fdid;
		chat.name = "Ann";
		long session = ChattingSessionStorage.getInstance(app.host()).saveSession(chat);
		Share2Vellania chooser = CircleTestSupport.launch(Share2Vellania.class, sendText("Seen on the web"));
		CircleTestSupport.click(chooser, RR.id.share_by_message_bt);
		ShareInfo2Message chats = CircleTestSupport.open(chooser, ShareInfo2Message.class);
		ListView list = (ListView) chats.findViewById(RR.id.share2message_main_lv);
		EngineTestSupport.waitForRows(list, 2);
		list.performItemClick(UiTestSupport.row(list, 1), 1, 0);
		Intent opened = shadowOf(chats).getNextStartedActivity();
		assertEquals(ChatMainView.class.getName(), opened.getComponent().getClassName());
		assertEquals(session, opened.getLongExtra("sessionid", -1));
		assertEquals(ShareType.TEXT, opened.getIntExtra("type", -1));
		assertEquals("Seen on the web", opened.getStringExtra("content"));
	}

	/** A chat with no name keeps its members' names when the chats fetched from the server are listed again. */
	@Test
	public void unnamedChatKeepsItsMembersNamesAfterTheChatsAreFetched() throws Exception {
		PlatformData.ChatRoom unnamed = app.server.data().addChatRoom(null, app.me.fdid);
		app.server.data().addChatRoom("Hikers", app.me.fdid).time = unnamed.time - 60;
		ChatDialog chat = new ChatDialog();
		chat.dialogId = unnamed.fdid;
		chat.items = new JSONArray("[{\"name\":\"Ann\"},{\"name\":\"Bob\"}]");
		ChattingSessionStorage.getInstance(app.host()).saveSession(chat);
		ShareInfo2Message chats = CircleTestSupport.launch(ShareInfo2Message.class, null);
		ListView list = (ListView) chats.findViewById(RR.id.share2message_main_lv);
		EngineTestSupport.waitForRows(list, 3);
		assertEquals("Ann,Bob", UiTestSupport.rowText(list, 1, RR.id.share2session_name));
	}

	/** Adds a picture to the share as the album and the picture editor hand it back. */
	void addPicture(VellaniaShareActivity share, String name) throws Exception {
		File file = new File(share.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CircleTestSupport.click(share, RR.id.IB_Share_Image_albums);
		CircleTestSupport.answer(share, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		String edited = shadowOf(share).peekNextStartedActivity().getStringExtra("imagepath");
		CircleTestSupport.answer(share, Activity.RESULT_OK, new Intent().putExtra("savepath", edited));
	}

	/**
	 * Pictures added to a share are uploaded; the picture viewer, opened from a thumbnail, deletes
	 * one, and the share goes out with the other.
	 */
	@Test
	public void pictureViewerDeletesOneOfTheSharesPictures() throws Exception {
		Vellania.showSendShareView(app.host(), "Two views", null);
		final VellaniaShareActivity share = CircleTestSupport.open(app.host(), VellaniaShareActivity.class);
		addPicture(share, "a.png");
		addPicture(share, "b.png");
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.circles.shares.images.size() == 2 && !share.destroyed;
			}
		});
		CircleTestSupport.click(share, RR.id.share_bottom_img1);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(RR.id.share_bottom_action_left).performClick();
		VellaniaShowShareImage viewer = CircleTestSupport.open(share, VellaniaShowShareImage.class);
		assertEquals("1/2", EngineTestSupport.text(viewer, RR.id.TV_ImageList_Title));
		CircleTestSupport.click(viewer, RR.id.IB_ImageList_Menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CircleTestSupport.click(viewer, RR.id.IB_ImageList_Back);
		CircleTestSupport.returnResult(share, viewer);
		assertEquals(1, ShareData.getInstance().images.size());

		ShareApis.Share sent = send(share);
		assertEquals(1, sent.images.size());
		assertTrue(app.circles.shares.images.containsKey(sent.images.get(0)));
	}
}
