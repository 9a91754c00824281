/*
 * Static helpers for the push wire format, plus small utilities. packMessage builds a frame from a
 * type byte, the header marker, a content length, a reserved byte, the payload and the end marker.
 * Each 4-byte field passes through CommonClass's byte-order swap, and readInt and readLong apply
 * the same swap when reading such fields back. The remaining helpers check network state, shorten
 * a list of user names and read an exact number of bytes from a stream.
 */
package com.vellania.pushmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellania.core.CommonClass;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushProtocol {
	public static byte typeHeartbeat = 0;
	public static byte typeRequest = 1;
	public static byte typeResponse = 2;
	public static byte typeClose = 3;
	public static byte typeCompressed = 4;
	
	
	
	/**
	 * The caller must leave 8 bytes from offset; otherwise System.arraycopy throws
	 * IndexOutOfBoundsException.
	 */
	public static final long readLong(byte[] data, int offset) {
		byte[] dest = new byte[8];
		System.arraycopy(data, offset, dest, 0, 8);
		dest = CommonClass.LitteEndian_BigEndian(dest);
		long value = CommonClass.getLong(dest);
		return value;
	}
	
	public static final int readInt(byte[] data, int offset) {
		byte[] dest = new byte[4];
		System.arraycopy(data, offset, dest, 0, 4);
		dest = CommonClass.LitteEndian_BigEndian(dest);
		int value = CommonClass.bytes2int(dest);
		return value;
	}
	
	public static String summarizeNames(JSONArray users) {
		String str = null;
		if (users != null) {
			for (int i = 0; i < users.length(); i++) {
				if (!users.isNull(i)) {
					JSONObject userJson;
					try {
						userJson = users.getJSONObject(i);
						String name = CommonClass.getJsonString(userJson, "name");
						if (str == null) {
							str = name;
						} else {
							str = str + "," + name;
						}
						
						// Once the joined text passes 8 characters, it is cut to 8 characters plus
						// an ellipsis and the loop stops: names Alice and Bob give "Alice,Bo...".
						// A null array, or one with only null entries, returns null.
						if (str != null && str.length() > 8) {
							str = str.substring(0, 8) + "...";
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return str;
	}
	
	public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();

                if (info != null) {
                    if (info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        } catch (Exception e) {
        }

        // Reached when there is no service, no active network, a network that is not connected, or
        // a swallowed exception.
        return false;
    }
	
	public static byte[] packMessage(byte type, byte[] content) {
		byte[] data = null;
		if (content != null) {
			// len counts everything after the length field: a 3-byte payload gives 1 + 4 + 3 = 8,
			// and a frame of 1 + 4 + 4 + 8 = 17 bytes. A null content returns null.
			int len = 1 /* retain */ + 4 /* end marker */ + content.length;
			data = new byte[1 /* type */ + 4 /* magic */ + 4 /* content length */ + len ];
			data[0] = type;
			// 包头标识
			byte[] magic = CommonClass.int2bytes(-66052);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(magic), 0, data, 1, 4);
			
			byte[] intlen = CommonClass.int2bytes(len);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(intlen), 0, data, 1 + 4, 4);
			
			data[1 + 4 + 4] = 0; /* retain */
			System.arraycopy(content, 0, data, 1 + 4 + 4 + 1, content.length);
			
			// 包尾标识
			byte[] crc = CommonClass.int2bytes(-50462977);
			int pos = 1 + 4 + 4 + 1 + content.length;
			System.arraycopy(CommonClass.LitteEndian_BigEndian(crc), 0, data, pos, 4);
		}
		
		return data;
	}
	
	/**
	 * Blocks until exactly length bytes arrive. A -1 at end of stream before that throws an
	 * IOException.
	 */
	public static byte[] readFully(InputStream is, int length) throws IOException {
		byte[] data = new byte[length];
		int count = 0;
		while (count < length) {
			int xx = is.read(data, count, length - count);
			if (xx == -1) {
				throw new IOException("Stream closed after " + count + " of " + length + " bytes");
			}
			count += xx;
		}
		return data;
	}
}
