package com.vellania.dynamic;

import android.view.View;

/**
 * Reloads the detail comments for the tag stored on the clicked view.
 */
class TagClickListener implements View.OnClickListener
{
	final DynamicContentDetailView detailView;
    TagClickListener(DynamicContentDetailView detail) { detailView=detail; }
    public void onClick(View v)
    {
    	// The clicked view's tag must be a String or this cast throws.
    	String tag = (String) v.getTag();
    	detailView.reloadComments(tag);
    }
}
