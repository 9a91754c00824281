/*
 * Forwards a click on a list row to the adapter's item click callback, passing along the clicked
 * view.
 */
package com.vellania.dynamic;

import android.view.View;

class AdapterClickListener implements View.OnClickListener 
{
	final DynamicListAdapter adapter;
    AdapterClickListener(DynamicListAdapter a) 
    {
        adapter = a;
    }
    
    @Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(v);
	}

}
