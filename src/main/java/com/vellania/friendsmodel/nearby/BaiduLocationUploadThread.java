/*
 * Sends a Baidu location JSON string to the server on its own thread, getting the upload URL from
 * the owner and ignoring the response.
 */
package com.vellania.friendsmodel.nearby;

import com.vellania.core.CommonClass;

/**
 * 向服务器上传百度GPS位置
 */
class BaiduLocationUploadThread extends Thread
{
    final FriendsNearByList owner;
    private final String locationJson;

    BaiduLocationUploadThread(FriendsNearByList owner, String locationJson)
    {
        super();
        this.owner = owner;
        this.locationJson = locationJson;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            // This runs off the UI thread. Failures are only printed, so a failed upload is
            // neither retried nor reported.
            CommonClass.GetDataFromUrl(owner.buildUrl(locationJson));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
