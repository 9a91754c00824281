/*
 * Loads a JSON key file from the app assets once and keeps it in a static field, so every instance
 * sees the same parsed key. getAppKey reads its "appkey" entry and loads the file on demand.
 * Separately, loadTestServerConfig reads a JSON file at the root of external storage, overwrites
 * the host, port and test fields of ServerConfig, turns on test mode and request logging, and then
 * calls refreshUrls. getInstance creates the single instance on its first call.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Environment;

import com.vellania.core.CommonClass;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaKeyConfig {
	
	static JSONObject keyJson = null;
	static JSONObject serverConfigJson = null;
	
	static VellaniaKeyConfig instance = null;
	
	public static VellaniaKeyConfig getInstance() {
		if (instance == null) {
			instance = new VellaniaKeyConfig();
		}
		return instance;
	}
	
	/**
	 * When the file is absent, File2Bytes yields null and ServerConfig keeps its current values.
	 * If the text is not valid JSON, the constructor throws before any field is assigned.
	 */
	public static void loadTestServerConfig() {
		String configFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/testserverconfig.json";
		byte[] data = CommonClass.File2Bytes(configFilePath);
		if (data != null) {
			String jsonStr = CommonClass.bytes2String(data);
			try {
				JSONObject json = new JSONObject(jsonStr);
				ServerConfig.serverHost = CommonClass.getJsonString(json, "testsocketip");
				ServerConfig.serverPort = CommonClass.getJSONInt(json, "testsocketport");
				ServerConfig.backupServerHost = CommonClass.getJsonString(json, "testfilesocketip");
				ServerConfig.backupServerPort = CommonClass.getJSONInt(json, "testfilesocketport");
				ServerConfig.fallbackServerHost = CommonClass.getJsonString(json, "testapnssocketip");
				ServerConfig.fallbackServerPort = CommonClass.getJSONInt(json, "testapnssocketport");
				ServerConfig.testSubdomain = CommonClass.getJsonString(json, "testhost");
				ServerConfig.testSuffix = CommonClass.getJsonString(json, "testport");
				ServerConfig.testAppKey = CommonClass.getJsonString(json, "testversion");
				ServerConfig.testMode = true;
				ServerConfig.logRequests = true;
				// Runs only once every host, port and test field above has been assigned.
				ServerConfig.refreshUrls();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the asset only while keyJson is still null. After one successful load, later calls
	 * return true without any I/O. If the open or the parse fails, keyJson stays null, so the next
	 * call tries again, and this one returns false.
	 */
	public boolean loadKey(Context context) {
		if (keyJson == null) {
			try {
				InputStream is = context.getAssets().open("vellania.key");
				int size = is.available();
				byte[] buff = new byte[size];
				is.read(buff);
				is.close();
				
				byte[] targetBuffer = null;
				
				// skip a UTF-8 byte order mark
				if (buff.length > 3 && buff[0] == (byte)0xEF && buff[1] == (byte)0xBB && buff[2] == (byte)0xBF) {
					// Example: a 120-byte file that starts with the byte order mark becomes a
					// 117-byte buffer copied from offset 3. A file of exactly three bytes fails
					// the length test and is parsed as is.
					targetBuffer = new byte[size - 3];
					System.arraycopy(buff, 3, targetBuffer, 0, size - 3);					
				} else {
					targetBuffer = buff;
				}		
				
				if (targetBuffer != null) {
					String json = CommonClass.bytes2String(targetBuffer);
					keyJson = new JSONObject(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		if (keyJson == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null when the key file cannot be loaded or parsed; the "appkey" value comes from the
	 * cached JSON.
	 */
	public String getAppKey(Context context) {
		this.loadKey(context);
		
		if (keyJson != null) {
			return CommonClass.getJsonString(keyJson, "appkey");
		}
		return null;
	}
}
