/*
 * Receiver for MessageDispatcher events, with one method per dispatch kind. The content parameter
 * receives the dispatcher's content or username value. All methods except onStrangeChattingInfo
 * also get content_code, time and flag.
 */
package com.vellania.forum.event;

public interface MessageListener {

  void onChattingInfo(int type, String content, long userId, String msgId, String content_code, long time ,int flag);

  void onPublicaccountInfo(int type, String content, String pId, String typeContent, String content_code, long time ,int flag);

  void onPluginInfo(int type, String content, String pId, String typeContent, String content_code, long time ,int flag);

  void onStrangeChattingInfo(int type, String content, long userId, int flag);

  void onMutilChattingInfo(int type, String content, long groupId, String msgId, String content_code, long time ,int flag);

}
