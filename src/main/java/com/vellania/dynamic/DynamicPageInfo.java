/*
 * Holds a dynamic page's id bounds, text, URL and reply arrays; both ids start at -1.
 */
package com.vellania.dynamic;

import org.json.JSONArray;

public class DynamicPageInfo {

    public long minId = -1;
    public long maxId = -1;
    public String text = null;
    public String url = null;
    public JSONArray replies = null;
    public JSONArray moreReplies = null;

}
