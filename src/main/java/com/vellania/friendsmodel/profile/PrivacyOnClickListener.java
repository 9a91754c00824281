package com.vellania.friendsmodel.profile;

/** Shows the menu of an activated net contact of the own profile page on click */
class PrivacyOnClickListener implements android.view.View.OnClickListener {
	
	private final String name;
	private final String value;
	/** Profile screen this listener belongs to */
	final VellaniaUserInfo userInfo;	
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 * @param tipItem  label id of the contact
	 * @param tipValue the contact as the row shows it
	 */
	PrivacyOnClickListener(VellaniaUserInfo user, String tipItem, String tipValue) {
		userInfo = user;
		name = tipItem;
		value = tipValue;
	}
	
	
	@Override
	public void onClick(android.view.View v) {
	
		// Passes true, as the contact is activated: the menu only offers to delete it. The Off
		// listener is the same apart from this flag.
		userInfo.showContactMenuOrActivate(true, name, value);
	    
	}
}
