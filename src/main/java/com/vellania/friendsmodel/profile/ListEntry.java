/*
 * Text and detail strings for one list entry, tied to the adapter passed in.
 */
package com.vellania.friendsmodel.profile;

class ListEntry
{
	String text = null;
	String detail = null;

	final ProfileAvatarAdapter owner;
	ListEntry(ProfileAvatarAdapter owner)
	{
		this.owner = owner;
		text = null;
		detail = null;
	}
}
