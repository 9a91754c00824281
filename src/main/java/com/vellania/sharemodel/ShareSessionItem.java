/*
 * One chat session row; id is -1 and lastVisitTime 0 when missing.
 */
package com.vellania.sharemodel;

class ShareSessionItem {
	final ShareSessionAdapter owner;
	
	long id;
	String name;
	String logoUrl;
	long lastVisitTime = 0;
	
	ShareSessionItem(ShareSessionAdapter adapter) {
		owner = adapter;
	}
}
