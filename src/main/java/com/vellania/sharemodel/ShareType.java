package com.vellania.sharemodel;

/**
 * 分享类型常量: 分享界面的类型(viewtype/sharetype)、分享内容类型、分享目标类型
 */
public class ShareType {
	// 分享界面类型
	public static final int DEFAULT = 0;
	// 带内容类型(sharecontenttype)的分享, 从动态分享设置界面发出
	public static final int SEND = 1;
	/**
	 * An alias with the same value as SEND, so a switch cannot have a case for both.
	 */
	public static final int DYNAMIC = SEND;
	public static final int DRAFT = 2;
	public static final int CIRCLE = 3;
	public static final int REPOST = 4;
	public static final int APP = 5;
	public static final int ACHIEVE = 6;
	public static final int REPORT = 7;
	public static final int REMARK = 8;
	public static final int MOOD_TEXT = 9;
	public static final int FORWARD = 10;
	public static final int NO_TARGET_SELECTION = 11;
	// 网页分享
	public static final int viewType = DEFAULT;

	// 分享内容类型
	public static final int TEXT = 1;
	/**
	 * Values repeat across groups (TEXT, SEND and FRIENDS are all 1); a value only has meaning
	 * within its own group.
	 */
	public static final int IMAGE = 2;

	// 分享目标类型(ShareConfigStorage的type)
	public static final int FRIENDS = 1;
	public static final int WEIBO = 2;
	public static final int TARGET_FRIEND = FRIENDS;
	public static final int TARGET_CHANNEL = WEIBO;
	/**
	 * Same value as CIRCLE, 3, following FRIENDS 1 and WEIBO 2.
	 */
	public static final int TARGET_CIRCLE = CIRCLE;

	// 创建圈子/绑定微博界面(ShareCreateMoreCircle)的条目类型和返回类型
	public static final int createCircleType = 1;
	public static final int sinaWeiboType = 2;
	public static final int tencentWeiboType = 3;
}
