/*
 * Reads and writes rows of the dynamicContentList table through the shared DatabaseManager, keyed
 * by serverid, shareid, fdid, dynamicid or the local _id depending on the method. saveDynamic
 * upserts a DynamicInfo: it first tries an update matched on serverid and inserts only when no row
 * changed. updateCounts and updateName write to both the top-level columns and the matching reply_
 * columns. The readers either build a DynamicInfo, mapping SQL NULL to -1, null or false, or
 * return cursors ordered by reply_time.
 */
package com.vellania.dynamic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.EngineLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicDao {
	/**
	 * Created lazily by getInstance; every later call returns this object, whatever Context it is
	 * given.
	 */
	static DynamicDao instance = null;
	
	DatabaseManager db = null;
	Context context = null;
	
	public DynamicDao(Context context) {
		this.context = context;
		db = DatabaseManager.getInstance(context);
	}
	
	/**
	 * Returns the shared instance; only the Context from the first call is kept, and the ones
	 * passed later are ignored.
	 */
	public static DynamicDao getInstance(Context context) {
		if(instance == null) {
			instance = new DynamicDao(context);
		}
		
		return instance;
	}
	
	// Quotes a value as an SQL string literal, doubling any single quotes
	private static String sqlQuote(String value) {
		// For O'Brien the result is 'O''Brien'; a null value goes through String.valueOf and
		// becomes the literal 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	/**
	 * Removes every row with this dynamicid, which can be several rows, since queryReplies returns
	 * all rows sharing one dynamicid.
	 */
	public void deleteDynamic(long dynamicId) {
		String selection = "dynamicid=" + dynamicId; 
		db.delete(DatabaseHelper.dynamicContentList, selection, null);
	}
	
	/**
	 * Ignores a null argument. Reply columns are written only when hasReply is set; otherwise
	 * reply_time takes the post's own time, so sorting by reply_time in queryReplies, getUpUrl and
	 * getDownUrl still places the row.
	 */
	public void saveDynamic(DynamicInfo dynamicInfo) {
		if(dynamicInfo == null) return;
		ContentValues values = new ContentValues();
		values.put("dynamicid", dynamicInfo.dynamicId);
		values.put("serverid", dynamicInfo.serverId);
		values.put("shareid", dynamicInfo.shareId);
		values.put("fdid", dynamicInfo.fdid);
		values.put("avatar", dynamicInfo.avatar);
		values.put("name", dynamicInfo.name);
		values.put("orgcontent", dynamicInfo.orgContent);
		values.put("fromapp", dynamicInfo.fromApp);
		// showcontent receives the raw orgContent text; only the reply content below goes through
		// RichTextUtil.linkify.
		values.put("showcontent", dynamicInfo.orgContent);
		values.put("dynamicfrom", dynamicInfo.dynamicFrom);
		values.put("time", dynamicInfo.time);
		values.put("replycount", dynamicInfo.replyCount);
		// The JSON arrays and the action object are stored as JSON text, and getDynamicByDbId
		// parses them back.
		values.put("images", dynamicInfo.images != null ? dynamicInfo.images.toString() : null);
		values.put("upurl", dynamicInfo.upUrl);
		values.put("downurl", dynamicInfo.downUrl);
		values.put("action", dynamicInfo.action != null ? dynamicInfo.action.toString() : null);
		// Stored as 1 or 0; getDynamicByDbId reads only 1 as true.
		values.put("havereply", dynamicInfo.hasReply ? 1 : 0);
		values.put("reserved", dynamicInfo.reserved);
		values.put("transcount", dynamicInfo.transCount);
		
		// When hasReply is false the reply_ columns other than reply_time are not in the values,
		// so an update leaves any reply data already in the row as it was.
		if(dynamicInfo.hasReply) {
			values.put("reply_shareid", dynamicInfo.replyShareId);
			values.put("reply_transcount", dynamicInfo.replyTransCount);
			values.put("reply_id", dynamicInfo.replyId);
			values.put("reply_fdid", dynamicInfo.replyFdid);
			values.put("reply_avatar", dynamicInfo.replyAvatar);
			values.put("reply_name", dynamicInfo.replyName);
			values.put("reply_orgcontent", dynamicInfo.replyOrgContent);
			// toString flattens the linkified builder to plain characters, so only the text is
			// stored and its spans are dropped.
			SpannableStringBuilder sb = RichTextUtil.linkify(MoodWord2Image.getInstance(context), dynamicInfo.replyOrgContent);
			if(sb != null) {
				String content = sb.toString();
				// A trailing space is added when missing: "hi" is stored as "hi ", while "hi "
				// stays as it is.
				if(!content.endsWith(" ")) {
					content += " ";
				}
				// If linkify returns null, reply_showcontent is not written at all.
				values.put("reply_showcontent", content);
			}
			values.put("reply_from", dynamicInfo.replyFrom);
			values.put("reply_time", dynamicInfo.replyTime);
			values.put("reply_replycount", dynamicInfo.replyReplyCount);
			values.put("reply_images", dynamicInfo.replyImages != null ? dynamicInfo.replyImages.toString() : null);
			values.put("reply_from_app", dynamicInfo.replyFromApp);
		
		} else {
			// rows without a reply sort by their own time
			values.put("reply_time", dynamicInfo.time);
		}
		
		if(values.size() > 0) {
			String selection = "serverid=" + sqlQuote(dynamicInfo.serverId); 
			int rows = db.update(DatabaseHelper.dynamicContentList, values, selection, null);
			// No updated row means no row has this serverid yet, so the same values are inserted
			// and the log records the insert's result.
			if(rows <= 0) {
				long id = db.insert(DatabaseHelper.dynamicContentList, null, values);
				EngineLog.redLog(dynamicInfo.dynamicId + " update fail, insert result:" + id, selection);
			}else {
				EngineLog.redLog(dynamicInfo.dynamicId + " update yes", selection);
			}
			values.clear();
		}
	}
	
	/**
	 * Matches the share first as a row's own post. Only when no row has this shareid are the
	 * counts written to rows that hold it as their reply; count goes to the transcount column in
	 * both cases.
	 */
	public void updateCounts(String shareId, int count, int replyCount) {
		String selection = "shareid=" + sqlQuote(shareId);
		ContentValues values = new ContentValues();
		values.put("transcount", count);
		values.put("replycount", replyCount);
		int rows = db.update(DatabaseHelper.dynamicContentList, values, selection, null);
		if(rows <= 0) {
			selection = "reply_shareid=" + sqlQuote(shareId);
			values.clear();
			values.put("reply_transcount", count);
			values.put("reply_replycount", replyCount);
			db.update(DatabaseHelper.dynamicContentList, values, selection, null);
		}
	}
	
	/**
	 * Both updates always run: rows where fdid is the author get name, and rows where it is the
	 * reply's author get reply_name.
	 */
	public void updateName(String fdid, String name) {
		String selection = "fdid=" + sqlQuote(fdid);
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.update(DatabaseHelper.dynamicContentList, values, selection, null);
		
		selection = "reply_fdid=" + sqlQuote(fdid);
		values = new ContentValues();
		values.put("reply_name", name);
		db.update(DatabaseHelper.dynamicContentList, values, selection, null);
	}
	
	/**
	 * The local id of a stored share (VellaniaAction's "viewinfo"), -1 when none is stored.
	 */
	public long findDbId(String shareId) {
		long dbid = -1;
		// Uses a bound argument, so no quoting is needed; String.valueOf turns a null shareId into
		// the text "null". With no sort order, the first matching row is the one returned.
		Cursor cursor = db.query(DatabaseHelper.dynamicContentList, "shareid=?", new String[] { String.valueOf(shareId) }, null);
		if(cursor.moveToFirst()) {
			dbid = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return dbid;
	}
	
	/**
	 * Returns an open cursor over all rows for this dynamicid, newest reply_time first; the caller
	 * must close it.
	 */
	public Cursor queryReplies(long dynamicId) {
		String selection = "dynamicid=" + dynamicId;
		Cursor cursor = db.query(DatabaseHelper.dynamicContentList, selection, null, "reply_time desc");
		
		return cursor;
	}
	
	/**
	 * Builds a new DynamicInfo from the row with this local _id, or returns null when no row has
	 * it. SQL NULL becomes -1 for numbers, null for text and false for hasReply.
	 */
	public DynamicInfo getDynamicByDbId(long dbid) {
		DynamicInfo dynamicInfo = null;
		String selection = "_id=" + dbid;
		Cursor cursor = db.query(DatabaseHelper.dynamicContentList, selection, null, null);
		if(cursor.moveToFirst()) {
			// Indexes are looked up by column name, so the physical column order of the table does
			// not matter.
			int index0 = cursor.getColumnIndex("serverid");
			int index1 = cursor.getColumnIndex("dynamicid");
			int index2 = cursor.getColumnIndex("fdid");
			int index3 = cursor.getColumnIndex("avatar");
			int index4 = cursor.getColumnIndex("name");
			int index5 = cursor.getColumnIndex("orgcontent");
			int index6 = cursor.getColumnIndex("showcontent");
			int index7 = cursor.getColumnIndex("dynamicfrom");
			int index8 = cursor.getColumnIndex("time");
			int index9 = cursor.getColumnIndex("replycount");
			int index10 = cursor.getColumnIndex("images");
			int index11 = cursor.getColumnIndex("upurl");
			int index12 = cursor.getColumnIndex("downurl");
			int index13 = cursor.getColumnIndex("action");
			int index14 = cursor.getColumnIndex("havereply");
			
			int index15 = cursor.getColumnIndex("reply_id");
			int index16 = cursor.getColumnIndex("reply_fdid");
			int index17 = cursor.getColumnIndex("reply_avatar");
			int index18 = cursor.getColumnIndex("reply_name");
			int index19 = cursor.getColumnIndex("reply_showcontent");
			int index20 = cursor.getColumnIndex("reply_orgcontent");
			int index21 = cursor.getColumnIndex("reply_from");
			int index22 = cursor.getColumnIndex("reply_time");
			int index23 = cursor.getColumnIndex("reply_replycount");
			int index24 = cursor.getColumnIndex("reply_images");
			int index25 = cursor.getColumnIndex("reserved");
			int index26 = cursor.getColumnIndex("transcount");
			int index27 = cursor.getColumnIndex("reply_transcount");
			int index28 = cursor.getColumnIndex("fromapp");
			int index29 = cursor.getColumnIndex("reply_from_app");
			int index30 = cursor.getColumnIndex("shareid");
			int index31 = cursor.getColumnIndex("reply_shareid");
			
			dynamicInfo = new DynamicInfo();
			dynamicInfo.dbId = dbid;
			dynamicInfo.dynamicId = !cursor.isNull(index1) ? cursor.getLong(index1) : -1;
			dynamicInfo.replyFromApp = !cursor.isNull(index29) ? cursor.getString(index29) : null;
			dynamicInfo.serverId = !cursor.isNull(index0) ? cursor.getString(index0) : null;
			dynamicInfo.avatar = !cursor.isNull(index3) ? cursor.getString(index3) : null;
			dynamicInfo.name = !cursor.isNull(index4) ? cursor.getString(index4) : null;
			dynamicInfo.orgContent = !cursor.isNull(index5) ? cursor.getString(index5) : null;
			dynamicInfo.showContent = !cursor.isNull(index6) ? cursor.getString(index6) : null;
			dynamicInfo.dynamicFrom = !cursor.isNull(index7) ? cursor.getString(index7) : null;
			dynamicInfo.time = !cursor.isNull(index8) ? cursor.getLong(index8) : -1;
			dynamicInfo.replyCount = !cursor.isNull(index9) ? cursor.getInt(index9) : -1;
			dynamicInfo.reserved = !cursor.isNull(index25) ? cursor.getString(index25) : null;
			
			dynamicInfo.fdid = !cursor.isNull(index2) ? cursor.getString(index2) : null;
			dynamicInfo.fromApp = !cursor.isNull(index28) ? cursor.getString(index28) : null;
			dynamicInfo.shareId = !cursor.isNull(index30) ? cursor.getString(index30) : null;
			dynamicInfo.replyShareId = !cursor.isNull(index31) ? cursor.getString(index31) : null;
			
			dynamicInfo.transCount = !cursor.isNull(index26) ? cursor.getInt(index26) : -1;
			dynamicInfo.replyTransCount = !cursor.isNull(index27) ? cursor.getInt(index27) : -1;
			
			String jsonText = !cursor.isNull(index10) ? cursor.getString(index10) : null;
			String jsonAction = !cursor.isNull(index13) ? cursor.getString(index13) : null;
			String jsonReplyImages = !cursor.isNull(index24) ? cursor.getString(index24) : null;
			// The three parses share one try in the order replyImages, images, action: malformed
			// text in one leaves the later fields unparsed, and the error is only printed.
			try {
				if(jsonReplyImages != null) {
					dynamicInfo.replyImages = new JSONArray(jsonReplyImages);
				}
				if(jsonText != null) {
					dynamicInfo.images = new JSONArray(jsonText);
				}
				if(jsonAction != null) {
					dynamicInfo.action = new JSONObject(jsonAction);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dynamicInfo.upUrl = !cursor.isNull(index11) ? cursor.getString(index11) : null;
			dynamicInfo.downUrl = !cursor.isNull(index12) ? cursor.getString(index12) : null;
			
			// Any stored value other than 1 reads as false.
			dynamicInfo.hasReply = !cursor.isNull(index14) ? cursor.getInt(index14) == 1 : false;
			dynamicInfo.replyId = !cursor.isNull(index15) ? cursor.getInt(index15) : -1;
			dynamicInfo.replyFdid = !cursor.isNull(index16) ? cursor.getString(index16) : null;
			dynamicInfo.replyAvatar = !cursor.isNull(index17) ? cursor.getString(index17) : null;
			dynamicInfo.replyName = !cursor.isNull(index18) ? cursor.getString(index18) : null;
			dynamicInfo.replyOrgContent = !cursor.isNull(index20) ? cursor.getString(index20) : null;
			dynamicInfo.replyShowContent = !cursor.isNull(index19) ? cursor.getString(index19) : null;
			dynamicInfo.replyFrom = !cursor.isNull(index21) ? cursor.getString(index21) : null;
			dynamicInfo.replyTime = !cursor.isNull(index22) ? cursor.getLong(index22) : -1;
			dynamicInfo.replyReplyCount = !cursor.isNull(index23) ? cursor.getInt(index23) : -1;
		}
		
		cursor.close();
		
		return dynamicInfo;
	}

	/**
	 * Returns the upurl of the row with the latest reply_time for this dynamicid, or null when
	 * there is no row or the column is NULL.
	 */
	public synchronized String getUpUrl(long dynamicId) {
		String url = null;
		String selection = "dynamicid=" + dynamicId;
		Cursor cursor = db.query(DatabaseHelper.dynamicContentList, selection, null, "reply_time desc");
		if(cursor.moveToFirst()) {
			int index = cursor.getColumnIndex("upurl");
			url = !cursor.isNull(index) ? cursor.getString(index) : null;
		}
		cursor.close();
		
		return url;
	}
	
	/**
	 * Same lookup as getUpUrl, but it takes downurl from the row with the earliest reply_time.
	 */
	public String getDownUrl(long dynamicId) {
		String url = null;
		String selection = "dynamicid=" + dynamicId;
		Cursor cursor = db.query(DatabaseHelper.dynamicContentList, selection, null, "reply_time asc");
		if(cursor.moveToFirst()) {
			int index = cursor.getColumnIndex("downurl");
			url = !cursor.isNull(index) ? cursor.getString(index) : null;
		}
		cursor.close();
		
		return url;
	}
	
}
