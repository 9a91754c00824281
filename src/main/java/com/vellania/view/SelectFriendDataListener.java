/*
 * Turns search and list events from SearchEventDispatcher into MSG_RELOAD messages for the owning
 * view, which onMessage answers with refreshList.
 */
package com.vellania.view;

import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.SearchListener;

class SelectFriendDataListener implements SearchListener
{	
	final SelectFriendView selectView;
	
	SelectFriendDataListener(SelectFriendView selectView)
	{
		this.selectView=selectView;
	}
	
	@Override
    public void onRefresh()
    {
    	selectView.sendMessageId(selectView.MSG_RELOAD);
    }

    @Override
    public void onSearchChanged(String keyword)
    {
    	selectView.sendMessageId(selectView.MSG_RELOAD);
    }

    @Override
    public void onSearchCleared()
    {
    	selectView.sendMessageId(selectView.MSG_RELOAD);
       	// Only a cleared search also notifies the engine dispatcher, using the view's context.
       	EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(selectView.viewContext) ;
    }

    @Override
    public void onSearchSubmitted(String keyword)
    {
    	selectView.sendMessageId(selectView.MSG_RELOAD);
    }

    @Override
    public void onItemSelected(String friendUid)
    {
    	selectView.sendMessageId(selectView.MSG_RELOAD);
    }

	@Override
	public void onItemClicked(String friendUid) {
		 // The avatar URL is rebuilt from the uid and partner id in the same way as in bindView,
		 // so the cache entry removed here is the one the reloaded row would use.
		 String imgUrl = Vellania.getFriendsAvatar(friendUid, Vellania.GetPartnersID(selectView.viewContext));
			
		 selectView.imageLoader.deleteCache(selectView.viewContext, imgUrl);
		 selectView.sendMessageId(selectView.MSG_RELOAD);
	}
}
