/*
 * Caches a row's invite button, phone view and name view so recycled rows skip lookups.
 */
package com.vellania.importmodel;

import android.widget.Button;
import android.widget.TextView;

class ImportItemHolder {

	final ImportFinishAdapter adapter;

	ImportItemHolder(ImportFinishAdapter invoker){
		adapter = invoker;
	}
	
	Button inviteButton = null;
	
	TextView contentView = null;
	
	TextView nameView = null;
}
