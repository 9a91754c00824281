package com.vellania.chatmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellania.account.AccountInfoStorage;
import com.vellania.cache.AsyncImageLoader;

/**
 * Builds chat rows from the message store, one for each stored message by position.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private ChatMessageStore messageStore = null;
    private ChatMainView mainView = null;
    private AsyncImageLoader imageLoader = null;
    private String userId = null;
    private boolean showName = false;
    private boolean showSoftware = false;
    /**
     * The store's count as the list was last told it (-1: read it again). The push threads change
     * the store; the list may only see a new count through a notify, or it throws.
     */
    private int count = -1;

    public ChatMessageAdapter(ChatMainView mainView, ChatMessageStore storage, AsyncImageLoader imageLoader) {
        this.mainView = mainView;
        this.messageStore = storage;
        this.imageLoader = imageLoader;
        // Despite the field name, this holds the default avatar URL of the account.
        this.userId = AccountInfoStorage.getInstance(mainView).getDefaultAvatarUrl();
    }

    public void setDisplayFlags(boolean is_show_name, boolean show_software) {
        showName = is_show_name;
        showSoftware = show_software;
    }

    public int getCount() {
        if (this.count < 0) {
            this.count = this.messageStore != null ? this.messageStore.getCount() : 0;
        }
        return this.count;
    }

    @Override
    public void notifyDataSetChanged() {
        this.count = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.count = -1;
        super.notifyDataSetInvalidated();
    }

    /**
     * Items and ids are not served from the adapter; rows read the store directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMessage message = this.messageStore.getMessage(position);

        // For text, image and voice messages, the avatar is overwritten with that value on every
        // getView call. This changes the stored message object itself.
        if ((message.type == ChatImageHelper.TYPE_TEXT || message.type == ChatImageHelper.TYPE_IMAGE
                || message.type == ChatImageHelper.TYPE_VOICE)
                && this.userId != null) {
            message.avatar = this.userId;
        }
        ChatItemView item = null;
        // Recycled rows are reused, which assumes every convertView is a ChatItemView.
        if (convertView == null) {
            item = new ChatItemView(this.mainView);
            convertView = item;
        } else {
            item = (ChatItemView) convertView;
        }
        item.bind(message, this.imageLoader, this.showName);
        // The icon is cleared explicitly whenever it is not shown, so a recycled row never keeps a
        // previous icon.
        if (message.softwareId != null && message.softwareId.length() > 0 && this.showSoftware) {
            item.loadSoftwareIcon(message.softwareId);
        } else {
            item.loadSoftwareIcon(null);
        }
        return convertView;
    }
}
