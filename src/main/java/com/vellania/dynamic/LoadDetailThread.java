/*
 * Background thread that loads more comments for the detail view. It resolves the url through
 * GetReplaceUrl, downloads and parses the JSON, and passes it to the comment adapter's load-more
 * handler. It then refreshes share counts and sends the commentReplyWhat message.
 */
package com.vellania.dynamic;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class LoadDetailThread extends Thread
{
	final DynamicContentDetailView detailView;
    private final String url;
    LoadDetailThread(DynamicContentDetailView detail, String url)
    {
        super();
    	detailView=detail;
        this.url = url;
    }

    public void run()
    {
    	String r_url = CommonClass.GetReplaceUrl(this.url, detailView);
    	// If the resolved url is null, nothing is fetched. Any exception is only logged and skips
    	// the remaining steps.
    	if(r_url != null)
    	{
    		try 
    		{
    			byte[] jsonBytes = CommonClass.GetDataFromUrl(r_url);
    			String jsonStrs = CommonClass.bytes2String(jsonBytes);
    			JSONObject jobj = new JSONObject(jsonStrs);
    			detailView.commendAdapter.onLoadMoreResponse(detailView,detailView.dynamicId, jobj);
    			detailView.refreshShareCounts();
    			detailView.SendEmptyMessage(DynamicContentDetailView.commentReplyWhat);
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
    }
}
