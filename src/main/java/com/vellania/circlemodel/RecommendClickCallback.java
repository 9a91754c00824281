/*
 * Receives the _id of the notification row whose button was tapped.
 */
package com.vellania.circlemodel;

public interface RecommendClickCallback {

	public void onRecommendClick(int id);
}
