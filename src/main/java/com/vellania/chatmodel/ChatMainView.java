/*
 * Runs one chat conversation screen: it resolves which session to show, lists its messages, and
 * sends text, images and voice recordings. In onCreate the session id comes from the intent, a
 * lookup by fdid, a new session built from the friend record, or an asynchronous profile load.
 * Each outgoing message is first inserted into ChatMessageStore with sending status. It is then
 * handed to ChatManager under that row id, and its summary is saved through PushService.
 * Background callbacks reach the UI as message codes that HandleMessage dispatches. sessionId,
 * session, isMultiSession and groupMemberCount are shared by most methods, and refreshSessionInfo
 * keeps them in step. messageDb and sessionDb must be assigned before loadSessionFromIntent or
 * refreshSessionInfo run.
 */
package com.vellania.chatmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellania.cache.CacheRemoveObserver;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaKeyConfig;
import com.vellania.engine.MainListStore;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.pushmodel.DownloadNotifier;
import com.vellania.pushmodel.Md5Util;
import com.vellania.pushmodel.PushEventListener2;
import com.vellania.pushmodel.PushListenerRegistry;
import com.vellania.pushmodel.PushMessageListener;
import com.vellania.pushmodel.PushService;
import com.vellania.sharemodel.ShareType;
import com.vellania.ui.VellaniaDialog;
import com.vellania.widget.image.ShowAlbumView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lifecycle work goes through the VellaniaActivity hooks DestroyData, DoRequestCode and
 * HandleMessage; only onCreate, onPause and onResume override Android callbacks directly.
 */
public class ChatMainView extends VellaniaActivity {
    
    /**
     * Used as the log tag and also handed to the image loader in onCreate.
     */
    String tag = ChatMainView.class.getSimpleName();

    View rootView = null;

    ChatFooter chatFooter = null;

    VoiceRecordHintView recordView = null;

    /**
     * Pairs each addView with one removeView, so the overlay is never added to the window manager
     * twice.
     */
    private boolean recordViewShown = false;

    private ListView historyList = null;

    ChatMessageAdapter messageAdapter = null;

    ChatMessageStore messageDb = null;

    ChattingSessionStorage sessionDb = null;

    /**
     * Set to null in DestroyData; every send path checks for null first, so sends after teardown
     * are dropped without error.
     */
    private ChatManager messageSender = null;

    /**
     * Holds the camera capture path and is reused for the temporary copy of a photo picked from
     * the gallery.
     */
    String cameraPhotoPath = null;

    PushService pushManager = null;

    /**
     * The request codes are matched by value in DoRequestCode, so the four must stay distinct.
     */
    int REQUEST_CAMERA = 1;

    private int REQUEST_SHOW_ALBUM = 2;

    int REQUEST_PICK_PHOTO = 3;

    private int REQUEST_SESSION_SETTING = 4;

    /**
     * The MSG_ codes are dispatched by value in HandleMessage and must stay distinct; any value
     * not listed there falls through to super.HandleMessage.
     */
    int MSG_REFRESH_LIST = 1;

    int MSG_REFRESH_LIST_ALL = 2;

    int MSG_REFRESH_TITLE_DELAYED = 3;

    int MSG_REFRESH_TITLE = 4;

    int MSG_HIDE_RECORD_VIEW = 5;

    int MSG_INIT_SESSION = 6;

    int MSG_CREATE_FAIL = 7;

    int MSG_TYPING_STATUS = 8;

    int MSG_UPDATE_STATE = 9;

    private int MSG_TYPING_TIMEOUT = 10;

    int MSG_KICKED_BY_SYSTEM = 11;

    int MSG_KICKED_BY_LOGIN = 12;

    int MSG_RELOAD_SESSION = 13;

    /**
     * Reloaded by refreshSessionInfo and DoRequestCode; it is null whenever sessionDb.getSession
     * finds no row for sessionId.
     */
    public ChatDialog session = null;

    /**
     * A value of -1 means not yet resolved. onCreate resolves it, and a session-settings result
     * can replace it with a new id.
     */
    long sessionId = -1l;

    /**
     * Only assigned for multi-user sessions; when it is above 0, updateTitle appends it to the
     * title.
     */
    private int groupMemberCount = 0;

    /**
     * True exactly when the loaded session has a non-empty dialogId (see refreshSessionInfo).
     */
    public boolean isMultiSession = false;

    /**
     * Set to true after every send path that adds a new row.
     */
    boolean pendingScrollToBottom = true;

    /**
     * Read from the intent and cleared in onCreate when PushService.getInstance(this) returns an
     * instance. While still true, leaveSession stops ChattingService and the push manager.
     */
    boolean sharedFromOtherApp = false;

    private VoicePlayer audioPlayer = null;

    /**
     * Cleared on the first hand-off to messageSender, so notifySessionChanged runs at most once
     * per screen.
     */
    boolean isStranger = false;

    String fromAppKey = null;

    /**
     * Toggled by MSG_TYPING_STATUS and MSG_TYPING_TIMEOUT while the title shows the typing text.
     */
    boolean isInputting = false;

    long startTime = 0;

    /**
     * Created in onCreate to run refreshTask every 5 seconds; DestroyData cancels both the timer
     * and the task.
     */
    Timer refreshTimer = null;

    /**
     * Each callback below receives this activity. The footer, list and push listeners are set to
     * null in DestroyData.
     */
    CacheRemoveObserver imageCacheObserver = new ChatImageLoadCallback(this);

    PushEventListener2 pushStateListener = new PushMessageCallback(this);

    private SendFailListener messageListener = new MessageStatusUpdater(this);

    AbsListView.OnScrollListener historyScrollListener = new ChatScrollListener(
            this);

    PushMessageListener pushReceiver = new PushStatusListener(this);

    RecordFinishListener recordListener = new RecordCancelListener(this);

    private ChatStoreListener sessionChangeListener = new ChatRefreshCallback(
            this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
            this);

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
            this);

    ChatRecordListener getImageListener = new CameraAlbumCallback(this);

    ChatOutOfRecordListener outOfRecordListener = new TouchEventCallback(this);

    ChatViewListener recordingFrequencyListener = new RecordStateCallback(this);

    ChatSelectionListener recordFinishListener = new VoiceSendCallback(this);

    ChatEventListener recordStartListener = new ChatMenuCallback(this);

    ChatInputListener sendMessageListener = new TextSendCallback(this);

    TimerTask refreshTask = new IdleCheckTask(this);

    ChatEditModeListener editModeListener = new ProgressCallback(this);

    ChatTextListener editChangeListener = new NoOpSendCallback(this);

    ChatChooseListener chooseListener = new MoodViewCallback(this);

    VoicePlayerCallback audioCompleteListener = new DataChangeCallback(this);

    /**
     * create Normal ChatMessage
     * 
     * @param sessionId sessionid
     * @param lastId 消息ID
     * @param filePath 文件路径
     * @param fileSize 文件大小
     * @param fileName 文件名称
     * @param type 2图片或者3声音
     * @param duration 声音播放时间
     * @return ChatMessage2
     */
    final ChatMessage2 createChatMessage(long sessionId, long lastId,
            String filePath, long fileSize, String fileName, int type,
            int duration) {
        // Wraps a row already inserted in ChatMessageStore. messageId is the row id, so status
        // updates from ChatManager can be applied back to that row.
        ChatMessage2 message = new ChatMessage2();
        message.messageId = lastId;// messageID
        message.path = filePath;
        message.senderId = Vellania.GetVellaniaID(this);
        message.session = sessionDb.getSession(sessionId);
        message.appKey = VellaniaKeyConfig.getInstance().getAppKey(this);
        message.type = type;
        message.size = fileSize;
        // The MD5 of the file contents, upper-cased with the device's default locale.
        message.md5 = Md5Util.getInstance().md5OfFile(filePath).toUpperCase(
                Locale.getDefault());
        message.fileName = fileName;
        message.duration = 0;
        message.duration = duration;

        // The extra fields are always left empty for these file messages.
        message.extra1 = null;
        message.extra2 = null;
        message.extra3 = null;
        message.imei = Vellania.GetImei(this);

        return message;
    }

    /**
     * Sends content shared in by the intent. TEXT is inserted and sent. IMAGE is sent as a file
     * and a thumbnail is written next to it. Any other type is only placed in the input box, with
     * the footer switched to the camera source mode, so the user sends it by hand.
     */
    private void sendByType(int type, String content) {
        if (type == ShareType.TEXT) {

            // Evaluated against the current time before the insert; the result is stored in the
            // new row as 1 or 0.
            boolean isTimeout = messageDb.isSendTimeout(sessionId, -1l,
                    CommonClass.getCurrentTime());
            // The returned row id is passed to ChatManager, so later status changes target this
            // exact row.
            long lastId = messageDb.insertMessage(sessionId, "selfavatar",
                    ChatImageHelper.TYPE_TEXT, ChatImageHelper.STATUS_SENDING, isTimeout ? 1 : 0,
                    CommonClass.getCurrentTime(), content, null, null, null,
                    null, null);

            // Refreshes the session after the insert, so the list and summaries include the new
            // row.
            messageDb.refreshSession(sessionId);

            forwardSendMessage(session, lastId, content);

            EngineLog.redLog(tag, "Send Share Message:" + content);
            pendingScrollToBottom = true;

            // Records the text as the session's latest message, with the current time.
            pushManager.saveNewMessage(sessionId, content,
                    0, CommonClass.getCurrentTime(),
                    null, null);

        } else if (type == ShareType.IMAGE) {
            sendImageFile(content);
            // A thumbnail failure is only logged; the image has already been handed to the sender
            // by then.
            try {
                createThumbnail(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            chatFooter.setInputContent(content);
            chatFooter.setEditMode(ChatImageHelper.SOURCE_CAMERA);
        }
    }

    /**
     * A null or empty friendId posts MSG_CREATE_FAIL, which shows a tip and exits. Otherwise
     * ProfileLoadThread runs behind a loading dialog; the MSG_INIT_SESSION branch of HandleMessage
     * later loads the session and hides that dialog.
     */
    private void createSession(String friendId) {

        if (friendId != null && friendId.length() > 0) {
            ShowLoadingDialog(
                    getString(RR.string.chatting_create_doing), true);
            new ProfileLoadThread(this, friendId).start();
        } else {
            SendEmptyMessage(MSG_CREATE_FAIL);
        }
    }

    /**
     * The recommend banner is hidden when CommonClass.isInstallOchat returns true. Otherwise it is
     * shown, and both of its click listeners are attached.
     */
    private void initRecommendView() {
        View recommendView = rootView.findViewById(RR.id.ll_recommend_view);
        if (CommonClass.isInstallOchat(this)) {
            recommendView.setVisibility(View.GONE);
        } else {
            recommendView.setVisibility(View.VISIBLE);

            ImageView hideView = (ImageView) rootView
                    .findViewById(RR.id.iv_recommend_close);
            recommendView.setOnClickListener(new WebViewOpenListener(this));
            hideView.setOnClickListener(new HideRecommendListener(this));
        }
    }

    /**
     * inSampleSize is the longer side divided by 200, with a minimum of 1. For 1600x1200, 1600 /
     * 200 = 8, so the image decodes at about 200x150. For 150x100, 150 / 200 = 0, which becomes 1,
     * so the image decodes at full size.
     */
    private void createThumbnail(String orgImagePath) throws IOException {
        Bitmap oldBitmap = CommonClass.File2Bitmap(orgImagePath);
        byte[] data = CommonClass.File2Bytes(orgImagePath);
        // When the file bytes cannot be read, nothing is written.
        if (data != null) {
            /***** 创建缩略图 ****/
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int sampleSize = oldBitmap.getWidth() > oldBitmap.getHeight() ? oldBitmap
                    .getWidth() : oldBitmap.getHeight();
            sampleSize = sampleSize / 200;

            opts.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;

            Bitmap newBitmap = BitmapFactory.decodeByteArray(data, 0,
                    data.length, opts);

            byte[] newData = CommonClass.Bitmap2Bytes(newBitmap);

            // The scaled bitmap is recycled as soon as its bytes are taken; only newData is
            // written out.
            newBitmap.recycle();

            /***** 保存缩略图 ****/
            FileOutputStream outStream = new FileOutputStream(new File(
                    orgImagePath + ".thumb"));
            outStream.write(newData);
            outStream.close();
            oldBitmap.recycle();
        }
    }

    /**
     * Called from onCreate and from the MSG_INIT_SESSION branch. It hooks the store listener,
     * loads the session, binds the adapter, registers the push listener and restores the footer
     * edit mode. Any shared content in the intent is sent last, after the session and sender are
     * in place.
     */
    private void loadSessionFromIntent() {
        Bundle bundle = getIntent().getExtras();

        int type = -1;
        // With no extras, type stays -1 and info stays null, so nothing is sent.
        if (bundle != null)
            type = bundle.getInt("type");

        String info = null;

        if (bundle != null)
            info = bundle.getString("content");

        messageDb.setListener(sessionChangeListener);

        refreshSessionInfo();

        if (session != null) {
            messageAdapter.setDisplayFlags(session.readOnly, session.showInList);
        }

        historyList.setAdapter(messageAdapter);

        pushManager.setSessionListener(pushReceiver);

        chatFooter.setEditMode(sessionDb.getEditType(sessionId));

        // Only non-empty shared content triggers a send.
        if (info != null && info.length() > 0) {
            sendByType(type, info);
        }
    }

    /**
     * Sets the activity result, so the caller sees isstrangerchanged, and drops this session from
     * SessionMessageManager.
     */
    private void notifySessionChanged(long sessionId) {
        Intent data = new Intent();
        data.putExtra("isstrangerchanged", true);
        setResult(RESULT_OK, data);

        SessionMessageManager.getInstance(this).deleteSession(sessionId);

    }

    /**
     * When the file is missing, only an error tip is shown and no row is created. Otherwise the
     * row stores the file path as its content, and the session summary is set to the localized
     * image tip text rather than the path.
     */
    private void sendImageFile(String photoPath) {
        File file = new File(photoPath);
        if (file.exists()) {
            boolean isTimeout = messageDb.isSendTimeout(sessionId, -1l,
                    CommonClass.getCurrentTime());
            long lastId = messageDb.insertMessage(sessionId, "selfavatar",
                    ChatImageHelper.TYPE_IMAGE, ChatImageHelper.STATUS_SENDING, isTimeout ? 1 : 0,
                    CommonClass.getCurrentTime(), photoPath, null, null, null,
                    null, null);

            messageDb.refreshSession(sessionId);

            // Passes 2, the image type in createChatMessage's parameter doc; no duration is sent.
            ChatMessage2 message = createChatMessage(sessionId, lastId,
                    photoPath, file.length(), file.getName(),
                    2, 0);
            EngineLog.redLog(tag, "Send Image:" + photoPath);
            sendMessage(message);

            String lastContent = getString(RR.string.chatting_content_image_tips);
            pendingScrollToBottom = true;
            pushManager.saveNewMessage(sessionId, lastContent,
                    0, CommonClass.getCurrentTime(), null,
                    null);
        } else {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.chatting_getimg_fail);
        }
    }

    /**
     * Reloads session from sessionId, derives isMultiSession, switches the message store to this
     * id and redraws the title. Callers that change sessionId must call it afterwards.
     */
    private void refreshSessionInfo() {
        session = sessionDb.getSession(sessionId);

        if (session != null && session.dialogId != null && session.dialogId.length() > 0) {
            isMultiSession = true;
        } else {
            isMultiSession = false;
        }

        messageDb.switchSession(sessionId);
        if (isMultiSession && session != null && session.items != null) {
            // The member count is taken from the length of session.items; single-user sessions
            // leave it unchanged.
            groupMemberCount = session.items.length();
        }

        updateTitle();

        EngineLog.redLog(tag, "my sessionid is " + sessionId);
    }

    /**
     * Does nothing when session or its name is null. With the name "Team" and 5 members, the title
     * becomes "Team(5" plus the chatting_title_ren string plus ")".
     */
    private void updateTitle() {
        if (session != null && session.name != null) {
            String title = session.name;

            if (session.name == null || session.name.length() <= 0) {
                title = getString(RR.string.chatting_roominfo_noname);
            }

            if (groupMemberCount > 0) {
                title = title
                        + "("
                        + groupMemberCount
                        + getString(RR.string.chatting_title_ren)
                        + ")";
                SetMainTitle(title);
            } else {
                SetMainTitle(title);

            }

            // Sessions of type 1 get the second right-hand icon; all others hide it.
            if (session.type == 1) {
                SetRight2Resource(RR.drawable.general_shielding_new_information_set_icon);
            } else {
                SetRight2Visibility(View.GONE);
            }
        }

    }

    /**
     * Runs from OnLeftClick, onKeyBack and DestroyData, so it can run twice on one exit. Setting
     * audioPlayer to null keeps the player release to a single run. It also resets unread counts
     * and, for multi-user sessions, copies the last summary and time into the main list.
     */
    private void leaveSession() {
        hideInput();

        MainListStore.getInstance(this).setCountByMainListId(this,
                String.valueOf(sessionId), 0);
        if (messageDb != null) {
            if (isMultiSession) {
                String anotherTitle = messageDb.getLastMessageSummary(sessionId);
                long timestamp = messageDb.getLastSendTime(sessionId);
                MainListStore.getInstance(this).setAnotherTitle(this,
                        String.valueOf(sessionId), anotherTitle, timestamp);

                SessionMessageManager.getInstance(this).updateNewMessage(
                        sessionId, anotherTitle, timestamp);
            }
        }

        SessionMessageManager.getInstance(this).clearUnreadCount(sessionId);

        if (audioPlayer != null) {
            // A current id of -1 means nothing is playing, so stop is only called during playback.
            if (audioPlayer.getCurrentId() != -1) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }

        if (sharedFromOtherApp) {
            stopService(new Intent(this, ChattingService.class));
            if (pushManager != null) {
                pushManager.stop();
            }
        }
        
        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
    }

    /**
     * The overlay is created once and reused. It is added with flags that make it neither
     * focusable nor touchable, so touches still reach the footer's record button. The screen is
     * kept on while it is visible.
     */
    final void showRecordView() {
        if (!recordViewShown) {
            if (recordView == null) {
                recordView = new VoiceRecordHintView(this);
                recordView.setCallback(recordListener);
            }
            WindowManager windowManager = getWindow().getWindowManager();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(recordView, params);
            recordViewShown = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Exceptions from removeView are swallowed, so the flag and the keep-screen-on state still
     * reset. Recording is enabled again on the footer.
     */
    final void hideRecordView() {
        if (recordView != null && recordViewShown) {
            try {
                getWindow().getWindowManager().removeView(recordView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordViewShown = false;
            if (chatFooter != null) {
                chatFooter.setCanRecord(true);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The result comes back to DoRequestCode under REQUEST_SESSION_SETTING.
     */
    private void openSessionSetting() {
        Intent intent = new Intent(this, ChattingInfoSetting.class);
        intent.putExtra("sessionid", sessionId);
        intent.putExtra("ismultisession", isMultiSession);
        startActivityForResult(intent, REQUEST_SESSION_SETTING);
    }

    final void hideInput() {
        chatFooter.HideInputView();
    }

    /**
     * Order matters here. The timer is stopped first, and the state update must run while
     * messageSender still exists. leaveSession must run before chatFooter is destroyed, because it
     * calls hideInput.
     */
    @Override
    public void DestroyData() {
        if (imageCacheObserver != null && mAsyncImageLoader != null) {
            mAsyncImageLoader.removeImageCacheRemoveObserver(imageCacheObserver);
            mAsyncImageLoader = null;
            imageCacheObserver = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        // updateSessionState does nothing once messageSender is null, so this line must come
        // before the release below.
        updateSessionState(session, 4);
        if (pushStateListener != null) {
            PushListenerRegistry.getInstance().removeListener(pushStateListener);
            pushStateListener = null;
        }

        if (sessionDb != null) {
            sessionDb.updateLastVisitTime(sessionId);
        }

        DownloadNotifier downloader = DownloadNotifier.getInstance();
        if (downloader != null) {
            downloader.clearListeners();

        }

        // Must come before chatFooter is destroyed and set to null, because leaveSession calls
        // hideInput on it.
        leaveSession();
        historyList.setAdapter(null);

        if (messageSender != null) {
            messageSender.release();
            messageSender = null;
            messageListener = null;
        }

        if (chatFooter != null) {
            chatFooter.destroy();
            chatFooter = null;
        }
        chooseListener = null;
        editChangeListener = null;
        editModeListener = null;
        sendMessageListener = null;
        recordingFrequencyListener = null;
        recordFinishListener = null;
        recordStartListener = null;
        outOfRecordListener = null;
        ChatImageHelper.recycleBitmaps();

    }

    /**
     * @param requestCode request code
     * @param resultCode resultcode
     * @param data return data
     */
    @Override
    public void DoRequestCode(int requestCode, int resultCode, Intent data) {
        // Results from the settings screen. A delete result exits. A name, icon or notification
        // change reloads the session and title. A new session id replaces sessionId and reloads
        // everything. The last two can both apply to one result.
        if (requestCode == REQUEST_SESSION_SETTING) {
            if (data != null) {
                boolean nameChanged = data.getBooleanExtra(
                        "name_setting_changed", false);
                boolean iconChanged = data.getBooleanExtra(
                        "icon_show_setting_changed", false);
                boolean notificationChanged = data.getBooleanExtra(
                        "notification_setting_changed", false);
                boolean deleted = data.getBooleanExtra("delete", false);

                long newsessionId = data.getLongExtra("newsessionid", -1l);

                if (deleted) {
                    Exit();
                } else if (nameChanged || iconChanged || notificationChanged) {
                    session = sessionDb.getSession(sessionId);
                    messageAdapter.setDisplayFlags(session.readOnly, session.showInList);
                    messageAdapter.notifyDataSetChanged();
                    updateTitle();
                }

                if (newsessionId != -1l) {
                    sessionId = newsessionId;
                    refreshSessionInfo();

                    messageAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {

            // resultCode is not checked. The capture counts only if a file exists at the fixed
            // camera path, and it is then previewed with isdelete set to true.
            cameraPhotoPath = Vellania.getCameraPhotoPath(this);

            if (CommonClass.isFileExsit(cameraPhotoPath)) {

                Intent intent = new Intent(this, ShowAlbumView.class);
                intent.putExtra("imagepath", cameraPhotoPath);
                intent.putExtra("isdelete", true);
                intent.putExtra("needcreatenew", true);
                startActivityForResult(intent, REQUEST_SHOW_ALBUM);
                cameraPhotoPath = null;
            }

        } else if (requestCode == REQUEST_PICK_PHOTO) {

            // The picked image is copied into a temporary file before preview; any failure opening
            // or copying it shows the image-fetch failure tip.
            if (null != data) {

                Uri originalUri = data.getData();

                try {

                    InputStream inputStream = getContentResolver()
                            .openInputStream(originalUri);
                    // 保存到临时文件
                    cameraPhotoPath = Vellania.getPhotoPath(this);
                    CommonClass.inputstreamtofile(inputStream, new File(
                            cameraPhotoPath));

                    // 关闭
                    inputStream.close();

                    Intent intent = new Intent(this, ShowAlbumView.class);
                    intent.putExtra("imagepath", cameraPhotoPath);
                    intent.putExtra("isdelete", false);
                    intent.putExtra("needcreatenew", true);
                    startActivityForResult(intent, REQUEST_SHOW_ALBUM);

                } catch (Exception e) {
                    ShowTips(-1, RR.string.xxxxxx_cropimg_getimage_fail);
                }
            }
        } else if (requestCode == REQUEST_SHOW_ALBUM && data != null) {
            // ShowAlbumView returns the final path as savepath; sendImageFile shows an error tip
            // if that file does not exist.
            String photoPath = data.getStringExtra("savepath");

            sendImageFile(photoPath);
        }
    }

    /**
     * @param msg Message
     */
    @Override
    public void HandleMessage(Message msg) {

        // Keeps the scroll position across a refresh. If row 12 is first and its top is at -30 px,
        // the list is restored to row 12 with the same -30 px offset, so the view does not jump.
        if (msg.what == MSG_REFRESH_LIST) {
            int index = historyList.getFirstVisiblePosition();
            View child = historyList.getChildAt(0);
            int top = 0;
            if (child != null) {
                top = child.getTop();
            }
            messageAdapter.notifyDataSetChanged();

            historyList.setSelectionFromTop(index, top);
        } else if (msg.what == MSG_REFRESH_LIST_ALL) {

            int index = historyList.getFirstVisiblePosition();
            View child = historyList.getChildAt(0);
            int top = 0;
            if (child != null) {
                top = child.getTop();
            }
            // Invalidates the data set rather than only notifying a change, then restores the same
            // scroll offset.
            messageAdapter.notifyDataSetInvalidated();
            historyList.setSelectionFromTop(index, top);

        } else if (msg.what == MSG_RELOAD_SESSION) {
            refreshSessionInfo();
        } else if (msg.what == MSG_TYPING_STATUS) {
            // Only status values 1 and 4 change anything. Status 1 shows the typing title and
            // queues a timeout 5000 ms later; status 4 restores the session name at once.
            int status = msg.arg1;
            if (status == 1) {
                isInputting = true;
                SetMainTitle(RR.string.chatting_inputword);
                SendEmptyMessageDelayed(MSG_TYPING_TIMEOUT, 1000 * 5);
            } else if (status == 4) {
                isInputting = false;
                SetMainTitle(session.name);
            }
        } else if (msg.what == MSG_KICKED_BY_SYSTEM) {
            VellaniaDialog dialog = new VellaniaDialog(this);
            dialog.setTitleRes(RR.string.engine_confirm);
            dialog.setMessageRes(RR.string.chatting_kickout_by_system);
            // The system kick-out dialog and the login kick-out dialog use different button
            // listeners.
            dialog.setButtonListener(new ExitDialogListener(this));
            dialog.show();
        } else if (msg.what == MSG_KICKED_BY_LOGIN) {
            VellaniaDialog dialog = new VellaniaDialog(this);
            dialog.setTitleRes(RR.string.engine_confirm);
            dialog.setMessageRes(RR.string.chatting_kickout_by_userlogin);
            dialog.setButtonListener(new BackupExitDialogListener(this));
            dialog.show();
        } else if (msg.what == MSG_TYPING_TIMEOUT) {
            isInputting = false;
            SetMainTitle(session.name);
        } else if (msg.what == MSG_UPDATE_STATE) {
            updateSessionState(session, 4);
        } else if (msg.what == MSG_REFRESH_TITLE) {
            updateTitle();
        } else if (msg.what == MSG_HIDE_RECORD_VIEW) {
            hideRecordView();
        } else if (msg.what == MSG_REFRESH_TITLE_DELAYED) {
            updateTitle();
        } else if (msg.what == MSG_INIT_SESSION) {
            loadSessionFromIntent();
            HideLoadingDialog();
        } else if (msg.what == MSG_CREATE_FAIL) {
            ShowTips(-1, RR.string.chatting_create_fail);
            Exit();
        } else {
            super.HandleMessage(msg);
        }
    }

    /**
     * Leaves the session before closing, so unread counts and the player are reset even if
     * DestroyData is not reached.
     */
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        leaveSession();
        Exit();
    }

    @Override
    public void OnRightClick() {
        super.OnRightClick();

        // The soft input is hidden before the settings screen opens.
        hideInput();

        openSessionSetting();

    }

    public ChatDialog getSession() {
        return session;
    }

    /**
     * 发送已保存记录中图片信息
     * 
     * @param lastId ChatMessagelast_id
     */
    public void sendStoredImage(long lastId) {

        ChatMessage message = messageDb.getMessageById(lastId);
        final String imagePath = message.content;

        File file = new File(imagePath);

        if (file.exists()) {
            messageDb.updateStatus(lastId, ChatImageHelper.STATUS_SENDING,
                    CommonClass.getCurrentTime());

            messageDb.refreshSession(sessionId);

            long size = file.length();
            String name = file.getName();

            ChatMessage2 item = createChatMessage(sessionId, lastId, imagePath,
                    size, name, 2, 0);

            sendMessage(item);

        } else {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.chatting_getimg_fail);
        }
    }

    /**
     * Tapping the message already playing stops it; any other message is prepared and played from
     * its content path. Does nothing while audioPlayer is null, which is the case from onPause
     * until onResume.
     */
    public void playAudio(ChatMessage message) {
        if (audioPlayer != null) {
            if (audioPlayer.getCurrentId() == message.id) {
                audioPlayer.stop();
            } else {
                audioPlayer.prepareSession(message.id, audioCompleteListener);
                audioPlayer.play(message.content);
            }
        }
    }

    /**
     * Forwards the state to ChatManager; it does nothing once messageSender has been released.
     */
    public void updateSessionState(ChatDialog sessionItem2, int state) {
        if (messageSender != null) {
            messageSender.sendStatus(sessionItem2, state);
        }
    }

    /**
     * Sends the text with its row id through ChatManager. The first send in a stranger session
     * also clears isStranger and notifies the caller.
     */
    public void forwardSendMessage(ChatDialog session22, long lastId, String text) {
        if (messageSender != null) {
            messageSender.sendText(session, lastId, text);
            if (isStranger) {
                isStranger = false;
                notifySessionChanged(sessionId);
            }
        }

    }

    /**
     * Same stranger handling as forwardSendMessage, but for file messages sent as push items.
     */
    public void sendMessage(ChatMessage2 item) {
        if (messageSender != null) {
            messageSender.sendPush(this, item);
            if (isStranger) {
                isStranger = false;
                notifySessionChanged(sessionId);
            }
        }
    }

    /**
     * 发送已保存记录中声音信息
     * 
     * @param lastId ChatMessagelast_id
     */
    public void sendAudioFile(long lastId) {

        ChatMessage chatMessage = messageDb.getMessageById(lastId);
        String audioPath = chatMessage.content;
        int duration = CommonClass.String2int(chatMessage.extra);
        File audioFile = new File(audioPath);
        if (audioFile.exists()) {
            messageDb.updateStatus(lastId, ChatImageHelper.STATUS_SENDING,
                    CommonClass.getCurrentTime());

            messageDb.refreshSession(sessionId);

            long size = audioFile.length();
            String name = audioFile.getName();
            ChatMessage2 message = createChatMessage(sessionId, lastId,
                    audioPath, size, name, 3,
                    duration > 0 ? duration : 1);
            sendMessage(message);

        } else {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.chatting_getimg_fail);
        }
    }

    /* (non-Javadoc)
     * @see com.vellania.core.VellaniaActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(
                RR.layout.chatting, null);

        SetMainView(rootView);

        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.homepage_general_top_options_button);
        SetRightVisibility(View.VISIBLE);
        SetLeftVisibility(View.VISIBLE);

        /** 注册状态监听 */
        PushListenerRegistry.getInstance().addListener(pushStateListener);

        chatFooter = (ChatFooter) findViewById(RR.id.nav_footer);
        chatFooter.SetOnChooseListener(chooseListener);
        chatFooter.SetOnEditChangeListener(editChangeListener);
        chatFooter.SetOnEditModeChangeListener(editModeListener);
        chatFooter.SetOnSendMessageListener(sendMessageListener);
        chatFooter.SetOnRecordingFrequencyListener(recordingFrequencyListener);
        chatFooter.SetOnRecordFinishListener(recordFinishListener);
        chatFooter.SetOnRecordStartListener(recordStartListener);
        chatFooter.SetOnOutOfRecordButtonListener(outOfRecordListener);
        chatFooter.setOnGetImageListener(getImageListener);
        chatFooter.setCanRecord(true);

        /** 加载推荐信息 */
        initRecommendView();

        messageDb = ChatMessageStore.getInstance(this);
        sessionDb = ChattingSessionStorage.getInstance(this);

        historyList = (ListView) findViewById(RR.id.chatting_history_lv);
        // The inherited image loader is shared with the adapter; DestroyData removes this screen's
        // cache observer from it.
        mAsyncImageLoader.setTag(tag);
        messageAdapter = new ChatMessageAdapter(this, messageDb,
                mAsyncImageLoader);

        historyList.setOnItemClickListener(itemClickListener);

        historyList.setOnItemLongClickListener(itemLongClickListener);

        // Stacking from the bottom with always-scroll transcript mode keeps the newest messages in
        // view as rows are added.
        historyList.setStackFromBottom(true);
        historyList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        historyList.setOnScrollListener(historyScrollListener);

        // The sender is created before any session loading, because loadSessionFromIntent may send
        // shared content right away.
        messageSender = new ChatManager(this);
        messageSender.setSendListener(messageListener);

        // 加载FDID
        String fdid = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fdid = bundle.getString("fdid");
        }

        // 是否陌生人、来源应用
        isStranger = (bundle != null && bundle.containsKey("isstranger")) ? bundle
                .getBoolean("isstranger") : false;
        fromAppKey = bundle != null ? bundle.getString("fromappkey") : "";

        // 加载用户session
        sessionId = (bundle != null && bundle.containsKey("sessionid")) ? bundle
                .getLong("sessionid") : -1;
        // Shared from other app
        sharedFromOtherApp = (bundle != null && bundle.containsKey("sharefromotherapp")) ? bundle
                .getBoolean("sharefromotherapp") : false;

        pushManager = PushService.getInstance(this);

        // When a push service instance exists, the shared flag is cleared, so leaveSession will
        // not stop it. Otherwise the instance is fetched again using the application context.
        if (pushManager != null && sharedFromOtherApp) {
            sharedFromOtherApp = false;

        } else {
            pushManager = PushService
                    .getInstance(getApplicationContext());
        }

        // Resolution order: explicit sessionid, then a lookup by fdid, then a new session built
        // from the friend record, and finally asynchronous creation.
        if (sessionId == -1) {
            sessionId = sessionDb.findSessionId(fdid, null, null);
        }
        if (sessionId == -1) {
            FriendsListStorage friendsDb = FriendsListStorage
                    .getInstance(this);

            FriendInfo info = friendsDb.getFriend(fdid);

            if (info != null) {

                ChatDialog item = new ChatDialog();
                item.fdid = fdid;
                if (info != null) {
                    item.name = info.name;
                    String avatar = Vellania.getFriendsAvatar(fdid,
                            Vellania.GetPartnersID(this));
                    // The avatar URL is kept only when the friend's ifHead is 1.
                    item.avatarUrl = (info.ifHead == 1) ? avatar : null;
                }
                sessionId = sessionDb.saveSession(item);

                loadSessionFromIntent();
            } else {
                createSession(fdid);
            }

        } else {
            loadSessionFromIntent();
        }

        MainListStore.getInstance(this).setCountByMainListId(this,
                String.valueOf(sessionId), 0);

        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);

        sessionDb.updateLastVisitTime(sessionId);

        refreshTimer = new Timer();
        // refreshTask runs immediately and then every 5000 ms on the timer's own thread.
        refreshTimer.schedule(refreshTask, 0, 1000 * 5);

        // Paired with the removal in DestroyData.
        mAsyncImageLoader.addImageCacheRemoveObserver(imageCacheObserver);

    }

    /* (non-Javadoc)
     * @see com.vellania.core.VellaniaActivity#onKeyBack()
     */
    @Override
    public void onKeyBack() {
        // Mirrors OnLeftClick: leave the session, then exit.
        super.onKeyBack();
        leaveSession();
        Exit();
    }

    /* (non-Javadoc)
     * @see com.vellania.core.VellaniaActivity#onLoadingDialogCancel()
     */
    @Override
    public void onLoadingDialogCancel() {
        // Cancelling the session-creation loading dialog abandons the screen.
        super.onLoadingDialogCancel();
        ShowTips(-1, RR.string.friends_loading_cancel);
        Exit();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // The player is released on pause, so no audio continues in the background.
        super.onPause();

        if (audioPlayer != null) {
            if (audioPlayer.getCurrentId() != -1) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reacquired here, because onPause sets it to null.
        if (audioPlayer == null) {
            audioPlayer = VoicePlayer.getInstance(this);
        }
    }

}
