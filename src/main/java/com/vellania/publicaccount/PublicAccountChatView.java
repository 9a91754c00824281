/*
 * Shows the message history with one public account, whose fdid arrives as the "attributionfdid"
 * extra. Without that extra the screen exits at once. Sending inserts a row marked STATE_SENDING
 * and posts MSG_REFRESH so it appears immediately. It then hands the row id to PublicAccountApi
 * with a callback that posts MSG_SEND_SUCCESS or MSG_SEND_FAILED. HandleMessage answers all three
 * codes by querying the conversation again and swapping the adapter cursor. Photos go from camera
 * or picker, through ShowAlbumView, to sendPhotoMessage. The storage listener registered in
 * onCreate is removed in DestroyData.
 */
package com.vellania.publicaccount;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vellania.chatmodel.ChatEditModeListener;
import com.vellania.chatmodel.ChatFooter;
import com.vellania.chatmodel.ChatInputListener;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.widget.image.ShowAlbumView;

import java.io.File;
import java.io.InputStream;

/**公众账号聊天界面
 */
public class PublicAccountChatView extends VellaniaActivity{
	private String logTag = "PublicAccountChatView";
	private View rootView = null;
	private ChatFooter chatFooter = null;
	private ListView historyListView = null;
	
	private PublicAccountChatAdapter chatAdapter = null;
	
	private PublicAccountChatStorage chatStorage = null;
	private PublicAccountManager listStorage = null;
	
	private String pendingImagePath = null;
	/**
	 * Request codes that DoRequestCode matches against the result it receives.
	 */
	private int REQUEST_CAMERA	= 0x0001;
	private int REQUEST_SHOW_ALBUM	= 0x0002;
	private int REQUEST_PICK_IMAGE	= 0x0003;
	private int REQUEST_SETTING	= 0x0004;
		
	/**
	 * Handler message codes. All but MSG_REFRESH are package-visible because the send callbacks
	 * read them through their chatView field.
	 */
	private int MSG_REFRESH		= 0x0001;
	int MSG_RESTORE_POSITION = 2;
	int MSG_SEND_SUCCESS	= 3;
	int MSG_SEND_FAILED		= 4;
	/**
	 * Read when MSG_RESTORE_POSITION is handled. When false, the list is put back at its earlier
	 * scroll position after reloading.
	 */
	boolean autoScroll = true;
	
	String accountId = null;		//公众账号fdid
	
	String myVellaniaId = null;
	
	/**
	 * Each helper is built with this activity so it can call back into it.
	 */
	AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);
	PublicAccountStorageListener storageListener = new ChatMessageListener(this);
	ChatInputListener sendListener = new ChatTextListener(this);
	ChatEditModeListener editModeListener = new ChatIntListener(this);
	com.vellania.chatmodel.ChatTextListener editListener = new ChatEditChangeListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// Missing extras, or a bundle without the key, leave accountId null, which leads to Exit
		// in the else branch.
		accountId = (bundle != null && bundle.containsKey("attributionfdid") == true) ? bundle.getString("attributionfdid") : null;
		
		if(accountId != null){
			myVellaniaId = Vellania.GetVellaniaID(this);
			
			rootView = LayoutInflater.from(this).inflate(RR.layout.chatting, null);
			SetMainView(rootView);
			
			SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
			SetRightResource(RR.drawable.vellania_button_quit_normal);
			SetRightVisibility(View.VISIBLE);
			SetLeftVisibility(View.VISIBLE);
	
			chatFooter = (ChatFooter)findViewById(RR.id.nav_footer);
			chatFooter.SetOnEditChangeListener(editListener);
			chatFooter.SetOnEditModeChangeListener(editModeListener);
			chatFooter.SetOnSendMessageListener(sendListener);
			chatFooter.setCanRecord(true);
			View recommendView = rootView.findViewById(RR.id.ll_recommend_view);
			recommendView.setVisibility(View.GONE);
			
			chatStorage = PublicAccountChatStorage.getInstance(this);
			chatStorage.addListener(storageListener);
			
			listStorage = PublicAccountManager.getInstance(this);
			
			historyListView = (ListView)findViewById(RR.id.chatting_history_lv);
			
			mAsyncImageLoader.setTag(logTag);
			
			// Together these keep the newest message pinned at the bottom and scroll to it
			// whenever the adapter data changes.
			historyListView.setStackFromBottom(true);
			historyListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			historyListView.setOnScrollListener(scrollListener);
			
			// The account's name becomes the title. If no row exists the title is left unchanged,
			// and the cursor is closed either way.
			final Cursor c1 = listStorage.queryByFdid(accountId);
			if(c1.moveToFirst()){
				int columnIndex = c1.getColumnIndex("name");
				String title = c1.isNull(columnIndex) ? null : c1.getString(columnIndex);
				SetMainTitle(title);
			}
			c1.close();
			
			// This cursor goes to the adapter. Later reloads replace it through changeCursor.
			Cursor c = chatStorage.queryMessages(accountId);
			
			chatAdapter = new PublicAccountChatAdapter(PublicAccountChatView.this, c, mAsyncImageLoader);
			
			chatFooter.closeVoice();
			
			historyListView.setAdapter(chatAdapter);
		}else{
			Exit();
		}
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		
		closeChat();
	}

	@Override
	public void onLoadingDialogCancel() {
		super.onLoadingDialogCancel();
		
		ShowTips(-1, RR.string.friends_loading_cancel);
		Exit();
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_SETTING){
			if(data != null){
				// Of the settings results, only the "delete" flag changes what happens here.
				data.getBooleanExtra("name_setting_changed", false);
				data.getBooleanExtra("icon_show_setting_changed", false);
				data.getBooleanExtra("notification_setting_changed", false);
				boolean delete = data.getBooleanExtra("delete", false);
				data.getLongExtra("newsessionid", -1);
				
				if(delete == true){
					//已经被删除，退出会话
					Exit();
				}
			}
		}else if(requestCode == REQUEST_CAMERA){
			// The camera writes to a fixed path. The preview opens only if a file exists there,
			// with isdelete true.
			pendingImagePath = Vellania.getCameraPhotoPath(PublicAccountChatView.this);
			if(CommonClass.isFileExsit(pendingImagePath))
			{
				//已成功保存图片至默认路径
				Intent intent = new Intent(this, ShowAlbumView.class);
				intent.putExtra("imagepath", pendingImagePath);
				intent.putExtra("isdelete", true);
				intent.putExtra("needcreatenew", true);
				startActivityForResult(intent, REQUEST_SHOW_ALBUM);
				pendingImagePath = null;
			}
		}else if(requestCode == REQUEST_PICK_IMAGE){
			if(data != null){
				Uri uri = data.getData();
				
				try{
					// The picked content is copied into a local photo file so ShowAlbumView gets a
					// file path and not a content Uri. Any failure while copying shows an error
					// tip.
					InputStream is = getContentResolver().openInputStream(uri);
					pendingImagePath = Vellania.getPhotoPath(PublicAccountChatView.this);
					File file = new File(pendingImagePath);
					CommonClass.inputstreamtofile(is, file);
					is.close();
					Intent intent = new Intent(this, ShowAlbumView.class);
					intent.putExtra("imagepath", pendingImagePath);
					intent.putExtra("isdelete", false);
					intent.putExtra("needcreatenew", true);
					startActivityForResult(intent, REQUEST_SHOW_ALBUM);
				}catch(Exception e){
					ShowTips(-1, RR.string.xxxxxx_cropimg_getimage_fail);
				}
			}
		}else if(requestCode == REQUEST_SHOW_ALBUM){
			if(data != null){
				// The path of the image confirmed in ShowAlbumView. sendPhotoMessage checks that
				// the file exists before sending.
				String imagePath = data.getStringExtra("savepath");
				sendPhotoMessage(imagePath);
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg){
		// Insert notifications, send results and plain refreshes all reload the whole conversation
		// the same way.
		if(msg.what == MSG_REFRESH || msg.what == MSG_SEND_SUCCESS || msg.what == MSG_SEND_FAILED){
			//刷新数据
			Cursor c = chatStorage.queryMessages(accountId);
			chatAdapter.changeCursor(c);
		}else if(msg.what == MSG_RESTORE_POSITION){
			// The first visible row and its pixel offset are saved before the cursor swap. For
			// example, index 5 with top -20 is restored by setSelectionFromTop(5, -20) when
			// autoScroll is false.
			int index = historyListView.getFirstVisiblePosition();
			View listView = historyListView.getChildAt(0);
			int top = (listView == null) ? 0 : listView.getTop();
			
			final Cursor c = chatStorage.queryMessages(accountId);
			chatAdapter.changeCursor(c);
			
			
			if(autoScroll == false){
				chatAdapter.notifyDataSetInvalidated();
				historyListView.setSelectionFromTop(index, top);
			}
		}else{
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void DestroyData() {
		// Unregistering the storage listener stops the shared storage from posting to this
		// destroyed activity.
		closeChat();
		if(historyListView != null){
			historyListView.setAdapter(null);
		}
		
		if(chatFooter != null){
			chatFooter.destroy();
			chatFooter = null;
		}
		if(storageListener != null && chatStorage != null){
			chatStorage.removeListener(storageListener);
			storageListener = null;
		}
		editListener = null;
		editModeListener = null;
		sendListener = null;
	}
	
	private void closeChat(){
		// The input view is hidden before Exit so the footer's input does not outlive the screen.
		hideInputView();
		Exit();
	}
	
	/**回退，关闭对话界面
	 */
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		closeChat();
	}
	
	final void hideInputView(){
		if(chatFooter != null){
			chatFooter.HideInputView();
		}
	}
	
	/**查看公众账号资料
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		hideInputView();
		
		openAccountDetail();
	}
	
	private void openAccountDetail(){
		Intent intent = new Intent(this, VellaniaPublicAccountDetail.class);
		intent.putExtra("fdid", accountId);
		intent.putExtra("fromchatview", true);
		startActivity(intent);
	}
	
	/**发送文字消息
	 */
	final void sendTextMessage(String content){
		// The row is stored first with STATE_SENDING. The account id also serves as the
		// attribution name, and the sender name and server id stay null. MSG_REFRESH then shows
		// the message before the network call runs.
		long messageId = chatStorage.insertMessage(accountId, accountId, myVellaniaId, null, PublicAccountChatStorage.TYPE_TEXT, PublicAccountChatStorage.STATE_SENDING, content, null, CommonClass.getCurrentTime());
		SendEmptyMessage(MSG_REFRESH);
		PublicAccountApi.sendMessage(this, messageId, accountId, content, new TextSendCallback(this), chatStorage);
	}
	
	private void sendPhotoMessage(String filePath){
		File checkFile = new File(filePath);
		if(checkFile.exists() == true){
			// For photo messages, the content column holds the local file path. resendPhotoMessage
			// later needs that same path.
			long messageId = chatStorage.insertMessage(accountId, accountId, myVellaniaId, null, PublicAccountChatStorage.TYPE_PHOTO, PublicAccountChatStorage.STATE_SENDING, filePath, null, CommonClass.getCurrentTime());
			SendEmptyMessage(MSG_REFRESH);
			PublicAccountApi.uploadAvatar(this, messageId, accountId, filePath, new PhotoSendCallback(this), chatStorage);
		}else{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.chatting_getimg_fail);
		}
	}
	
	public void resendTextMessage(long messageId, String content){
		// A resend reuses the existing row. It only switches that row back to STATE_SENDING and
		// adds no new row.
		chatStorage.updateState(messageId, PublicAccountChatStorage.STATE_SENDING);
		SendEmptyMessage(MSG_REFRESH);
		
		PublicAccountApi.sendMessage(this, messageId, accountId, content, new ResendTextCallback(this), chatStorage);
	}
	
	public void resendPhotoMessage(long messageId, String filePath){
		File checkFile = new File(filePath);
		if(checkFile.exists() == true){
			chatStorage.updateState(messageId, PublicAccountChatStorage.STATE_SENDING);
			SendEmptyMessage(MSG_REFRESH);
			PublicAccountApi.uploadAvatar(this, messageId, accountId, filePath, new ResendPhotoCallback(this), chatStorage);
		}else{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.chatting_getimg_fail);
		}
	}

}
