/*
 * Links web view chrome events to the hosting page: a window close request closes the page, and
 * load progress drives the page's progress bar.
 */
package com.vellania.core;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient
{
	final VellaniaWebViewPage page;
	
    WebPageChromeClient(VellaniaWebViewPage page)
    {
        super();
        this.page = page;
    }

    @Override
    public void onCloseWindow(WebView window)
    {
        super.onCloseWindow(window);
        page.closePage();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden; from 1 to 99 it is shown if hidden and set to the value; 0
        // leaves it unchanged.
        if (newProgress == 100)
        {
            page.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (newProgress > 0)
        {
            if (page.progressBar.getVisibility() == View.GONE || page.progressBar.getVisibility() == View.INVISIBLE)
            {
                page.progressBar.setVisibility(View.VISIBLE);
            }
            page.progressBar.setProgress(newProgress);
        }
    }
}
