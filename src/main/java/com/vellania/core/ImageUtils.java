/*
 * Bitmap and threading helpers. cropBitmap fits a bitmap to a target size: it scales and
 * center-crops, or, when padding is off and the source is smaller, centers the source on a new
 * canvas. runWithProgress shows an indeterminate, non-cancelable progress dialog and runs a job on
 * a new thread through BackgroundTaskRunner. closeQuietly closes a resource and ignores any error.
 */
package com.vellania.core;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.Closeable;

public class ImageUtils
{
    /**
     * The matrix m is reused as the scale matrix and overwritten; isNeedRecycle lets the method
     * recycle orgBitmap once it is no longer needed.
     */
    public static Bitmap cropBitmap(Matrix m, Bitmap orgBitmap, int width, int height, boolean isPadding, boolean isNeedRecycle)
    {
        Bitmap newBitmap;
        Matrix matrix = null;
        int deltaWidth = orgBitmap.getWidth() - width;
        int deltaHeight = orgBitmap.getHeight() - height;
        float sourceWidth;
        float sourceHeight;
        // Without padding, a source smaller than the target in either side is not scaled up but
        // drawn centered on a blank bitmap: an 80x200 source into 100x100 takes source rows 50 to
        // 150 and draws them at x 10 to 90.
        if ((!isPadding) && ((deltaWidth < 0) || (deltaHeight < 0)))
        {
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            int srcX = Math.max(0, deltaWidth / 2);
            int srcY = Math.max(0, deltaHeight / 2);
            Rect srcRect = new Rect(srcX, srcY, srcX + Math.min(width, orgBitmap.getWidth()), srcY + Math.min(height, orgBitmap.getHeight()));
            int dstX = (width - srcRect.width()) / 2;
            int dstY = (height - srcRect.height()) / 2;
            Rect dstRect = new Rect(dstX, dstY, width - dstX, height - dstY);
            canvas.drawBitmap(orgBitmap, srcRect, dstRect, null);
            if (isNeedRecycle)
            {
                orgBitmap.recycle();
            }
        }
        else
        {
            sourceWidth = orgBitmap.getWidth();
            sourceHeight = orgBitmap.getHeight();
            // A source wider than the target's aspect ratio is scaled to the target height,
            // otherwise to the target width, so the scaled bitmap covers the target in both sides.
            if (sourceWidth / sourceHeight > (float) width / height)
            {
                float scale = height / sourceHeight;
                // Scales from 0.9 to 1.0 inclusive are left unscaled, and the crop below trims the
                // small excess.
                if ((scale < 0.9F) || (scale > 1.0F))
                {
                    matrix = m;
                    matrix.setScale(scale, scale);
                }
            }
            else
            {
                float scale = width / sourceWidth;
                if ((scale < 0.9F) || (scale > 1.0F))
                {
                    matrix = m;
                    matrix.setScale(scale, scale);
                }
            }
            Bitmap scaledBitmap;
            if (null != matrix)
            {
                scaledBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matrix, true);
            }
            else
            {
                scaledBitmap = orgBitmap;
            }
            // orgBitmap is recycled only when a scaled copy replaced it; otherwise it is the same
            // object as scaledBitmap and is still needed for the crop.
            if (isNeedRecycle)
            {
                if (scaledBitmap != orgBitmap)
                {
                    orgBitmap.recycle();
                }
            }
            // The excess is clamped at 0 and halved to center the crop: 400x200 into 100x100
            // scales by 0.5 to 200x100 and crops from x 50.
            int extraWidth = Math.max(0, scaledBitmap.getWidth() - width);
            int extraHeight = Math.max(0, scaledBitmap.getHeight() - height);
            newBitmap = Bitmap.createBitmap(scaledBitmap, extraWidth / 2, extraHeight / 2, width, height);
            // When the crop is a new bitmap the intermediate is recycled, except when it is the
            // caller's original and the caller asked to keep it.
            if (newBitmap != scaledBitmap)
            {
                if ((!isNeedRecycle) && (scaledBitmap == orgBitmap))
                {
                    return newBitmap;
                }
                scaledBitmap.recycle();
            }
        }
        return newBitmap;
    }

    public static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable job, Handler handler)
    {
        // BackgroundTaskRunner dismisses this dialog once the job ends.
        ProgressDialog progressDialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundTaskRunner(activity, job, progressDialog, handler)).start();
    }

    public static void closeQuietly(Closeable target)
    {
        if (target != null)
        {
            try
            {
                target.close();
            }
            catch (Throwable e)
            {
            }
        }
    }
}
