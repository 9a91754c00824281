/*
 * Binds rows of a circle cursor to list items showing a name, mood text, avatar, unread-count
 * badge and last time. Column indexes are looked up once in the constructor and reused by every
 * bindView call. The avatar URL comes from Vellania.getCircleAvatar with the row's gfdid and the
 * partner ID, and is loaded through the AsyncImageLoader. Avatar taps go to AvatarClickListener,
 * which forwards the gfdid to the listener set by setCircleClickListener.
 */
package com.vellania.circlemodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class CircleCursorAdapter extends CursorAdapter
{
    private AsyncImageLoader imageLoader = null;
    MoodWord2Image moodConverter = null;
    OnCircleClickListener clickListener = null;
    
    /**
     * These stay -1 until cacheColumnIndexes runs; getColumnIndex also returns -1 for a column the
     * cursor lacks.
     */
    int gfdidColumn = -1;
    int nameColumn = -1;
    int contentColumn = -1;
    int mailCountColumn = -1;
    int actionColumn = -1;
    int avatarSize = 0;
    int timeColumn = -1;
    View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    /**
     * recycleBitmaps reads keys back as Integer and values as a SoftReference to a Bitmap.
     */
    HashMap bitmapCache = new HashMap();
    
    public CircleCursorAdapter(Context context, Cursor c,
            boolean autoRequery, AsyncImageLoader loader, MoodWord2Image moodConverter)
    {

        super(context, c, autoRequery);
        this.imageLoader = loader;
        this.moodConverter = moodConverter;
        this.avatarSize = context.getResources().getDimensionPixelSize(RR.dimen.LargeAvatarSize);
        // Indexes come only from the cursor passed here, so any later cursor must keep the same
        // column layout.
        cacheColumnIndexes(c);
    }

    private void cacheColumnIndexes(Cursor c)
    {
        gfdidColumn = c.getColumnIndex("gfdid");
        nameColumn = c.getColumnIndex("name");
        contentColumn = c.getColumnIndex("content");
        mailCountColumn = c.getColumnIndex("mailcount");
        actionColumn = c.getColumnIndex("action");
        timeColumn = c.getColumnIndex("time");
    }
    
    /**
     * Recycles each bitmap that is still referenced and not yet recycled, then empties and drops
     * the map; a second call does nothing because bitmapCache is then null.
     */
    public void recycleBitmaps(){
    	if(bitmapCache != null){
    		Iterator it = bitmapCache.keySet().iterator();
    		while(it.hasNext()){
   	            int key = (Integer)it.next();
   	            SoftReference bitmapRef = (SoftReference)bitmapCache.get(key);
   	            Bitmap avatarBitmap = (Bitmap)bitmapRef.get();
   	            if(avatarBitmap != null && !avatarBitmap.isRecycled()){
   	            	avatarBitmap.recycle();
   	            }
   	        }
   	        
   	        bitmapCache.clear();
   	        bitmapCache = null;
    	}
    }
    
    public void setCircleClickListener(OnCircleClickListener listener){
    	clickListener = listener;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        TextView name = (TextView) view.findViewById(RR.id.circle_name);
        TextView signature = (TextView) view.findViewById(RR.id.circle_signature);
        ImageView avatar = (ImageView) view.findViewById(RR.id.circle_avatar_iv);
        ImageView msgCount = (ImageView) view.findViewById(RR.id.circle_msg_count_iv);
        TextView sendTime = (TextView) view.findViewById(RR.id.circle_msg_time_tv);
 
        
        // Each nullable column is checked with isNull first, so an absent value becomes null or 0.
        String gfdid = cursor.isNull(gfdidColumn) ? null : cursor.getString(gfdidColumn);
        String tempName = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
        String tempContent = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
        // tempAction holds the avatar URL built from gfdid and the partner ID; the action column
        // is not read here.
        String tempAction = Vellania.getCircleAvatar(gfdid, Vellania.GetPartnersID(context));
        
        int tempMailCount = cursor.isNull(mailCountColumn) ? 0 : cursor.getInt(mailCountColumn);
        long time = cursor.isNull(timeColumn) ? 0 : cursor.getLong(timeColumn);

        // A time of 0, which includes a null column, hides the time label.
        if(time > 0)
        {
        	sendTime.setVisibility(View.VISIBLE);
			sendTime.setText(Vellania.getShortFormatTime(context, time));
        }
        else
        {
        	sendTime.setVisibility(View.GONE);
        }
        
        // A count of zero or less hides the badge with INVISIBLE, so its layout space is kept.
        if(tempMailCount > 0)
        {
        	CommonClass.getMsgCountBitmap(context, msgCount, tempMailCount);
        }
        else
        {
        	msgCount.setVisibility(View.INVISIBLE);
        }
        
        // Both views carry the gfdid as their tag; AvatarClickListener reads the avatar's.
        view.setTag(gfdid);

        avatar.setTag(gfdid);
        avatar.setOnClickListener(avatarClickListener);
        
        if (tempAction != null)
        {
            // Returns whatever is available now; AvatarImageCallback sets the image when the load
            // completes.
            Drawable actionCache = imageLoader.loadDrawable(context, tempAction,
                    new AvatarImageCallback(this, avatar));

            avatar.setImageDrawable(actionCache);
        }

        if (tempName != null)
        {
            name.setText(tempName);
        } 
        else 
        {
            name.setText(RR.string.xxxxxx_unknow_name);
        }

        // Mood text is converted by MoodWord2Image before display. A null value hides the line and
        // blanks it so a recycled row shows no old text.
        if (tempContent != null)
        {
        	signature.setVisibility(View.VISIBLE);
            signature.setText(moodConverter.MoodText2Image(tempContent));
        }
        else
        {
        	signature.setVisibility(View.GONE);
            signature.setText("");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        LayoutInflater vi = LayoutInflater.from(context);
        // The view is inflated without a parent, so LayoutParams from the list are not applied to
        // the root.
        return vi.inflate(RR.layout.circle_share_listitem_view, null);
    }
}
