/*
 * Shows the circles found by a name search, passed in as a serializable list under the result
 * extra, and lets the user open one or choose to create a new circle anyway. The create button
 * returns create set to true with RESULT_OK and closes the screen. Tapping a row opens that
 * circle's info view, using the circle id stored as the row's tag.
 */
package com.vellania.circlemodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

public class CircleSearchResult extends VellaniaActivity implements AdapterView.OnItemClickListener {
	
	View contentView = null;
	Button createButton = null;
	ListView resultList = null;
	ArrayList results = null;
	MoodWord2Image moodImageHelper = null;
	
	/**
	 * The adapter is built when the activity object is constructed, before onCreate assigns
	 * results.
	 */
	private BaseAdapter resultAdapter = new CircleSearchAdapter(this);
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		// Releases the MoodWord2Image helper created in onCreate.
		if(moodImageHelper != null){
			moodImageHelper.Clear();
			moodImageHelper = null;
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		this.Exit();
	}
	
	@Override
	public void onClick(View view) {
		// Superclass click handling runs for every view; only the create button sets a result.
		super.onClick(view);
		if(view.getId() == RR.id.circle_search_result_create){
			Intent intent = new Intent();
			intent.putExtra("create", true);
			this.setResult(RESULT_OK, intent);
			this.Exit();
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.SetMainTitle(RR.string.circle_name_create);
    	
    	this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	this.moodImageHelper = new MoodWord2Image(this);
    	Intent intent = this.getIntent();
    	// A missing result extra leaves results null.
    	this.results = (ArrayList)intent.getSerializableExtra("result");
    	this.contentView = LayoutInflater.from(this).inflate(RR.layout.circle_search_result, null);
    	this.SetMainView(contentView);
    	this.createButton = (Button)this.findViewById(RR.id.circle_search_result_create);
    	this.resultList = (ListView)this.findViewById(RR.id.circle_search_result_lv);
    	this.resultList.setAdapter(resultAdapter);
    	resultList.setOnItemClickListener(this);
    	createButton.setOnClickListener(this);
    }
    
    @Override
    public void onKeyBack() {
    	super.onKeyBack();
    	this.Exit();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// Row views carry the circle id as a String tag.
		String circleId = (String)item.getTag();
		Vellania.ShowCircleInfoView(this, circleId);
	}

}
