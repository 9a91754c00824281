/*
 * Handles a choice from a comment item's options dialog. Option 0 runs the item's JSON onClick
 * action against the detail view, but only when it is set. Option 1 copies the item's content to
 * the clipboard and shows the copy tip.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

class ActionOptionsDialogListener implements DialogInterface.OnClickListener
{
	final DynamicContentDetailView detailView;
    private final CommentItem item;
    ActionOptionsDialogListener(DynamicContentDetailView detail, CommentItem item) 
    { 
    	detailView=detail;
    	this.item = item; 
    }
    public void onClick(DialogInterface dialog, int which)
    {
    	if(which== 0 )
    	{
    		//执行高级操作
    		if(item.onClick != null)
    		{
    			VellaniaAction.JSONAction(detailView, item.onClick);
    		}
    	}
    	else if(which == 1)
    	{
    		CommonClass.SetClipboard(detailView, item.content);
    		detailView.ShowTips(-1, RR.string.dynamic_copy_tips);
    	}
    }
}
