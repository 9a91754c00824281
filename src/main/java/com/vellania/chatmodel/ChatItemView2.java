/*
 * A LinearLayout row for one chat message. bind stores the message and the shared image loader,
 * and subclasses inflate their layout into this view. Helpers size the bubble, show the source
 * software icon and open profile pages. openFriendInfo reads the bound message, so bind must run
 * before it.
 */
package com.vellania.chatmodel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;

public class ChatItemView2 extends LinearLayout {

    /**
     * Component data
     */
    private String logTag = "ChattingItemTo";
    private ChatMessage message = null;
    private ChatMainView mainView = null;
    protected AsyncImageLoader imageLoader = null;

    public ChatItemView2(ChatMainView mainView) {
        super(mainView);

        this.mainView = mainView;

        EngineLog.redLog(this.logTag, "init chattingitem ok.");
    }

    public void onItemClick() {
        EngineLog.redLog(this.logTag, "OnClick");
    }

    /**
     * The inflated layout is attached with this view as its root, so findViewById calls here find
     * its children.
     */
    protected void inflateLayout(int layout) {
        inflate(getContext(), layout, this);
    }

    public void bind(ChatMessage message, AsyncImageLoader imageLoader) {
        this.message = message;
        this.imageLoader = imageLoader;
    }

    /**
     * Does nothing when the layout has no software icon view. A null id hides the icon; otherwise
     * the icon is shown, set to launch that software on click and loaded asynchronously.
     */
    protected void loadSoftwareIcon(String soft_id) {

        ImageView softwareView = (ImageView) findViewById(RR.id.chatting_from_software_iv);
        if (softwareView != null) {
            if (soft_id != null) {
                softwareView.setVisibility(View.VISIBLE);
                String url = SoftwareInfoStore.getInstance(getContext()).getDownloadUrl(soft_id, 50);

                softwareView.setOnClickListener(new SoftwareLaunchListener(this, soft_id));
                ChatImageHelper.setAsyncImage(imageLoader, softwareView, url);
            } else {
                softwareView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * calculate balloon width.
     */
    protected int calcBubbleWidth(int count) {

        int offsetWidth = getResources().getDimensionPixelSize(RR.dimen.base_view_padding_left);
        // The width grows linearly from about half the balloon at count 1 to the full balloon at
        // count 60, and keeps growing past 60.
        if (count == 0) {
            count = 1; // minimal size
        }
        // Example: a screen width of 720 and a padding of 40 give balloonWidth 340 and base 170;
        // count 30 gives 170/60*30 + 170 = 255, count 60 gives 340, and count 0 is raised to 1 and
        // gives 172.
        float balloonWidth = ((float) (Vellania.GetScreenWidth() - offsetWidth)) * 0.5F;
        float base = balloonWidth / 2.0F;
        return (int) ((balloonWidth - base) / 60.0F * count + base);
    }

    public void onItemLongClick() {
        EngineLog.redLog(this.logTag, "OnLongClick");
    }

    public ChatMessage getMessage() {
        return message;
    }

    public ChatMainView getMainView() {
        return mainView;
    }

    /**
     * Go to other user's information page
     */
    public void openFriendInfo() {
        ChatMessage message = this.getMessage();
        String fdid = message.userId;
        Intent intent = new Intent(getContext(), VellaniaUserInfo.class);
        intent.putExtra("myhomepage", false);
        intent.putExtra("fdid", fdid);
        this.getContext().startActivity(intent);
    }

    /**
     * Go to current user's information page
     */
    public void openMyInfo() {
        Intent intent = new Intent(getContext(), VellaniaUserInfo.class);
        intent.putExtra("myhomepage", true);
        intent.putExtra("fdid", Vellania.GetVellaniaID(this.getContext()));
        this.getContext().startActivity(intent);
    }
}
