/*
 * Binds message-center store rows to list items. bindView reads each column null-safely, then sets
 * the time, avatar, mood-converted subtitle, unread badge and notification marker. Each view's tag
 * is set to the row _id, which MessageCenterView's click and long-press handlers read back.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ImageViewLoader;
import com.vellania.notify.VellaniaNotifyConfig;

class MessageCenterAdapter extends CursorAdapter{
    final MessageCenterView messageCenter;
    
    MessageCenterAdapter(MessageCenterView messageCenter,Context context,Cursor cursor,boolean autoRequery){
        super(context,cursor,autoRequery);
        this.messageCenter = messageCenter;
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; CursorAdapter recycles the view and calls bindView for each
        // row.
        View bg = inflater.inflate(RR.layout.engine_messagecenter_itemview, null);
        return bg;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Column indexes are looked up by name for every bind; the columns read are title, _id,
        // imageurl, anothertitle, count, time and notification.
        int title = cursor.getColumnIndex("title");
        int id = cursor.getColumnIndex("_id");
        int imageurl = cursor.getColumnIndex("imageurl");
        int anothertitle = cursor.getColumnIndex("anothertitle");
        int count = cursor.getColumnIndex("count");    
        int timeMillis = cursor.getColumnIndex("time");
        int notification = cursor.getColumnIndex("notification");
        
        String titleText = null;
        // A null title becomes an empty string; the other text columns stay null.
        if (!cursor.isNull(title))
             titleText = cursor.getString(title);
        else
            titleText = "";
        
        String imageurlText = null;
        if (!cursor.isNull(imageurl))
             imageurlText = cursor.getString(imageurl);
        
        int messageCount = 0;
        if (!cursor.isNull(count))
            messageCount = cursor.getInt(count); 
        
        long _id = 0;
        if(!cursor.isNull(id))
        	_id = cursor.getInt(id);
       
        String anotherTitleText = null;
        if (!cursor.isNull(anothertitle))
             anotherTitleText = cursor.getString(anothertitle);
        
        long time = 0;
        if (!cursor.isNull(timeMillis))
             time = cursor.getLong(timeMillis);
        
        int notify = 0;
        if (!cursor.isNull(notification)){
        	notify = cursor.getInt(notification);
        }
        
        // Forced visible on every bind because recycled views may come from any earlier row.
        view.findViewById(RR.id.LL_Top_Footer).setVisibility(View.VISIBLE);
        
        TextView title_view = (TextView) view.findViewById(RR.id.TV_MainText);
        TextView anothertitle_view = (TextView) view.findViewById(RR.id.TV_MainContent);
        ImageView imageView = (ImageView) view.findViewById(RR.id.IV_Msg_Count);
        ImageView roleICon = (ImageView) view.findViewById(RR.id.IV_Icon);
        TextView timeTextView = (TextView)view.findViewById(RR.id.main_info_time_tv);
        // Time 0 (null or missing) hides the field with GONE so the text lines take its space.
        if (time>0){
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(Vellania.getShortFormatTime(context,time));
        }else{
            timeTextView.setVisibility(View.GONE);
        }
        
        // Cleared first so a recycled view never shows the previous row's avatar while the new one
        // loads.
        roleICon.setImageDrawable(null);
        if (imageurlText != null) {
        	if (imageurlText.startsWith("res://")) {
        		imageurlText = imageurlText.replace("homepage", "newspage");
        	}
            ImageViewLoader.setAsyncImage(messageCenter.imageLoader, roleICon, imageurlText);
        }
        
        try {
            // If mood-symbol conversion throws, the raw subtitle text is shown instead.
            anothertitle_view.setText(messageCenter.moodWordConverter.MoodText2Image(anotherTitleText));
        } catch (Exception e) {
            anothertitle_view.setText(anotherTitleText);
        }
        title_view.setText(titleText);
        
        // A count equal to VellaniaNotifyConfig.MESSAGECOUNT_NEW shows the "new" icon, and any
        // other positive value such as 3 gets a number badge. With 0 the badge is INVISIBLE,
        // keeping its layout space.
        if(messageCount>0){
            imageView.setVisibility(View.VISIBLE);
            if(messageCount == VellaniaNotifyConfig.MESSAGECOUNT_NEW){
                imageView.setImageResource(RR.drawable.friend_new_icon);
            }else{
                CommonClass.getMsgCountBitmap(context, imageView, messageCount);
            }
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        
        View notifyView = view.findViewById(RR.id.IV_Msg_Enable);
        // Only a stored value of exactly 1 shows the marker; 0, null or other values hide it.
        if (notify == 1){
            notifyView.setVisibility(View.VISIBLE);
        }else{
            notifyView.setVisibility(View.GONE);
        }
        
        // Boxed as Long; onItemClick and onItemLongClick cast the tag back to Long to find the
        // row.
        view.setTag(_id);
    }
}
