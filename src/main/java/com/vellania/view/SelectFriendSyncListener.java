/*
 * Forwards friend-list load-state callbacks from LoadStateManager to the owning view as message
 * ids, which the view's onMessage acts on.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.friendsmodel.LoadStateListener;

class SelectFriendSyncListener implements LoadStateListener
{	
	final SelectFriendView selectView;
	
	SelectFriendSyncListener(SelectFriendView selectView)
	{
		this.selectView=selectView;
	}
	
	@Override
    public void onStart()
    {
		selectView.sendMessageId(selectView.MSG_LOADING_START) ;
    }

    @Override
    public void onProgress(int percent)
    {
    	// Progress is the only callback that carries data, so the percent is boxed into msg.obj
    	// and the message goes through postMessage instead of sendMessageId.
    	Message msg = new Message() ;
        msg.what = selectView.MSG_PROGRESS ;
        msg.obj = percent ;
        selectView.postMessage(msg) ;
    }

    @Override
    public void onError(String reason)
    {
    	selectView.sendMessageId(selectView.MSG_DATA_CHANGED) ;
    }

    @Override
    public void onFinish()
    {
    	selectView.sendMessageId(selectView.MSG_LOADING_ERROR) ;
    }
}
