/*
 * Runs the same download and parseLabels step as the fetch thread but posts reloadMessage, so
 * ShareCreateMoreCircle finishes with the tencent type; refetchLabels starts it after the tencent
 * bind page returns.
 */
package com.vellania.importmodel;

import com.vellania.core.CommonClass;

class CircleLabelReloadThread extends Thread {

	final ShareCreateMoreCircle circle;
	
	private final  String url;
	
	CircleLabelReloadThread(ShareCreateMoreCircle invoker,
			String urlAddr){
		circle = invoker;
		url = urlAddr;
	}
	
	@Override
	public void run() {
		super.run();
		
		try{
			byte[] result = CommonClass.GetDataFromUrl(url);
			
			circle.parseLabels(result);

			// Also sent if the fetch throws, so the loading dialog is dismissed.
			circle.SendEmptyMessage(circle.reloadMessage);
		}
		catch(Exception e){
			e.printStackTrace();
			circle.SendEmptyMessage(circle.reloadMessage);
		}
	}
}
