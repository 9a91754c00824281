package com.vellania.cache;

import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.engine.EngineTestSupport;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** Avatars as the lists load them: downloaded once, kept in the app's files, served from there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    /**
     * A one-slot array lets the anonymous callback hand its drawable back to load.
     */
    private final Drawable[] loaded = new Drawable[1];

    private Drawable load(AsyncImageLoader loader, String url) throws Exception {
        // Cleared so a drawable from an earlier call cannot end this call's wait early.
        loaded[0] = null;
        Drawable cached = loader.loadDrawable(RuntimeEnvironment.getApplication(), url, new AsyncImageLoader.ImageCallback() {
            public void imageLoaded(String imageUrl, Drawable drawable) {
                loaded[0] = drawable;
            }
        });
        // A non-null return means the loader already had the image, so the callback is not waited
        // for.
        if (cached != null) {
            return cached;
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded[0] != null;
            }
        });
        return loaded[0];
    }

    @Test
    public void downloadsAnAvatarOnceAndServesItFromTheFileCache() throws Exception {
        // The file cache is kept on external storage, which must report itself as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PlatformServer server = EngineTestSupport.startPlatform();
        Context app = RuntimeEnvironment.getApplication();
        Bitmap face = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The cached file is later compared byte for byte with these JPEG bytes, so the loader
        // must store the download unchanged.
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PlatformData.User friend = server.data().addUser("Dora");
        server.data().addHead(friend, jpeg.toByteArray());
        String url = Vellania.getFriendsAvatar(friend.fdid, Vellania.GetPartnersID(app));

        AsyncImageLoader loader = new AsyncImageLoader();
        Bitmap shown = ((BitmapDrawable) load(loader, url)).getBitmap();
        // The 40 by 30 size shows the downloaded bytes decoded to the original image.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        String path = CacheEngine.getInstance(app).getCachePath(url);
        assertArrayEquals(jpeg.toByteArray(), CommonClass.File2Bytes(path));
        loader.close();

        // A new loader (an app restart) finds it on disk with the platform gone.
        EngineTestSupport.stopPlatform(server);
        AsyncImageLoader restarted = new AsyncImageLoader();
        assertNotNull(load(restarted, url));
        // After the load the image is also in the loader's own cache.
        assertNotNull(restarted.GetImageFromCache(url));
        restarted.close();
    }
}
