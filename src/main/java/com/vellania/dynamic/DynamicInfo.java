package com.vellania.dynamic;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一条动态, 对应dynamiccontentlist表的一行; reply_* 为其中引用("reply")的那条动态
 */
public class DynamicInfo {
	// 本地行id(_id)
	public long dbId = -1;
	// 所属列表页的id
	public long dynamicId = -1;
	public String serverId = null;
	public String shareId = null;
	public String fdid = null;
	public String avatar = null;
	public String name = null;
	public String orgContent = null;
	public String showContent = null;
	public String dynamicFrom = null;
	public String fromApp = null;
	public long time = -1;
	public int replyCount = 0;
	public JSONArray images = null;
	public String upUrl = null;
	public String downUrl = null;
	public JSONObject action = null;
	public boolean hasReply = false;
	// 原始json数据
	public String reserved = null;
	public int transCount = 0;

	public int replyId = -1;
	public String replyShareId = null;
	public int replyTransCount = 0;
	public String replyFdid = null;
	public String replyAvatar = null;
	public String replyName = null;
	public String replyOrgContent = null;
	public String replyShowContent = null;
	public String replyFrom = null;
	public long replyTime = -1;
	public int replyReplyCount = 0;
	public JSONArray replyImages = null;
	public String replyFromApp = null;
}
