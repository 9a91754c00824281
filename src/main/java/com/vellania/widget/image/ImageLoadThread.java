/*
 * Loads an album view's image off the calling thread. It asks the view's cache first and, on a
 * miss, downloads the bytes into the view's buffer, caches them and decodes them. Results are
 * written into the owning view's fields, and progress is reported through the view's message
 * codes.
 */
package com.vellania.widget.image;

import com.vellania.core.CommonClass;

import org.apache.http.util.ByteArrayBuffer;

class ImageLoadThread extends Thread {
    ImageLoadThread(ShowAlbumView showAlbumView) {
        super();
        albumView = showAlbumView;
    }

    @Override
    public void run() {
        super.run();
        try {
            albumView.bitmap = albumView.imageCache.getCachedBitmap(albumView.getApplicationContext(), albumView.imageUrl, false);
            if (albumView.bitmap == null) {
                //在图片没有缓存的情况下发送的信息
                albumView.SendEmptyMessage(1);

                // A new buffer with 10240 bytes of initial capacity replaces any earlier one. The
                // downloaded bytes are read back from this field once downloadImage returns.
                albumView.downloadBuffer = new ByteArrayBuffer(1024 * 10);
                albumView.downloadImage(albumView.imageUrl);
                byte[] dataBuffer = albumView.downloadBuffer.toByteArray();
                albumView.imageCache.saveCacheBytes(albumView.imageUrl, dataBuffer);
                // The downloaded bytes are cached even when the view was cancelled; only the
                // decoding is skipped.
                if (!albumView.cancelled) {
                    albumView.bitmap = CommonClass.Bytes2Bitmap(dataBuffer);
                }
            }
            if (!albumView.cancelled) {
                albumView.SendEmptyMessage(4);
            }
        } catch (Exception exception) {
            if (!albumView.cancelled) {
                albumView.SendEmptyMessage(3);
            }
            exception.printStackTrace();
        }
    }

    final ShowAlbumView albumView;  //所属的相册视图
}
