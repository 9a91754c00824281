package com.vellania.core;

import org.json.JSONObject;

/**
 * One chat-room member row; numbers start at 0 and references at null.
 */
class UserItem
{
	final VellaniaChattingRoomUserList userList;

	String fdid;
	String name;
	String headUrl;
	String signature;
	JSONObject action;
	int online;
	int offset;
	int sex;
	int iffocus;
	int ifhisfocus;

	UserItem(VellaniaChattingRoomUserList parent)
	{
		userList = parent;
	}
}
