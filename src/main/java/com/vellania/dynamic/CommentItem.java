package com.vellania.dynamic;

import org.json.JSONObject;

/**
 * 一条评论
 */
class CommentItem {
	String id = null;
	String head = null;
	String content = null;
	String friendId = null;
	String from = null;
	String name = null;
	JSONObject onClick = null;
	long time = 0;
}
