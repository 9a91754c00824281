/*
 * Wraps one writable SQLiteDatabase opened through SQLiteHelper and passes calls through to it for
 * creating and dropping tables, querying, inserting, updating, deleting and transactions.
 * getInstance builds one shared instance on its first call and returns that instance from then on,
 * so every caller works on the same open connection. Each operation first checks that the database
 * handle exists. Without it, query returns null, delete, update and insert return -1, and
 * CreateTable returns false. The connection is closed only when the object is finalized.
 */
package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SqliteDB {

    private String TAG = "Error";
    private SQLiteHelper mSQLiteOpenHelper = null;
    private SQLiteDatabase mSQLiteDatabase = null;

    /**
     * Opens the database at once, so any schema creation or upgrade in SQLiteHelper runs here.
     * With a null context both fields stay null, and every later call takes its no-database
     * branch.
     */
    public SqliteDB(Context aContext) {

        if(aContext != null) {

            mSQLiteOpenHelper = new SQLiteHelper(aContext);
            mSQLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
        }
        
    }

    static SqliteDB mInstance = null;
    /**
     * Synchronized so two threads cannot both see null and open two connections. The context is
     * used only on the first call: if that first context is null, the cached instance never has a
     * database and later contexts are ignored.
     */
    public static synchronized SqliteDB getInstance(Context aContext) {

    
        if(mInstance == null) {

            
            mInstance = new SqliteDB(aContext);
        }

        return mInstance;
    }
    
    public static void storeToDB(Context aContext) {

    }

    public SQLiteHelper getSQLiteHelper() {

        return mSQLiteOpenHelper;
    }

    /**
     * Drops the whole table rather than deleting its rows, so CreateTable must run again before
     * the table can be read or written. The name is put into the SQL text as given.
     */
    public void ClearTable(String aTableName) {

        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + aTableName);
        }

    }

    /**
     * Returns true only when the statement ran without throwing. A null or empty statement logs
     * and returns false, and a missing database returns false without a log entry.
     */
    public boolean CreateTable(String aSql) {

        boolean ret = false;
        if (aSql != null && aSql.length() > 0) {

            if (mSQLiteDatabase != null) {

                try {
                    mSQLiteDatabase.execSQL(aSql);
                    ret = true;
                }
                catch (Exception e) {
                    ret = false;

                    Log.e(TAG, "createDB failed: " + e.getMessage());
                }
            }
        }
        else {

            ret = false;

            Log.e(TAG, "createDB failed: sql == null");
        }

        return ret;
    }

    /**
     * A null projection selects all columns, with no grouping. The caller owns the returned cursor
     * and must close it; the result is null when there is no database.
     */
    public Cursor query(String aTable, String aSelection, String[] aSelectionArgs, String aOrderBy) {

        Cursor cursor = null;
        if (mSQLiteDatabase != null) {

            cursor = mSQLiteDatabase.query(aTable, null, aSelection, aSelectionArgs, null, null, aOrderBy);
        }
        else {

            Log.e(TAG, "query failed:  [" + aTable + "] mSQLiteDatabase == null");
        }
        return cursor;
    }

    /**
     * Delete the old data with aTable and aWhereClause qualifications
     * @param aTable
     * @param aWhereClause
     * @param aWhereArgs
     * @return
     */
    public int delete(String aTable, String aWhereClause, String[] aWhereArgs){

        int ret = -1;
        if (mSQLiteDatabase != null) {

            ret = mSQLiteDatabase.delete(aTable, aWhereClause, aWhereArgs);
        }
        else {

            Log.e(TAG, "delete failed: [" + aTable + "] mSQLiteDatabase == null");
        }

        return ret;
    }

    /**
     * Insert data into table named aTable with values
     * @param aTable
     * @param aNullColumnHack
     * @param aValues
     * @return
     */
    synchronized public long insert(String aTable, String aNullColumnHack, ContentValues aValues) {

        // -1 is also the platform's own failure value, so callers cannot tell a missing database
        // from a failed insert.
        long ret = -1;
        if (mSQLiteDatabase != null) {

            ret = mSQLiteDatabase.insert(aTable, aNullColumnHack, aValues);
        }
        return ret;
    }
    
    /**
     * Use in the order beginTransaction, the work, commit, then endTransaction.
     */
    public void beginTransaction(){
    	if (mSQLiteDatabase != null) {

        	mSQLiteDatabase.beginTransaction();
        }
    }
    
    public void endTransaction(){
    	if (mSQLiteDatabase != null) {

        	mSQLiteDatabase.endTransaction();
        }
    }
    
    /**
     * Only marks the open transaction as successful; nothing is kept until endTransaction, and an
     * endTransaction without this call rolls the work back.
     */
    public void commit(){
    	if (mSQLiteDatabase != null) {

        	mSQLiteDatabase.setTransactionSuccessful();
        }
    }

    /**
     * Update the old data with aTable and aWhereClause qualifications
     * @param aTable
     * @param aValues
     * @param aWhereClause
     * @param aWhereArgs
     * @return
     */
    public int update(String aTable, ContentValues aValues, String aWhereClause, String[] aWhereArgs){

        int ret = -1;
        if (mSQLiteDatabase != null) {

            ret = mSQLiteDatabase.update(aTable, aValues, aWhereClause, aWhereArgs);
        }
        else {

            Log.e(TAG, "update failed: [" + aTable + "] mSQLiteDatabase == null");
        }

        return ret;
    }

    /**
     * Runs only when the garbage collector reclaims this object, and the singleton stays
     * referenced from mInstance while the class is loaded.
     */
    @Override
    protected final void finalize() {

        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
            mSQLiteDatabase = null;
        }
    }

}
