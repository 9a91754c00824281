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
     * Returns a width x height bitmap; with isNeedRecycle set, the source may be recycled and must
     * not be used afterwards.
     */
    public static Bitmap cropBitmap(Matrix m, Bitmap orgBitmap, int width, int height, boolean isPadding, boolean isNeedRecycle)
    {
        Bitmap newBitmap;
        Matrix localMatrix = null;
        int localDeltaWidth = orgBitmap.getWidth() - width;
        int localDeltaHeight = orgBitmap.getHeight() - height;
        float localScaleWidth;
        float localScaleHeight;
        // Without padding, a source smaller on either side is centred on a new canvas without
        // scaling.
        if ((!isPadding) && ((localDeltaWidth < 0) || (localDeltaHeight < 0)))
        {
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(newBitmap);
            // Odd differences round toward zero; e.g. 101 wide into 100 gives an offset of 0.
            int localX = Math.max(0, localDeltaWidth / 2);
            int localY = Math.max(0, localDeltaHeight / 2);
            Rect localSrcRect = new Rect(localX, localY, localX + Math.min(width, orgBitmap.getWidth()), localY + Math.min(height, orgBitmap.getHeight()));
            int localDstX = (width - localSrcRect.width()) / 2;
            int localDstY = (height - localSrcRect.height()) / 2;
            Rect localDstRect = new Rect(localDstX, localDstY, width - localDstX, height - localDstY);
            localCanvas.drawBitmap(orgBitmap, localSrcRect, localDstRect, null);
            if (isNeedRecycle)
            {
                orgBitmap.recycle();
            }
        }
        else
        {
            localScaleWidth = orgBitmap.getWidth();
            localScaleHeight = orgBitmap.getHeight();
            // Scales by the side that must fill the target: a source wider than the target ratio
            // is matched on height.
            if (localScaleWidth / localScaleHeight > (float) width / height)
            {
                float localScale = height / localScaleHeight;
                // Scale factors from 0.9 up to 1.0 are skipped to save a copy, and the crop takes
                // the rest.
                if ((localScale < 0.9F) || (localScale > 1.0F))
                {
                    localMatrix = m;
                    localMatrix.setScale(localScale, localScale);
                }
            }
            else
            {
                float localScale = width / localScaleWidth;
                if ((localScale < 0.9F) || (localScale > 1.0F))
                {
                    localMatrix = m;
                    localMatrix.setScale(localScale, localScale);
                }
            }
            Bitmap localResultBitmap;
            if (null != localMatrix)
            {
                localResultBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), localMatrix, true);
            }
            else
            {
                localResultBitmap = orgBitmap;
            }
            if (isNeedRecycle)
            {
                // The source is recycled only when a scaled copy replaced it.
                if (localResultBitmap != orgBitmap)
                {
                    orgBitmap.recycle();
                }
            }
            int localX = Math.max(0, localResultBitmap.getWidth() - width);
            int localY = Math.max(0, localResultBitmap.getHeight() - height);
            newBitmap = Bitmap.createBitmap(localResultBitmap, localX / 2, localY / 2, width, height);
            if (newBitmap != localResultBitmap)
            {
                // If the crop is new and the caller keeps the source, the unscaled source must not
                // be recycled.
                if ((!isNeedRecycle) && (localResultBitmap == orgBitmap))
                {
                    return newBitmap;
                }
                localResultBitmap.recycle();
            }
        }
        return newBitmap;
    }

    public static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable job, Handler handler)
    {
        // The dialog is modal and cannot be cancelled; it closes only when the job finishes or the
        // activity is destroyed.
        ProgressDialog progressDialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundTaskRunner(activity, job, progressDialog, handler)).start();
    }

    /**
     * Closes a possibly null resource and ignores any error, including Errors.
     */
    public static void closeQuietly(Closeable target)
    {
        if (target != null)
        {
            try
            {
                target.close();
            }
            catch (Throwable lThrowable)
            {
            }
        }
    }
}
