package com.vellania.friendsmodel.nearby;

/**
 * Receives the result of FilterDialog: sex 0..2, time index 0..3, and whether the software-owner
 * range was chosen.
 */
public interface FilterListener {
	/*
	 * @param sexType
	 * @param lastType the expired time 
	 * @param isGetSoftware
	 */
	public void onConfirm(int sexType, int lastType, boolean isGetSoftware);
	
	public void onCancel();
}
