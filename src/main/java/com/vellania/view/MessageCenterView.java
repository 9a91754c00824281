/*
 * Shows the message-center notification list from MainListStore and routes each tapped row to the
 * screen it belongs to. The constructor registers listener objects with the engine, store,
 * dynamic, forum, circle and push singletons. Those listeners hold this view and turn callbacks
 * into handler message codes, which onMessage handles in a single if-else chain. Building the view
 * and starting the engine happen on msgStartEngine, sent from the constructor. releaseMemory
 * undoes the registrations and closes the cursor. Item clicks resolve a row's objectdata into an
 * activity or JSON action and usually reset its unread count.
 */
package com.vellania.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.chatmodel.StrangerMessageListView;
import com.vellania.circlemodel.CircleNotificationList;
import com.vellania.circlemodel.CircleNotifier;
import com.vellania.circlemodel.CircleShareInfoView;
import com.vellania.circlemodel.MailCountDao;
import com.vellania.circlemodel.CircleListener;
import com.vellania.cache.CacheManager;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.MoodWord2Image;
import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.DynamicListenerHub;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.MainListListener;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.forum.event.MessageDispatcher;
import com.vellania.forum.event.MessageListener;
import com.vellania.forum.plugin.PluginDataList;
import com.vellania.friendsmodel.FriendsOnlineList;
import com.vellania.friendsmodel.FriendsRequestList;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.image.NetworkUtil;
import com.vellania.publicaccount.PublicAccountChatView;
import com.vellania.pushmodel.PushEventListener2;
import com.vellania.pushmodel.PushListenerRegistry;
import com.vellania.recommendmodel.VellaniaSoftwareRecommend;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONObject;

/**
 * 消息中心，包括公共账号、插件、群分享、朋友分享、关于我、陌生人私信、软件推荐等通知
 */
public class MessageCenterView extends BaseLoadingView implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    
    /**
     * Passed to imageLoader.setTag when the list view is built.
     */
    String tag = "Messagecenterview";
    private ListView listView = null;                 //主列表视图
    private View rootView = null;                      //根视图
    private Cursor cursor = null;                   //数据库游标
    MoodWord2Image moodWordConverter = null;  //心情符图文混排类
    
    //消息ID
    int msgInitFinish = 1;
    /**
     * Handler message codes compared against msg.what in onMessage; each must stay distinct, and
     * the listener classes send them by reading these fields.
     */
    int msgInitError = 2;
    private int msgStartEngine = 3;
    private int msgDelayedRefresh = 4;
    int msgLoginCancel = 5;
    int msgRegisterCancel = 6;
    int msgNeedLogin = 7;
    int msgReloadCursor = 12;
    
    int msgLogout = 13;
    private int msgShowUpdateDialog = 14;
    int msgAvatarChanged = 15;
    int msgGroupShareChanged = 16;
    int msgFriendAvatarUpdate = 17;
    
    int msgListRefresh = 18;
    
    /**
     * Shared with the listener classes; releaseMemory sets it to null, which ForumMessageListener
     * checks before refreshing.
     */
    MainListStore messageDb = null;                  //数据库管理类
    DynamicListenerHub dynamicManager = null;
    CircleNotifier circleManager = null;
    PushListenerRegistry pushManager = null;
    MessageDispatcher forumManager = null;
    
    /**
     * When true, the list is redrawn on the next onAttachedToWindow and the flag is cleared.
     */
    boolean needsRefresh = false;                 //界面激活时是否需要进行刷新
    CacheManager imageCache = null;
    
    //事件监听器
    MessageListener forumListener = new ForumMessageListener(this);
    /**
     * Each listener keeps a reference back to this view; releaseMemory removes them from their
     * dispatchers.
     */
    PushEventListener2 pushListener = new PushEventListener(this);
    CircleListener circleListener = new CircleEventListener(this);
    DynamicListener dynamicListener = new DynamicEventListener(this);
    
    MainListListener avatarListener = new AvatarChangeHandler(this);
    
    /*******API Listener Start*********/
    private VellaniaEngineApiInterface engineApiListener = new EngineApiListener(this);    
    /**
     * Field initializers run after the superclass constructor, so this sees whatever context the
     * base class stored; it starts with no cursor until initView supplies one.
     */
    private CursorAdapter listAdapter = new MessageCenterAdapter(this, context,null,true);
    
    /**
     * 构造函数
     */
    public MessageCenterView(Context context,AsyncImageLoader loader) {
        super(context,loader);
        // Listeners are registered before and after msgStartEngine is sent. The view itself is
        // built later, when onMessage handles that code, which also starts the engine when
        // ServerConfig.useProxy is false.
        imageCache = new CacheManager(context);
        
        //添加引擎监听器
        EngineApiDispatcher.getInstance().addListener(engineApiListener);
        
        //获取数据库管理类实例，设置变化监听器
        messageDb = MainListStore.getInstance(context);
        messageDb.addListener(avatarListener);
        
        //获取朋友圈监听器，添加事件监听器
        dynamicManager = DynamicListenerHub.getInstance();
        dynamicManager.addListener(dynamicListener);
        
        //论坛消息监听器，添加监听器
        forumManager = MessageDispatcher.getInstance();
        forumManager.addListener(forumListener);
        
        //引擎启动
        sendMessageId(msgStartEngine);
        
        //获取群分享通知类实例，添加通知消息监听器
        circleManager = CircleNotifier.getInstance();
        circleManager.addListener(circleListener);
        
        //获取推送管理类，添加推送监听器
        pushManager = PushListenerRegistry.getInstance();
        pushManager.addListener(pushListener);
    }
    
    /**
     * 刷新多人聊天头像缓存
     * @param attributionfdid 会话ID
     */
    private void loadChatAvatar(long attributionfdid){
        // Looks up the chat session for the pushed id, evicts its avatar URL from imageCache, then
        // tells the store the item changed. That callback reaches AvatarChangeHandler, whose
        // msgAvatarChanged reloads the image. Nothing happens if the session or the store instance
        // is absent.
        ChatDialog session = ChattingSessionStorage.getInstance(context).getSession(attributionfdid);
        if (null != session){
            String imageUrl = Vellania.getMutiChatAvatar(context, session.dialogId);
            imageCache.deleteEntry(imageUrl);
            
            MainListStore message = MainListStore.peekInstance();
            if (message != null){
                message.notifyItemChanged(imageUrl);
            }
        }
    }
    
    /**
     * 根据ID获取消息对象信息
     * @param id 对象ID
     * @return String 消息对象信息
     */
    private String getObjectData(long id){
        String result = null;
        // Returns the objectdata column of the row with this id, or null when the cursor, row or
        // value is missing; the cursor is always closed.
        Cursor mCursor = messageDb.getCursorById(id);
        if (null != mCursor){
            if (mCursor.moveToFirst()){
                int objectData = mCursor.getColumnIndex("objectdata");
                if (!mCursor.isNull(objectData)){
                    result = mCursor.getString(objectData);
                }
            }
            mCursor.close();
        }
        return result;
    }
    
    /**
     * 弹出版本更新对话框
     * @param actionType 操作类型
     * @param result 更新信息
     */
    private void showUpdateDialog(int actionType,String result) {
        // The actionType comes from msg.arg1 and the result string from msg.obj;
        // WebViewDialogListener opens result as a URL on the left button.
        VellaniaDialog updateDialog = new VellaniaDialog(context);
        updateDialog.setMessageRes(RR.string.setting_find_new_version);
        updateDialog.setTitleRes(RR.string.setting_find_new_version_title);
        updateDialog.setButtonListener(new WebViewDialogListener(this,result,actionType));
        updateDialog.show();
    }
    
    /**
     * 根据ID获取通知类ID
     * @param id 某一行ID
     * @return String 通知类ID
     */
    private String getMainListId(long id){
        String result = null;
        // Same lookup pattern as getObjectData, for the mainlistid column; onItemClick passes the
        // result as the attributionfdid or pid extra.
        Cursor mCursor = messageDb.getCursorById(id);
        if (null != mCursor){
            if (mCursor.moveToFirst()){
                int mainlistId = mCursor.getColumnIndex("mainlistid");
                if (!mCursor.isNull(mainlistId)){
                    result = mCursor.getString(mainlistId);
                }
            }
            mCursor.close();
        }
        return result;
    }
    
    /**
     * 弹出引擎初始化失败对话框
     * @param error_code
     */
    private void showInitErrorDialog(int error_code){
        // The error code is not used in the dialog text; the listener offers a retry or calls
        // dispatchEvent.
        VellaniaDialog initFailDialog = new VellaniaDialog(context);
        initFailDialog.setMessageRes(RR.string.appinitfail);
        initFailDialog.setTitleRes(RR.string.engine_confirm);
        initFailDialog.setButtonListener(new InitFailDialogListener(this));
        initFailDialog.show();
    }
    
    /**
     * 删除通知对话框
     * @param id 消息ID
     */
    private void showDeleteDialog(long id){
        // The long-pressed row's _id is handed to the listener, which deletes by it on
        // confirmation.
        VellaniaDialog deleteDialog = new VellaniaDialog(context);
        deleteDialog.setMessageRes(RR.string.friendoucalldelmessage);
        deleteDialog.setTitleRes(RR.string.engine_confirm);
        deleteDialog.setButtonListener(new DeleteMessageDialogListener(this,id));
        deleteDialog.show();
    }
    
    /**
     * 设置群分享未读个数
     */
    private void initViews(){
        // Copies the mail total into the count column of the row whose mainlistid is
        // "group_share".
        int count = MailCountDao.getInstance(context).getTotalMailCount();
        MainListStore.getInstance(context).setCountByMainListId(context, "group_share", count);
    }
    
    /**
     * 刷新列表，更新界面
     */
    private void refreshList(){
        // Only redraws with the existing cursor and does nothing while loading; reloadCursor is
        // needed to see added or removed rows.
        if (!isLoading){
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 重建游标，刷新列表
     */
    private void reloadCursor(){
        if (!isLoading){
            if ((messageDb!=null) && (listAdapter!=null)){
                // CursorAdapter.changeCursor closes the previous cursor, so the field is simply
                // replaced. The reload is skipped while loading, and clearLoading calls it after
                // the base class runs.
                cursor = messageDb.queryByTitle(null);
                listAdapter.changeCursor(cursor);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 清空游标，刷新列表，更新界面
     */
    private void clearCursor(){
        if (listAdapter != null){
            // Closes the current cursor through changeCursor, but the cursor field still
            // references it, which is why releaseMemory checks isClosed.
            listAdapter.changeCursor(null);
            listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 初始化界面，包括通知列表
     */
    private void initView(){
        // Runs when onMessage handles msgStartEngine, after every listener in the constructor is
        // registered.
        rootView = LayoutInflater.from(context).inflate(RR.layout.fc_messagecenter_view, null);
        
        //获取列表控件，设置监听器，刷新列表
        listView = (ListView)rootView.findViewById(RR.id.LV_VellaniaCallMainList);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(listAdapter);
        // A zero cache colour hint stops the list from painting a solid background while
        // scrolling.
        listView.setCacheColorHint(0); 
        listView.setSelector(RR.color.transparent);
        
        imageLoader.setTag(tag);
        moodWordConverter = MoodWord2Image.getInstance(context);
        // The first query is made here without the isLoading check that reloadCursor applies.
        cursor = messageDb.queryByTitle(null);
        listAdapter.changeCursor(cursor);
        
        setContentView(rootView);
        sendDelayedMessage(msgDelayedRefresh, 500);
    }
    
    /* (非 Javadoc)
     * @see com.vellania.view.BaseLoadingView#onMessage(android.os.Message)
     */
    @Override
    public void onMessage(Message msg) {
        // The base class sees every message first; the codes below are this view's own.
        super.onMessage(msg);
        
        if (msg.what == msgInitFinish) {
           hideLoading();
           refreshList();
           
        } else if (msg.what == msgFriendAvatarUpdate){
            // The id arrives boxed as a Long from PushEventListener.onMessageAck.
            loadChatAvatar((Long)msg.obj);
            
        } else if (msg.what == msgGroupShareChanged) {
            initViews();
            
        } else if (msg.what == msgShowUpdateDialog) {
            showUpdateDialog(msg.arg1,(String)msg.obj);
            
        } else if (msg.what == msgReloadCursor) {
            reloadCursor();
            
        } else if (msg.what == msgAvatarChanged){
            // The stale image is deleted before loading again, so loadDrawable fetches fresh;
            // ImageLoadedCallback then redraws the list.
            String url = (String)msg.obj;
            if ((url != null) && (imageLoader!=null)){
                imageLoader.deleteCache(context, url);
                imageLoader.loadDrawable(context, url, new ImageLoadedCallback(this));
            }
        } else if (msg.what == msgListRefresh){
            refreshList();
            
        } else if (msg.what ==msgLogout){
            // The list is emptied on logout whatever ServerConfig.useProxy is; only the proxy case
            // also calls dispatchEvent.
            clearCursor();
            if (ServerConfig.useProxy)
                dispatchEvent();    
        } else if (msg.what == msgLoginCancel) {
            hideLoading();
            
        } else if (msg.what == msgRegisterCancel){
            dispatchEvent();  
            
        } else if (msg.what == msgStartEngine) {   
            //初始化界面
            initView();
            //引擎启动
            if (ServerConfig.useProxy == false)
               Vellania.StartVellaniaEngine(context);
            
        } else if (msg.what == msgInitError) {
            hideLoading();
            // Loading is hidden before the dialog appears so the retry dialog is not behind the
            // indicator.
            showInitErrorDialog(msg.arg1);
            
        } else if (msg.what == msgDelayedRefresh){
             
        } else if (msg.what == msgNeedLogin){
            // Without a proxy this view opens the login screen itself; with one, nothing is done
            // here.
            if (ServerConfig.useProxy == false) 
                Vellania.gotoLogin(context);
        }
    }

    /* (非 Javadoc)
     * @see com.vellania.view.BaseLoadingView#releaseMemory()
     */
    @Override
    public void releaseMemory() {
        // Unregisters from every dispatcher the constructor joined so they stop calling into this
        // view. It also stops image-cache cleaning and closes the cursor.
        super.releaseMemory();
        
        if (imageCache != null){
            // Stopped and dropped so no cleaning runs after release.
            imageCache.stopCleaning();
            imageCache = null;
        }
        
        if (null != pushManager){
            if (pushListener != null){
                // The manager and listener are nulled together, so a second release skips this
                // block.
                pushManager.removeListener(pushListener);
                pushManager = null;
                pushListener = null;
            }
        }    
        
        if (circleManager != null){
            if (circleListener != null){
                circleManager.removeListener(circleListener);
                circleManager = null;
                circleListener = null;
            }
        }    
        
        if (messageDb != null){
            // After this messageDb is null, so reloadCursor and ForumMessageListener's refresh
            // become no-ops.
            messageDb.removeListener(avatarListener);
            messageDb = null;  
        }
        
        // Removed with no null check, on every call.
        EngineApiDispatcher.getInstance().removeListener(engineApiListener);
        
        // The cursor may already be closed by clearCursor's changeCursor(null), so it is closed
        // only when still open.
        if (cursor!=null && !cursor.isClosed()){
            cursor.close();
            cursor = null;
        }
        
        // Hidden so a loading indicator does not outlive the released view.
        hideLoading();
        
        //释放视图
        listView = null;
        rootView = null;
        cursor = null;
        
        // These two managers are not nulled, so a repeated release removes the same listeners
        // again.
        if (dynamicManager != null)
            dynamicManager.removeListener(dynamicListener);
        
        if (forumManager != null)
            forumManager.removeListener(forumListener);
        System.gc();
    }

    /* (非 Javadoc)
     * @see com.vellania.view.BaseLoadingView#clearLoading()
     */
    @Override
    public void clearLoading() {
        // The cursor is rebuilt after the base class clears loading, picking up any reload skipped
        // while loading.
        super.clearLoading();
        reloadCursor();
    }

    /* (非 Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies a refresh that was flagged while the view was not attached, then clears the
        // flag.
        if (needsRefresh) {
            refreshList();
            needsRefresh = false;
        }
    }

    /*
     * (非 Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent,View v,int position,long id){
        //判断网络情况
        if(NetworkUtil.isNetworkAvailable(context) == false){
            // Every tap is refused when there is no network, before the row is read.
            showToastResource(-1, RR.string.engine_center_network_not_avaliable_tips);
            return;
        }
        
        // The tag is the row _id that MessageCenterAdapter.bindView stored.
        long item_id = (Long)v.getTag();
        String object_data = getObjectData(item_id);
        // A row without objectdata ignores the tap.
        if (null == object_data){
            return;
        }
        
        try {
            //获取通知类ID
            String mainListStyle = getMainListId(item_id);
            // Two plain objectdata values open their screens directly with the row's mainlistid;
            // anything else is parsed as JSON below.
            if (object_data.equals("public_account")){
                //打开公共账号聊天对话框，清除未读计数，更新界面
                Intent boxChat = new Intent(context,PublicAccountChatView.class);
                boxChat.putExtra("attributionfdid", mainListStyle);
                context.startActivity(boxChat);
                // The unread count is reset and the engine notified only after the screen is
                // started.
                messageDb.setCountById(context, item_id, 0);
                EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                
            } else if (object_data.equals("plugins")){
                
                // The plugin screen receives mainlistid as "pid".
                Intent intent = new Intent(context,PluginDataList.class);
                intent.putExtra("pid", mainListStyle);
                context.startActivity(intent);
                messageDb.setCountById(context, item_id, 0);
                EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                
            } else {
                // Invalid JSON throws here and is caught below, so the tap does nothing. The "id"
                // field picks a known screen, and other values fall back to the "action" object.
                JSONObject objectDataJson = new JSONObject(object_data);
                JSONObject action = CommonClass.getJSONObject(objectDataJson, "action");
                String target = CommonClass.getJsonString(objectDataJson, "id");
                if (target != null){
                    // group_share does not reset the row's count; initViews sets it from the mail
                    // total instead.
                    if (target.equals("group_share")) {//群分享
                        //进入圈分享列表，界面
                        Intent intent2 = new Intent(context,CircleShareInfoView.class);
                        context.startActivity(intent2);
                        
                    }else if(target.equals("friends_share")) {
                        //朋友分享,打开朋友分享界面
                        String fdShareUrl = CommonClass.GetReplaceUrl(ServerConfig.newsListByGroupUrl, context);
                        String title = context.getString(RR.string.share_friends_share);
                        Vellania.showDynamic(context, title, fdShareUrl, target);
                        
                    } else if(target.equals("aboutme")) {
                        //关于我分享,打开关于你分享界面
                        String aboutMeUrl = CommonClass.GetReplaceUrl(ServerConfig.aboutMeListUrl, context);
                        String title = context.getString(RR.string.share_aboutme_share);
                        Vellania.showDynamic(context, title, aboutMeUrl, target);
                        
                    } else if(target.equals("strangemessage")) {
                        //陌生人私信 ,打开陌生人聊天列表
                        Intent intentfirstpage = new Intent(context,StrangerMessageListView.class);
                        // As with group_share and the two share pages, the unread count is left
                        // unchanged here.
                        context.startActivity(intentfirstpage);
                        
                    } else if(target.equals("softwarerecommend")){
                        //软件推荐,打开软件推荐界面
                        Intent intentfirstpage = new Intent(context,VellaniaSoftwareRecommend.class);
                        context.startActivity(intentfirstpage);
                        
                    } else if (target.equals("people_mayknow")){
                        //跳转到可能认识的人界面
                        Intent intentfirstpage = new Intent(context,MaybeinterestInfoList.class);
                        context.startActivity(intentfirstpage);
                        // From here on each target zeroes its row's count and notifies the engine,
                        // just like the JSON action fallback.
                        messageDb.setCountById(context, item_id, 0);
                        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                        
                    } else if (target.equals("group")){
                        //圈分享信息，跳转圈分享通知列表
                        Intent intent0 = new Intent(context,CircleNotificationList.class);
                        context.startActivity(intent0);
                        messageDb.setCountById(context, item_id, 0);
                        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                        
                    } else if (target.equals("friend_request")){
                        //添加好友请求，跳转到好友请求列表
                        Intent intent0 = new Intent(context,FriendsRequestList.class);
                        context.startActivity(intent0);
                        messageDb.setCountById(context, item_id, 0);
                        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                        
                    } else if (target.equals("recommend_msg")){
                        //推荐消息，跳转到在线好友列表
                        Intent intent0 = new Intent(context,FriendsOnlineList.class);
                        context.startActivity(intent0);
                        messageDb.setCountById(context, item_id, 0);
                        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                        
                    } else {
                        // Any unknown id runs the row's "action" object.
                        VellaniaAction.JSONAction(context, action);
                        messageDb.setCountById(context, item_id, 0);
                        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                    }
                } else {
                    // Rows whose JSON has no "id" also run their "action" object.
                    VellaniaAction.JSONAction(context, action);
                    messageDb.setCountById(context, item_id, 0);
                    EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
                 }
            }
        } catch (Exception e) {
            // Any failure while routing is only logged, so a bad row leaves the list unchanged.
            e.printStackTrace();
        }
    }
    
    /**
     * 列表长按事件监听
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int index, long id) {
        // Returning true consumes the long press, so onItemClick does not fire for the same touch.
        long item_id = (Long)v.getTag();
        showDeleteDialog(item_id);
        return true;
    }
}
