/*
 * Bottom-sheet style dialog where the user picks three filters for the nearby list: sex, how
 * recently users were seen, and whether to show everyone nearby or only software owners. Each
 * option view is wired to onClick, which calls the matching select method; that method stores the
 * index and repaints the tab backgrounds so exactly one tab per group looks selected.
 * showWithSelection applies the caller's current filters before showing. The OK button reports the
 * three choices through FilterListener.onConfirm, and Cancel calls onCancel; both then cancel the
 * dialog.
 */
package com.vellania.friendsmodel.nearby;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vellania.common.RR;

public class FilterDialog extends Dialog implements View.OnClickListener{
	View sexAllView = null;
	View sexMaleView = null;
	View sexFemaleView = null;
	View timeOneView = null;
	View timeTwoView = null;
	View timeThreeView = null;
	View timeFourView = null;
	View rangeOneView = null;
	View rangeTwoView = null;
	
	/**
	 * 性别选择下标: 0-全部 1-男 2-女
	 */
	int sexChoice = -1;
	/**
	 * 时间: 0-15分钟内   1-1小时内    2-24小时内   3-三天内
	 */
	int timeChoice = -1;
	/**
	 * 距离: 0-附近    1-软件拥有者  
	 */
	int rangeChoice = -1;
	
	/**
	 * Optional; when it is null, OK and Cancel only close the dialog.
	 */
	FilterListener listener = null;
	
	/**
	 * All option views must exist in the layout, since each is given a click listener without a
	 * null check.
	 */
	public FilterDialog(Context context) {
		super(context, RR.style.friendoudialog);
		setContentView(RR.layout.friends_nearby_fliter_view);
		
		sexAllView = findViewById(RR.id.fliter_sex_all);
		sexMaleView = findViewById(RR.id.fliter_sex_male);
		sexFemaleView = findViewById(RR.id.fliter_sex_famale);
		
		timeOneView = findViewById(RR.id.fliter_time_1);
		timeTwoView = findViewById(RR.id.fliter_time_2);
		timeThreeView = findViewById(RR.id.fliter_time_3);
		timeFourView = findViewById(RR.id.fliter_time_4);
		
		rangeOneView = findViewById(RR.id.fliter_software_range_1);
		rangeTwoView = findViewById(RR.id.fliter_software_range_2);
		
		
		View okView = findViewById(RR.id.fliter_ok);
		View cancelView = findViewById(RR.id.fliter_cancel);
		
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		sexAllView.setOnClickListener(this);
		sexMaleView.setOnClickListener(this);
		sexFemaleView.setOnClickListener(this);
		
		timeOneView.setOnClickListener(this);
		timeTwoView.setOnClickListener(this);
		timeThreeView.setOnClickListener(this);
		timeFourView.setOnClickListener(this);
		
		rangeOneView.setOnClickListener(this);
		rangeTwoView.setOnClickListener(this);
	
	}
	
	/**
	 * Anything other than 1 or 2 falls back to 0, so -1 or 7 both select the "all" tab and store
	 * 0.
	 */
	public void selectSex(int choice){
		sexChoice = choice;
		
		if(sexChoice == 1){
			sexAllView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			sexMaleView.setBackgroundResource(RR.drawable.bg_tabselector2_center_select);
			sexFemaleView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		}
		else if(sexChoice == 2){
			sexAllView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			sexMaleView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			sexFemaleView.setBackgroundResource(RR.drawable.bg_tabselector2_right_select);		
		}
		else{
			sexChoice = 0;
			
			sexAllView.setBackgroundResource(RR.drawable.bg_tabselector2_left_select);
			sexMaleView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			sexFemaleView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		}
	}
	
	/**
	 * The boolean range becomes index 1 when true and 0 when false, matching the value that
	 * onConfirm turns back into a boolean. Time, sex and range are applied before super.show(), so
	 * the dialog opens with the tabs already highlighted.
	 */
	public void showWithSelection(int whichSex, int timeSelection, boolean range){
		
		int rangeInt = range ? 1 : 0;
		
		selectTime(timeSelection);
		selectSex(whichSex);
		selectRange(rangeInt);
		super.show();
		
	}
	
	
	public void setListener(FilterListener listener){
		this.listener = listener;
	}
	
	/**
	 * Values 1 to 3 highlight the matching tab. 0 highlights the first tab, and any other value,
	 * such as -1 or 9, is stored as 3 and highlights the last tab.
	 */
	public void selectTime(int choice){
		timeChoice = choice;
		
		if(choice == 1){
			timeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			timeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_center_select);
			timeThreeView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			timeFourView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		}
		else if(choice == 2){
			timeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			timeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			timeThreeView.setBackgroundResource(RR.drawable.bg_tabselector2_center_select);
			timeFourView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		}
		else if(choice == 3){
			timeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			timeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			timeThreeView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
			timeFourView.setBackgroundResource(RR.drawable.bg_tabselector2_right_select);
		}
		else{

			if(choice == 0){
				timeChoice = 0;
				
				timeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_select);
				timeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
				timeThreeView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
				timeFourView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
			}
			else{
				timeChoice = 3;
				
				timeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
				timeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
				timeThreeView.setBackgroundResource(RR.drawable.bg_tabselector2_center_normal);
				timeFourView.setBackgroundResource(RR.drawable.bg_tabselector2_right_select);
			}
		}
	}
	
	/**
	 * Only 1 selects the owners tab; every other value, including -1, is stored as 0.
	 */
	public void selectRange(int choice){
		rangeChoice = choice;
		
		if(rangeChoice == 1){
			rangeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_normal);
			rangeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_right_select);
		}
		else if(rangeChoice == 0){
			rangeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_select);
			rangeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		}
		else{
			rangeChoice = 0;
			
			rangeOneView.setBackgroundResource(RR.drawable.bg_tabselector2_left_select);
			rangeTwoView.setBackgroundResource(RR.drawable.bg_tabselector2_right_normal);
		
		}
	}
	
	/**
	 * Returns its argument unchanged.
	 */
	public int identity(int index){
		return index;
	}
	
	/**
	 * Maps a time index to a window in seconds: 1 gives 3600, 2 gives 86400, 3 gives 259200. Index
	 * 0 and every unknown value keep the default of 900, which is 15 minutes.
	 */
	public long timeToSeconds(int timeCurSel){
		long lastSecond = 60 * 15;
		
		if(timeCurSel == 1){
			lastSecond = 60 * 60;
		}
		else if(timeCurSel == 2){
			lastSecond = 60 * 60 * 24;
		}
		else if ( timeCurSel == 3 ){
			lastSecond = 60 * 60 * 24 * 3;
		}
		
		return lastSecond;
	}

	/**
	 * Compares view ids one by one. The tab order in the layout maps to the indices 0 to 3 that
	 * the select methods and timeToSeconds expect.
	 */
	@Override
	public void onClick(View v) {
		if ( v.getId() == RR.id.fliter_sex_all ) {
			selectSex(0);
		}
		else if ( v.getId() == RR.id.fliter_sex_male ) {
			selectSex(1);
		}
		else if ( v.getId() == RR.id.fliter_sex_famale ) {
			selectSex(2);
		}
		else if ( v.getId() == RR.id.fliter_time_1 ) {
			selectTime(0);
		}
		else if ( v.getId() == RR.id.fliter_time_2 ) {
			selectTime(1);
		}
		else if ( v.getId() == RR.id.fliter_time_3 ) {
			selectTime(2);
		}
		else if ( v.getId() == RR.id.fliter_time_4 ) {
			selectTime(3);
		}
		else if ( v.getId() == RR.id.fliter_software_range_1 ) {
			selectRange(0);
		}
		else if ( v.getId() == RR.id.fliter_software_range_2 ) {
			selectRange(1);
		}
		else if ( v.getId() == RR.id.fliter_ok ) {
			// Sends the choices as they stand, so a group the user never touched reports whatever
			// showWithSelection set for it.
			if ( listener != null ) {
				listener.onConfirm(sexChoice, timeChoice, rangeChoice == 1 ? true : false);
			}
			
			cancel();
		}
		else if ( v.getId() == RR.id.fliter_cancel  ) {
			if ( listener != null ) {
				listener.onCancel();
			}
			
			cancel();
		}
	}
}
