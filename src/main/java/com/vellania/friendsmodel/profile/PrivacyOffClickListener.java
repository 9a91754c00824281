package com.vellania.friendsmodel.profile;

/** Shows the menu of a not yet activated net contact of the own profile page on click */
class PrivacyOffClickListener implements android.view.View.OnClickListener {
	
	private final String name;
	private final String value;
	/** Profile screen this listener belongs to */
	final VellaniaUserInfo userInfo;	
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 * @param tipItem  label id of the contact
	 * @param tipValue the contact as the row shows it
	 */
	PrivacyOffClickListener(VellaniaUserInfo user, String tipItem, String tipValue) {
		userInfo = user;
		name = tipItem;
		value = tipValue;
	}
	
	
	@Override
	public void onClick(android.view.View v) {
	
		// Passes false, as the contact is not activated yet: the menu offers to delete or to
		// activate it. The On listener is the same apart from this flag.
		userInfo.showContactMenuOrActivate(false, name, value);
	    
	}
}
