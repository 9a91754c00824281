/*
 * Wraps one shared writable SQLite connection in a lazily built singleton. getInstance creates the
 * manager once, and its constructor opens the database through DatabaseHelper. The insert, update,
 * delete and query helpers then pass straight to that connection, and each logs and returns -1 or
 * null instead when the connection is null. Callers drive transactions in the order begin,
 * setTransactionSuccessful, end.
 */
package com.vellania.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellania.engine.EngineLog;

public class DatabaseManager  {
 
    /**
     * 信息库操作对象
     */
    static DatabaseManager instance = null;
    
    /**
     * 日志标签
     */
    private String logTag = "InfoStorage";
    
    /**
     * 数据库辅助对象
     */
    private DatabaseHelper helper = null;
    
    /**
     * 可写的数据库对象
     */
    private SQLiteDatabase database = null;
    
    Context context = null;
    
    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
        // Opening here may run onCreate or onUpgrade at once, so the first getInstance call can
        // wipe and rebuild the store after a version bump.
        database = helper.getWritableDatabase();
        this.context = context;
    }

    /**
     * The first context passed is the one kept, and later calls get the same manager whatever
     * context they pass.
     */
    public static DatabaseManager getInstance(Context context) {
        if(instance == null)
            instance = new DatabaseManager(context);
        return instance;
    }

    /**
     * 刷新数据库库存
     * @param table   表格名称
     * @param data    刷入库存的数据
     */
    public int update(String table, ContentValues data, String selection, String[] selectionArgs) {
        // A result of -1 means no update ran, unlike 0, which means the update ran but matched no
        // rows.
        int value = -1;
        if (database != null) {
            value = database.update(table, data, selection, selectionArgs);
        } else {
            EngineLog.redLog(logTag, "update failed: [" + table + "] mSQLiteDatabase == null");
        }
        return value;
    }

    /**
     * 删除
     * 
     * @param tablename 表名称
     * @param where 删除条件
     * @param selectionArgs 条件参数
     * 
     * @return 删除的行数，失败返回-1
     */
    public int delete(String tablename, String where, String [] selectionArgs) {
        int value = -1;
        if (database != null) {
            value = database.delete(tablename, where, selectionArgs);
        } else {
            EngineLog.redLog(logTag, "delete failed: [" + tablename + "] mSQLiteDatabase == null");
        }
        return value;
    }

    /**
     * 向库存中插入数据
     * @param table 表格名称
     * @param doNull null
     * @param data   data to be insert
     * @return       了被插入数据的id
     */
    public long insert(String table, String doNull, ContentValues data) {
        // Returns -1 both when the connection is missing and when SQLite rejects the row, for
        // example because a UNIQUE value repeats.
        long id = -1;
        if (database != null) {
            id = database.insert(table, doNull, data);
        } else {
            EngineLog.redLog(logTag, "insert failed: [" + table + "] mSQLiteDatabase == null");
        }
        return id;
    }

    public Context getContext() {
       return context;
    }
    
    public Cursor query(String tablename, String selection,String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if(database != null) {
            cursor = database.query(tablename, null, selection, selectionArgs, null, null, sortOrder);
        } else {
            EngineLog.redLog(logTag, "query failed:  [" + tablename + "] mSQLiteDatabase == null");
        }
        return cursor;
    }    

    
    public Cursor rawQuery(String sql, String[] selectionArgs) {
    	return database.rawQuery(sql, selectionArgs);
    }

    public void beginTransaction() {
    	if (database != null) {
    		database.beginTransaction();
    	}
    }

    public void endTransaction() {
    	if (database != null) {
    		database.endTransaction();
    	}
    }

    /**
     * Marks the open transaction to commit. If endTransaction runs without this call first, all of
     * the transaction's changes roll back.
     */
    public void setTransactionSuccessful() {
    	if (database != null) {
    		database.setTransactionSuccessful();
    	}
    }

    @Override
    protected final void finalize() {
        if(database != null) {
            database.close();
            database = null;
        }
    }
    
    
}
