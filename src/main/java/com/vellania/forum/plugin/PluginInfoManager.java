/*
 * Keeps the local plugininfo table and a list of change listeners behind one process-wide
 * instance. Writes go through DatabaseManager with a pid filter built by pidSelection. Each write
 * method then calls one of the notify methods, which walk the listeners in registration order.
 * savePlugin upserts a whole row, enable and disable change only ifuse, and deletePlugin removes
 * the row.
 */
package com.vellania.forum.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseManager;

import java.util.ArrayList;

public class PluginInfoManager {

	static PluginInfoManager instance = null;
	
	DatabaseManager database = null;
	
	public PluginInfoManager(Context context)
	{
		database = DatabaseManager.getInstance(context);
	}
	
	/**
	 * Lazily creates the shared instance on the first call; once it exists, any context passed
	 * later is ignored.
	 */
	public static PluginInfoManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new PluginInfoManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Plugins with ifuse 1 come before those with 0, which the adapter's group headers depend on.
	 */
	String sortOrder = "ifuse desc";
	public Cursor queryPlugins()
	{
		return database.query("plugininfo", null, null, sortOrder);
	}
	
	ArrayList listeners = new ArrayList();
	public void addListener(PluginChangeListener listener)
	{
		// Null and already registered listeners are skipped, so each listener is notified at most
		// once per event.
		if(listener != null)
		{
			if(!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
	}
	
	public void removeListener(PluginChangeListener listener)
	{
		listeners.remove(listener);
	}
	
	public void notifyChanged(String pluginId)
	{
		for(int index = 0; index < listeners.size(); index++)
		{
			((PluginChangeListener)listeners.get(index)).onOpen(pluginId);
		}
	}
	
	public void savePlugin(String pluginId, String pluginName, String iconUrl, int ifDefault, int ifUse, String content, String msg)
	{
		ContentValues values = new ContentValues();
		values.put("name", pluginName);
		values.put("content", content);
		values.put("logo", iconUrl);
		values.put("ifdefault", ifDefault);
		values.put("ifuse", ifUse);
		values.put("msg", msg);
		
		//check if already exist
		String select = pidSelection(pluginId);
		// Update first, then insert. A pid with no row is inserted with pid added and
		// notifyEnabled runs; an existing row is overwritten and notifyDisabled runs instead.
		int nRow = database.update("plugininfo", values, select, null);
		if(nRow <= 0)
		{
			//save it
			values.put("pid", pluginId);
			database.insert("plugininfo", null, values);
			notifyEnabled(pluginId);
		}else
		{
			notifyDisabled(pluginId);
		}
	}
	
	/**
	 * Calls onClose on every registered listener; savePlugin uses it after inserting a new row.
	 */
	public void notifyEnabled(String plugnId)
	{
		for(int index = 0; index < listeners.size(); index++)
		{
			((PluginChangeListener)listeners.get(index)).onClose(plugnId);
		}
	}
	
	/**
	 * Calls onInstall on every registered listener; savePlugin uses it after updating an existing
	 * row.
	 */
	public void notifyDisabled(String plugbId)
	{
		for(int index = 0; index < listeners.size(); index++)
		{
			((PluginChangeListener)listeners.get(index)).onInstall(plugbId);
		}
	}
	
	public void notifyRemoved(String pluginId)
	{
		for(int index = 0; index < listeners.size(); index++)
		{
			((PluginChangeListener)listeners.get(index)).onUninstall(pluginId);
		}
	}
	
	public void deletePlugin(String pluginId)
	{
		String select = pidSelection(pluginId);
		database.delete("plugininfo", select, null);
		notifyRemoved(pluginId);
	}
	
	public Cursor queryPlugin(String pluginId)
	{
		String select = pidSelection(pluginId);
		return database.query("plugininfo", select, null, null);
	}
	
	public void enablePlugin(String pluginId)
	{
		String select = pidSelection(pluginId);
		//will overwrite the ifuse field
		ContentValues values = new ContentValues();
		values.put("ifuse", 1);
		// When no row matches the pid nothing changes, but listeners are still notified.
		database.update("plugininfo", values, select, null);
		notifyChanged(pluginId);
	}
	
	public void disablePlugin(String pluginId)
	{
		String select = pidSelection(pluginId);
		//will overwrite the ifuse field
		ContentValues values = new ContentValues();
		values.put("ifuse", 0);
		database.update("plugininfo", values, select, null);
		notifyChanged(pluginId);
	}
	
	//pid filter with the id quoted as an SQL literal
	private static String pidSelection(String pluginId)
	{
		// sqlEscapeString wraps the id in single quotes and doubles inner quotes, e.g. a'b gives
		// pid='a''b'. A null id becomes the text null first.
		return "pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(pluginId));
	}
}
