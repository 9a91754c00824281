package com.vellania.friendsmodel.profile;

/** Handles the choices of the options dialog in VellaniaUserInfo */
class DialogChoiceListener implements com.vellania.ui.MenuListener {
	/** Profile screen this listener belongs to */
	final VellaniaUserInfo userInfo;	
	
	/**  Constructor
	 * @param user the VellaniaUserInfo instance that created this listener
	 */
	DialogChoiceListener(VellaniaUserInfo user) {
		userInfo = user;
	}
	
    /** This function is called when the user clicks on a choice. It cancels the Dialog afterwards.
     * @param dialog the dialog that shows the choices
     * @param number index of the clicked choice
     */
	@Override
	public void onItemSelected(android.app.Dialog dialog, int number) {
		// Index 0 flips on isBlacklisted: it takes the friend out of the black list, otherwise it
		// asks to put him in; index 1 asks to delete the friend, and any other index only closes
		// the dialog.
		if (number == 0) {
    		if ( userInfo.isBlacklisted ) { //first item black list
				userInfo.cancelBlacklist(userInfo.fdid);
			} else {
				userInfo.confirmMoveBlacklist(userInfo.fdid);
			}
    	}else if (number == 1) {
    		userInfo.confirmDeleteFriend(userInfo.fdid);
    	}
	
		// Runs for every index, so an index outside 0 and 1 still dismisses the dialog.
		dialog.cancel();
	}
	
	@Override
	public void onCancel(android.app.Dialog dialog) {
	}
	
}
