/*
 * One contact entry of ContactListAdapter: a friend id and a display name, both null until filled
 * in.
 */
package com.vellania.chatmodel;

class ContactItem {
    final ContactListAdapter owner;
    String friendId;
    String friendName;

    ContactItem(ContactListAdapter owner) {
        this.owner = owner;
        this.friendId = null;
        this.friendName = null;
    }
}
