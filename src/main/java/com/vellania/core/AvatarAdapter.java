/*
 * Feeds the owner's list of image urls to a list view, one row per url, and shows a spinner until
 * the shared async loader supplies each image. Rows are recycled through a holder stored as the
 * view tag. Each holder gets its own callback, so a late image lands only on a row that still
 * wants that url.
 */
package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellania.common.RR;

public class AvatarAdapter extends BaseAdapter
{
	final VellaniaShowUserImage owner;
	
    public AvatarAdapter(VellaniaShowUserImage owner)
    {
        this.owner = owner;
    }

    @Override
    public int getCount()
    {
        // A null url list counts as empty, so no rows are built and getView is never asked for a
        // position.
        return owner.imageUrls != null ? owner.imageUrls.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // The item is just the boxed position; the url itself is read from owner.imageUrls in
        // getView.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AvatarViewHolder holder;
        // On first use a row inflates the layout and caches its two child views in a holder, so
        // recycled rows skip findViewById.
        if (convertView == null)
        {
            convertView = View.inflate(parent.getContext(), RR.layout.profile_avatar_original_view, null);
            holder = new AvatarViewHolder(owner);
            holder.imageView = (ImageView) convertView.findViewById(RR.id.roominfo_img);
            holder.progressBar = (ProgressBar) convertView.findViewById(RR.id.profile_avatar_loading);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AvatarViewHolder)convertView.getTag();
        }
        holder.imageView.setVisibility(View.VISIBLE);
        String url = (String)owner.imageUrls.get(position);
        // A null or empty url leaves whatever image, tag and spinner state the recycled row had
        // before.
        if (url != null && url.length() > 0)
        {
            // A cached drawable is shown at once; otherwise the spinner shows until the callback
            // fills this holder. The tag records which url this row now wants, so a late callback
            // for the url a recycled row showed before is ignored.
            holder.imageView.setTag(url);
            Drawable drawable = VellaniaShowUserImage.mAsyncImageLoader.loadDrawable(parent.getContext(), url, new AvatarImageCallback(this, holder));
            if (drawable != null)
            {
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView.setImageDrawable(drawable);
            }
            else
            {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.imageView.setImageDrawable(null);
            }
        }
        return convertView;
    }
}
