package com.vellania.friendsmodel;

/**
 * Told which order the user picked in an OrderByDialog.
 */
public interface OrderByCallback
{
	/** Default order: new friends first, then by weight (FriendsListStorage.SORT_DEFAULT). */
	void onWeightSelected();

	/** By name, in pinyin order (FriendsListStorage.SORT_PINYIN). */
	void onNameSelected();
}
