/*
 * Base for requests whose response is routed by HTTP status. A 2xx response with a body goes to
 * the subclass's onBody, and every other case goes to onError, which by default only logs.
 */
package cn.cmgame.ol.billing.model;

import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public abstract class ServerRequest extends BaseRequest {
    public ServerRequest()
    {
    }

    public ServerRequest(RequestParams param)
    {
        super(param);
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }

    public void onError(String errorString)
    {
        Utils.log("ServerException", errorString);
    }

    @Override
    public void onResponse(int code, byte[] data)
    {
        String error = ResourceLookup.getString("gc_unknown_server_error");

        // Example: 204 with null data falls through to the unknown-server-error text, 404 gets
        // file-not-found, and 500 gets the unknown text.
        if (200 <= code && code < 300)
        {
            if (data != null)
            {
                onBody(data);
                return;
            }
        }
        else if (404 == code)
        {
            error = ResourceLookup.getString("gc_file_not_found");
        }

        onError(error);
    }

    protected abstract void onBody(byte[] bytes);
}
