/*
 * Provides helpers for a framed binary push protocol and for network checks. PacketData builds
 * outgoing frames, while getInt, getLong and getString read fields out of a received byte array at
 * a given offset and ReadData fills such an array from a stream. Integer fields in both directions
 * pass through CommonClass.LitteEndian_BigEndian, so frames written and fields read use the same
 * byte order.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.vellania.core.CommonClass;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class PushUtils {
	/**
	 * PACKAGEHEADER and PACKAGEFOOTER are the delimiters PacketData writes at the start and end of
	 * each frame.
	 */
	public final static int PACKAGEHEADER = -66052;
	public final static int PACKAGEFOOTER = -50462977;
	public final static int PUSH_CHECK_TIME = 8;

	/**
	 * Frame type codes passed as aDataType to PacketData; they are not final and can be
	 * reassigned.
	 */
	public static byte PACKAGETYPE_HEARTBEAT = (byte) 0x00;
	public static byte PACKAGETYPE_NORMAL = (byte) 0x01;
	public static byte PACKAGETYPE_SERVERUSEONLY = (byte) 0x02;
	public static byte PACKAGETYPE_HEARTBEAR_NODATA = (byte) 0x03;
	public static byte PACKAGETYPE_HEARTBEAR_HAVEDATA = (byte) 0x04;
	
	// InputStream流里面int型
	public final static int getInt(byte[] aByte, int aOffset) {
		// Reads the 4 bytes from aOffset; fewer than 4 bytes left throws
		// ArrayIndexOutOfBoundsException.
		byte[] retvalue = new byte[4];
		System.arraycopy(aByte, aOffset, retvalue, 0, 4);
		return CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(retvalue));
	}

	// InputStream流里面long型
	public final static long getLong(byte[] aByte, int aOffset) {
		// Same as getInt but over 8 bytes.
		byte[] retvalue = new byte[8];
		System.arraycopy(aByte, aOffset, retvalue, 0, 8);
		return CommonClass.getLong(CommonClass.LitteEndian_BigEndian(retvalue));
	}

	// InputStream流里面String型
	public final static String getString(byte[] aByte, int aOffset, int aLength) {
		// Copies aLength bytes from aOffset and decodes them with CommonClass.bytes2String.
		byte[] retvalue = new byte[aLength];
		System.arraycopy(aByte, aOffset, retvalue, 0, aLength);
		return CommonClass.bytes2String(retvalue);
	}

	/**
	 * Deletes any earlier dump first so the file holds only the latest message; write failures are
	 * printed, not thrown.
	 */
	public final static void DebugOut(byte[] aMessage) {
		File file = new File(Environment.getExternalStorageDirectory() + "/debugout.bin");
		if (file.exists()) {
			file.delete();
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.write(aMessage);
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frame layout: type(1) header(4) length(4) subtype(1) datalen(4) data footer(4). Example: 10
	 * data bytes give contentlength 19 and a 28-byte frame. Null content returns null.
	 */
	public static byte[] PacketData(byte aDataType, byte[] aDataContent) {
		byte[] ret = null;
		if (aDataContent != null) {
			int offset = 0;
			// contentlength counts what follows the length field: subtype 1, data length 4, data
			// and footer 4.
			int contentlength = aDataContent.length + 4 + 4 + 1;
			ret = new byte[1 + 4 + 4 + contentlength];
			// datatype
			ret[offset++] = aDataType;
			// header
			byte[] header = CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(PACKAGEHEADER));
			System.arraycopy(header, 0, ret, offset, 4);
			offset += 4;
			// packagelength
			byte[] packagelength = CommonClass.LitteEndian_BigEndian(CommonClass
					.int2bytes(contentlength));
			System.arraycopy(packagelength, 0, ret, offset, 4);
			offset += 4;
			// datatype
			ret[offset++] = 0;
			// uploaddata length
			byte[] uploaddatalength = CommonClass.LitteEndian_BigEndian(CommonClass
					.int2bytes(aDataContent.length));
			// The subtype byte written just before is always 0; the data length field lets a
			// reader skip to the footer.
			System.arraycopy(uploaddatalength, 0, ret, offset, 4);
			offset += 4;
			// upload Content
			System.arraycopy(aDataContent, 0, ret, offset, aDataContent.length);
			offset += aDataContent.length;
			// footer
			byte[] footer = CommonClass.LitteEndian_BigEndian(CommonClass
					.int2bytes(PACKAGEFOOTER));
			System.arraycopy(footer, 0, ret, offset, 4);
			offset += 4;
		}
		return ret;
	}

	/**
	 * Returns 1 for Wi-Fi, 2 for mobile, and -1 both when there is no active network and for any
	 * other network type.
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			netType = 2;
		}
		else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}
	
	/**
	 * Requires both isConnected and state CONNECTED; any exception counts as not connected.
	 */
	public static boolean isNetConnect(Context context) {
		boolean ret = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						ret = true;
					}
				}
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Loops because read may return fewer bytes than asked; a stream that ends early throws
	 * EOFException and the partial bytes are dropped, while length 0 returns an empty array
	 * without reading.
	 */
	public static byte[] ReadData(InputStream aInputStream, int length) throws IOException {
		byte[] datatype = new byte[length];
		int offset = 0;
		while (offset < length)
		{
			int ret = aInputStream.read(datatype, offset, length - offset);
			if (ret == -1) {
				throw new EOFException();
			}
			offset += ret;
		}
		return datatype;
	}
}
