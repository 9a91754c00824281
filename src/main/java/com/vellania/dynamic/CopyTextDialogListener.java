/*
 * Dialog listener with a single copy option. Choosing index 0 puts the text given at construction
 * on the clipboard and shows the copy tip; other indexes are ignored.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class CopyTextDialogListener implements DialogInterface.OnClickListener
{
	final DynamicContentDetailView detailView;
    private final String text;
    CopyTextDialogListener(DynamicContentDetailView detail, String t) 
    { 
    	detailView=detail;
    	text = t;
    }
    public void onClick(DialogInterface dialog, int which)
    {
    	if( which== 0)
    	{
    		CommonClass.SetClipboard(detailView, text);
    		detailView.ShowTips(-1, RR.string.dynamic_copy_tips);
    	}
    }
}
