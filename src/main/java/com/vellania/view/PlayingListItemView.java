/*
 * A list row that shows one cursor record: name, state text, a new mark and an app icon. bind
 * reads the record's columns and fills the views. It then asks AsyncImageLoader for the icon at
 * size 50, showing a returned drawable at once, or the default application icon until
 * PlayingIconCallback delivers. appKey is what that callback compares against, so a recycled row
 * rebound to another app ignores a late icon.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

public class PlayingListItemView extends FrameLayout {
	ImageView avatarImage = null;
	private  ImageView newIcon = null;
	private TextView titleText = null;
	private TextView timeText = null;
	private TextView stateText = null;
	
	/**
	 * Public, and read by PlayingIconCallback through getAppKey; bind overwrites it for each
	 * record.
	 */
	public String appKey = null;
	public String name = null;
	
	private int isNew = 0;
	private long id = 0;
	
	private long time = 0;
	
	private Context context = null;
	
	/**
	 * 异步显示对象
	 */
	private AsyncImageLoader imageLoader = null;

	public PlayingListItemView(Context ctx) {
		super(ctx);
		context = ctx;
		inflate(ctx, RR.layout.jx_friendplayinglist_item, this);
		
		newIcon = (ImageView) findViewById(RR.id.jx_friendplayinglist_item_new);
		titleText = (TextView) findViewById(RR.id.jx_friendplayinglist_item_title);
		timeText = (TextView) findViewById(RR.id.jx_friendplayinglist_item_time);
		stateText = (TextView) findViewById(RR.id.jx_friendplayinglist_item_state);
		
		avatarImage = (ImageView)findViewById(RR.id.jx_friendplayinglist_item_photo);
		
		imageLoader = AsyncImageLoader.getInstance();
	}

	public String getName() {
		return name;
	}
	
	/**
	 * The cursor must sit on a row with content, appkey, time, name, isnew and _id columns; a
	 * missing column gives index -1 and the read throws.
	 */
	public void bind(Cursor cursor) {
		String state = cursor.getString(cursor.getColumnIndex("content"));
		appKey = cursor.getString(cursor.getColumnIndex("appkey"));
		time = cursor.getLong(cursor.getColumnIndex("time"));
		name = cursor.getString(cursor.getColumnIndex("name"));
		
		isNew = cursor.getInt(cursor.getColumnIndex("isnew"));
		id = cursor.getLong(cursor.getColumnIndex("_id"));
		
		titleText.setText(name);
		timeText.setText(Vellania.getShortFormatTime(context, time));
		timeText.setVisibility(View.GONE);
		stateText.setText(state);
		
		// Only isnew equal to 1 shows the mark; any other value hides it.
		newIcon.setVisibility(isNew == 1 ? View.VISIBLE : View.GONE);
		
		// Clears the previous icon first, because a recycled view may still show another record's
		// icon.
		avatarImage.setImageDrawable(null);
		if(appKey != null) {
			avatarImage.setTag(appKey);
			//下载程序ICON
			String myIcon = SoftwareInfoStore.getInstance(context).getDownloadUrl(appKey, 50);
			// The same URL is handed to the callback so it can match the loaded result against it.
			Drawable cachedImage = imageLoader.loadDrawable(context, myIcon, new PlayingIconCallback(this,myIcon));
			// A returned drawable replaces the default background; otherwise the default app icon
			// shows as background until the callback runs.
			if (cachedImage != null) {
				avatarImage.setImageDrawable(cachedImage);
				avatarImage.setBackgroundDrawable(null);
			}else {
				avatarImage.setImageDrawable(null);
				avatarImage.setBackgroundResource(RR.drawable.general_default_application_icon);
			}
		}
		else {
			// With no appkey, no load is started and the view's tag is left as it was.
			avatarImage.setImageDrawable(null);
			avatarImage.setBackgroundResource(RR.drawable.general_default_application_icon);
		}
	}

	public String getAppKey() {
		return appKey;
	}

	public long getRecordId() {
		return id;
	}

}
