/*
 * Stores and updates friend suggestions in one database table through a shared DatabaseManager,
 * and passes change notices to registered callbacks. Callers get the single instance from
 * getInstance and read rows with queryAll or getInfoById. They switch each row's type between 0
 * (not yet added) and 1 (added), by _id or by fdid. Only clearCount notifies observers itself; the
 * other writers leave that to the caller through notifyObservers.
 */
package com.vellania.friendsmodel.maybeinterest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineApiDispatcher;

import java.util.ArrayList;

public class MaybeInterestManager {
    /**
     * Created lazily by getInstance. The Context given on the first call decides which
     * DatabaseManager every later caller shares.
     */
    private static MaybeInterestManager instance = null;
    
    private DatabaseManager database = null;
    
    /**
     * Raw list of callbacks. notifyObservers casts each element to MaybeInterestCallback, and
     * addObserver only accepts that type.
     */
    ArrayList observers = new ArrayList();
    
    public MaybeInterestManager(Context context) {
        this.database = DatabaseManager.getInstance(context);
    }
    
    public static MaybeInterestManager getInstance(Context context) {
        // Later calls return the existing instance and ignore their Context argument.
        if(instance == null) {
            instance = new MaybeInterestManager(context);
        }
        return instance;
    }
    
    public Cursor queryAll() {
        // Returns a cursor over the rows, newest time first. The caller owns it; handing it to
        // CursorAdapter.changeCursor lets the adapter close the previous cursor.
        return this.database.query(DatabaseHelper.maybeInterestInfo, null, null, "time DESC");
    }
    
    public void markHandledById(int id) {
        // id is an int, so concatenating it gives a clause such as "_id=42".
        String where = "_id=" + id;
        ContentValues values = new ContentValues();
        // Type 1 marks the suggestion as added, which the adapter draws as a disabled button.
        values.put("type", 1);
        this.database.update(DatabaseHelper.maybeInterestInfo, values, where, null);
    }
    
    /**
     * Duplicate registrations are ignored.
     */
    public void addObserver(MaybeInterestCallback callback) {
        if(!observers.contains(callback)) {
            observers.add(callback);
        }
    }
    
    public void removeObserver(MaybeInterestCallback callback) {
        observers.remove(callback);
    }
    
    public boolean saveInfo(MaybeInterestRecord info) {
        ContentValues values = new ContentValues();
        values.put("fdid", info.fdid);
        values.put("name", info.name);
        values.put("rname", info.rname);
        values.put("content", info.content);
        values.put("subject", info.subject);
        values.put("time", info.time);
        // Every save resets type to 0, so a saved-again suggestion shows its add button again.
        values.put("type", 0);
        values.put("count", info.count);
        long result = this.database.insert(DatabaseHelper.maybeInterestInfo, null, values);
        
        boolean existed = false;
        // insert failed: the row already exists, update it instead
        if(result == -1) {
            String where = "fdid=?";
            this.database.update(DatabaseHelper.maybeInterestInfo, values, where, new String[] { info.fdid });
        } else {
            existed = true;
        }
        // True only when insert returned a row id other than -1; false after the fallback update.
        return existed;
    }
    
    public boolean markUnhandledByFdid(String fdid) {
        String where = "fdid=?";
        ContentValues values = new ContentValues();
        values.put("type", 0);
        int count = this.database.update(DatabaseHelper.maybeInterestInfo, values, where, new String[] { fdid });
        // True when at least one row with this fdid was updated. The activity uses this to decide
        // whether to requery.
        return count > 0;
    }
    
    public int getTotalCount() {
        int count = 0;
        // Adds the count column over all rows into a single aggregate row.
        String sql = "select sum(count) from " + DatabaseHelper.maybeInterestInfo;
        Cursor cursor = this.database.rawQuery(sql, null);
        // Count stays 0 if the aggregate cursor has no first row.
        if(cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    
    public MaybeInterestRecord getInfoById(int id) {
        // Stays null when no row has this _id.
        MaybeInterestRecord info = null;
        String where = "_id=" + id;
        Cursor cursor = this.database.query(DatabaseHelper.maybeInterestInfo, where, null, null);
        if(cursor.moveToFirst()) {
            info = new MaybeInterestRecord();
            int fdidIdx = cursor.getColumnIndex("fdid");
            int nameIdx = cursor.getColumnIndex("name");
            int rnameIdx = cursor.getColumnIndex("rname");
            int contentIdx = cursor.getColumnIndex("content");
            int subjectIdx = cursor.getColumnIndex("subject");
            int timeIdx = cursor.getColumnIndex("time");
            int typeIdx = cursor.getColumnIndex("type");
            info.fdid = cursor.isNull(fdidIdx) ? null : cursor.getString(fdidIdx);
            info.name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
            info.rname = cursor.isNull(rnameIdx) ? null : cursor.getString(rnameIdx);
            info.content = cursor.isNull(contentIdx) ? null : cursor.getString(contentIdx);
            info.subject = cursor.isNull(subjectIdx) ? null : cursor.getString(subjectIdx);
            // A NULL column becomes null, or 0 for time.
            info.time = cursor.isNull(timeIdx) ? 0 : cursor.getLong(timeIdx);
            info.type = cursor.isNull(typeIdx) ? null : cursor.getInt(typeIdx);
        }
        cursor.close();
        return info;
    }
    
    public void clearCount(Context context) {
        ContentValues values = new ContentValues();
        values.put("count", 0);
        // The null where clause zeroes count on every row before observers are told.
        this.database.update(DatabaseHelper.maybeInterestInfo, values, null, null);
        this.notifyObservers(context);
    }
    
    public void markHandledByFdid(String fdid) {
        String where = "fdid=?";
        ContentValues values = new ContentValues();
        values.put("type", 1);
        this.database.update(DatabaseHelper.maybeInterestInfo, values, where, new String[] { fdid });
    }
    
    public void notifyObservers(Context context) {
        for(int i=0; i<observers.size(); i++) {
            ((MaybeInterestCallback)observers.get(i)).onDataChanged();
        }
        // After all local callbacks have run, the engine dispatcher is told about a new message
        // for this Context.
        EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
    }
    
    public void deleteByFdid(String fdid) {
        String where = "fdid=?";
        // Deletes every row with this fdid. Callers must requery to see the change, as
        // MaybeinterestDeleteListener does.
        database.delete(DatabaseHelper.maybeInterestInfo, where, new String[] { fdid });
    }
}
