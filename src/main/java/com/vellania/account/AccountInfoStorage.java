/*
 * Keeps the signed-in account and its avatar list in two local database tables, and holds one
 * account object in memory. The constructor loads the stored account row into that object, and
 * saveAccount replaces it. saveAvatar and saveAvatarList write only while that object is non-null,
 * because each avatar row is tagged with its fdid. saveAccount deletes every account row before
 * inserting, so the table keeps one row and the update methods change whatever row is there.
 * Avatar rows carry an isdefault flag that saveAvatar, saveAvatarList and setDefaultAvatar set and
 * clear.
 */
package com.vellania.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoStorage
{	
	private String tag = "AccountInfoStorage";
	
	
	
	/**
	 * Shared instance, built lazily by getInstance; the public constructor can still create
	 * separate instances, each with its own in-memory account.
	 */
	private static AccountInfoStorage instance = null;
	private DatabaseManager database = null;

	/**
	 * Account read by the constructor or last passed to saveAccount; null when the table was empty
	 * at construction. updateName, updatePassword and updateSignature write only to the table and
	 * leave this object unchanged.
	 */
	private AccountInfo currentAccount = null;

	public AccountInfoStorage(Context c)
	{
		database = DatabaseManager.getInstance(c);

		currentAccount = loadAccount();
	}

	/**
	 * Builds the shared instance on the first call, using that call's context; later calls ignore
	 * their argument.
	 */
	public static AccountInfoStorage getInstance(Context c)
	{
		if (instance == null)
		{
			instance = new AccountInfoStorage(c);
		}

		return instance;
	}
	
	/**
	 * Returns the avatarurl of the first row with isdefault=1, or null when there is no such row
	 * or its URL column is NULL.
	 */
	public String getDefaultAvatarUrl()
	{
		String avatarUrl = null;

		Cursor cs = database.query(DatabaseHelper.avatarListInfo, "isdefault=1", null, null);
		if (cs.moveToFirst())
		{
			int ordinal;
			
			ordinal = cs.getColumnIndex("avatarurl");
			if (!cs.isNull(ordinal))
			{
				avatarUrl = cs.getString(ordinal);
			}			
		}

		cs.close();

		return avatarUrl;
	}

	/**
	 * Replaces the stored account with the fields of ai, makes ai the in-memory account, and then
	 * drops any avatar row whose avatarid equals ai.avatarId.
	 */
	public void saveAccount(AccountInfo ai)
	{
		ContentValues values = new ContentValues();

		values.put("fdid", ai.fdid);
		values.put("labelid", ai.labelId);
		values.put("property", ai.property);
		values.put("name", ai.name);
		values.put("sex", ai.sex);
		values.put("sessionid", ai.sessionId);
		values.put("signature", ai.signature);
		values.put("ifbindaccount", ai.ifBindAccount);
		values.put("countrycode", ai.countryCode);
		values.put("naccount", ai.nAccount);
		values.put("password", ai.password);
		values.put("passkey", ai.passKey);
		values.put("accounttype", ai.accountType);

		// An empty quick-login string is stored as NULL, so loadAccount and getQuickLoginAccount
		// read it back as null rather than "".
		if (ai.quickLoginInfo != null && ai.quickLoginInfo.length() > 0)
		{
			values.put("quicklogininfo", ai.quickLoginInfo);
		}
		else
		{
			values.putNull("quicklogininfo");
		}

		currentAccount = ai;

		// Deleting all rows before the insert leaves the single row that loadAccount and the
		// update methods rely on.
		database.delete(DatabaseHelper.accountInfo, null, null);

		database.insert(DatabaseHelper.accountInfo, null, values);

		deleteAvatar(ai.avatarId);
	}

	public void deleteAvatar(String avatarId)
	{
		String where = "avatarid=?";

		// String.valueOf turns a null id into the text "null", so in that case only a row whose
		// avatarid is that text matches.
		database.delete(DatabaseHelper.avatarListInfo, where, new String[] { String.valueOf(avatarId) });
	}

	/**
	 * Adds one avatar row for the in-memory account. When the avatar table is empty, the new row
	 * is forced to be the default. For example, a first call saveAvatar(url, id, false) stores
	 * isdefault=1.
	 */
	public void saveAvatar(String avatarUrl, String avatarId, boolean isDefault)
	{
		Cursor cs = database.query(DatabaseHelper.avatarListInfo, null, null, null);
		if (cs.getCount() == 0)
		{
			isDefault = true;
		}
		cs.close();

		// With no in-memory account nothing is written, although the count query above has already
		// run.
		if (currentAccount != null)
		{
			// 先将其他的设置为非默认
			if (isDefault)
			{
				String where = "fdid=?";

				ContentValues values = new ContentValues();
				values.put("isdefault", 0);

				// Clears the flag only on this account's rows before the insert, so the new
				// default is the only flagged row among them.
				database.update(DatabaseHelper.avatarListInfo, values, where, new String[] { String.valueOf(currentAccount.fdid) });
			}

			ContentValues values = new ContentValues();
			values.put("fdid", currentAccount.fdid);
			values.put("isdefault", isDefault ? 1 : 0);
			values.put("avatarurl", avatarUrl);
			values.put("avatarid", avatarId);

			database.insert(DatabaseHelper.avatarListInfo, null, values);
		}
	}

	/**
	 * Replaces the whole avatar table with the entries of the "list" array. The entry whose index
	 * equals "default" gets isdefault=1. For example, default=1 with three entries stores the
	 * flags 0, 1, 0; an index outside the list leaves no row marked default.
	 */
	public void saveAvatarList(JSONObject dataJsonObj)
	{
		if (dataJsonObj != null && currentAccount != null)
		{
			// 先将以前的头像列表删除
			database.delete(DatabaseHelper.avatarListInfo, null, null);
			// A missing "default" or "list" key, or a malformed entry, throws inside this block
			// after the old rows are already deleted; rows inserted before the failure stay.
			try
			{
				int defaultIndex = dataJsonObj.getInt("default");
				JSONArray avatarJsonArray = dataJsonObj.getJSONArray("list");
				if (avatarJsonArray != null)
				{
					for (int i = 0; i < avatarJsonArray.length(); i++)
					{
						JSONObject avatarJsonObj = avatarJsonArray.getJSONObject(i);

						String avatarId = avatarJsonObj.getString("headid");
						String avatarUrl = avatarJsonObj.getString("headurl");

						// 插入头像信息
						ContentValues values = new ContentValues();
						values.put("fdid", currentAccount.fdid);
						values.put("isdefault", defaultIndex == i ? 1 : 0);
						values.put("avatarurl", avatarUrl);
						values.put("avatarid", avatarId);

						database.insert(DatabaseHelper.avatarListInfo, null, values);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the first account row into a new AccountInfo, or returns null when the table is empty.
	 * NULL columns map to "" for text, -1 for property and sex, 0 for ifBindAccount and
	 * accountType, and null for quickLoginInfo. Unlike the constructor, a call here does not
	 * refresh currentAccount.
	 */
	public AccountInfo loadAccount()
	{
		AccountInfo ai = null;
		Cursor cs = database.query(DatabaseHelper.accountInfo, null, null, null);
		if (cs.moveToFirst())
		{
			int fdidOrdinal = cs.getColumnIndex("fdid");
			int labelidOrdinal = cs.getColumnIndex("labelid");
			int propertyOrdinal = cs.getColumnIndex("property");
			int nameOrdinal = cs.getColumnIndex("name");
			int sexOrdinal = cs.getColumnIndex("sex");

			int sessionidOrdinal = cs.getColumnIndex("sessionid");
			int signatureOrdinal = cs.getColumnIndex("signature");
			int ifbindaccountOrdinal = cs.getColumnIndex("ifbindaccount");
			int countrycodeOrdinal = cs.getColumnIndex("countrycode");
			int naccountOrdinal = cs.getColumnIndex("naccount");
			int passwordOrdinal = cs.getColumnIndex("password");
			int passkeyOrdinal = cs.getColumnIndex("passkey");
			int accountTypeOrdinal = cs.getColumnIndex("accounttype");
			int quicklogininfoOrdinal = cs.getColumnIndex("quicklogininfo");

			ai = new AccountInfo();

			ai.fdid = cs.isNull(fdidOrdinal) ? "" : cs.getString(fdidOrdinal);
			ai.labelId = cs.isNull(labelidOrdinal) ? "" : cs.getString(labelidOrdinal);
			ai.property = cs.isNull(propertyOrdinal) ? -1 : cs.getInt(propertyOrdinal);
			ai.name = cs.isNull(nameOrdinal) ? "" : cs.getString(nameOrdinal);
			ai.sex = cs.isNull(sexOrdinal) ? -1 : cs.getInt(sexOrdinal);

			ai.sessionId = cs.isNull(sessionidOrdinal) ? "" : cs.getString(sessionidOrdinal);
			ai.signature = cs.isNull(signatureOrdinal) ? "" : cs.getString(signatureOrdinal);
			ai.ifBindAccount = cs.isNull(ifbindaccountOrdinal) ? 0 : cs.getInt(ifbindaccountOrdinal);
			ai.countryCode = cs.isNull(countrycodeOrdinal) ? "" : cs.getString(countrycodeOrdinal);
			ai.nAccount = cs.isNull(naccountOrdinal) ? "" : cs.getString(naccountOrdinal);
			ai.password = cs.isNull(passwordOrdinal) ? "" : cs.getString(passwordOrdinal);
			ai.passKey = cs.isNull(passkeyOrdinal) ? "" : cs.getString(passkeyOrdinal);
			ai.accountType = cs.isNull(accountTypeOrdinal) ? 0 : cs.getInt(accountTypeOrdinal);
			ai.quickLoginInfo = cs.isNull(quicklogininfoOrdinal) ? null : cs.getString(quicklogininfoOrdinal);
		}
		
		cs.close();

		return ai;
	}

	/**
	 * Clears isdefault on every avatar row, then sets it on the rows whose avatarid matches; an
	 * unknown id leaves no row marked default.
	 */
	public void setDefaultAvatar(String avatarId)
	{
		String where = "avatarid=?";

		ContentValues values = new ContentValues();

		// 先全部设置为非默认头像
		values.put("isdefault", 0);

		database.update(DatabaseHelper.avatarListInfo, values, null, null);

		values.clear();

		values.put("isdefault", 1);

		database.update(DatabaseHelper.avatarListInfo, values, where, new String[] { String.valueOf(avatarId) });

		values.clear();
	}

	/**
	 * Parses the stored quicklogininfo column as JSON. Returns null when the table is empty, when
	 * the column is NULL, or when the text is not valid JSON, in which case the parse error is
	 * logged.
	 */
	public JSONObject getQuickLoginAccount()
	{

		JSONObject jsonObj = null;

		Cursor cs = database.query(DatabaseHelper.accountInfo, null, null, null);
		if (cs.moveToFirst())
		{

			int quicklogininfoOrdinal = cs.getColumnIndex("quicklogininfo");
			String quicklogininfo = cs.isNull(quicklogininfoOrdinal) ? null : cs.getString(quicklogininfoOrdinal);

			if (quicklogininfo != null)
			{
				try
				{
					jsonObj = new JSONObject(quicklogininfo);
				}
				catch(JSONException e)
				{
					EngineLog.redLog(tag+"-getQuickLoginAccount error", e.toString());
					jsonObj = null;
				}				
			}
		}

		cs.close();

		return jsonObj;
	}
	
	/**
	 * With no where clause this updates every account row, and saveAccount keeps that to one row.
	 */
	public void updateName(String name)
	{
		ContentValues values = new ContentValues();
		values.put("name", name);
		
		database.update(DatabaseHelper.accountInfo, values, null, null);
	}
	
	/**
	 * Same whole-table update as updateName, for the password column.
	 */
	public void updatePassword(String password)
	{
		ContentValues values = new ContentValues();
		values.put("password", password);
		
		database.update(DatabaseHelper.accountInfo, values, null, null);
	}
	
	/**
	 * Same whole-table update as updateName, for the signature column.
	 */
	public void updateSignature(String signature)
	{
		ContentValues values = new ContentValues();
		values.put("signature", signature);
		
		database.update(DatabaseHelper.accountInfo, values, null, null);
	}
}
