package com.vellania.circlemodel;

/**
 * 圈成员, 对应circlememberlist_info表的一行
 */
public class CircleMember {
	// 统一成员表的ID
	public String id = null;
	public String fdid = null;
	public String name = null;
	public String signature = null;
	// 性别, 可能为空
	public Integer sex = null;
	// 所在圈ID
	public String circleId = null;
}
