/*
 * Turns the integer message codes posted by VellaniaCocos2dxEngine into the matching
 * VellaniaEngine calls. Because the handler is built with the no-argument Handler constructor
 * inside VellaniaCocos2dxEngine's static initializer, these calls run on the looper of the thread
 * that first initialised that class, not on the caller's thread. Every branch passes the static
 * context stored by the VellaniaCocos2dxEngine constructor, so an instance must be built before
 * any message is handled. Codes that match no branch fall through and are ignored.
 */
package com.vellania.jnilib;

import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.VellaniaEngine;

import org.json.JSONException;
import org.json.JSONObject;

class CocosMessageHandler extends Handler 
{
	@Override
	public void handleMessage(Message msg) 
	{
		if(msg.what == VellaniaCocos2dxEngine.STARTFRIENDOU)
		{
			VellaniaEngine.LanuchVellaniaEngine(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SENDMESSAGE)
		{
			// The current user's info arrives as a JSON string; a null result skips the send
			// entirely.
			String userInfo = VellaniaEngine.GetMyUserInfo(VellaniaCocos2dxEngine.mContext);
			if(userInfo != null)
			{
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(userInfo);
					// The "userkey" field is passed as the user ID argument, together with a fixed
					// text.
					String userID = CommonClass.getJsonString(jsonObject, "userkey");
					VellaniaEngine.SendMessage(VellaniaCocos2dxEngine.mContext, userID, "SENDMESSAGE cocos2dx");
				} catch (JSONException e) {
					// A malformed user-info string is only logged, and no message is sent.
					e.printStackTrace();
				}
			}
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWIMPORTFRIENDSVIEW)
		{
			
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWFRIENDOUCIRCLELISTVIEW)
		{
			VellaniaEngine.ShowVellaniaCircleListView(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWSHAREVIEW)
		{
			
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWRECENTCONTACTSVIEW)
		{
			VellaniaEngine.showRecentContactsView(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWADDFRIENDVIEW)
		{
			
		}
		else if(msg.what == VellaniaCocos2dxEngine.SENDMESSAGES)
		{
			VellaniaEngine.SendMessage(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWFRIENDSSHAREVIEW)
		{
			VellaniaEngine.ShowFriendsShareView(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWFRIENDSLISTVIEW)
		{
			VellaniaEngine.ShowFriendsListView(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SENDSHAREINFO)
		{
			
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWFRIENDOUMAINVIEW)
		{
			VellaniaEngine.ShowVellaniaMainView(VellaniaCocos2dxEngine.mContext);
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWINVITATIONVIEW)
		{
			
		}
		else if(msg.what == VellaniaCocos2dxEngine.SHOWSELECTEDFRIENDSVIEW)
		{
			VellaniaEngine.ShowSelectedFriendsView(VellaniaCocos2dxEngine.mContext, 1, 5);
		}
	}
}
