/*
 * Holds one circle notification; a new instance is unread, with id, time and type all 0.
 */
package com.vellania.circlemodel;

public class CircleNotification {

	public long id = 0;
	
	public String title = null;
	public String content = null;
	public String sender = null;
	public String avatar = null;
	public boolean read = false;
	public long time = 0;
	public int type = 0;
	public String circleId = null;
	public String circleName = null;
	
}
