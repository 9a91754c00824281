/*
 * Plain holder pairing an image file path with a label.
 */
package com.vellania.sharemodel;

public class ShareImageItem {
	public ShareImageItem() {
		super();
	}
	String path = null;
	String label = null;
}
