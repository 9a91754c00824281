/*
 * Database access for plugin messages in the plugindatainfo table through the shared
 * DatabaseManager: inserting a message, listing one plugin's messages by time, and deleting a
 * message by _id.
 */
package com.vellania.forum.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseManager;

public class PluginDataStore {
    private static PluginDataStore   instance = null;
    
    DatabaseManager              database = null;
    String                       sortOrder = "time asc";
    Cursor                       cursor   = null;
    
    public PluginDataStore(Context context){
        database = DatabaseManager.getInstance(context);
    }
    
    public static PluginDataStore getInstance(Context context){
        if(instance == null){
            // Built from the application context, so the single instance does not keep the first
            // calling activity alive.
            instance = new PluginDataStore(context.getApplicationContext());
        }
        return instance;
    }
    
    public Cursor queryByPluginId(String pluginId){
        // 对插件ID做转义, 避免SQL注入
        String selections = "pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(pluginId));
        
        // The escaped id is quoted, so a null id becomes the text null; results come oldest first
        // by time.
        return database.query("plugindatainfo", selections, null, sortOrder);
    }
    
    public void deleteById(long id){
        // id is a long, so plain concatenation forms a numeric comparison.
        String selections = "_id=" + id;
        
        database.delete("plugindatainfo", selections, null);
    }
    
    public void insertData(String pid, String msgId, String content, long time){
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("msgid", msgId);
        values.put("content", content);
        values.put("time", time);
        
        database.insert("plugindatainfo", null, values);
    }
}
