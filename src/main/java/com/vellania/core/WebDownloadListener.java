package com.vellania.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the web page cannot show (a download) is handed to the browser.
 */
class WebDownloadListener implements DownloadListener
{
    final VellaniaWebViewPage page;

    WebDownloadListener(VellaniaWebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link
        }
    }
}
