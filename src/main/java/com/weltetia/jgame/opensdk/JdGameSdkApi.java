/*
 * Talks to another app through Android intents and a content provider. doStartGame checks that the
 * target package is installed, stores the game info in the provider at CONTENT_URI, then starts
 * the target with that info as an extra. getJdGameInfo reads the first provider row back.
 * buyGameCoin and getOrderRecords start activities in the fixed package com.weltetia.jgame, and
 * notifyPayResult broadcasts an intent whose action is the given key. getInstance hands out one
 * lazily created instance.
 */
package com.weltetia.jgame.opensdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class JdGameSdkApi {
    private JdGameSdkApi(){
    }
    
    private static JdGameSdkApi jdGameSdkApi;
    
    public static JdGameSdkApi getInstance() {
        if (jdGameSdkApi == null) {
            jdGameSdkApi = new JdGameSdkApi();
        }
        return jdGameSdkApi;
    }

    // action和category名字
    private static final String ACTION_MAIN = "com.weltetia.jgame.main";
    private static final String CATEGORY_LAUNCHER = "com.weltetia.jgame.launcher";
    /**
     * Each ACTION_ constant is paired with its CATEGORY_ constant in one intent: main and launcher
     * in doStartGame, buy in buyGameCoin, order in getOrderRecords.
     */
    private static final String ACTION_BUY = "com.weltetia.jgame.action.buy";
    private static final String CATEGORY_BUY = "com.weltetia.jgame.category.buy";
    private static final String ACTION_GET_ORDERS = "com.weltetia.jgame.action.order";
    private static final String CATEGORY_GET_ORDERS = "com.weltetia.jgame.category.order";
    
    // 数据名常量
    public static final String JDGAME_PAY_SUCCESS = "_jdgame_pay_success";
    public static final String JDGAME_PAY_CANCELED = "_jdgame_pay_canceled";
    public static final String JDGAME_PAY_FAILED = "_jdgame_pay_failed";
    public static final String JDGAME_INFORMATION = "_jdgame_information";
    private static final String JDGAME_BUY_INFORMATION = "_jdgame_buy_information";
    
    public static final String JDGAME_USER_ID = "_jdgame_user_id";
    
    private static final String AUTHORITIES = "com.weltetia.jgame.opensdk";
    
    /**
     * The URI has the authority and no path, so the query, update and insert calls all address
     * this one URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITIES);
    
    private static final String TAG = "JdGameSdkApi";
    private static final boolean LOG = true;
    
    /**
     * 启动京东游戏核心Activity
     * @param context
     * @param packageName 要启动的应用包名
     * @param jdGameInfo
     * @return 应用已安装并已启动时返回true
     */
    public boolean doStartGame(Context context, String packageName, JdGameInfo jdGameInfo) {
        // When the package is missing, nothing is stored or started and false is returned.
        if (checkIsInstalled(context, packageName)) {
            if (LOG) Log.d(TAG, "doStartGame() start new game");
            // The provider row is written before startActivity, so a getJdGameInfo call made after
            // the launch reads this info.
            saveSharedData(context, jdGameInfo);
            Intent intent = new Intent();    
            intent.setAction(ACTION_MAIN);
            intent.addCategory(CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(JDGAME_INFORMATION, jdGameInfo);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 获取京东游戏信息
     * @param context
     * @return 京东游戏信息
     */
    public JdGameInfo getJdGameInfo(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URI, null, null, null, null);
        JdGameInfo jdGameInfo = new JdGameInfo();
        // Columns are read by position (0 id, 1 name, 2 user id), not by the keys saveSharedData
        // writes. Only the first row is used. When the cursor is null or empty, a freshly
        // constructed JdGameInfo is returned, never null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            jdGameInfo.setGameId(cursor.getLong(0));
            jdGameInfo.setGameName(cursor.getString(1));
            jdGameInfo.setUserId(cursor.getString(2));
            cursor.close();
        }
        if (LOG) Log.d(TAG, "getJdGameInfo() gameInfo=" + jdGameInfo);
        return jdGameInfo;
    }

    /**
     * 程序启动京东游戏购买金币页面
     * @param context
     * @param buyInfo
     */
    public void buyGameCoin(Context context, JdBuyInfo buyInfo) {
        Intent intent = new Intent();
        intent.setAction(ACTION_BUY);
        intent.addCategory(CATEGORY_BUY);
        // The package is fixed here rather than taken from a parameter. JdBuyInfo is Serializable,
        // so it travels as a serializable extra.
        intent.setPackage("com.weltetia.jgame");
        intent.putExtra(JDGAME_BUY_INFORMATION, buyInfo);
        context.startActivity(intent);
    }
    
    /**
     * 程序启动记录查看
     * @param context
     * @param userId
     */
    public void getOrderRecords(Context context, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_GET_ORDERS);
        intent.addCategory(CATEGORY_GET_ORDERS);
        intent.setPackage("com.weltetia.jgame");
        intent.putExtra(JDGAME_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * 调用退出
     * @param context
     * @param gameId
     */
    public void doExitGame(Context context, long gameId) {
        
    }
    
    /**
     * 通知支付结果
     * @param context
     * @param notifyKey
     */
    public void notifyPayResult(Context context, String notifyKey) {
        Intent intent = new Intent();
        // The key becomes the broadcast action, so only receivers registered for that exact action
        // get it. The intent carries no extras.
        intent.setAction(notifyKey);
        context.sendBroadcast(intent);
    }
    
    /**
     * 检查是否已安装此应用
     * @param context
     * @param packageName
     * @return
     */
    private boolean checkIsInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // The returned info is ignored; the result depends only on whether the lookup throws
            // NameNotFoundException.
            pm.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置共享数据
     * @param context
     * @param jdGameInfo
     */
    private void saveSharedData(Context context, JdGameInfo jdGameInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("game_id", jdGameInfo.getGameId());
        contentValues.put("game_name", jdGameInfo.getGameName());
        contentValues.put("user_id", jdGameInfo.getUserId());
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URI, null, null, null, null);
        // This decides between insert and update. On the first launch the provider has no rows, so
        // one row is inserted. On later launches any existing row leads to an update with a null
        // selection, which covers every row the provider matches.
        if (cursor != null && cursor.getCount() > 0) {
            contentResolver.update(CONTENT_URI, contentValues, null, null);
            cursor.close();
        } else {
            contentResolver.insert(CONTENT_URI, contentValues);
        }
    }
    
}
