package com.vellania.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * A simple adapter to store and filter country names and codes.
 *
 */
public class CountryCodeAdapter extends BaseAdapter {

	/**
	 * Stays null if loading fails. The filter loops and getCount all treat null as an empty list.
	 */
	private String[] countryCodes = null;	// all country names and codes, one line per item
	private LinkedList filteredCodes = null;	// copy of the country names and codes which have been selected by a specified rule (for example, keyword)
	
	Context context = null;
	
	/**
	 * Reads and filters the whole raw resource at construction, so the list starts out showing
	 * every entry.
	 */
	public CountryCodeAdapter(Context context) {
		this.context = context;
		loadCountryCodes();
	}
	
	/**
	 * Load all country names and codes from resource file, and copy them to a queue object to filter.
	 */
	private void loadCountryCodes() {
		try {
			InputStream inputStream = context.getResources().openRawResource(RR.raw.countrycode);
			// The buffer is sized from available() and filled with a single read, which assumes
			// the whole raw resource is available at once.
			int size = inputStream.available();
			String codesString = null;
			if (size > 0) {
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				codesString = CommonClass.bytes2String(buffer);
			}
			inputStream.close();
			
            // Each line of the resource becomes one list entry.
            countryCodes = codesString.split("\n");
		} catch(Exception e) {
			// On any load or parse failure an error tip is shown and the list is left empty.
			Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.account_select_country_area_fail);
		}
		
		filteredCodes = new LinkedList();
		// A null keyword copies every entry, giving the unfiltered list.
		filterCodes(null);
	}	
	
	/**
	 * Get a country name and code at specified position.
	 */
	public String getCodeAt(int position) {
		// The position must be within getCount; the LinkedList throws if it is not.
		return (String) ((filteredCodes != null) ? filteredCodes.get(position) : null);
	}
	
	/**
	 * Filter parts of country names and codes data by keyword.
	 */
	public void filterCodes(String keyword) {
		// Every call rebuilds the list from countryCodes, so each filter is applied to the full
		// list rather than to the previous result.
		filteredCodes.clear();
		if (keyword == null || keyword.length() <= 0) {
			for (int i = 0; countryCodes != null && i < countryCodes.length; i++) {
				filteredCodes.add(countryCodes[i]);
			}			
		} else {
			if (keyword.startsWith("+")) {
				// keyword like "+86" (a country code), only entries containing it are kept
				for (int i = 0; countryCodes != null && i < countryCodes.length; i++) {
					if (countryCodes[i].contains(keyword)) {
						filteredCodes.add(countryCodes[i]);
					}
				}
			} else {
				// keyword isnot a country code, maybe like "86" (part of a country code) or "中国" (part of a country name), and country codes start with it will be sorted in front of other countries names
				for (int i = 0; countryCodes != null && i < countryCodes.length; i++) {
					// This first pass puts entries whose code starts with the keyword at the
					// front. For example, "86" first picks entries starting with "+86".
					if (countryCodes[i].startsWith("+" + keyword)) {
						filteredCodes.add(countryCodes[i]);
					}
				}
				
				for (int i = 0; countryCodes != null && i < countryCodes.length; i++) {
					// The second pass appends any other match. The contains check keeps entries
					// from the first pass from appearing twice.
					if (countryCodes[i].contains(keyword) && !filteredCodes.contains(countryCodes[i])) {
						filteredCodes.add(countryCodes[i]);
					}
				}
			}
		}
		
		// Called on every filter, including the first one at construction.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return ((filteredCodes != null) ? filteredCodes.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Items are read through getCodeAt; getItem and getItemId are not used to reach the data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Item views are recycled, so the text is always reset below.
			convertView = LayoutInflater.from(context).inflate(RR.layout.account_select_country_area_listitem, null);
		}
		
		TextView tv = (TextView) convertView.findViewById(RR.id.country_area_info);
		tv.setText((String) filteredCodes.get(position));
		
		return convertView;
	}

}
