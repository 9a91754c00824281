/*
 * On click, opens an album from the stored JSON array, serialized to text, with the value 0 and
 * the context of the clicked view.
 */
package com.vellania.dynamic;

import android.view.View;

import org.json.JSONArray;

class ShowArrayClickListenerB implements View.OnClickListener
{
	final DynamicContentDetailView detailView;
    private final JSONArray array;
    
    ShowArrayClickListenerB(DynamicContentDetailView detail, JSONArray a)
    {     
    	detailView=detail;
    	array = a;
    }
    public void onClick(View v)
    {
    	RichTextUtil.openAlbum(v.getContext(), array.toString(), 0);
    }
}
