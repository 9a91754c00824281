/*
 * Caches a comment row's child views; getView stores it as the row's tag so the lookups happen
 * once per inflated row.
 */
package com.vellania.dynamic;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {

    ImageView avatarView = null;
    ImageView actionButton = null;
    TextView dateView = null;
    TextView nameView = null;
    TextView contentView = null;

}
