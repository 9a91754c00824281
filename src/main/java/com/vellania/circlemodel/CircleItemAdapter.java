/*
 * Shows an in-memory list of CircleInfo objects, set with setItems, as rows with an avatar, a
 * "name(count)" title and a mood-converted description. Rows are reused through convertView.
 * Avatars load through AsyncImageHelper, which tags the view with the URL so stale loads are
 * ignored.
 */
package com.vellania.circlemodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

public class CircleItemAdapter extends BaseAdapter
{
	ArrayList items = null;
    AsyncImageLoader imageLoader = null;
    MoodWord2Image moodConverter = null;
    
	public CircleItemAdapter(AsyncImageLoader loader, MoodWord2Image moodConverter)
	{
		super();
		this.imageLoader = loader;
		this.moodConverter = moodConverter;
	}

	public void setItems(ArrayList items){
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are requested before setItems.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items != null ? (CircleInfo) items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		
		if (rowView == null){
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			rowView = vi.inflate(RR.layout.circle_listitem_view, null);
		}
		TextView name = (TextView) rowView.findViewById(RR.id.circleitem_nick);
		TextView signature = (TextView) rowView.findViewById(RR.id.circleitem_signature);
        ImageView avatar = (ImageView) rowView.findViewById(RR.id.circleitem_avatar_iv);
        CheckBox forwardcheck = (CheckBox) rowView.findViewById(RR.id.circleitem_select_cb);
        
        CircleInfo item = (CircleInfo) items.get(position);
        String partnerID = Vellania.GetPartnersID(parent.getContext());
        String avatarUrl = Vellania.getCircleAvatar(item.gfdid,partnerID);
        
        // This adapter always hides the selection checkbox in the layout.
        forwardcheck.setVisibility(View.GONE);

        rowView.setTag(item.gfdid);

        // The avatar is cleared before loading so a reused row never shows the previous circle's
        // avatar, whether the new one is still loading or its URL is null.
        avatar.setImageDrawable(null);
        if (avatarUrl != null && imageLoader != null){
            AsyncImageHelper.setAsyncImage(imageLoader, avatar, avatarUrl);
         }
        
        if (item.groupName != null)
        {
            // For example, groupName "Hiking" with memberCount 12 shows "Hiking(12)".
            name.setText(item.groupName + "("+item.memberCount+")");
        } 
        else 
        {
            name.setText(RR.string.xxxxxx_unknow_name);
        }
        
        if (item.groupDesc != null)
        {
            signature.setText(moodConverter.MoodText2Image(item.groupDesc));
        }
        else
        {
            // The text is blanked so a reused row does not keep an earlier description.
            signature.setText("");
        }
        return rowView;
	}
}
