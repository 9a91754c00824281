package com.vellania.friendsmodel.profile;

/** Turns a privacy setting on in VellaniaUserInfo on click */
class PrivacyOnClickListener implements android.view.View.OnClickListener {
	
	private final String name;
	private final String value;
	/** Profile screen this listener belongs to */
	final VellaniaUserInfo userInfo;	
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 * @param tipItem  name of the privacy item
	 * @param tipValue value of the privacy item
	 */
	PrivacyOnClickListener(VellaniaUserInfo user, String tipItem, String tipValue) {
		userInfo = user;
		name = tipItem;
		value = tipValue;
	}
	
	
	@Override
	public void onClick(android.view.View v) {
	
		// Passes true so the privacy item named by name and value is switched on; the Off listener
		// is the same apart from this flag.
		userInfo.showContactMenuOrActivate(true, name, value);
	    
	}
}
