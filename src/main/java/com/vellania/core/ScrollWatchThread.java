/*
 * Watches the page's web view scroll position on its own thread and, once scrolling settles, sends
 * message 0 to the page handler, which hides the top button.
 */
package com.vellania.core;

class ScrollWatchThread extends Thread
{
	final VellaniaWebViewPage page;
	
    ScrollWatchThread(VellaniaWebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        try
        {
            int scrollY;
            while (true)
            {
                if (page.webView != null)
                {
                    scrollY = page.webView.getScrollY();
                    // It samples the scroll, waits 5 s, then stops if the view is at the top while
                    // page.atTop is false, or if the position has not changed in that time.
                    sleep(5000L);
                    if (scrollY == 0 && !page.atTop)
                    {
                        break;
                    }
                    if (scrollY == page.webView.getScrollY())
                    {
                        break;
                    }
                }
            }
            page.handler.sendEmptyMessage(0);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
