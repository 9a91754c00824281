/*
 * Frames a payload as a type byte, a fixed head marker, the payload length, a compression byte,
 * the payload and an end marker, written big-endian into a fixed buffer.
 */
package com.vellania.questionwar.util;

import java.nio.ByteBuffer;

public class PackageUtil {

	/**
     * 数据包头部标记
     */
    public static final int Package_Head_Value = 0xFFFEFDFC;
    
    /**
     * 数据包尾部标记
     */
    public static final int Package_End_Value = 0xFCFDFEFF;
    
    public static final byte Package_Compress = 0x00;
    public static final byte Package_Type_Normal = 0x01;
    public static final byte Package_Type_Heartbeat = 0x00;
	
	
	public static byte[] PacketData(byte type,byte[] data){
		ByteBuffer l_ByteBuffer = ByteBuffer.allocate(8192);
		l_ByteBuffer.clear();
		
		{
		//写入包头
		l_ByteBuffer.put(type);
		
		l_ByteBuffer.putInt(PackageUtil.Package_Head_Value);
		int length = data.length;
		l_ByteBuffer.putInt(length);
		
		//压缩方式，目前以不压缩
		l_ByteBuffer.put(PackageUtil.Package_Compress);
		l_ByteBuffer.put(data);
		l_ByteBuffer.putInt(PackageUtil.Package_End_Value);
		}
	    // Returns the whole 8192-byte backing array, not only the n+14 bytes written. Payloads
	    // over 8178 bytes overflow the buffer.
	    return l_ByteBuffer.array();
	}
}
