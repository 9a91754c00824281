/*
 * Caches a popup menu row's label, stored as the row's tag.
 */
package com.vellania.friendsmodel.nearby;

import android.widget.TextView;

final class PopMenuViewHolder {
    final PopMenuAdapter adapter;
	TextView label;

    PopMenuViewHolder(PopMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
