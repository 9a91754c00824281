/*
 * On click, empties the contact view's search field and then hides the soft keyboard for that
 * view.
 */
package com.vellania.friendsmodel;

import android.view.View;

import com.vellania.core.CommonClass;

class ClearSearchClickListener implements View.OnClickListener{
	
		final FriendsContactView view;
		
		ClearSearchClickListener(FriendsContactView view){
			this.view = view;
		}
		
		@Override
		public void onClick(View x) {
			view.searchEditText.setText(null);
			CommonClass.HideSoftKeyBoard(view);
		}
		
	}
