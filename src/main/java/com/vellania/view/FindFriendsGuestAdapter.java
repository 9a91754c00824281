/*
 * Adapts a list of RecommendFriend objects to grid cells that show an avatar and a name. setItems
 * replaces the list and refreshes the grid. getView reuses cells, shows a default head icon, then
 * asks the AsyncImageLoader for the avatar. A drawable returned at once is applied immediately;
 * otherwise GuestAvatarCallback applies it when the load finishes.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

public class FindFriendsGuestAdapter extends BaseAdapter
{
    /**
     * Null until setItems is called; getCount and getItem treat null as an empty list.
     */
    ArrayList items = null;
    AsyncImageLoader imageLoader = null;

    public FindFriendsGuestAdapter(AsyncImageLoader imageLoader)
    {
        super();
        this.imageLoader = imageLoader;
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        if(items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }

    public Object getItem(int position)
    {
        Object object = null;

        // Out-of-range positions and a null list give null rather than throwing.
        if(items != null && position >= 0 && position < items.size())
        {
            object = (RecommendFriend)items.get(position);
        }

        return object;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View contentView = convertView;
        if(contentView == null)
        {
            contentView = View.inflate(parent.getContext(), RR.layout.findfriendsguest_grid_item, null);
        }

        RecommendFriend friend = (RecommendFriend)getItem(position);
        ImageView imageView = (ImageView)contentView.findViewById(RR.id.findfriendsguest_grid_avatar);
        TextView textView = (TextView)contentView.findViewById(RR.id.findfriendsguest_grid_name);
        String url = Vellania.getFriendsAvatar(friend.fdid, Vellania.GetPartnersID(parent.getContext()));
        // Tagging the cell with its URL before loading lets GuestAvatarCallback drop a late result
        // for a URL that this recycled cell no longer shows.
        imageView.setTag(url);
        imageView.setImageResource(RR.drawable.general_default_head_icon);
        Drawable drawable = imageLoader.loadDrawable(parent.getContext(), url, new GuestAvatarCallback(this, imageView));
        if(drawable != null)
        {
            imageView.setImageDrawable(drawable);
        }
        textView.setText(friend.name);
        contentView.setTag(friend.fdid);
        return contentView;
    }
}
