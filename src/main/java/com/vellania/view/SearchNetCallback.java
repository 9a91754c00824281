/*
 * Reacts only to a submitted search, posting its text to the owner as MSG_RESET through the
 * owner's message methods. Refresh, change, clear, select and click events are ignored.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.friendsmodel.SearchListener;

class SearchNetCallback implements SearchListener
{
    final A_SearchNet_List owner;


    SearchNetCallback(A_SearchNet_List owner)
    {
        this.owner = owner;
    }

    public void onRefresh()
    {
    }

    public void onSearchChanged(String s)
    {
    }

    public void onSearchCleared()
    {
    }

    public void onSearchSubmitted(String s)
    {
        Message message = owner.getObtainMessage();
        message.what = owner.MSG_RESET;
        message.obj = s;
        owner.SendMessage(message);
    }

    public void onItemSelected(String s)
    {
    }

    public void onItemClicked(String s)
    {
    }
}
