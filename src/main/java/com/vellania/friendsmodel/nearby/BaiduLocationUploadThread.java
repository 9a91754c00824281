package com.vellania.friendsmodel.nearby;

import com.vellania.core.CommonClass;

/**
 * 向服务器上传百度GPS位置
 */
class BaiduLocationUploadThread extends Thread
{
    final FriendsNearByList owner;
    private final String url;

    BaiduLocationUploadThread(FriendsNearByList owner, String paramUrl)
    {
        super();
        this.owner = owner;
        url = paramUrl;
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
