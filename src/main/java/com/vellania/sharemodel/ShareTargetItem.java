/*
 * One share target. id and type identify it in storage; checked marks it as selected.
 */
package com.vellania.sharemodel;

class ShareTargetItem {	
	final ShareTargetAdapter owner;
	
	long id;
	String name;
	boolean checked;
	String description;
	String avatarUrl;
	int type;
	
	ShareTargetItem(ShareTargetAdapter adapter) {
		owner = adapter;
	}
}
