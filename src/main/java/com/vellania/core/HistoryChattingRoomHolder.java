/*
 * Holds one history chat room entry's name, fdid, time and JSON action, all null at first, tied to
 * its owning room.
 */
package com.vellania.core;

import org.json.JSONObject;

class HistoryChattingRoomHolder
{
	final VellaniaHistoryChattingRoom room;
	
	String name;
	String fdid;
	String time;
	JSONObject action;
	
	HistoryChattingRoomHolder(VellaniaHistoryChattingRoom parent)
	{
		room = parent;
		name = null;
		fdid = null;
		time = null;
		action = null;
	}
}
