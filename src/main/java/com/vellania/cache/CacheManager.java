/*
 * Manages cache expiry. A daemon Timer runs cleanExpired at once and then every hour, deleting the
 * file and rows of each entry not visited within ServerConfig.cacheExpireMillis. getEntry,
 * saveEntry and deleteEntry pass through to CacheDatabase, but each first runs cleanExpired on the
 * caller's thread if no cleanup has started yet. stopCleaning cancels the timer, and this manager
 * does not schedule cleaning again.
 */
package com.vellania.cache;

import android.content.Context;
import android.database.Cursor;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 内容缓存管理器
 */
public class CacheManager {

	CacheDatabase database = null; 

	private Context context = null;

	private Timer cleanTimer = null;

	// 清理间隔，一小时
	private long cleanInterval = 3600000L;

	/**
	 * Set at the start of each cleanup, so the accessors run cleanExpired themselves only until
	 * the first cleanup has begun.
	 */
	private boolean initialized = false;

	TimerTask cleanTask = new CacheCleanTask(this);
	public CacheManager(Context context) {
		this.context = context;
		database = CacheDatabase.getInstance(context);
		cleanTimer = new Timer(true);
		cleanTimer.schedule(cleanTask, 0, cleanInterval);
	}

	private boolean isExpired(long lastTime) {
		// A lastTime of 0 never expires. An entry last seen at time T expires once the current
		// time passes T plus cacheExpireMillis.
		if(CommonClass.getCurrentTime() - lastTime > ServerConfig.cacheExpireMillis && lastTime > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike CacheDatabase.deleteFile, this returns File.delete's own result.
	 */
	private boolean deleteFile(String path) {
		if(path != null) {
			File f = new File(path);
			if(f.exists()) {
				return f.delete();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void cleanExpired() {
		initialized = true;
		// 删除过期数据
		// 查询数据库中的记录
		ArrayList expireIdArray = new ArrayList();
		Cursor query = database.queryAll();

		if(query.moveToFirst()) {
			int colIndex_id = 0;
			int colIndex_cachepath = 0;
			int colIndex_createtime = 0;
			int colIndex_lastvisittime = 0;
			// 获取各个列的列号
			if (colIndex_id == 0) {
				colIndex_id = query.getColumnIndex("_id");
				colIndex_cachepath = query
				.getColumnIndex("cachepath");
				colIndex_createtime = query
				.getColumnIndex("createtime");
				colIndex_lastvisittime = query
				.getColumnIndex("lastvisittime");
			}			
			String tmpPath = null;
			long lastTime  = 0;
			long createtime = 0;
			long tmpId = -1;
			// 遍历列表
			do {
				// 根据列号去获取该记录
				tmpId = query.isNull(colIndex_id) ? -1 : query
						.getLong(colIndex_id);

				tmpPath = query.isNull(colIndex_cachepath) ? null : query
						.getString(colIndex_cachepath);

				createtime = query.isNull(colIndex_createtime) ? 0 : query
						.getLong(colIndex_createtime);

				// A null visit time also falls back to createtime, so an entry never looked up
				// ages from its creation.
				lastTime = query.isNull(colIndex_lastvisittime) ? createtime : query
						.getLong(colIndex_lastvisittime);
				
				//为0时，用创建时间作为最后一次访问时间
				if(lastTime == 0) {
					lastTime = createtime;
				}

				// Files are deleted during the scan; their rows are collected and deleted in
				// batches after the cursor is closed.
				if (isExpired(lastTime)) {
					expireIdArray.add(tmpId);
					deleteFile(tmpPath);
				}
			} while (query.moveToNext());
		}
		query.close();
		// 删除以上_id所表示的所有记录，即过期记录
		StringBuilder idWhereSQL = new StringBuilder();
		int eachCount = 500; // 每次删除500个记录
		int list_size = expireIdArray.size();
		// Rounds up: 1201 ids give three passes of 500, 500 and 201, and an empty list gives none.
		int cycleCount = ((list_size % eachCount) > 0 ? (list_size / eachCount + 1)
				: (list_size / eachCount));
		for (int i = 0; i < cycleCount; i++) {
			idWhereSQL.setLength(0);
			// The leading 0 lets every id, the first included, be appended after a comma, as in
			// _id in(0,12,40).
			idWhereSQL.append("_id in(0");
			for (int j = 0; j < eachCount; j++) {
				if (i * eachCount + j < list_size) {
					idWhereSQL.append("," + expireIdArray.get(i * eachCount + j));
				} else {
					break;
				}
			}
			idWhereSQL.append(")");
			if (idWhereSQL.length() > 0) {
				database.deleteWhere(idWhereSQL.toString());
			}
		}

	}

	public Context getContext() {
		return context;
	}

	/**
	 * Removes every row for the URL but not its file, and returns whether any row was removed.
	 */
	public boolean deleteEntry(String url) {
		if(initialized == false) {
			cleanExpired();
		}
		return database.existsByUrl(url);
	}

	public long saveEntry(CacheEntry entry) {
		if(initialized == false) {
			cleanExpired();
		}
		return database.insertEntry(entry);
	}

	/**
	 * Reading a row also stamps its last visit time in CacheDatabase.
	 */
	public CacheEntry getEntry(String url) {
		if(initialized == false) {
			cleanExpired();
		}
		return database.getEntryByUrl(url);
	}

	
	public void stopCleaning() {
		if(cleanTimer != null) {
			cleanTimer.cancel();
			cleanTimer = null;
		}
		if(cleanTask != null) {
			cleanTask.cancel();
			cleanTask = null;
		}
		
	}
}
