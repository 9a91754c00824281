/*
 * Mutable holder for a recording's state code, file path and duration.
 */
package com.vellania.chatmodel;

public class RecordInfo{
	public int state = 0;
	public String path;
	public long duration;
}
