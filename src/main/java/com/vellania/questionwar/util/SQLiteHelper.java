package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * 本地数据库: 建表, 以及读入缓存的邀请话题和好友对战记录。
 * Column 0 of every table is _id, which CursorAdapter needs; the columns after it are in the
 * order the adapters and DaoHelper read them by position. Numeric sort keys are INTEGER so that
 * "rorder desc" or "ranking asc" sorts by value.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "questionwar.db";
	/**
	 * Every table string continues "name (" with this, so _id is always column 0, as CursorAdapter
	 * requires.
	 */
	private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
	private static final String RANK = ID + "id INTEGER, userid TEXT, username TEXT, userkey TEXT, msonry TEXT, integration TEXT, lose TEXT, win TEXT, state TEXT, updatetime INTEGER, ranking INTEGER, ismyranking TEXT)";
	private static final String FIGHT = ID + "id TEXT, tuserid TEXT, tusername TEXT, tuserkey TEXT, ismyturn TEXT, curtopic TEXT, rorder INTEGER, round TEXT, topicjson TEXT, prizepool TEXT, myscore TEXT, tuserscore TEXT, resultid TEXT, infonum TEXT)";

	/**
	 * Each entry is the table name, a space, then the column list; onUpgrade takes the text before
	 * the first space as the name, so the name must never contain a space.
	 */
	private static final String[] TABLES = {
		"fightlist (" + FIGHT,
		"targetlist (" + FIGHT,
		"countrylist (" + RANK,
		"friendlist (" + RANK,
		"weekmaxlist (" + RANK,
		"myresult (" + ID + "id TEXT, tuserid TEXT, tusername TEXT, tuserkey TEXT, ismywin TEXT, topround TEXT, rorder INTEGER, resultid TEXT, isinfight TEXT)",
		"mybattle (" + ID + "id TEXT, tuserid TEXT, tuserkey TEXT, tusername TEXT, ismywin TEXT, rorder INTEGER, topround TEXT, resultid TEXT, isinfight TEXT)",
		"friendbattle (" + ID + "id TEXT UNIQUE, result TEXT, userkey TEXT, username TEXT, comment1 TEXT, comment2 TEXT, subject TEXT, targetusername TEXT, targetuserkey TEXT, endtime INTEGER, resultid TEXT, updatetime INTEGER, topround TEXT, content TEXT, commentname TEXT, fdid TEXT, likename TEXT, canclick TEXT)",
		"online (" + ID + "id TEXT, userid TEXT, username TEXT, userkey TEXT, title TEXT, integration TEXT, weekmaxscore TEXT, lose TEXT, win TEXT, lastpolltime INTEGER)",
		"tasklist (" + ID + "id INTEGER, type TEXT, diamond_num TEXT, diamond TEXT, topic_num TEXT, taskname TEXT, name TEXT, head TEXT, taskintro TEXT, boss TEXT, user TEXT, success TEXT, failure TEXT, v1_prize_desc TEXT, v1_diamond_num TEXT, v1_open_pay TEXT, num TEXT)",
		"prop (" + ID + "id TEXT, price TEXT, originalprice TEXT, msonry TEXT, info TEXT, state TEXT, updatetime TEXT, pextnum TEXT, orders INTEGER, gifttype TEXT, giftnum TEXT, giftdesc TEXT)",
		"gift (" + ID + "id INTEGER, price TEXT, title TEXT, gifttype TEXT, num TEXT, \"desc\" TEXT)",
		"proprecord (" + ID + "id INTEGER, price TEXT, msonry TEXT, info TEXT, propsid TEXT, buytime INTEGER, msg TEXT, paymenttime TEXT, paytype TEXT)",
		"message (" + ID + "id TEXT, time INTEGER, data TEXT, read TEXT, type TEXT, isaccept TEXT)",
		"notice (" + ID + "title TEXT, content TEXT, time INTEGER)",
		"announcement (" + ID + "id INTEGER, content TEXT, ctime INTEGER, cachetime INTEGER)",
		"invitertopiclist (" + ID + "id INTEGER UNIQUE, invitertopic TEXT)",
		"name (" + ID + "name TEXT, userkey TEXT)",
	};

	public SQLiteHelper(Context aContext) {
		// Raising QWUtil.DBVERSION runs onUpgrade, which drops and recreates every table listed
		// here.
		super(aContext, DB_NAME, null, QWUtil.DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration: every cached row in every table is lost on a version change.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
		}
		onCreate(db);
	}

	/**
	 * 把大学任务 tid 的已答题数改为 n
	 */
	public static void updateTaskList(Context aContext, String tid, String n) {
		ContentValues values = new ContentValues();
		values.put("id", tid);
		values.put("num", n);
		SqliteDB aSqliteDB = SqliteDB.getInstance(aContext);
		// Updates first and inserts only when no row matched tid. The text tid still matches the
		// INTEGER id column because SQLite applies numeric affinity to the bound value.
		if (aSqliteDB.update("tasklist", values, "id = ? ", new String[] { tid }) == 0) {
			aSqliteDB.insert("tasklist", null, values);
		}
	}

	/**
	 * 读入缓存的邀请话题到 QWUtil.mInvitertopiclist
	 */
	public void getInvitertopiclistValue(Context aContext) {
		// Cleared first so a repeated call replaces the list instead of appending to it.
		QWUtil.mInvitertopiclist.clear();
		Cursor cursor = getReadableDatabase().query("invitertopiclist", null, null, null, null, null, "id asc");
		while (cursor.moveToNext()) {
			QWUtil.mInvitertopiclist.add(cursor.getString(cursor.getColumnIndex("invitertopic")));
		}
		cursor.close();
	}

	/**
	 * 读入好友对战记录到 QWUtil.mFRIENDRESULTLIST, 与 DaoHelper.getFriendBattleCursor 同序,
	 * 每行一个 列名 -> 值 的表
	 */
	public void getFriendBattleValue(Context aContext) {
		QWUtil.mFRIENDRESULTLIST.clear();
		// updatetime is INTEGER, so the newest rows come first in numeric order.
		Cursor cursor = getReadableDatabase().query("friendbattle", null, null, null, null, null, "updatetime desc");
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Every column, including _id and the INTEGER ones, is read as a string; a NULL
				// column is stored as a null value under its name.
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			QWUtil.mFRIENDRESULTLIST.add(map);
		}
		cursor.close();
	}
}
