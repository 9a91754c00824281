package com.vellania.friendsmodel;

import java.io.Serializable;

/**
 * One phone contact read by ContactSyncer. selected and synced are marks set by the lists that
 * show it.
 */
public class ContactInfo2 implements Serializable
{
	public String name;
	public String phone;
	public boolean selected;
	public boolean synced;
}
