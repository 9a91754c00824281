package com.vellania.friendsmodel.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of the nearby people list: one row per entry of the owner's friendList, built by
 * FriendsNearByList.getItemView.
 */
class NearByAdapter extends BaseAdapter
{
    final FriendsNearByList owner;

    NearByAdapter(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public int getCount()
    {
        return owner.friendList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return owner.friendList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return owner.getItemView(convertView, position);
    }
}
