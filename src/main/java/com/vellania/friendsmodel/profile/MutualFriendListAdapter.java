/*
 * Shows mutual friends as rows of avatar and nickname from a list of StringPair, where key is the
 * nickname and value the friend id. Each row's avatar URL is built from the friend id and the
 * partner id, and the image is loaded asynchronously through the image loader given at
 * construction.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsHelper;

import java.util.ArrayList;

/**
 * @category 这个控件显示共同好友的列表
 */
public class MutualFriendListAdapter extends BaseAdapter
{
	AsyncImageLoader imageLoader = null;
	public MutualFriendListAdapter(AsyncImageLoader imageLoader)
	{
		this.imageLoader = imageLoader;
	}

	/**
	 * Raw list whose items must be StringPair, because getItem and getView cast them.
	 */
	ArrayList items = null;

	public void setItems(ArrayList items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos)
	{
		return (items != null && pos >= 0 && pos < items.size()) ? (StringPair)items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		// A recycled row view is reused and only inflated when none is given.
		if (view == null)
		{
			view = View.inflate(parent.getContext(), RR.layout.mutual_friend_listitem_view, null);
		}

		// pos is expected to lie within getCount, since getItem returns null outside that range.
		StringPair pair = (StringPair)getItem(pos);

		ImageView avatarView = (ImageView)view.findViewById(RR.id.mutual_friend_avatar_iv);
		TextView nickView = (TextView)view.findViewById(RR.id.mutual_friend_nick);

		String friendid = pair.value;
		String partid = Vellania.GetPartnersID(parent.getContext());
		String avatarUrl = Vellania.getFriendsAvatar(friendid, partid);
		FriendsHelper.setAsyncImage(this.imageLoader, avatarView, avatarUrl);
		nickView.setText(pair.key);

		// The row's tag is set to the friend id.
		view.setTag(pair.value);

		return view;
	}
}
