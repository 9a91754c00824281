package com.vellania.circlemodel;

import java.io.Serializable;

/**
 * 圈子信息, 对应circlelist_info表的一行; 搜索结果随Intent传递
 */
public class CircleInfo implements Serializable {
	// 本地行id
	public Long id = null;
	// 圈ID
	public String gfdid = null;
	// 圈的名字
	public String groupName = null;
	// 圈的描述
	public String groupDesc = null;
	// 创建者的名称
	public String cName = null;
	// 自己是否是该圈的成员
	public int ifMember = 0;
	// 圈的成员数量
	public int memberCount = 0;
	// 是否接受推送
	public int pushGroupSet = 0;
}
