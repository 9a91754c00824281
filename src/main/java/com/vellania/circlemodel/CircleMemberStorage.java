/*
 * Stores circle members in the circleMemberListInfo table, one row per pair of fdid and circle id.
 * saveMember upserts, getMember reads by row id, getMemberFdidsJson exports a circle's fdids,
 * deleteMember removes one pair, and searchMembers returns a cursor the member list adapter can
 * show. A single lazily created instance is shared through getInstance.
 */
package com.vellania.circlemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMemberStorage {

	private static CircleMemberStorage instance = null;

	private String LOG_TAG = "CircleMemberInfoStorage";

	DatabaseManager dbHelper = null;

	public CircleMemberStorage(Context context) {
		dbHelper = DatabaseManager.getInstance(context);
	}

	/**
	 * The first caller's context decides the DatabaseManager; later contexts are ignored.
	 */
	public static CircleMemberStorage getInstance(Context context) {

		if (null == instance) {
			instance = new CircleMemberStorage(context);
		}

		return instance;
	}

	/**
	 * Updates the row for this fdid and circle first, and returns the new row id only when an
	 * insert happens, otherwise 0.
	 */
	public long saveMember(CircleMember member) {

		long row = 0;
		ContentValues values = new ContentValues();

		values.put("fdid", member.fdid);
		values.put("name", member.name);
		values.put("id", member.id);
		values.put("sex", member.sex);
		values.put("signature", member.signature);
		values.put("circleid", member.circleId);

		String query = "fdid = ? AND circleid = ?";
		String[] queryArgs = new String[] { String.valueOf(member.fdid),
				String.valueOf(member.circleId) };

		int affectedCount = dbHelper.update(DatabaseHelper.circleMemberListInfo,
				values, query, queryArgs);

		// Re-insert when the member is missing or stored more than once
		if (affectedCount > 1 || affectedCount == 0) {

			// Example: when two rows match, both are deleted and one fresh row is inserted; when
			// one row matches, it is just updated and row stays 0.
			if (affectedCount > 1) {
				dbHelper.delete(DatabaseHelper.circleMemberListInfo, query, queryArgs);
			}

			row = dbHelper.insert(DatabaseHelper.circleMemberListInfo, null, values);
		}

		EngineLog.redLog(LOG_TAG, "create CircleMember id:" + row);
		return row;
	}

	public CircleMember getMember(long row) {
		CircleMember member = null;

		if (null == member) {
			// Returns null when no row has this _id; null columns map to null fields.
			final String query = "_id=" + row;
			final Cursor cur = dbHelper.query(
					DatabaseHelper.circleMemberListInfo, query, null, null);

			if (cur.moveToFirst()) {
				final int fdidColumn = cur
						.getColumnIndex("fdid");
				final int nameColumn = cur
						.getColumnIndex("name");
				final int idColumn = cur
						.getColumnIndex("id");
				final int sexColumn = cur
						.getColumnIndex("sex");
				final int signatureColumn = cur
						.getColumnIndex("signature");
				final int circleidColumn = cur
						.getColumnIndex("circleid");

				member = new CircleMember();
				member.id = cur.isNull(idColumn) ? null : cur
						.getString(idColumn);
				member.fdid = cur.isNull(fdidColumn) ? null : cur
						.getString(fdidColumn);
				member.name = cur.isNull(nameColumn) ? null : cur
						.getString(nameColumn);
				member.signature = cur.isNull(signatureColumn) ? null : cur
						.getString(signatureColumn);
				member.sex = cur.isNull(sexColumn) ? null : cur
						.getInt(sexColumn);
				member.circleId = cur.isNull(circleidColumn) ? null : cur
						.getString(circleidColumn);

			}

			cur.close();
		}

		return member;
	}

	/**
	 * Returns null for a circle with no stored members, and otherwise a JSON array such as
	 * [{"fdid":"a"},{"fdid":"b"}].
	 */
	public String getMemberFdidsJson(String groupfdid) throws JSONException {
		String membersJson = null;

		
		// The circle id is quoted by sqlEscapeString; a null id becomes the text "null" through
		// String.valueOf.
		String query = "circleid=" + DatabaseUtils.sqlEscapeString(String.valueOf(groupfdid));
		final Cursor cur = dbHelper.query(DatabaseHelper.circleMemberListInfo, query,
				null, null);
		
		if (cur.moveToFirst()) {

			JSONArray members = new JSONArray();
			JSONObject item = null;
			final int fdidColumn = cur.getColumnIndex("fdid");

			do {
				item = new JSONObject();
				item.put("fdid", cur.getString(fdidColumn));
				members.put(item);
			} while (cur.moveToNext());

			if (members.length() > 0) {
				membersJson = members.toString();
			}
		}

		cur.close();
		return membersJson;

	}

	/**
	 * Removes only the row matching both ids; String.valueOf turns null ids into the text "null".
	 */
	public void deleteMember(String groupfdid, String memberfdid) {
		String query = "fdid = ? AND circleid = ?";
		dbHelper.delete(DatabaseHelper.circleMemberListInfo, query,
				new String[] { String.valueOf(memberfdid), String.valueOf(groupfdid) });
	}

	/**
	 * Returns the circle's members whose name contains the search characters in order; an empty or
	 * null search returns every member of the circle.
	 */
	public Cursor searchMembers(String groupfdid, String searchFor) {
		String query = null;
		String circleCondition = "circleid="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(groupfdid));
		
		if (searchFor != null && searchFor.length() > 0) {

			int count = searchFor.length();
			// Example: "abc" builds "%a%", then "%a%b%", then "%a%b%c%", so a name like "a1b2c"
			// matches but "cba" does not.
			String newCnameSearchString = "";

			// Match the characters in order with anything in between
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					newCnameSearchString += "%"
							+ searchFor.substring(i, 1)
							+ "%";
				} else {
					newCnameSearchString += (searchFor.substring(i, i + 1)) + "%";
				}
			}

			// The search text is spliced inside quotes, so callers pass it through
			// CommonClass.sqliteEscape first.
			query = "name LIKE '"
					+ newCnameSearchString + "' AND " + circleCondition;
		}

		if (query == null) {
			query = circleCondition;
		} else {
			query += " AND " + circleCondition;
		}


		final Cursor cur = dbHelper.query(DatabaseHelper.circleMemberListInfo, query,
				null, null);

		return cur;
	}

}
