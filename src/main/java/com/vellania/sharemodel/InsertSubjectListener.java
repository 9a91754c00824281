/*
 * Inserts a subject template string at the cursor unless the combined length would exceed
 * ServerConfig.maxCacheSize; in that case an error tip is shown instead.
 */
package com.vellania.sharemodel;

import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

class InsertSubjectListener implements View.OnClickListener{
	
	final VellaniaShareActivity activity;
	
	InsertSubjectListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		int cur = this.activity.contentEdit.getSelectionStart();
		String subject = this.activity.getResources().getString(RR.string.xxxxxx_share_insert_subject);
		if( this.activity.contentEdit.getText().length()+subject.length() > ServerConfig.maxCacheSize ){
			this.activity.ShowTips(CommonClass.TIPS_ERROR, RR.string.sharecontentup2max);
		}else{
			// With the cursor at 5 and a 6-character template, the text fills 5 to 10 and the
			// selection becomes 6 to 10.
			this.activity.contentEdit.getText().insert(cur, subject);
			// 选中插入文本中除首尾字符以外的部分
			this.activity.contentEdit.setSelection(cur+1, cur+subject.length()-1);
		}
	}

}
