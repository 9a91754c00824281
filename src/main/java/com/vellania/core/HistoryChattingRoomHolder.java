package com.vellania.core;

import org.json.JSONObject;

/**
 * Row holder for a history chat room entry; fields start null until filled.
 */
class HistoryChattingRoomHolder
{
	final VellaniaHistoryChattingRoom room;
	
	String title;
	String content;
	String time;
	JSONObject extraJson;
	
	HistoryChattingRoomHolder(VellaniaHistoryChattingRoom parent)
	{
		room = parent;
		title = null;
		content = null;
		time = null;
		extraJson = null;
	}
}
