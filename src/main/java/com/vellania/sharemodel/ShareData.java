/*
 * Process-wide share session, created lazily on the first getInstance call, that holds the picked
 * images, upload counters, string attributes and selected friends.
 */
package com.vellania.sharemodel;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareData{
	private static ShareData instance = null;
	public ArrayList images = new ArrayList();
	
	public int uploadedCount = 0;
	public int failedCount = 0;
	public int pendingCount = 0;
	
	private HashMap attributes = new HashMap();
	public HashMap friends = new HashMap();
	
	public static ShareData getInstance(){
		if(instance==null){
			instance = new ShareData();
		}
		
		return instance;
	}
	
	/**
	 * Clears the images, the attributes and the three counters; the friends map is left as it is.
	 */
	public void reset(){
		images.clear();
		attributes.clear();
		uploadedCount = 0;
		failedCount = 0;
		pendingCount = 0;
	}
	
	public void addImage(ShareImageItem item){
		images.add(item);
	}
	
	
	public void putAttribute(String key, String value){
		attributes.put(key, value);
	}
	
	public HashMap getAttributes(){
		return this.attributes;
	}
}
