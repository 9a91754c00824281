/*
 * Supplies mood icons to a list or grid; the count comes from CommonClass.mMoodImageCount. Each
 * position loads the drawable resource named by its one-based index, looked up through
 * ResourceHelper. The context argument is not kept.
 */
package com.vellania.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellania.cache.ResourceHelper;
import com.vellania.common.RR;

public class MoodImageAdapter extends BaseAdapter
{
    public MoodImageAdapter(Context context){
    }

    @Override
    public int getCount()
    {
        return CommonClass.mMoodImageCount;
    }

    @Override
    public Object getItem(int position)
    {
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
        // A recycled view is reused as is; only a null convertView inflates the item layout, whose
        // root must be an ImageView.
        ImageView imageView = (ImageView)convertView;
        if (convertView == null)
        {
            imageView = (ImageView)LayoutInflater.from(parent.getContext()).inflate(RR.layout.chatting_smile_item_view, null);
        }
        // Position 0 maps to the resource mood1 and position 4 to mood5.
        String resourceName = "mood" + (position + 1);
        int resourceId = ResourceHelper.getResourceId(parent.getContext(), resourceName);
        imageView.setImageResource(resourceId);
        return imageView;
    }
}
