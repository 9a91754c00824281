/*
 * Forwards a click to VellaniaConnectList.onItemClicked with the Integer stored as the clicked
 * view's tag; a view with no tag fails on unboxing.
 */
package com.vellania.core;

import android.view.View;

class ConnectItemClickListener implements View.OnClickListener
{
    final VellaniaConnectList connectList;

    ConnectItemClickListener(VellaniaConnectList connectList)
    {
        this.connectList = connectList;
    }
    
    @Override
    public void onClick(View v)
    {
        connectList.onItemClicked((Integer)v.getTag());
    }
}
