/*
 * Downloads the label list from the given URL on a background thread and hands the bytes to
 * ShareCreateMoreCircle.parseLabels, which stores the labels. It then posts loadMessage, and on
 * that message the activity returns the sina type and exits.
 */
package com.vellania.importmodel;

import com.vellania.core.CommonClass;

class CircleLabelFetchThread extends Thread {

	final ShareCreateMoreCircle circle;
	
	private final String url;
	
	CircleLabelFetchThread(ShareCreateMoreCircle invoker,
			String urlAddr){
		circle = invoker;
		
		url = urlAddr;
	}
	
	@Override
	public void run() {
		super.run();
		
		try{
			byte[] result = CommonClass.GetDataFromUrl(url);
			
			// A network exception still sends the message, so the loading dialog closes.
			circle.parseLabels(result);
			
			circle.SendEmptyMessage(circle.loadMessage);
		}
		catch(Exception e){
			e.printStackTrace();
			circle.SendEmptyMessage(circle.loadMessage);
		}
	}
}
