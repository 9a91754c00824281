/*
 * Caches per-app info in the softwareinfo table, keyed by the fdfrom column. When an app is not
 * stored, it starts a SoftwareInfoFetcher, which writes back through saveSoftware. loadSoftware
 * and getDownloadUrl can therefore start a background fetch as a side effect, and a later call
 * finds the row. getInstance keeps the first context it is given and uses it to build fetch urls.
 */
package com.vellania.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseManager;

public class SoftwareInfoStore 
{
	static SoftwareInfoStore instance = null;
	DatabaseManager db = null;
	String tableName = "softwareinfo";
	Context context = null;
	
	private SoftwareInfoStore(Context context)
	{
		db = DatabaseManager.getInstance(context);
		
		this.context = context;
	}
	
	public static SoftwareInfoStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SoftwareInfoStore(context);
		}
		
		return instance;
	}
	
	/**
	 * Upsert keyed by from. On update every listed column is overwritten, nulls included, and
	 * fdfrom is added only for the insert.
	 */
	final void saveSoftware(String from, String downloadUrl, String softwareName, String packageName, String infourl, int isShow)
	{
		ContentValues cv = new ContentValues();
		
		cv.put("downloadurl", downloadUrl);
		cv.put("softwarename", softwareName);
		cv.put("packagename", packageName);
		cv.put("infourl", infourl);
		cv.put("isshow", isShow);
		
		String where = "fdfrom=" + sqlString(from);
		int n = db.update(tableName, cv, where, null);
		if (n <= 0)
		{
			
			cv.put("fdfrom", from);
			db.insert(tableName, null, cv);
		}
	}
	
	/**
	 * True only when exactly one row has this key.
	 */
	private boolean isSaved(String from)
	{
		boolean isSaved = false;
		
		String where = "fdfrom=" + sqlString(from);
		Cursor c = db.query(tableName, where, null, null);
		
		int count = c.getCount();
		if (count == 1)
		{
			isSaved = true;
		}
		
		c.close();
		
		return isSaved;
	}
	
	/**
	 * Returns null when no row exists, and in that case starts a fetch. The first call for a new
	 * key returns null, and a later call can find the row once the fetch has saved it. Null
	 * columns read as null, and isShow defaults to 0.
	 */
	public AppInfo loadSoftware(String from)
	{
		AppInfo app = null;
		String where = "fdfrom=" + sqlString(from);
		Cursor c = db.query(tableName, where, null, null);
		
		if (c.moveToFirst())
		{
			int downloadUrlIndex = c.getColumnIndex("downloadurl");
			int packageNameIndex = c.getColumnIndex("packagename");
			int softwareNameIndex = c.getColumnIndex("softwarename");
			int infoUrlIndex = c.getColumnIndex("infourl");
			int isShowIndex = c.getColumnIndex("isshow");
			
			app = new AppInfo();
			
			app.downloadUrl = (c.isNull(infoUrlIndex))? null : c.getString(infoUrlIndex);
			app.isShow = c.isNull(isShowIndex) ? 0 : c.getInt(isShowIndex);
			app.downloadUrl = (c.isNull(downloadUrlIndex))? null : c.getString(downloadUrlIndex);
			app.from = from;
			app.packageName = (c.isNull(packageNameIndex))? null : c.getString(packageNameIndex);
			app.softwareName = (c.isNull(softwareNameIndex))? null : c.getString(softwareNameIndex);
		}
		
		c.close();
		
		if (app == null)
		{
			fetchSoftwareInfo(from);
		}
		
		return app;
	}
	
	/**
	 * Returns a logo url only when the app is stored with isShow 1, built by filling [appid] with
	 * from and [width] with size; for example, size 48 puts 48 in place of [width]. Otherwise it
	 * returns null and calls fetchSoftwareInfo. A null from returns null without fetching.
	 */
	public String getDownloadUrl(String from, int size)
	{
		String downloadUrl = null;
		
		if (from != null)
		{
			AppInfo app = loadSoftware(from);
			if (app != null && app.isShow == 1)
			{
				downloadUrl = ServerConfig.appLogoUrlFormat;
				downloadUrl = downloadUrl.replace("[appid]", from);
				downloadUrl = downloadUrl.replace("[width]", "" + size);
			}
			else
			{
				fetchSoftwareInfo(from);
			}
		}
		
		return downloadUrl;
	}
	
	public void deleteByFrom(String from)
	{
		String where = "fdfrom=" + sqlString(from);
		db.delete(tableName, where, null);
	}
	
	/**
	 * Quotes and escapes the value. A null value becomes the quoted text "null".
	 */
	private static String sqlString(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Starts a fetch thread only when the key is not stored as exactly one row. The url is the
	 * appInfoUrl template plus the URL-encoded key as appkey.
	 */
	public void fetchSoftwareInfo(String from)
	{
		if (!isSaved(from))
		{
			String url = CommonClass.GetReplaceUrl(ServerConfig.appInfoUrl, context);
			url += "&appkey=" + CommonClass.URLEncoder(from);
			SoftwareInfoFetcher fetcher = new SoftwareInfoFetcher(this, url);
			fetcher.start();
		}
	}
}
