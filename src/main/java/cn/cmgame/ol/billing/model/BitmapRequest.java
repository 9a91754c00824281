/*
 * Decodes a successful response body into a Bitmap and passes it to onBitmap, which does nothing
 * unless a subclass overrides it.
 */
package cn.cmgame.ol.billing.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cmgame.ol.sdk.util.ResourceLookup;

public abstract class BitmapRequest extends ServerRequest{
    @Override
    protected void onBody(byte[] body)
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        // Bytes BitmapFactory can't decode give null and go to onError instead.
        if (bitmap != null)
        {
            onBitmap(bitmap);
        }
        else
        {
            onError(ResourceLookup.getString("gc_bitmap_decode_error"));
        }
    }

    public void onBitmap(Bitmap bitmap)
    {        
    }
    
}
