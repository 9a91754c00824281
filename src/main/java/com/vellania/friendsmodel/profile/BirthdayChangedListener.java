/*
 * Turns each date-picker change into a year-month-day string on the edit screen and refreshes the
 * shown age and constellation from it.
 */
package com.vellania.friendsmodel.profile;

import android.widget.DatePicker;

import com.vellania.core.CommonClass;

class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
	final VellaniaEditPersonalInfo owner;
	BirthdayChangedListener(VellaniaEditPersonalInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, hence the +1, and nothing is zero-padded, so 5 March
		// 1990 becomes "1990-3-5".
		owner.editData = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

		owner.ageView.setText(CommonClass.GetAgeFromDate(owner, owner.editData));
		owner.constellationView.setText(CommonClass.GetConstellationFromDate(
				owner, owner.editData));
	}
}
