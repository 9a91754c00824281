/*
 * Shows one search result with an avatar, a name and either an add button or an invite label. A
 * tap on add becomes a call to the owning activity's addFriend. bind stores the row's id, name and
 * position for that call, tags the avatar with its URL and starts the load, and
 * AvatarLoadCallback2 applies late results. After a tap, clickable stays false until
 * ClickDelayHandler resets it two seconds later.
 */
package com.vellania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

public class SearchNetListItemView extends FrameLayout implements View.OnClickListener
{
    private A_SearchNet_List activity = null;
    ImageView avatarView = null;
    private TextView nameView = null;
    private TextView inviteView = null;
    private TextView addButton = null;
    private String vellaNiaId = null;
    private String name = null;
    private int position = 0;
    AsyncImageLoader imageLoader = null;
    boolean clickable = true;
    Handler handler = new ClickDelayHandler(this, Looper.getMainLooper());

    public SearchNetListItemView(Context context, AsyncImageLoader imageLoader)
    {
        super(context);
        // The context must be an A_SearchNet_List, or this cast throws ClassCastException.
        activity = (A_SearchNet_List)context;
        inflate(context, RR.layout.jx_searchnet_list_item, this);
        avatarView = (ImageView)findViewById(RR.id.jx_searchlist_item_photo);
        nameView = (TextView)findViewById(RR.id.jx_searchlist_item_name);
        inviteView = (TextView)findViewById(RR.id.jx_searchlist_invite);
        addButton = (TextView)findViewById(RR.id.jx_searchlist_add);
        this.imageLoader = imageLoader;
        addButton.setOnClickListener(this);
    }

    public void bind(int position, String vellaNiaId, String name, int flag)
    {
        this.vellaNiaId = vellaNiaId;
        this.name = name;
        this.position = position;
        nameView.setText(name);

        String url = Vellania.getFriendsAvatar(vellaNiaId, Vellania.GetPartnersID(activity));
        avatarView.setTag(url);
        // A flag of 0 shows the add button; any other value shows the invite label instead.
        if(flag == 0)
        {
            inviteView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
        else
        {
            inviteView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        }
        Drawable drawable = imageLoader.loadDrawable(activity, url, new AvatarLoadCallback2(this));
        if(drawable != null)
        {
            avatarView.setImageDrawable(drawable);
        }
        setTag(vellaNiaId);
    }

    @Override
    public void onClick(View v)
    {
        // 添加好友
        if(v.getId() ==  RR.id.jx_searchlist_add && clickable)
        {
            // With taps at 0 ms and 1500 ms, only the first reaches addFriend. A tap after 2000
            // ms, once the delayed message has reset clickable, goes through again.
            clickable = false;
            activity.addFriend(position, vellaNiaId, name);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
