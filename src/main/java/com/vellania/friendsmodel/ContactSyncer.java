package com.vellania.friendsmodel;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the phone's contacts on its own thread and uploads them to the platform
 * (ServerConfig.uploadContactsUrl, a multipart "contacts" part holding [{"name","contact"}]).
 * Each step is told to the callback; a "success" flag stores the sync time in ConfigStore.
 */
public class ContactSyncer implements Runnable
{
	private Context context;
	private SyncCallback callback = null;
	private ArrayList contacts = null;

	public ContactSyncer(Context context)
	{
		this.context = context;
	}

	/**
	 * True while the contacts have never been uploaded from this install.
	 */
	public static boolean needSync(Context context)
	{
		return ConfigStore.getInstance(context).getSyncContactTime() == 0;
	}

	public void setCallback(SyncCallback callback)
	{
		this.callback = callback;
	}

	public void clearCallback()
	{
		callback = null;
	}

	public ArrayList getContacts()
	{
		return contacts;
	}

	public void clearContacts()
	{
		contacts = null;
	}

	public void startSync()
	{
		new Thread(this).start();
	}

	public void run()
	{
		SyncCallback cb = callback;
		if (cb != null)
			cb.onSyncStart();
		ArrayList list = new ArrayList();
		JSONArray array = new JSONArray();
		boolean ok = false;
		try
		{
			Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			while (c != null && c.moveToNext())
			{
				ContactInfo2 ci = new ContactInfo2();
				ci.name = c.isNull(0) ? "" : c.getString(0);
				ci.phone = c.isNull(1) ? "" : c.getString(1);
				list.add(ci);
				JSONObject obj = new JSONObject();
				obj.put("name", ci.name);
				obj.put("contact", ci.phone);
				array.put(obj);
			}
			if (c != null)
				c.close();
			contacts = list;
			cb = callback;
			if (cb != null)
				cb.onContactsCollected();

			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(Vellania.GetPostHead());
			body.write(Vellania.GetPostContent("contacts", null, array.toString().getBytes("UTF-8")));
			body.write(Vellania.GetPostEnd());
			String url = CommonClass.GetReplaceUrl(ServerConfig.uploadContactsUrl, context);
			byte[] data = CommonClass.GetDataFromUrlByPostData(url, body.toByteArray(), Vellania.GetPostContentType());
			JSONObject root = new JSONObject(CommonClass.bytes2String(data));
			ok = "success".equals(CommonClass.getJsonString(root, "flag"));
		}
		catch (Exception e)
		{
			EngineLog.redLog("ContactSyncer", e.toString());
		}
		if (ok)
			ConfigStore.getInstance(context).setSyncContactTime(CommonClass.getCurrentTime());
		cb = callback;
		if (cb != null)
		{
			if (ok)
				cb.onSyncSuccess();
			else
				cb.onSyncFailed();
		}
	}
}
