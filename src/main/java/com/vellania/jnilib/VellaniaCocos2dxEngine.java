/*
 * Gives the game side one public method per action, and each method only posts an empty message
 * carrying one of the code constants. CocosMessageHandler does the actual work later, on its own
 * looper, so every method returns at once. The static initializer loads the native "game" library
 * and then creates the one shared handler. The constructor stores the context in a static field
 * that the handler reads.
 */
package com.vellania.jnilib;

import android.content.Context;
import android.os.Handler;

import com.vellania.engine.InviteObject;

public class VellaniaCocos2dxEngine 
{
	/**
	 * Shared with CocosMessageHandler; each new instance overwrites it, so the context from the
	 * last instance built is used.
	 */
	static Context mContext = null;
	
    /**
     * Codes 101 to 114 must stay distinct, because the handler matches them with a single if-else
     * chain on msg.what.
     */
    public static final int STARTFRIENDOU = 101;
    public static final int SENDMESSAGE = 102;
    public static final int SHOWIMPORTFRIENDSVIEW = 103;
    public static final int SHOWFRIENDOUCIRCLELISTVIEW = 104;
    public static final int SHOWSHAREVIEW = 105;
    public static final int SHOWRECENTCONTACTSVIEW = 106;
    public static final int SHOWADDFRIENDVIEW = 107;
    public static final int SENDMESSAGES = 108;
    public static final int SHOWFRIENDSSHAREVIEW = 109;
    public static final int SHOWFRIENDSLISTVIEW = 110;
    public static final int SENDSHAREINFO = 111;
    public static final int SHOWFRIENDOUMAINVIEW = 112;
    public static final int SHOWINVITATIONVIEW = 113;
    public static final int SHOWSELECTEDFRIENDSVIEW = 114;
    
	/**
	 * Created once per class load and shared by all instances.
	 */
	private static Handler mHandler;
	
	static
	{
        // The library loads before the handler is created, so if loading fails, class
        // initialisation fails and no handler exists.
        System.loadLibrary("game");
        mHandler = new CocosMessageHandler();
	}
	
	public VellaniaCocos2dxEngine(Context context)
	{
		mContext = context;
	}
	
	static InviteObject inviteObject = new InviteObject();
	
	/**
	 * Only queues the code; the engine launch happens when the handler processes the message.
	 */
	public void OpenVellania()
	{
		mHandler.sendEmptyMessage(STARTFRIENDOU);
	}
	
	public void ShowSelectedFriendsView()
	{
		mHandler.sendEmptyMessage(SHOWSELECTEDFRIENDSVIEW);
	}
	
	public void ShowImportFriendsView()
	{
		mHandler.sendEmptyMessage(SHOWIMPORTFRIENDSVIEW);
	}
	
	public void ShowVellaniaCircleListView()
	{
		mHandler.sendEmptyMessage(SHOWFRIENDOUCIRCLELISTVIEW);
	}
	
	public void ShowShareView()
	{
		mHandler.sendEmptyMessage(SHOWSHAREVIEW);
	}
	
	public void showRecentContactsView()
	{
		mHandler.sendEmptyMessage(SHOWRECENTCONTACTSVIEW);
	}
	
	public void ShowAddFriendView()
	{
		mHandler.sendEmptyMessage(SHOWADDFRIENDVIEW);
	}
	
	public void SendMessage()
	{
		mHandler.sendEmptyMessage(SENDMESSAGE);
	}
	
	public void SendMessages()
	{
		mHandler.sendEmptyMessage(SENDMESSAGES);
	}
	
	public void ShowFriendsShareView() 
	{
		mHandler.sendEmptyMessage(SHOWFRIENDSSHAREVIEW);
	}
	
	public void ShowFriendsListView()
	{
		mHandler.sendEmptyMessage(SHOWFRIENDSLISTVIEW);
	}
	
	public void sendShareInfo()
	{
		mHandler.sendEmptyMessage(SENDSHAREINFO);
	}
	
	public void ShowVellaniaMainView()
	{
		mHandler.sendEmptyMessage(SHOWFRIENDOUMAINVIEW);
	}
	
	public void ShowInvitationView()
	{
		mHandler.sendEmptyMessage(SHOWINVITATIONVIEW);
	}
}
