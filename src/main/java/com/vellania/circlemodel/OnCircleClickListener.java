/*
 * Receives the id of a tapped circle; AvatarClickListener passes the row's gfdid as fdid.
 */
package com.vellania.circlemodel;

public interface OnCircleClickListener {
	public void onCircleClicked(String fdid);
}
