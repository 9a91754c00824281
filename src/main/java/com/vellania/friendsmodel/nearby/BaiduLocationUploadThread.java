package com.vellania.friendsmodel.nearby;

import com.vellania.core.CommonClass;

/**
 * 向服务器上传百度GPS位置
 */
class BaiduLocationUploadThread extends Thread
{
    final FriendsNearByList owner;
    private final String url;

    BaiduLocationUploadThread(FriendsNearByList owner, String url)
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
