/*
 * Serves the owner's items list directly, reading it on every call, so the owner's changes appear
 * once the adapter is notified. getView creates SearchNetListItemView rows with the owner as their
 * context and binds each row with its position and entry fields.
 */
package com.vellania.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SearchNetListAdapter extends BaseAdapter
{
    final A_SearchNet_List owner;

    SearchNetListAdapter(A_SearchNet_List owner)
    {
        super();
        this.owner = owner;
    }

    public int getCount()
    {
        return owner.items != null ? owner.items.size() : 0;
    }

    public Object getItem(int position)
    {
        if(owner.items != null && position >= 0 && position < owner.items.size())
        {
            return (SearchNetEntry)owner.items.get(position);
        }
        // Out-of-range positions and a null list give null.
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
            view = new SearchNetListItemView(owner, A_SearchNet_List.mAsyncImageLoader);
        }
        SearchNetEntry entry = (SearchNetEntry)owner.items.get(position);
        SearchNetListItemView iv = (SearchNetListItemView)view;
        iv.bind(position, entry.fdId, entry.name, entry.friendFlag);
        return iv;
    }
}
