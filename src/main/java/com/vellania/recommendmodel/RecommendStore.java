/*
 * Shared store over the softwareRecommendInfo table, created lazily. It offers three operations on
 * recommended apps: query every row, query one row by its id, and insert one app's title, appkey,
 * package, URL and description.
 */
package com.vellania.recommendmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class RecommendStore {

		public static  RecommendStore instance = null;
		DatabaseManager database = null;

		public RecommendStore(Context context){
			database = DatabaseManager.getInstance(context);
		}

		public static RecommendStore getInstance(Context context){
			if(instance == null){
				// The context from the first call is the one kept; later calls with other contexts
				// get the same instance.
				instance = new RecommendStore(context);
			}
			return instance;
		}

		public Cursor queryAll(){
			return database.query(DatabaseHelper.softwareRecommendInfo, null, 
					null, null);
		}
		
		public Cursor queryById(long id){
			// The id is a long, so the concatenated where clause is a plain numeric comparison on
			// _id.
			String where = BaseColumns._ID + "=" + id;
			return database.query(DatabaseHelper.softwareRecommendInfo, where, null, null);
		}
		
		public void insertSoftware(String title, String appkey, String pack, 
				String url, String des){
			ContentValues cv = new ContentValues();
			cv.put("title", title);
			cv.put("appkey", appkey);
			cv.put("pack", pack);
			cv.put("url", url);
			cv.put("des", des);
			database.insert(DatabaseHelper.softwareRecommendInfo, null, cv);
		}

}
