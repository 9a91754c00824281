/*
 * Receives the engine's share-result callbacks and only logs success or failure; the two FDCB
 * methods are native and need native implementations.
 */
package com.vellania.jnilib;

import android.util.Log;

import com.vellania.engine.VellaniaEngine.OnSendShareCallBack;

public class VellaniaEngineSendShareCallBack implements
		OnSendShareCallBack {
	
	public native void FDCBOnSendShareSuccess();
	
	public native void FDCBOnSendShareFail();
	
	@Override
	public void OnSendShareFail() 
	{
		Log.i("ApiInterface", "@OnSendShareFail");
	}

	@Override
	public void OnSendShareSuccess() 
	{
		Log.i("ApiInterface", "@OnSendShareSuccess");
	}
}
