package com.vellania.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.vellania.engine.EngineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's one SQLite database (DatabaseHelper's schema) through DatabaseManager. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void openFreshDatabase() throws Exception {
        // The manager is a process-wide instance; each test gets the database of its own application.
        EngineTestSupport.resetStores();
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * One cache row; cacheurl is unique, so the same url cannot be stored twice.
     */
    private static ContentValues cacheRow(String url, String path) {
        ContentValues values = new ContentValues();
        values.put("cacheurl", url);
        values.put("cachepath", path);
        values.put("createtime", 5L);
        values.put("lastvisittime", 0L);
        return values;
    }

    @Test
    public void writesReadsUpdatesAndDeletesRows() {
        long id = db.insert(DatabaseHelper.vellaniaCache, null, cacheRow("http://h/a.png", "/c/a"));
        // insert gives the new row id, or -1 when the row is refused.
        assertTrue(id > 0);

        ContentValues visit = new ContentValues();
        visit.put("lastvisittime", 99L);
        // update returns how many rows changed; the _id match makes it exactly one.
        assertEquals(1, db.update(DatabaseHelper.vellaniaCache, visit, "_id=?", new String[] { String.valueOf(id) }));

        Cursor cursor = db.query(DatabaseHelper.vellaniaCache, "cacheurl=?", new String[] { "http://h/a.png" }, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("/c/a", cursor.getString(cursor.getColumnIndex("cachepath")));
        assertEquals(99L, cursor.getLong(cursor.getColumnIndex("lastvisittime")));
        cursor.close();

        assertEquals(1, db.delete(DatabaseHelper.vellaniaCache, "cacheurl=?", new String[] { "http://h/a.png" }));
        // A null selection returns every row.
        cursor = db.query(DatabaseHelper.vellaniaCache, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void uniqueColumnMakesSecondInsertFailAndUnfinishedTransactionRollsBack() {
        assertTrue(db.insert(DatabaseHelper.vellaniaCache, null, cacheRow("http://h/b.png", "/c/b")) > 0);
        // The stores rely on -1 here to update the existing row instead.
        assertEquals(-1, db.insert(DatabaseHelper.vellaniaCache, null, cacheRow("http://h/b.png", "/c/b2")));

        // The transaction is never marked successful, so endTransaction rolls the insert back.
        db.beginTransaction();
        db.insert(DatabaseHelper.vellaniaCache, null, cacheRow("http://h/c.png", "/c/c"));
        db.endTransaction();
        // Only the first b.png row remains: the duplicate was refused and c.png was rolled back.
        Cursor cursor = db.rawQuery("select count(*) from " + DatabaseHelper.vellaniaCache, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }
}
