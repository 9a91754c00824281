/*
 * Feeds a room's contact list from a LinkedList of ContactItem built by setContacts or addContact.
 * When ServerConfig.enableStats is on, one extra cell after the last contact shows an add button,
 * so getCount, getItem and getView all treat position contacts.size() specially. showDelete
 * switches the rows into a mode that shows the delete marker and hides the add cell. setShowDelete
 * does not notify, so callers must refresh the view themselves.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListAdapter extends BaseAdapter {

    /**
     * Component data
     */
    private boolean showDelete = false;
    AsyncImageLoader imageLoader = null;
    private Context context = null;
    LinkedList contacts = new LinkedList();

    public ContactListAdapter(Context context, AsyncImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * dialogId is not stored; the contact is appended and the list is refreshed at once.
     */
    public void addContact(String dialogId, String fdid, String name) {
        ContactItem item = new ContactItem(this);
        item.friendId = fdid;
        item.friendName = name;
        this.contacts.add(item);

        this.notifyDataSetChanged();
    }

    /**
     * set contacts list
     */
    public void setContacts(JSONArray array) {
        // A null array leaves the current list untouched and sends no notify.
        if (array != null) {
            this.contacts.clear();
            String curId = Vellania.GetVellaniaID(this.context);
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    try {
                        JSONObject jsonFriend = array.getJSONObject(i);
                        String fdid = CommonClass.getJsonString(jsonFriend, "fdid");
                        // Entries without an fdid, and the current user's own entry, are skipped.
                        // A missing name throws JSONException, which skips just that entry.
                        if (fdid != null && !fdid.equals(curId)) {
                            ContactItem item = new ContactItem(this);
                            item.friendId = fdid;
                            item.friendName = jsonFriend.getString("name");
                            this.contacts.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    public void setShowDelete(boolean flag) {
        this.showDelete = flag;
    }

    public boolean isShowDelete() {
        return this.showDelete;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.contacts != null) {
            this.contacts.clear();
            this.contacts = null;
        }
    }

    public int getCount() {
        if (ServerConfig.enableStats) {
            // Example: three contacts with stats on give a count of 4, and the fourth cell is the
            // add button.
            return this.contacts != null ? this.contacts.size() + 1 : 1;
        } else {
            return this.contacts != null ? this.contacts.size() : 0;
        }
    }

    public Object getItem(int location) {
        ContactItem item = null;
        // The trailing add cell, at position contacts.size(), has no item and yields null.
        if (location < this.contacts.size()) {
            item = (ContactItem) this.contacts.get(location);
        }
        return item;
    }

    public long getItemId(int location) {
        return 0;
    }

    public View getView(int location, View view, ViewGroup arg2) {
        ContactViewHolder holder;
        // New rows get a ContactViewHolder in their tag, so recycled rows skip the findViewById
        // lookups.
        if (view == null) {
            view = View.inflate(this.context, RR.layout.roominfo_contact, null);

            holder = new ContactViewHolder(this);
            holder.avatar = (ImageView) view.findViewById(RR.id.roominfo_img);
            holder.deleteView = (TextView) view.findViewById(RR.id.room_info_contact_del);
            holder.nameView = (TextView) view.findViewById(RR.id.roominfo_contact_name);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        // Both branches set the avatar and delete view visibility and the name text, because a
        // recycled row may come from the other branch.
        if (this.contacts.size() == location && ServerConfig.enableStats) {
            holder.avatar.setBackgroundDrawable(null);
            holder.avatar.setImageResource(RR.drawable.roominfo_add_btn);
            holder.avatar.setVisibility(this.showDelete ? View.GONE : View.VISIBLE);
            holder.nameView.setText(null);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(this.showDelete ? View.VISIBLE : View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            ContactItem item = (ContactItem) this.contacts.get(location);
            String url = Vellania.getFriendsAvatar(item.friendId, Vellania.GetPartnersID(this.context));
            holder.avatar.setAnimation(
                    AnimationUtils.loadAnimation(holder.avatar.getContext(), RR.anim.vellania_push_alpha_in));
            // The default head icon is set first, so a recycled row does not keep showing the
            // previous contact's picture before the loader acts.
            holder.avatar.setImageResource(RR.drawable.general_default_head_icon);
            ChatImageHelper.setAsyncImageIfLoaded(this.imageLoader, holder.avatar, url);
            holder.nameView.setText(item.friendName);
        }

        return view;
    }
}
