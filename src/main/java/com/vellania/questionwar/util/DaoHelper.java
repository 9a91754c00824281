/*
 * Wraps reads and one update on the app's local SQLite tables behind a single shared instance.
 * Every method gets SqliteDB for the given Context and calls its query with a table name, an
 * optional selection with arguments, and an ordering clause. Some methods hand the open Cursor
 * straight back. Others walk it and copy columns into String maps by fixed column index, so they
 * depend on each table's column order. The single-row readers differ on empty results: the fight
 * and target readers return null, while the result readers return an empty map.
 */
package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库查询
 */
public class DaoHelper {
	
	/**
	 * Lazily created shared instance; the class holds no other state, so every caller works
	 * through the same stateless object.
	 */
	static DaoHelper mInstance = null;
    /**
     * Synchronized so two threads making the first call at once cannot each create an instance;
     * later calls just return the stored one.
     */
    public synchronized static DaoHelper getInstance(){
        if(mInstance == null){
            mInstance = new DaoHelper();
        }
        return mInstance;
    }
    
    /**
     * 获取关卡数据
     * @param aContext
     * @param tablename
     * @return
     */
	public Cursor getLevelItem(Context aContext,String tablename){

    	// Reads every row of the named table, with no filter, ordered by id ascending; the open
    	// cursor is handed to the caller.
    	Cursor cursor = SqliteDB.getInstance(aContext).query(tablename,
                null,
                null,
                " id asc ");
    	
		return cursor;
		
	}
    
	
	
	/**
	 * 查询数据
	 * @param aContext
	 * @return
	 */
	public Cursor getCursor(Context aContext , String tablename  , String aSelection ,
            String[] aSelectionArgs){
		
		 // Generic filtered read: aSelection uses ? placeholders filled in order from
		 // aSelectionArgs, and the null ordering leaves row order to the database. Passing null
		 // for both reads the whole table.
		 Cursor cursor = SqliteDB.getInstance(aContext).query(
			 tablename,
		     aSelection,
		     aSelectionArgs,
		     null);
		 
		return cursor;

	}
	
	/**
	 * 消息
	 * @param aContext
	 * @return
	 */
	public Cursor getNoticeCursor(Context aContext){

       // Notices come back newest first, sorted on the time column descending.
       Cursor cursor = SqliteDB.getInstance(aContext).query("notice",
                                                             null,
                                                             null,
                                                       " time  desc ");
       
		return cursor;

	}
	
	/**
	 * 查询战斗列表数据
	 * @param aContext
	 * @return
	 */
	public Cursor getFightCursor(Context aContext){

        // Fight rows are ordered by rorder descending, so the row with the highest rorder comes
        // first.
        Cursor cursor = SqliteDB.getInstance(aContext).query("fightlist",
                                                              null,
                                                              null,
                                                        " rorder  desc ");
        
		return cursor;

	} 
	
	
	
	public HashMap<String, String> getFightSingleCursor(
			Context aContext,
            String aSelection,
            String[] aSelectionArgs) {

        // Stays null unless a row matches, so callers must check for null before reading keys.
        HashMap<String, String> map = null;
        Cursor cursor = SqliteDB.getInstance(aContext).query(
        				"fightlist",
                        aSelection,
                        aSelectionArgs,
                        " rorder  desc ");

        // Only the first matching row is read; with rorder descending, that is the matching row
        // with the highest rorder.
        if (cursor.moveToNext()) {
        	
        	map = new HashMap<String, String>();
            // Values are read by position, not by column name: column 1 is skipped and columns 2
            // to 13 map to the keys below, so inserting or reordering a column in fightlist shifts
            // every value after it.
            map.put("id", cursor.getString(0));
            map.put("tuserid", cursor.getString(2));
            map.put("tusername", cursor.getString(3));
            map.put("tuserkey", cursor.getString(4));
            map.put("ismyturn", cursor.getString(5));
            map.put("curtopic", cursor.getString(6));
            map.put("rorder", cursor.getString(7));
            map.put("round", cursor.getString(8));
            map.put("topicjson", cursor.getString(9));
            map.put("prizepool", cursor.getString(10));
            map.put("myscore", cursor.getString(11));
            map.put("tuserscore", cursor.getString(12));
            map.put("resultid", cursor.getString(13));
       
        } 

        return map;
    }
	
	
	
	
	/**
	 * -------查询战斗列表数据Tartget----------
	 * @param aContext
	 * @return
	 */
	public Cursor getTargetCursor(Context aContext){

        // Same ordering as the fight list, applied to the targetlist table.
        Cursor cursor = SqliteDB.getInstance(aContext).query("targetlist",
                                                              null,
                                                              null,
                                                        " rorder  desc ");
        
		return cursor;

	}

	//查找单行Target单行查询操作
	public HashMap<String, String> getTargetSingleCursor(
			Context aContext,
            String aSelection,
            String[] aSelectionArgs) {

        // Mirrors getFightSingleCursor on targetlist: null when nothing matches, otherwise the
        // first row by rorder descending, with the same index-to-key layout.
        HashMap<String, String> map = null;
        Cursor cursor = SqliteDB.getInstance(aContext).query(
        				"targetlist",
                        aSelection,
                        aSelectionArgs,
                        " rorder  desc ");

        if (cursor.moveToNext()) {
        	
            map = new HashMap<String, String>();
            map.put("id", cursor.getString(0));
            map.put("tuserid", cursor.getString(2));
            map.put("tusername", cursor.getString(3));
            map.put("tuserkey", cursor.getString(4));
            map.put("ismyturn", cursor.getString(5));
            map.put("curtopic", cursor.getString(6));
            map.put("rorder", cursor.getString(7));
            map.put("round", cursor.getString(8));
            map.put("topicjson", cursor.getString(9));
            map.put("prizepool", cursor.getString(10));
            map.put("myscore", cursor.getString(11));
            map.put("tuserscore", cursor.getString(12));
            map.put("resultid", cursor.getString(13));
       
        } 

        return map;
    }
	
	
	
	/**
	 * 查询myresult表的单行数据
	 */
	public HashMap getMyResultidSingleCursor(
			Context aContext,
            String aSelection,
            String[] aSelectionArgs) {

        // Created up front, so an unmatched query returns an empty map rather than null, unlike
        // the fight and target readers.
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = SqliteDB.getInstance(aContext).query(
        				"myresult",
                        aSelection,
                        aSelectionArgs,
                        null);

        // No ordering is passed, so when several rows match, which one is read depends on the
        // database.
        if (cursor.moveToNext()) {
            // myresult has its own layout: round is read from column 6, rorder from column 7 and
            // resultid from column 8, unlike the fightlist layout.
            map.put("id", cursor.getString(0));
            map.put("tuserid", cursor.getString(2));
            map.put("tusername", cursor.getString(3));
            map.put("tuserkey", cursor.getString(4));
            map.put("ismyturn", cursor.getString(5));
            map.put("round", cursor.getString(6));
            map.put("rorder", cursor.getString(7));
            map.put("resultid", cursor.getString(8));
        } 

        return map;
    }
	
	
	public HashMap getFriendResultidSingleCursor(
			Context aContext,
            String aSelection,
            String[] aSelectionArgs) {

        // Also returns an empty map, never null, when no friendbattle row matches.
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = SqliteDB.getInstance(aContext).query(
        				"friendbattle",
                        aSelection,
                        aSelectionArgs,
                        null);

        if (cursor.moveToNext()) {
        	// Only six columns are copied, picked by position. For example, tuserkey comes from
        	// column 9 while tusername comes from column 8, so the keys do not follow column
        	// order.
        	map.put("id", cursor.getString(0));	
        	map.put("userkey", cursor.getString(3));
            map.put("username", cursor.getString(4));
            map.put("tuserkey", cursor.getString(9));
            map.put("tusername", cursor.getString(8));
            map.put("round", cursor.getString(13));
        } 

        return map;
    }
	

	/**
	 * 查询在线用户数据
	 * @param aContext
	 * @return
	 */
	public Cursor getOnlineCursor(Context aContext){
		
        // Online users are sorted by lastpolltime descending, so the most recent poll comes first.
        Cursor cursor = SqliteDB.getInstance(aContext).query("online",
                                                              null,
                                                              null,
                                                              " lastpolltime  desc ");
        
		return cursor;

	}
	
	
	/**
	 * 查询我已经与哪些人战斗过
	 * @param aContext
	 * @return
	 */
	public Cursor getMyBattleCursor(Context aContext){
		
        // Battle history rows are ordered by rorder descending, like the fight and target lists.
        Cursor cursor = SqliteDB.getInstance(aContext).query("mybattle",
                                                              null,
                                                              null,
                                                              " rorder  desc ");
        
		return cursor;

	}
	
	
	/**
	 * 查询任务数据
	 * @param aContext
	 * @return
	 */
	public Cursor getCollegeCursor(Context aContext){

        // Returns the whole task list in ascending id order; getCollegeLevelCursor is the filtered
        // form of the same read.
        Cursor cursor = SqliteDB.getInstance(aContext).query("tasklist",
                                                              null,
                                                              null,
                                                        " id  asc ");
        
		return cursor;

	}
	
	/**
	 * 查询任务data
	 * @return
	 */
	public Cursor getCollegeLevelCursor(Context aContext ,
			String aSelection,
            String[] aSelectionArgs){

        Cursor cursor = SqliteDB.getInstance(aContext).query("tasklist",
        		                                                 aSelection,
        		                                               aSelectionArgs,
                                                          " id  asc ");
        
		return cursor;

	}
	
	/**
	 * 大学生杯 符合大学级别的最大编号taskid
	 * @return
	 */
	public String getCollegeMax(Context aContext ,
			String aSelection,
            String[] aSelectionArgs){
        
		 // Returned unchanged when no row matches, so callers see an empty string rather than
		 // null.
		 String taskid = "";
		
		 // Sorted by id descending, so the first row is the matching task with the largest id.
		 Cursor cursor = SqliteDB.getInstance(aContext).query("tasklist",
        		                                                 aSelection,
        		                                               aSelectionArgs,
                                                          " id  desc ");
		 
		// The loop runs at most once because of the break. For matching ids 3, 7 and 5, only the
		// row with id 7 is read, and its column 1 is returned.
		while (cursor.moveToNext()) {
			
			taskid = cursor.getString(1);
			break;
		}
		
		return taskid;
	}
	
	
	/**
	 * 查询道具
	 * @return
	 */
	public Cursor getPropsCursor(Context aContext){
		
        // Props are ordered by the orders column descending.
        Cursor cursor = SqliteDB.getInstance(aContext).query("prop",
                                                              null,
                                                              null,
                                                              " orders  desc ");
        
		return cursor;

	}
	
	/**
	 * 查询花卡，星球
	 * @param aContext
	 * @return
	 */
	public Cursor getGiftCursor(Context aContext){
		
        // Gift rows come back in ascending id order.
        Cursor cursor = SqliteDB.getInstance(aContext).query("gift",
                                                              null,
                                                              null,
                                                              " id asc ");
        
		return cursor;

	}
	
	/**
	 * 查询道具订单
	 * @param aContext
	 * @return
	 */
	public Cursor getPropsOrdersCursor(Context aContext){
		
        // Prop orders are listed newest id first.
        Cursor cursor = SqliteDB.getInstance(aContext).query("proprecord",
                                                              null,
                                                              null,
                                                              " id  desc ");
        
		return cursor;

	}
	
	/**
	 * 消息提醒 非后台发布的获奖消息
	 * @param aContext
	 * @return
	 */
	public Cursor getMessageCursor(Context aContext){
		
	    // Selects every message whose type is not 8, while getPrizeCursor selects the type 8 rows.
	    // Between them, the two cursors split all messages with a non-null type, both newest
	    // first.
	    Cursor cursor = SqliteDB.getInstance(aContext).query("message",
                "type != ?",
                new String[]{"8"},
                " time  desc ");
        
		return cursor;

	}
	
	 /**
     * 得到的是所有的获奖信息 即type=8
     * @param aContext
     * @return
     */
	public Cursor getPrizeCursor(Context aContext){
		
	    Cursor cursor = SqliteDB.getInstance(aContext).query("message",
                "type = ?",
                new String[]{"8"},
                " time  desc ");
        
		return cursor;

	}
	
	
	 /**
     * 把消息修改为已读
     * @param aContext
     */
	public void updateMessage(Context aContext){
		
	   
		// Marks all unread messages as read in one update: rows with read = 0 get read = "1". No
		// selection arguments are needed because the condition is a literal.
		ContentValues aValues = new ContentValues();
		
		aValues.put("read", "1");
		
		SqliteDB.getInstance(aContext).update("message", aValues, "read = 0" , null);
        

	}
	
	/**
	 * 国家级 排行榜 
	 * @return
	 */    
	public List getCountryList(Context aContext){
		
		// Raw List holding one HashMap per row, in ranking order.
		List  mDataList  = new ArrayList() ;
		
		 // Ascending ranking puts rank 1 at list index 0.
		 Cursor cursor = SqliteDB.getInstance(aContext).query("countrylist",
                 null,
                 null,
                 " ranking asc ");

		  while (cursor.moveToNext()) {
		  	 
		  	     HashMap<String, String> map = new HashMap<String, String>(); 
		  	 
		         // Here the map's id comes from column 1, not column 0 as in the single-row
		         // readers, and columns 1 to 12 fill twelve keys in order.
		         map.put("id", cursor.getString(1));
		         map.put("userid", cursor.getString(2));
		         map.put("name", cursor.getString(3));
		         map.put("userkey", cursor.getString(4));
		         map.put("msonry", cursor.getString(5));
		         map.put("integration", cursor.getString(6));
		         map.put("lose", cursor.getString(7));
		         map.put("win", cursor.getString(8));
		         map.put("state", cursor.getString(9));
		         map.put("updatetime", cursor.getString(10));
		         map.put("ranking", cursor.getString(11));
		         map.put("ismyranking", cursor.getString(12));
		         
		         // Each row gets a fresh map, so entries in the list never share a map.
		         mDataList.add(map);
		     }
		   
		 return mDataList;
	}
	
	/**
	 * --- 决斗个数表
	 * @param aContext
	 * @return
	 */
	public Cursor getFriendBattleCursor(Context aContext){
		
        // The cursor is obtained before the helper call below runs, and that call's result is not
        // used here.
        Cursor cursor = SqliteDB.getInstance(aContext).query(
        		"friendbattle",
                 null,
                 null,
                 "updatetime desc"); 
  
        // Runs on the SQLiteHelper of the same SqliteDB instance, after the query has been issued.
        SqliteDB.getInstance(aContext).getSQLiteHelper().getFriendBattleValue(aContext); 
        
 		return cursor;

 	}
	
	
	/**
	 * 好友榜
	 * @return
	 */
	public List getFriendList(Context aContext){
		  
		List mDataList = new ArrayList() ;
		
		// Same ascending ranking order and row-to-map layout as getCountryList, read from
		// friendlist.
		Cursor cursor = SqliteDB.getInstance(aContext).query("friendlist",
                null,
                null,
                " ranking asc ");

		
		  while (cursor.moveToNext()) {
		  	 
		  	 HashMap<String, String> map = new HashMap<String, String>(); 
		  	 
		         map.put("id", cursor.getString(1));
		         map.put("userid", cursor.getString(2));
		         map.put("name", cursor.getString(3));
		         map.put("userkey", cursor.getString(4));
		         map.put("msonry", cursor.getString(5));
		         map.put("integration", cursor.getString(6));
		         map.put("lose", cursor.getString(7));
		         map.put("win", cursor.getString(8));
		         map.put("state", cursor.getString(9));
		         map.put("updatetime", cursor.getString(10));
		         map.put("ranking", cursor.getString(11));
		         map.put("ismyranking", cursor.getString(12));
		         
			     mDataList.add(map);
		    }
		   
		 return mDataList;
	}
	
	/**
	 * 周排行榜
	 * @return
	 */
	public List getWeekmaxList(Context aContext){
		
		List mDataList = new ArrayList() ;
		
		 
		  // The weekly ranking uses the same twelve-key layout and ascending ranking order as the
		  // other leaderboards.
		  Cursor cursor = SqliteDB.getInstance(aContext).query("weekmaxlist",
                  null,
                  null,
                  " ranking asc ");
 
		  while (cursor.moveToNext()) {
		  	 
		  	 HashMap<String, String> map = new HashMap<String, String>(); 
		  	 
		         map.put("id", cursor.getString(1));
		         map.put("userid", cursor.getString(2));
		         map.put("name", cursor.getString(3));
		         map.put("userkey", cursor.getString(4));
		         map.put("msonry", cursor.getString(5));
		         map.put("integration", cursor.getString(6));
		         map.put("lose", cursor.getString(7));
		         map.put("win", cursor.getString(8));
		         map.put("state", cursor.getString(9));
		         map.put("updatetime", cursor.getString(10));
		         map.put("ranking", cursor.getString(11));
		         map.put("ismyranking", cursor.getString(12));
		         
		         mDataList.add(map);
		     }
		   
		 return mDataList;
	}
	
	
}
