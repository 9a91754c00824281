package com.vellania.friendsmodel.profile;

/** This class provides a response for the "add more contact" row of the own profile page */
class RefreshClickListener implements android.view.View.OnClickListener {
	
	/**
	 * Every click is handed straight to this screen's showAddContactDialog.
	 */
	final VellaniaUserInfo userInfo;	//profile screen this listener belongs to
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 */
	RefreshClickListener(VellaniaUserInfo user) {
		userInfo = user;
	}
	
	
	@Override
	public void onClick(android.view.View v) {
		userInfo.showAddContactDialog();
	    
	}
}
