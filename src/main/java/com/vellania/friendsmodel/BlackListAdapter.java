/*
 * Binds rows of a blacklist cursor to list items that show each entry's name and avatar, plus a
 * remove button. newView inflates the item layout, and bindView fills it from the name, fdid and
 * haveavatar columns, setting the entry's fdid as the tag of both the button and the row. A click
 * on the remove button hands that fdid to the RemoveListener set through setListener.
 */
package com.vellania.friendsmodel;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

public class BlackListAdapter extends CursorAdapter implements View.OnClickListener {

	String tag = "BlackListAdapter";
	private RemoveListener listener = null;
	
	/**
	 * Column indexes are looked up on the first bindView and cached, with -1 meaning not yet
	 * known; a column missing from the cursor stays -1, so the lookup runs again on each bind.
	 */
	int fdidColumn = -1;
	int nameColumn = -1;
	int avatarColumn = -1;
	AsyncImageLoader imageLoader = null;;
		
	public BlackListAdapter(Context context, Cursor cursor, AsyncImageLoader iImageLoader)
	{
		super(context, cursor);
		
		imageLoader = iImageLoader;
		
		imageLoader.setTag(tag);
	}
	
	public void setListener(RemoveListener iListener)
	{
		listener = iListener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView nameTv = (TextView) view.findViewById(RR.id.blacklist_name_tv);
		ImageView avatarIv = (ImageView) view.findViewById(RR.id.blacklist_avatar_iv);
		Button removeBtn = (Button) view.findViewById(RR.id.blacklist_remove_bt);
		
		String name = null;
		String fdid = null;
		
		if (fdidColumn == -1 || nameColumn == -1 || avatarColumn == -1)
		{
			nameColumn = cursor.getColumnIndex("name");
			fdidColumn = cursor.getColumnIndex("fdid");
			avatarColumn = cursor.getColumnIndex("haveavatar");
		}
		
		// A null name or fdid stays null, and the fdid is still used to build the avatar path and
		// as the tag.
		if (!cursor.isNull(nameColumn)) name = cursor.getString(nameColumn);
		if (!cursor.isNull(fdidColumn)) fdid = cursor.getString(fdidColumn);
		
		// The avatar path is built from the entry's fdid and the partner ID for this context, and
		// the image is loaded asynchronously into avatarIv.
		String avatarPath = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
		FriendsHelper.setAsyncImage(imageLoader, avatarIv, avatarPath);
		// Item views are recycled, so the listener and tags are set on every bind to replace the
		// previous row's fdid.
		removeBtn.setOnClickListener(this);
		nameTv.setText(name);
		removeBtn.setTag(fdid);
		view.setTag(fdid);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		return LayoutInflater.from(context).inflate(RR.layout.friends_blacklist_item, null);
	}

	@Override
	public void onClick(View view) {
		// Without a listener the click is ignored; the tag read here is the fdid set in bindView,
		// which may be null.
		if (listener != null)
		{
			String friendId = (String) view.getTag();
			listener.onRemove(friendId);
		}
	}
	
}
