package com.vellania.friendsmodel.profile;

/** Turns a privacy setting off in VellaniaUserInfo on click */
class PrivacyOffClickListener implements android.view.View.OnClickListener {
	
	private final String name;
	private final String value;
	/** Profile screen this listener belongs to */
	final VellaniaUserInfo userInfo;	
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 * @param tipItem  name of the privacy item
	 * @param tipValue value of the privacy item
	 */
	PrivacyOffClickListener(VellaniaUserInfo user, String tipItem, String tipValue) {
		userInfo = user;
		name = tipItem;
		value = tipValue;
	}
	
	
	@Override
	public void onClick(android.view.View v) {
	
		// Passes false so the privacy item named by name and value is switched off; the On
		// listener is the same apart from this flag.
		userInfo.showContactMenuOrActivate(false, name, value);
	    
	}
}
