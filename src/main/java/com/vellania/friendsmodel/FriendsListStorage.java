/*
 * Keeps the friends table in the local database in step with friend data. insert and update turn a
 * FriendInfo into column values through buildValues, which derives a display name, display pinyin,
 * initials and a one-letter index; smaller setters change single columns. A search is set by
 * query, which stores keyword, filter and sort mode and calls requery; the resulting cursor is
 * held in the cursor field and replaced on every requery, closing the old one. Writes notify
 * SearchEventDispatcher, and several skip that while batchMode is set between beginBatch and
 * endBatch. Registered FriendsChangeListeners are called only through notifyListeners.
 */
package com.vellania.friendsmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.forum.event.FriendDispatcher;

import java.util.ArrayList;
import java.util.Locale;

public class FriendsListStorage
{
	private String TAG="FriendsListStorage";
	/**
	 * Shared instance, created by the first getInstance call with that call's context; the
	 * constructor is public, so separate instances with their own cursor and listeners can still
	 * be made.
	 */
	private  static FriendsListStorage instance=null;	
	/**
	 * Sort codes read by sortOrderFor: 1 orders by display pinyin, 3 puts installed friends first,
	 * and 2 or any other value puts new friends first.
	 */
	public static int SORT_PINYIN=1;
	public static int SORT_DEFAULT=2;
	public static int SORT_INSTALLED=3;
	
	DatabaseManager database=null;
	/**
	 * Cursor for the current search; this object closes it when requery replaces it or in
	 * finalize, so callers must not keep reading an older one.
	 */
	Cursor cursor=null;
	/**
	 * Search state kept between calls so requery can rebuild the same search; extraFilter goes
	 * into the WHERE clause as raw SQL.
	 */
	String searchKey=null;
	String extraFilter=null;
	
	/**
	 * ORDER BY clauses picked by sortOrderFor; isnew and weight sort descending so new and heavier
	 * friends come first, with display pinyin breaking ties.
	 */
	String pinyinOrder = "friendlist_showpinyin asc";
	String newFirstOrder = "friendlist_isnew desc, friendlist_weight desc, friendlist_showpinyin asc";
	String installedFirstOrder = "friendlist_ifinstall desc,friendlist_isnew desc, friendlist_showpinyin asc";
	int sortMode=SORT_DEFAULT;
	
	/**
	 * FriendsChangeListener objects, kept free of duplicates by addListener.
	 */
	ArrayList listeners=new ArrayList();
	
	/**
	 * Set by beginBatch and cleared by endBatch; while set, insert, update, setHaveAvatar,
	 * clearNewFlag and markInstalled skip their SearchEventDispatcher calls.
	 */
	boolean batchMode=false;
	
	
	public  static  FriendsListStorage getInstance(Context context)
	{
		if (instance == null)
			instance = new FriendsListStorage(context);
		
		return instance;
	}
	
	public FriendsListStorage(Context context)
	{
		database=DatabaseManager.getInstance(context);
	}
	
	/**
	 * Builds every column of a friends row. Each of the three pinyin strings, comma separated per
	 * syllable, is stored twice: uppercased with commas removed, and reduced to uppercase
	 * initials. Example: pinyinName "zhang,san" gives ZHANGSAN and ZS.
	 */
	private ContentValues buildValues(FriendInfo info)
	{
		ContentValues values=new ContentValues();
		
		String qNamePinyin;//已显示用户昵称拼音的首字母
    	String qCNamePinyin;
    	String qRNamePinyin;
		
    	// Uppercasing before getInitials makes the stored initials uppercase; a null pinyin stays
    	// null because getInitials returns null for null.
    	qNamePinyin = info.pinyinName != null ? info.pinyinName.toUpperCase(Locale.getDefault()) : null;
    	qNamePinyin = getInitials(qNamePinyin);
    	qCNamePinyin = info.pinyinCname != null ? info.pinyinCname.toUpperCase(Locale.getDefault()) : null;
    	qCNamePinyin = getInitials(qCNamePinyin);
    	qRNamePinyin = info.pinyinRname != null ? info.pinyinRname.toUpperCase(Locale.getDefault()) : null;
    	qRNamePinyin = getInitials(qRNamePinyin);
		
		String pyNamePinyin=null;
		String pyCNamePinyin=null;
		String pyRNamePinyin=null;
		String showName=null;
		String showPinyin = null;
		String showQPinyin = null;
		char pinyinIndex='#';
		
		if (info.pinyinName != null) {
			pyNamePinyin = info.pinyinName.replace(",", "").toUpperCase(Locale.getDefault());
		}
		if (info.pinyinCname != null) {
			pyCNamePinyin = info.pinyinCname.replace(",", "").toUpperCase(Locale.getDefault());
		}
		if (info.pinyinRname != null) {
			pyRNamePinyin = info.pinyinRname.replace(",", "").toUpperCase(Locale.getDefault());
		}
		// All three builders choose between name, remark and rname by the same rule, so display
		// name, display pinyin and initials stay aligned for searching.
		showName = buildShowName(info.name, info.cname, info.rname);
		showPinyin = buildPinyinDisplay(pyNamePinyin, pyCNamePinyin, pyRNamePinyin);
		showQPinyin = buildQuickPinyin(qNamePinyin, qCNamePinyin, qRNamePinyin);
		
		
		values.put("FRIENDLIST_SIGNATURE",info.signature);
		values.put("friendlist_friendouid", info.fdid);
		values.put("friendlist_name", info.name);
		values.put("friendlist_weight", info.weight);
		values.put("friendlist_haveavatar", info.ifHead);
		values.put("friendlist_cname", info.cname);
		values.put("friendlist_rname", info.rname);
		values.put("friendlist_ifinstall", info.ifInstall);
		values.put("friendlist_namepinyin", pyNamePinyin);
		values.put("friendlist_cnamepinyin", pyCNamePinyin);
		values.put("friendlist_rnamepinyin", pyRNamePinyin);
		values.put("friendlist_qnamepinyin", qNamePinyin);
		values.put("friendlist_qcnamepinyin", qCNamePinyin);
		values.put("friendlist_qrnamepinyin", qRNamePinyin);
		values.put("friendlist_showname", showName);
		values.put("friendlist_showpinyin", showPinyin);
		values.put("friendlist_showqpinyin", showQPinyin);
		values.put("friendlist_ifblack", info.ifBlack);
		// isnew comes from the FriendInfo here; update replaces or drops it before writing.
		values.put("friendlist_isnew", info.isNewFriend);
		
    	// The index is the first letter of the display pinyin if it is A to Z, otherwise '#', and
    	// '#' also for an empty pinyin; it is stored as its char code, for example 'B' as 66 and
    	// '#' as 35, which is what countIndexBelow compares.
    	if(showPinyin != null && showPinyin.length() > 0)
    	{
    		char pychar = showPinyin.toUpperCase(Locale.getDefault()).charAt(0);
		
    		if((pychar > '`' && pychar < '{') || (pychar > '@' && pychar < '['))
    		{    	    		
    			pinyinIndex=pychar;
    		}
    		else 
    			pinyinIndex = '#';
    	}
    	else 
    		pinyinIndex = '#';
		values.put("friendlist_index", Integer.valueOf(pinyinIndex));
		return values;
	}
	
	/**
	 * Counts rows whose stored index code is below the given one; since '#' is 35 and letters
	 * start at 65, countIndexBelow(67), the code of 'C', counts rows indexed '#', 'A' and 'B'.
	 */
	public int countIndexBelow(int index)
	{
		String where="friendlist_index"+"<"+index;
		Cursor c=database.query(DatabaseHelper.friendsListInfo, where,null, null);
		int result=c.getCount();
		c.close();
		return result;
	}

	/**
	 * Rewrites the row with the given _id. The old ifinstall is read first: if it differs from the
	 * new value, or no row was found so it stays -1, the row is marked new; otherwise isnew is
	 * removed from the values so the stored flag survives.
	 */
	public long update(long id,FriendInfo info)
	{
		String where="_id"+"="+id;
    	ContentValues values=buildValues(info);
    	
    	Cursor c =database.query(DatabaseHelper.friendsListInfo, where, null, null);
    	int oldinstallvalue=-1;
    	if (c.moveToNext())
    	{
    		int installIndex=c.getColumnIndex("friendlist_ifinstall");
    		oldinstallvalue=c.getInt(installIndex);
    	}
    	c.close();
    	
    	if(oldinstallvalue!=info.ifInstall)
    	{
    		values.put("friendlist_isnew", 1);
    	}
    	else values.remove("friendlist_isnew");
    	
		long rowID=database.update(DatabaseHelper.friendsListInfo, values, where, null);
		EngineLog.redLog(TAG, "friends info update:"+where);
	
		// Batch imports skip this per-row notification.
		if(!batchMode)
		SearchEventDispatcher.getInstance().dispatchItemSelected(info.fdid);
		
		return rowID;
	}
	
    /**
     * Inserts a new row whose isnew comes from info.isNewFriend and returns the id from
     * database.insert.
     */
    public long insert(FriendInfo info)
    {
    	ContentValues values=buildValues(info);
    	
    	long id=database.insert(DatabaseHelper.friendsListInfo, null, values);
    	if(!batchMode)
		SearchEventDispatcher.getInstance().dispatchItemSelected(info.fdid);
    	return id;
    }

    /**
     * Replaces the stored search state and returns the held cursor, which this object keeps owning
     * and closes on the next query or requery.
     */
    public Cursor query(String keyword, String filter,int sortmode, boolean reload)
    {
    	this.searchKey=keyword;
    	this.extraFilter=filter;
    	this.sortMode=sortmode;
    	
    	requery(reload);
		
		return cursor;
    }
    
    /**
     * Calls onChanged on each listener in the order added; clearNewFlag is the only caller in this
     * class.
     */
    public void notifyListeners()
    {
    	for (int i=0;i<listeners.size();i++)
    	{
    		FriendsChangeListener l=(FriendsChangeListener)listeners.get(i); 
    		l.onChanged();
    	}
    }
    
    public void addListener(FriendsChangeListener l)
    {
    	if (!listeners.contains(l))
    		listeners.add(l);
    }
    
    public void removeListener(FriendsChangeListener l)
    {
    	listeners.remove(l);
    }
    /**
     * isNew must be checked before the delete, since the row and its flag are gone afterwards;
     * deletion notifies both dispatchers even in batch mode.
     */
    public void deleteFriend(String fdid)
    {
    	if(getInstance(database.getContext()).isNew(fdid))
    	{
			FriendDispatcher.getInstance().dispatchNewFriendRead();
    	}
    	database.delete(DatabaseHelper.friendsListInfo, friendIdWhere(fdid), null);
		
		SearchEventDispatcher.getInstance().dispatchSearchSubmitted(fdid);
		EngineApiDispatcher.getInstance().dispatchFriendDelete(fdid);
    }
    
    /**
     * Changes only the blacklist column and dispatches only when the update reports a positive
     * result, so an unknown fdid sends nothing.
     */
    public void setBlack(String fdid,int ifBlack)
    {
    	String where=friendIdWhere(fdid);
    	ContentValues values=new ContentValues();
    	values.put("friendlist_ifblack", ifBlack);
		long rowID= database.update(DatabaseHelper.friendsListInfo, values, where, null);
		
		if(rowID>0)
			SearchEventDispatcher.getInstance().dispatchSearchChanged(fdid);
    }
    
    /**
     * Sets or clears a remark and recomputes the display columns; a null remark does nothing. A
     * non-empty remark becomes the display name outright, with its pinyin without commas and its
     * initials. An empty remark rebuilds display name and pinyin from the stored name and rname as
     * if there were no remark, then nulls both remark columns.
     */
    public void updateRemark(String fdid,String remark,String pinyin)
    {
		if(remark != null){
			String where = friendIdWhere(fdid);
			String pychar = "";
			ContentValues values = new ContentValues();
			
			char pinyinIndex;
			
			if(remark.length() > 0){
				// Unlike buildValues, nothing is uppercased here, so initials and pinyin keep the
				// caller's case; only the index letter is uppercased.
				pychar = getInitials(pinyin);
				String cnamepinyin = null;
				if(pinyin != null)
					cnamepinyin = pinyin.replace(",", "");
				
				values.put("friendlist_cname", remark);
				values.put("friendlist_cnamepinyin", cnamepinyin);
				values.put("friendlist_showname", remark);
				values.put("friendlist_showpinyin", cnamepinyin);
				values.put("friendlist_showqpinyin", pychar);
				if(cnamepinyin != null && cnamepinyin.length() > 0)
				{
					char pychar2 = cnamepinyin.toUpperCase(Locale.getDefault()).charAt(0);
					
					if((pychar2 > '`' && pychar2 < '{') || (pychar2 > '@' && pychar2 < '['))				
						pinyinIndex = pychar2;
					else
						pinyinIndex = '#';
				}
				else
					pinyinIndex = '#';
				
				values.put("friendlist_index", Integer.valueOf(pinyinIndex));
				
			}else{
				// The stored name pinyin columns already have commas removed, so they go straight
				// into buildPinyinDisplay.
				Cursor c = database.query(DatabaseHelper.friendsListInfo, where, null, null);
				
				if(c.moveToFirst()){
					int namepinyinIndex = c.getColumnIndex("friendlist_namepinyin");
					int rnamepinyinIndex = c.getColumnIndex("friendlist_rnamepinyin");
					int nameIndex = c.getColumnIndex("friendlist_name");
					int rnameIndex = c.getColumnIndex("friendlist_rname");
					
					String namepinyin = c.isNull(namepinyinIndex) ? null : c.getString(namepinyinIndex);
					String rnamepinyin = c.isNull(rnamepinyinIndex) ? null : c.getString(rnamepinyinIndex);
					String cnamepinyin = null;
					String name = c.isNull(nameIndex) ? null : c.getString(nameIndex);
					String rname = c.isNull(rnameIndex) ? null : c.getString(rnameIndex);
					String cname = null;
					String showName = null;
					String showPinyin = null;
					String showQPinyin = null;
					showName = buildShowName(name, cname, rname);
					showPinyin = buildPinyinDisplay(namepinyin, cnamepinyin, rnamepinyin);
					// Initials are read from the stored quick pinyin columns.
					int qnamepinyinIndex = c.getColumnIndex("friendlist_qnamepinyin");
					int qrnamepinyinIndex = c.getColumnIndex("friendlist_qrnamepinyin");
					String qnamepinyin = c.isNull(qnamepinyinIndex) ? null : c.getString(qnamepinyinIndex);
					String qrnamepinyin = c.isNull(qrnamepinyinIndex) ? null : c.getString(qrnamepinyinIndex);
					// Null remark initials match cname being null above, so all three display
					// columns fall back the same way.
					showQPinyin = buildQuickPinyin(qnamepinyin, null, qrnamepinyin);
					values.put("friendlist_showname", showName);
					values.put("friendlist_showpinyin", showPinyin);
					values.put("friendlist_showqpinyin", showQPinyin);
					if(showPinyin != null && showPinyin.length() > 0)
					{
						char pychar2 = showPinyin.toUpperCase(Locale.getDefault()).charAt(0);
						
						if((pychar2 > '`' && pychar2 < '{') || (pychar2 > '@' && pychar2 < '['))				
							pinyinIndex = pychar2;
						else
							pinyinIndex = '#';
					}
					else
						pinyinIndex = '#';
					 
					
					values.put("friendlist_index", Integer.valueOf(pinyinIndex));
					
				}
				c.close();
				values.putNull("friendlist_cname");
				values.putNull("friendlist_cnamepinyin");
			}
			  
			database.update(DatabaseHelper.friendsListInfo, values, where, null);
			
			SearchEventDispatcher.getInstance().dispatchSearchChanged(fdid);
		}
    }    
    
    /**
     * Stores the avatar flag as 1 or 0.
     */
    public void setHaveAvatar(String fdid,boolean have)
    {
    	String where=friendIdWhere(fdid);
    	ContentValues values=new ContentValues();
    	values.put("friendlist_haveavatar", have?1:0);
		database.update(DatabaseHelper.friendsListInfo, values, where, null);
		
		if(!batchMode)
		SearchEventDispatcher.getInstance().dispatchSearchChanged(fdid);
    }

    /**
     * Rebuilds the cursor from searchKey, extraFilter and sortMode. A non-empty key matches
     * anywhere in the display name, display pinyin or initials; extraFilter is ANDed onto that or
     * used alone, and with neither the WHERE is null so every row is returned.
     */
    public void requery(boolean reload)
    {
    	StringBuffer where=new StringBuffer();
    	if(searchKey!=null && searchKey.length()>0)
    	{
    		// quotes are doubled so the key stays inside the SQL string literal
    		String like="%"+searchKey.replace("'", "''")+"%";
    		where.append("(");
    		where.append("friendlist_showname");
    		where.append(" LIKE ");
    		where.append("'"+like+"'");
    		where.append(" or ");
    		where.append("friendlist_showpinyin");
    		where.append(" LIKE ");
    		where.append("'"+like+"'");
    		where.append(" or ");
    		where.append("friendlist_showqpinyin");
    		where.append(" LIKE ");
    		where.append("'"+like+"'");
    		where.append(")");
    		if (extraFilter!=null)
    		{
        		where.append(" and ");
        		where.append(extraFilter);
    		}
    	}
    	else 
    	{
    		if (extraFilter!=null)
    		{
        		where.append(extraFilter);
    		}
    	}

    	// The previous cursor is closed before being replaced, so anything still reading it will
    	// find it closed.
    	if(cursor!=null && !cursor.isClosed())
    	cursor.close();
    	cursor=database.query(DatabaseHelper.friendsListInfo, where.length()>0?where.toString():null, null, this.sortOrderFor(sortMode));
    }

    /**
     * Dispatches only on a positive update result, as setBlack does.
     */
    public long updateWeight(String fdid, int weight)
    {
    	String where=friendIdWhere(fdid);
    	ContentValues values=new ContentValues();
    	values.put("friendlist_weight", weight);
		long rowID= database.update(DatabaseHelper.friendsListInfo, values, where, null);
		EngineLog.redLog(TAG, "friends weight update:"+where);
		
		if(rowID>0)
			SearchEventDispatcher.getInstance().dispatchSearchChanged(fdid);
		return rowID;
    }	

	/**
	 * Deletes every row and sends one refresh, even inside a batch.
	 */
	public void clearAll() 
	{
		database.delete(DatabaseHelper.friendsListInfo, null, null);
		SearchEventDispatcher.getInstance().dispatchRefresh();
	}	
	
	/**
	 * True only when isnew is exactly 1; a missing row or a null column counts as not new.
	 */
	public boolean isNew(String fdid)
	{
		String where=friendIdWhere(fdid);
    	
		Cursor c=database.query(DatabaseHelper.friendsListInfo, where,null,null);
		boolean ret=false;
		if (c.moveToFirst())
		{
			int index=c.getColumnIndex("friendlist_isnew");
    		int isnewint=c.isNull(index)?0:c.getInt(index);
    		if (isnewint==1)
    			ret=true;
		}
			
		c.close();
		return ret;
	}

	/**
	 * Takes the first character of each comma-separated syllable and skips empty pieces:
	 * "ZHANG,SAN" gives "ZS" and "A,,B" gives "AB". Null or empty input returns null; a string of
	 * only commas splits into no pieces, so its first character is returned.
	 */
	public String getInitials(String pinyin)
	{
		String qPinyin = null;
		if (pinyin != null && pinyin.length() > 0)
		{
			try
			{
		     	String[] results = pinyin.split(",");
		     	if (results.length > 0) 
		     	{
		     		qPinyin = "";
		     		for (int i = 0; i < results.length; i++) 
		     		{
		     			if (results[i].length() > 0)
		     				qPinyin += results[i].substring(0, 1);
		        	}
		     	}
		     	else
		     	{
		     		qPinyin = pinyin.substring(0, 1);
		     	}
			}
			catch( Exception e)
			{
				qPinyin = pinyin.substring(0, 1);
			}
		}
		return qPinyin;
	}
	
    /**
     * beginBatch opens a transaction and sets batchMode; endBatch marks the transaction successful
     * and clears batchMode; commitBatch ends it. endBatch must therefore come before commitBatch
     * for the transaction to end marked successful.
     */
    public void beginBatch()
    {
    	database.beginTransaction();
    	batchMode=true;
    }
    
    public void commitBatch()
    {
    	database.endTransaction();
    }
	
    public void endBatch()
    {
    	database.setTransactionSuccessful();
    	batchMode=false;
    }

	/**
	 * Limiting the WHERE to isnew=1 makes the affected-row count show whether a flag was actually
	 * cleared, which decides the dispatch; listeners are notified in every case.
	 */
	public void clearNewFlag(String fdid) 
	{
		String where=friendIdWhere(fdid)+" and "+
		"friendlist_isnew"+"=1";
		
    	ContentValues values=new ContentValues();
    	values.put("friendlist_isnew", 0);
		int affectedRows= database.update(DatabaseHelper.friendsListInfo, values, where, null);
		
		if(!batchMode && affectedRows>0)
			SearchEventDispatcher.getInstance().dispatchSearchCleared();
		
		this.notifyListeners();
	}
	
	/**
	 * Returns the row's _id, or -1 when no row matches or the id is null.
	 */
	public long findIdByFdid(String fdid)
	{
		long result=-1;
		String where=friendIdWhere(fdid);
		Cursor c=database.query(DatabaseHelper.friendsListInfo, where,null, null);
		if(c.moveToFirst())
    	{
    		int index=c.getColumnIndex("_id");
    		result= c.isNull(index)?-1:c.getLong(index);
    	}
		c.close();
		return result;
	}
    
	/**
	 * Adds up isnew over installed friends only, which counts new installed friends as long as
	 * isnew holds 0 or 1.
	 */
	public int countNew()
	{
		int result=0;
		Cursor c=this.queryInstalled();
		while(c.moveToNext())
		{
    		int index=c.getColumnIndex("friendlist_isnew");
    		int isnewInt=c.getInt(index);
    		result+=isnewInt;
		}
		c.close();
		return result;
	}
	
	/**
	 * Sets only ifinstall; unlike update, it leaves isnew as it is.
	 */
	public void markInstalled(String fdid)
	{
    	String where=friendIdWhere(fdid);
    	
    	ContentValues values=new ContentValues();
    	values.put("friendlist_ifinstall", 1);
		database.update(DatabaseHelper.friendsListInfo, values, where, null);
		
		if(!batchMode)
			SearchEventDispatcher.getInstance().dispatchSearchChanged(fdid);
	}
	
	
	/**
	 * Closes the held search cursor when this object is collected.
	 */
	@Override 
	protected void finalize() throws Throwable
	{
		super.finalize();
		
		if(cursor!=null && !cursor.isClosed()) 
		{
			cursor.close();
			cursor = null;
		}
	}
	
	/**
	 * 获得游标，包含所有好友的数据
	 * @return	包含所有好友的游标
	 */
	public Cursor queryAll(){
		// The caller owns this cursor and must close it, unlike the held search cursor.
		return database.query(DatabaseHelper.friendsListInfo, null, null, null);
	}
	
	/**
	 * 根据好友ID号获取该好友的相关数据
	 * @param fdid	好友ID号
	 * @return		好友的信息
	 */
	public FriendInfo getFriend(String fdid){
		// Returns null when no row matches. isnew, ifblack and the display columns are not read
		// back, so those FriendInfo fields are not set here.
		String where=friendIdWhere(fdid);
    	
		Cursor c = database.query(DatabaseHelper.friendsListInfo, where, null, null);
		FriendInfo info = null;
		if(c.moveToFirst()){
			info = new FriendInfo();
			
			int idIndex = c.getColumnIndex("_id");
			int fdidIndex = c.getColumnIndex("friendlist_friendouid");
			int nameIndex = c.getColumnIndex("friendlist_name");
			int signaIndex = c.getColumnIndex("FRIENDLIST_SIGNATURE");
			int weightIndex = c.getColumnIndex("friendlist_weight");
			int namePinyinIndex = c.getColumnIndex("friendlist_namepinyin");
			int nameRemark = c.getColumnIndex("friendlist_cname");
			int nameRemarkPinyin = c.getColumnIndex("friendlist_cnamepinyin");
			int haveAvatarIndex = c.getColumnIndex("friendlist_haveavatar");
			int rnameIndex = c.getColumnIndex("friendlist_rname");
			int rnamePinyinIndex = c.getColumnIndex("friendlist_rnamepinyin");
			int ifInstallIndex = c.getColumnIndex("friendlist_ifinstall");
			
			info.id = c.isNull(idIndex) ? null : c.getLong(idIndex);
			info.fdid = c.isNull(fdidIndex) ? null : c.getString(fdidIndex);
			info.name = c.isNull(nameIndex) ? null : c.getString(nameIndex);
			info.signature = c.isNull(signaIndex) ? null : c.getString(signaIndex);
			info.weight = c.isNull(weightIndex) ? 0 : c.getInt(weightIndex);
			info.pinyinName = c.isNull(namePinyinIndex) ? null : c.getString(namePinyinIndex);
			info.ifHead = c.isNull(haveAvatarIndex)? 0 : c.getInt(haveAvatarIndex);
			info.pinyinCname = c.isNull(nameRemarkPinyin)? null : c.getString(nameRemarkPinyin);
			info.cname = c.isNull(nameRemark)? null : c.getString(nameRemark);
			info.pinyinRname = c.isNull(rnamePinyinIndex)? null : c.getString(rnamePinyinIndex);
			info.rname = c.isNull(rnameIndex)? null : c.getString(rnameIndex);
			info.ifInstall =  c.isNull(ifInstallIndex)? 0 : c.getInt(ifInstallIndex);
		}
		
		c.close();
		return info;
	}
	
	/**
	 * 根据拼音排序条件获得排序字符串
	 * @param sortBy	排序的依据代号
	 * @return			排序字段字符串
	 */
	private String sortOrderFor(int sortBy)
	{
		// Also records the mode in sortMode; only SORT_PINYIN and SORT_INSTALLED are matched, and
		// every other value, SORT_DEFAULT included, gets the new-first order.
		sortMode=sortBy;
		String result=null;
		
		if (sortBy == SORT_PINYIN)
		{
			result=pinyinOrder;
		}
		else if (sortBy == SORT_INSTALLED) 
		{
			result=installedFirstOrder;
		}
		else 
		{//默认排序
			result=newFirstOrder;
		}
		
		return result;
	}
	
	private static String friendIdWhere(String fdid)
	{
		// sqlEscapeString wraps the id in quotes and doubles any quote inside it; a null fdid
		// becomes the text null through String.valueOf, so it matches only rows whose id is that
		// text.
		return "friendlist_friendouid"+"="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
	}
	
	/**
	 * The caller owns the returned cursor; rows whose ifinstall is null match neither this query
	 * nor queryNotInstalled.
	 */
	public Cursor queryInstalled()
	{
		return database.query(DatabaseHelper.friendsListInfo, "friendlist_ifinstall"+"=1", null, null);
	}
	
	public Cursor queryNotInstalled()
	{
		return database.query(DatabaseHelper.friendsListInfo, "friendlist_ifinstall"+"=0", null, null);
	}
	
	/**
	 * With an empty name it uses the remark, else rname, else the literal unknowname; with a
	 * non-empty name, a different remark replaces it, or else a different rname is appended in
	 * brackets. Example: name Li, no remark, rname Wang gives Li(Wang). A null name is returned as
	 * null.
	 */
	private String buildShowName(String name, String remarkName, String rname)
	{
		String showName = name;//通过判断创建显示用昵称
		if(showName != null && showName.length() == 0)
		{
			if(remarkName != null && remarkName.length() > 0)
			{
				showName = remarkName;
			}
			else 
			{
				if(rname != null && rname.length() > 0)
				{
					showName = rname;
				}
				else
				{
					showName = "unknowname";
				}
			}
		}
		else if(showName != null && showName.length() > 0)
		{
			if(remarkName != null && remarkName.length() > 0 && !remarkName.equals(showName))
			{
				showName = remarkName;
			}
			else if (rname != null && rname.length() > 0 && !rname.equals(showName))
			{
				showName += "(" + rname + ")";
			}
		}
		return showName;
	}
	
	
	/**
	 * Same rule as buildShowName applied to pinyin, except the all-empty case yields an empty
	 * string, which makes the index fall back to '#'.
	 */
	private String buildPinyinDisplay(String namePinyin, String cnamePinyin, String rnamePinyin)
	{
		String pinyinDisplay = namePinyin;//通过判断创建显示用昵称拼音
		if(pinyinDisplay != null && pinyinDisplay.length() == 0)
		{
			if(cnamePinyin != null && cnamePinyin.length() > 0)
			{
				pinyinDisplay = cnamePinyin;
			}
			else 
			{
				if(rnamePinyin != null && rnamePinyin.length() > 0)
				{
					pinyinDisplay = rnamePinyin;
				}
				else
				{
					pinyinDisplay = "";
				}
			}
		}
		else if(pinyinDisplay != null && pinyinDisplay.length() > 0)
		{
			if(cnamePinyin != null && cnamePinyin.length() > 0 && !cnamePinyin.equals(pinyinDisplay))
			{
				pinyinDisplay = cnamePinyin;
			}
			else if (rnamePinyin != null && rnamePinyin.length() > 0 && !rnamePinyin.equals(pinyinDisplay))
			{
				pinyinDisplay += "(" + rnamePinyin + ")";
			}
		}
		return pinyinDisplay;
	}
	
	/**
	 * Same rule again for initials, taken from getInitials in buildValues and from the stored
	 * quick columns in updateRemark.
	 */
	private String buildQuickPinyin(String qnamePinyin, String qcnamePinyin, String qrnamePinyin)
	{
		String quickPinyin = qnamePinyin;//通过判断创建显示用昵称快拼
		if(quickPinyin != null && quickPinyin.length() == 0)
		{
			if(qcnamePinyin != null && qcnamePinyin.length() > 0)
			{
				quickPinyin = qcnamePinyin;
			}
			else 
			{
				if(qrnamePinyin != null && qrnamePinyin.length() > 0)
				{
					quickPinyin = qrnamePinyin;
				}
				else
				{
					quickPinyin = "";
				}
			
			}
		}
		else if(quickPinyin != null && quickPinyin.length() > 0)
		{
			if(qcnamePinyin != null && qcnamePinyin.length() > 0 && !qcnamePinyin.equals(quickPinyin))
			{
				quickPinyin = qcnamePinyin;
			}
			else if (qrnamePinyin != null && qrnamePinyin.length() > 0 && !qrnamePinyin.equals(quickPinyin))
			{
				quickPinyin += "(" + qrnamePinyin + ")";
			}
		}
		return quickPinyin;
	}

}
