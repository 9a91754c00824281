/*
 * Steers page loading in the web view of VellaniaWebViewPage. It shows and hides the page's
 * loading view around each load, sets the title when a load ends, and intercepts action urls when
 * a page starts. Clicked links are routed: local links go to page actions or the log, http links
 * load in the same view or a new full-screen page, and other schemes go to the page's url handler.
 */
package com.vellania.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellania.engine.EngineLog;

class WebPageViewClient extends WebViewClient
{
	final VellaniaWebViewPage page;
	
    WebPageViewClient(VellaniaWebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if (page.loadingView != null)
        {
            page.loadingView.setVisibility(View.GONE);
        }
        String pageTitle = view.getTitle();
        String displayTitle = pageTitle;
        // An explicit page title wins; otherwise a document title longer than 8 characters is cut
        // to its first 8 plus an ellipsis.
        if (page.title != null)
        {
            displayTitle = page.title;
        }
        else if (pageTitle != null && pageTitle.length() > 8)
        {
            displayTitle = pageTitle.substring(0, 8) + "...";
        }
        page.SetMainTitle(displayTitle);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // Action URLs are not loaded; their path is handed to the page and the page is closed.
        if (url != null && url.startsWith("http://action.app.example/"))
        {
            // Loading is stopped and the view cleared before the action runs, so nothing from the
            // action url is shown.
            if (page.webView != null)
            {
                page.webView.stopLoading();
                page.webView.clearView();
            }
            // The action passed on is the url minus its fixed prefix.
            String action = url.replace("http://action.app.example/", "");
            page.handleUrlAction(action);
            page.closePage();
        }
        else
        {
            super.onPageStarted(view, url, favicon);
            if (page.loadingView != null)
            {
                page.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (page.loadingView != null)
        {
            page.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // true tells the web view the url was handled here, so the view does not load it itself;
        // only a null url falls back to the default answer.
        boolean handled = true;
        // Any url starting with local is consumed even when no branch matches; only recommend does
        // more than log.
        if (url != null && url.startsWith("local"))
        {
            if (url.startsWith("local:openpersonpage:"))
            {
                EngineLog.redLog("a", "local:openpersonpage:");
            }
            else if (url.startsWith("local:recommend:"))
            {
                page.openShare();
            }
            else if (url.startsWith("local:invite:"))
            {
                EngineLog.redLog("a", "local:invite:");
            }
            else if (url.startsWith("local:delete:"))
            {
                EngineLog.redLog("a", "local:delete:");
            }
            else if (url.startsWith("local:join:"))
            {
                EngineLog.redLog("a", "local:join:");
            }
        }
        else if (url != null)
        {
            if (url.startsWith("http"))
            {
                // Links ending in target=_blank open a new full-screen page activity for a result;
                // others load in this view. Both use the url as rewritten by CommonClass.
                if (url.endsWith("target=_blank"))
                {
                    Intent intent = new Intent(page, VellaniaWebViewPage.class);
                    intent.putExtra("TITLE", "");
                    intent.putExtra("URL", CommonClass.GetReplaceUrl(url, page));
                    intent.putExtra("fullscreen", true);
                    page.startActivityForResult(intent, page.pageRequestCode);
                }
                else
                {
                    page.webView.loadUrl(CommonClass.GetReplaceUrl(url, page));
                }
            }
            else
            {
                // Non-http schemes go to the page's action handler, as action urls do.
                page.handleUrlAction(url);
            }
        }
        else
        {
            // A null url resets the activity progress to 0 and takes the default answer.
            page.setProgress(0);
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }
}
