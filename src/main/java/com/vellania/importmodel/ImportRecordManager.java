/*
 * Keeps the import channel list in the importItemList table through DatabaseManager, as one shared
 * instance that the first getInstance call creates from the application context. Rows are keyed by
 * importid, and queryVisibleImports returns those whose isshow is 1.
 */
package com.vellania.importmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class ImportRecordManager {

	private static ImportRecordManager instance = null;
	
	DatabaseManager database = null;
	
	int count = 0;
	
	public ImportRecordManager(Context context){
		database = DatabaseManager.getInstance(context);
	}
	
	public static ImportRecordManager getInstance(Context content){
		if(instance == null){
			instance = new ImportRecordManager(content.getApplicationContext());
		}
		return instance;
	}
	
	public void clearImports(){
		database.delete(DatabaseHelper.importItemList, null, null);
	}
	
	/**
	 * Updates the row with this importid and inserts a new row only when update returns zero or
	 * less, so saving id 3 twice leaves one row holding the latest values.
	 */
	public void saveImport(int id, String type,
				String name, String info , int show){
		
		ContentValues values = new ContentValues();
		values.put("importname", name);
		values.put("importtype", type);
		values.put("info", info);
		values.put("isshow", show);

		
		String where = "importid=" + id;
		int ret = database.update(DatabaseHelper.importItemList,
				values, where, null);
		if(ret <= 0 ){
			values.put("importid", id);
			database.insert(DatabaseHelper.importItemList, null, values);
		}
	}
	
	public Cursor queryVisibleImports(){
		return database.query(DatabaseHelper.importItemList, "isshow=1", null, null);
	}
}
