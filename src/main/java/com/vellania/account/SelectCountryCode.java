/*
 * Lets the user pick a country calling code from a list backed by CountryCodeAdapter, with a
 * search field and a clear button above it. Tapping an entry hides the keyboard, returns the
 * adapter's code string as the "selectedcode" extra with RESULT_OK, and closes the screen. The
 * back key and left button close it without setting a result.
 */
package com.vellania.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class SelectCountryCode extends VellaniaActivity implements AdapterView.OnItemClickListener {

	private View contentView = null;
	private ListView countryListView = null;
	private EditText searchEdit = null;
	private Button clearButton = null;
	
	CountryCodeAdapter adapter = null;
	
	/**
	 * Drops view references when the activity's data is destroyed. The adapter is detached from
	 * the list before the list reference is nulled, because that call needs the list.
	 */
	@Override
	public void DestroyData() {
		contentView  = null;
		searchEdit = null;
		searchWatcher = null;
		clearButton = null;
		adapter = null;
		countryListView.setAdapter(null);
		countryListView = null;
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		CommonClass.HideSoftKeyBoard(this.searchEdit);
		Exit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == RR.id.search_clear_bt){
			this.searchEdit.setText(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainTitle(getString(RR.string.account_select_country_area_code));
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		this.contentView = LayoutInflater.from(this).inflate(RR.layout.account_select_country_area, null);
		this.countryListView = (ListView) contentView.findViewById(RR.id.country_area_code_main_lv);
		this.searchEdit = (EditText) contentView.findViewById(RR.id.search_bar_et);
		this.clearButton = (Button) contentView.findViewById(RR.id.search_clear_bt);
		searchEdit.addTextChangedListener(searchWatcher);
		clearButton.setOnClickListener(this);
		countryListView.setOnItemClickListener(this);
		adapter = new CountryCodeAdapter(this);
		countryListView.setAdapter(adapter);
		SetMainView(contentView);
		this.searchEdit.setOnEditorActionListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long identify) {
		// adapter is null after DestroyData, so a late click does nothing.
		if(adapter != null ){
			CommonClass.HideSoftKeyBoard(searchEdit);
			// The caller splits this string on a space into code and name.
			String seletedCode = adapter.getCodeAt(index);
			Intent intent = new Intent();
			intent.putExtra("selectedcode", seletedCode);
			this.setResult(Activity.RESULT_OK, intent);
			Exit();
		}
	}
	

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		CommonClass.HideSoftKeyBoard(searchEdit);
		Exit();
	}
	
	
	/**
	 * Created with the field initialisers, so it is already set when onCreate attaches it to the
	 * search field.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);

}
