/*
 * Record for one nearby user: a numeric id plus string profile fields, zero or null until filled,
 * linked to its list.
 */
package com.vellania.core;

class NearByUser
{
	final VellaniaNearByList list;
	
	int id;
	String nickname;
	String avatarUrl;
	String signature;
	String location;
	String lastLogin;
	String distance;
	
	NearByUser(VellaniaNearByList parent)
	{
		list = parent;
		
		id = 0;
		nickname = null;
		avatarUrl = null;
		signature = null;
		location = null;
		lastLogin = null;
		distance = null;
	}
}
