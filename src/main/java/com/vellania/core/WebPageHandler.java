/*
 * Hides the page's top button on any message, whatever its what value; ScrollWatchThread sends it
 * once scrolling settles.
 */
package com.vellania.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebPageHandler extends Handler
{
	final VellaniaWebViewPage page;
	
    WebPageHandler(VellaniaWebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        page.topButton.setVisibility(View.GONE);
    }
}
