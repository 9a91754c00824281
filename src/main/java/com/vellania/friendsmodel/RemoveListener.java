/*
 * Callback that removes an entry by friend id; BlackListAdapter fires it from its remove button.
 */
package com.vellania.friendsmodel;

public interface RemoveListener {

	public void onRemove(String friendId);
	
}
