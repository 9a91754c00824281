/*
 * Plain holder for one draft row's type, image count, status, time, full content and summary, plus
 * a reference to its drafts screen.
 */
package com.vellania.sharemodel;

class DraftItem{

	final VellaniaShareDrafts drafts;
	int type;
	int imageCount;
	int status;
	long timestamp;
	String content;
	String summary;
	
	DraftItem(VellaniaShareDrafts activity){
		this.drafts=activity;
	}
	
}
