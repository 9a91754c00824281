/*
 * Editor for a push time window, shown as two 24-hour TimePickers. onCreate reads a "time" extra
 * such as 08:30-22:00, and restoreTimeRange splits it on "-" and ":" into the pickers, falling
 * back to 00:00 and 23:59 when the text is missing or malformed. The right button builds the same
 * HH:MM-HH:MM form from the pickers, returns it as the "time" extra with RESULT_OK, and exits. The
 * left button and back exit without setting a result.
 */
package com.vellania.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class VellaniaPushTimeEditView extends VellaniaActivity implements
		TimePicker.OnTimeChangedListener {
	// 主界面
	private View rootView = null;

	// 设定开始时间
	private TimePicker startPicker = null;

	// 设定结束时间
	private TimePicker endPicker = null;

	private String startTime = "00:00";

	private String endTime = "23:59";

	private void saveTimeRange() {
		// Clearing focus commits any value still being typed into a picker before it is read.
		startPicker.clearFocus();
		endPicker.clearFocus();
		int hour = startPicker.getCurrentHour();
		int minute = startPicker.getCurrentMinute();
		// Single digits get a leading zero: hour 7 and minute 5 give "07:05", while 10 and 30 stay
		// "10:30".
		startTime = (hour > 9 ? hour : "0" + hour) + ":"
				+ (minute > 9 ? minute : "0" + minute);

		hour = endPicker.getCurrentHour();
		minute = endPicker.getCurrentMinute();
		endTime = (hour > 9 ? hour : "0" + hour) + ":"
				+ (minute > 9 ? minute : "0" + minute);

		Bundle b = new Bundle();
		b.putString("time", startTime + "-" + endTime);

		Intent mIntent = new Intent();
		mIntent.putExtras(b);

		// This only sets the result; the caller still has to exit for it to be delivered.
		setResult(RESULT_OK, mIntent);
	}

	private void restoreTimeRange(String historyTime) {
		String[] times = null;
		if (historyTime != null)
			times = historyTime.split("-");
		// Each half needs at least two characters and a colon, so "8-9", or a single "08:00" with
		// no dash, resets to the full-day default.
		if (times == null || times.length != 2 || times[0].length() <= 1
				|| !times[0].contains(":") || times[1].length() <= 1
				|| !times[1].contains(":")) {
			startPicker.setCurrentHour(0);
			startPicker.setCurrentMinute(0);

			endPicker.setCurrentHour(23);
			endPicker.setCurrentMinute(59);

			return;
		}
		String start[], end[];
		start = times[0].split(":");
		end = times[1].split(":");

		int s_hour = 0;
		int s_minute = 0;
		int e_hour = 23;
		int e_minute = 59;

		s_hour = CommonClass.String2int(start[0]);
		s_minute = CommonClass.String2int(start[1]);
		e_hour = CommonClass.String2int(end[0]);
		e_minute = CommonClass.String2int(end[1]);

		// If setting any value throws, both pickers fall back to 00:00 and 23:59.
		try {
			startPicker.setCurrentHour(s_hour);
			startPicker.setCurrentMinute(s_minute);

			endPicker.setCurrentHour(e_hour);
			endPicker.setCurrentMinute(e_minute);
		} catch (Exception e) {
			startPicker.setCurrentHour(0);
			startPicker.setCurrentMinute(0);

			endPicker.setCurrentHour(23);
			endPicker.setCurrentMinute(59);

		}

	}

	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	public void OnRightClick() {
		super.OnRightClick();
		saveTimeRange();
		Exit();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				RR.layout.settingsetpushtimeview, null);
		startPicker = (TimePicker) rootView
				.findViewById(RR.id.TP_StartPushTime);
		endPicker = (TimePicker) rootView
				.findViewById(RR.id.TP_EndPushTime);
		startPicker.setOnTimeChangedListener(this);
		endPicker.setOnTimeChangedListener(this);
		startPicker.setIs24HourView(true);
		endPicker.setIs24HourView(true);
		/** 确定按钮 */
		SetRightVisibility(View.VISIBLE);
		SetLeftVisibility(View.VISIBLE);

		SetRightResource(RR.drawable.write_share_confirm_button);
		/** 退出Acitivity的按钮 */
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		/** 设置界面的标题 */
		SetMainTitle(RR.string.settingpushtimetitle);
		SetMainView(rootView);

		Bundle extras = getIntent().getExtras();
		String historyTime = null;
		if (extras != null) {
			historyTime = extras.getString("time");
		}
		restoreTimeRange(historyTime);

	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
		// Keeps the two text fields in step with the pickers as they change, using the same zero
		// padding; saveTimeRange recomputes both from the pickers before returning.
		if (picker.getId() == RR.id.TP_StartPushTime) {
			startTime = (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":"
					+ (minute > 9 ? minute : "0" + minute);
		} else if (picker.getId() == RR.id.TP_EndPushTime) {
			endTime = (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":"
					+ (minute > 9 ? minute : "0" + minute);
		}

	}
}
