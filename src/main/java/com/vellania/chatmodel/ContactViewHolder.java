/*
 * Caches a contact row's avatar, delete marker and name views; ContactListAdapter stores it in the
 * row's tag.
 */
package com.vellania.chatmodel;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    public ImageView avatar;
    public TextView deleteView;
    public TextView nameView;
    final ContactListAdapter owner;

    ContactViewHolder(ContactListAdapter owner) {
        this.owner = owner;
    }
}
