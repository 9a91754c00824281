/*
 * Binds rows of the suggestions cursor to list item views. Each item shows name, subject, content,
 * formatted time and an avatar loaded asynchronously, plus an add button whose look depends on the
 * type column. Column indexes are looked up once from the cursor given to the constructor, so any
 * cursor swapped in later through changeCursor must keep the same column layout. Each button and
 * each row view is tagged with the row's _id, which MaybeinterestItemClickListener passes on to
 * the registered MaybeinterestAddClickListener.
 */
package com.vellania.friendsmodel.maybeinterest;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsHelper;

public class MaybeinterestAdapter extends CursorAdapter {

    /**
     * Column indexes cached in the constructor. Each is -1 before that, and stays -1 if the cursor
     * lacks the column.
     */
    int fdidColumn = -1;
    int nameColumn = -1;
    int rnameColumn = -1;
    int contentColumn = -1;
    int subjectColumn = -1;
    int timeColumn = -1;
    int idColumn = -1;
    int typeColumn = -1;
    
    AsyncImageLoader imageLoader = null;
    /**
     * One listener shared by every row's button. It reads the row id from the button tag and
     * forwards it to clickCallback.
     */
    View.OnClickListener clickListener = new MaybeinterestItemClickListener(this);
    /**
     * Null until setClickCallback is called; clicks do nothing while it is null.
     */
    MaybeinterestAddClickListener clickCallback = null;
    
    public MaybeinterestAdapter(Context context, Cursor c, AsyncImageLoader imageLoader) {
        super(context, c);
        idColumn = c.getColumnIndex("_id");
        fdidColumn = c.getColumnIndex("fdid");
        nameColumn = c.getColumnIndex("name");
        rnameColumn = c.getColumnIndex("rname");
        contentColumn = c.getColumnIndex("content");
        subjectColumn = c.getColumnIndex("subject");
        timeColumn = c.getColumnIndex("time");
        typeColumn = c.getColumnIndex("type");
       
        this.imageLoader = imageLoader;
    }
    
    public void setClickCallback(MaybeinterestAddClickListener callback) {
        this.clickCallback = callback;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int id = cursor.getInt(idColumn);
        String fdid = cursor.getString(fdidColumn);
        String name = cursor.getString(nameColumn);
        String rname = cursor.getString(rnameColumn);
        String content = cursor.getString(contentColumn);
        String subject = cursor.getString(subjectColumn);
        long time = cursor.getLong(timeColumn);
        int type = cursor.getInt(typeColumn);
        
        final TextView typeView = (TextView) view.findViewById(RR.id.recommend_type_tv);
        final TextView timeView = (TextView) view.findViewById(RR.id.recommend_time_tv);
        final TextView nameView = (TextView) view.findViewById(RR.id.recommend_name_tv);
        final TextView contentView = (TextView) view.findViewById(RR.id.recommend_content_tv);
        final ImageView avatarView = (ImageView) view.findViewById(RR.id.recommend_avatar_iv);
        // The avatar URL is built from the fdid and the partner id.
        String avatarUrl = Vellania.getFriendsAvatar(fdid,Vellania.GetPartnersID(context));
        
        final TextView markView = (TextView) view.findViewById(RR.id.recommend_click_tv);
        // The tag holds the row _id, not the list position, and onAddClick receives this value.
        markView.setTag(Integer.valueOf(id));
        markView.setOnClickListener(clickListener);
        
        // type 0: not yet added, type 1: already added
        if(type == 0) {
            markView.setOnClickListener(clickListener);
            markView.setEnabled(true);
            markView.setVisibility(View.VISIBLE);
            markView.setText(RR.string.friends_show_add);
            markView.setBackgroundResource(RR.drawable.general_green_button);
        } else if(type == 1) {
            // Already added: the button stays visible but disabled, so the click listener set
            // above does not fire.
            markView.setVisibility(View.VISIBLE);
            markView.setEnabled(false);
            markView.setText(RR.string.friends_show_have_agree);
            markView.setBackgroundResource(RR.drawable.general_button5);
        } else {
            // Any other type hides the button.
            markView.setVisibility(View.GONE);
        }
        
        String displayName = null;
        // Example: name "Ann" and rname "Anna" give "Ann(Anna)". If the two are equal or rname is
        // empty, name alone is used. If name is empty, rname is used. If both are null or empty,
        // the unknown-name string is shown.
        if(name != null && rname != null && !name.equals(rname) && rname.length() > 0) {
            displayName = name + "(" + rname +")";
        } else {
            if(name != null && name.length() != 0) {
                displayName = name;
            } else if(rname != null && rname.length() > 0) {
                displayName = rname;
            } else {
                displayName = context.getString(RR.string.xxxxxx_unknow_name);
            }
        }
        
        typeView.setText(subject);
        nameView.setText(displayName);
        contentView.setText(content);
        timeView.setText(Vellania.getExpertiseFormatTime(context, time));
        // The image loads asynchronously through the loader shared with the activity.
        FriendsHelper.setAsyncImage(imageLoader, avatarView, avatarUrl);
        
        // The row tag also holds the _id, which the activity's item click handlers read back.
        view.setTag(Integer.valueOf(id));
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied;
        // bindView fills the view afterward.
        return LayoutInflater.from(context).inflate(RR.layout.recommend_listitem, null);
    } 

}
