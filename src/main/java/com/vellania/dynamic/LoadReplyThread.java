/*
 * Background thread that reloads the detail view's comments. It resolves the url through
 * GetReplaceUrl and gives the parsed JSON download to the comment adapter's refresh handler. It
 * then refreshes share counts and sends the commentReplyWhat message.
 */
package com.vellania.dynamic;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class LoadReplyThread extends Thread
{
	final DynamicContentDetailView detailView;
	private final String url;
    LoadReplyThread(DynamicContentDetailView detail, String url)
    {
        super();
    	detailView=detail;
        this.url = url;
    }

    public void run()
    {
    	String r_url = CommonClass.GetReplaceUrl(this.url, detailView); 
    	// If the resolved url is null, nothing is fetched. Exceptions are logged and skip the
    	// remaining steps.
    	if( r_url != null)
    	{
    		try 
    		{
    			byte[] jsonBytes = CommonClass.GetDataFromUrl(r_url);
    			String jsonStrs = CommonClass.bytes2String(jsonBytes);
    			JSONObject jobj = new JSONObject(jsonStrs);
    			detailView.commendAdapter.onRefreshResponse(detailView,detailView.dynamicId, jobj);
    			detailView.refreshShareCounts();
    			detailView.SendEmptyMessage(DynamicContentDetailView.commentReplyWhat);
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
    }
}
