package com.vellania.dynamic;

import android.view.View;

/**
 * Loads more detail comments from the url in the tag stored on the clicked view.
 */
class TagClickListener implements View.OnClickListener
{
	final DynamicContentDetailView detailView;
    TagClickListener(DynamicContentDetailView detail) { detailView=detail; }
    public void onClick(View v)
    {
    	// The clicked view's tag must be a String or this cast throws.
    	String tag = (String) v.getTag();
    	detailView.loadComment(tag);
    }
}
