/*
 * Called with the tagged row _id when a row's add button is clicked.
 */
package com.vellania.friendsmodel.maybeinterest;

public interface MaybeinterestAddClickListener {
    public void onAddClick(int index);
}
