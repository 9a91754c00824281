/*
 * Click listener that opens an album from its JSON array, passed as JSON text with the value 0,
 * using the clicked view's context.
 */
package com.vellania.dynamic;

import android.view.View;

import org.json.JSONArray;

class ShowArrayClickListener implements View.OnClickListener
{
	final DynamicContentDetailView detailView;
    private final JSONArray array;
    
    ShowArrayClickListener(DynamicContentDetailView detail, JSONArray a)
    {     
    	detailView=detail;
    	array = a;
    }
    public void onClick(View v)
    {
    	RichTextUtil.openAlbum(v.getContext(), array.toString(), 0);
    }
}
