package com.vellania.importmodel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the channel whose importtype ImportChannelAdapter stored in the row tag.
 */
class ChannelItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	
	final ImportMainView importMainView;
	
	ChannelItemClickListener(ImportMainView invoker){
		importMainView = invoker;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		String type = (String) v.getTag();
		// Rows without a tag are ignored.
		if(type != null){
			importMainView.openImportChannel(type);
			
		}
	}
}
