/*
 * Callback that receives the row _id of a tapped recommendation action button.
 */
package com.vellania.friendsmodel;

public interface OnRecommendClickListener {
	void onItemClick2(int id);
}
