/*
 * Declares three native AMR encoder entry points backed by a JNI library, which the static block
 * loads when the class is first initialized.
 */
package com.vellania.chatmodel;

/**
 * @ClassName: AmrEncodeDecode
 * @Description: AMR 音频编码组件（JNI）
 */
public class AmrEncodeDecode {
	

	public native int EncoderInterfaceinit(int code);
	public native void EncoderInterfaceexit(int code_en);
	public native int EncoderInterfaceEncode(int code_en,int code,byte[] data_in,byte[] data_out,String pFileName);
	
	/**
	 * JNI 需要加载组件
	 * */
	static
	{
		System.loadLibrary("armEncoderDecoder");
		
	}
}
