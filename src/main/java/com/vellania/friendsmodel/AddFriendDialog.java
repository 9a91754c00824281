package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;

/**
 * Confirms the action of one row of the request list: type 3 agrees to a friend request
 * (ServerConfig.allowAddFriendUrl), any other type adds the user (FriendsHelper.addFriend).
 * Once done the request is marked handled in RequestDao and the listener is told; a failure shows
 * a tip.
 */
class AddFriendDialog extends VellaniaDialog implements DialogButtonListener, AddFriendCallback2, Runnable
{
	private int type = 0;
	private String friendId = null;
	private AddFriendListener listener = null;
	/** Made on the UI thread: the tip of a failed request is posted to it. */
	private Handler handler = new Handler();

	AddFriendDialog(Context context)
	{
		super(context);
		setTitleRes(RR.string.engine_confirm);
		setButtonListener(this);
	}

	void setTarget(int type, String fdid)
	{
		this.type = type;
		this.friendId = fdid;
		setMessageRes(type == 3 ? RR.string.friends_show_agree : RR.string.friends_show_add);
	}

	void setListener(AddFriendListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onLeftButtonClick(Dialog dialog)
	{
		if (type == 3)
			new AddFriendThread(CommonClass.GetReplaceUrl(ServerConfig.allowAddFriendUrl, getContext()) + friendId,
					getContext(), ChattingSessionStorage.getInstance(getContext()), this).start();
		else
			FriendsHelper.addFriend(getContext(), friendId, "", null, this);
		dialog.cancel();
	}

	@Override
	public void onRightButtonClick(Dialog dialog)
	{
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog)
	{
		dialog.cancel();
	}

	@Override
	public void onAdded()
	{
		RequestDao.getInstance(getContext()).markRequested(friendId, type);
		if (listener != null)
			listener.onSucceeded();
	}

	@Override
	public void onAlreadyAdded()
	{
		onAdded();
	}

	@Override
	public void onNeedRequest()
	{
		handler.post(this);
	}

	@Override
	public void onError()
	{
		handler.post(this);
	}

	/** Shows the failure tip on the UI thread. */
	public void run()
	{
		Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, RR.string.friends_searchfriend_add_fail);
	}
}
