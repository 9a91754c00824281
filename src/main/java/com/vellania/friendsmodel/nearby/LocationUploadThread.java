package com.vellania.friendsmodel.nearby;

import com.vellania.core.CommonClass;

/**
 * 向服务器上传GPS位置
 */
class LocationUploadThread extends Thread
{
    final FriendsNearByList owner;
    private final String url;

    LocationUploadThread(FriendsNearByList owner, String url)
    {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            CommonClass.GetDataFromUrl(owner.buildUrl(url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
