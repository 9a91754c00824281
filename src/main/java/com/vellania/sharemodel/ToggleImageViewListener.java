/*
 * Toggles the panel whose view id is stored in the clicked view's tag between visible and gone.
 */
package com.vellania.sharemodel;

import android.view.View;

class ToggleImageViewListener implements View.OnClickListener{

	final VellaniaShareActivity activity;
	
	ToggleImageViewListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// 标签中保存要切换的面板 id
		int iViewId= (Integer) v.getTag();
		final View panel = this.activity.findViewById(iViewId);
		if( panel.getVisibility() == View.GONE ){
			// Opening a panel hides the keyboard first; closing a panel leaves the keyboard alone.
			this.activity.hideKeyboard();
			panel.setVisibility(View.VISIBLE);
		}else{
			panel.setVisibility(View.GONE);
		}
	}

}
