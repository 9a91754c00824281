package com.vellania.widget.image;

import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.vellania.cache.CacheEngine;
import com.vellania.common.RR;
import com.vellania.dynamic.RichTextUtil;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.ui.UiTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The picture viewer: a camera photo turned and handed back for sending, and a picture from the net. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAlbumViewTest {
    PlatformServer server;

    /** Its app closes, and the stand-in it started stops, when the test ends. */
    @After
    public void stopPlatform() {
        EngineTestSupport.closeApp();
        if (server != null) {
            EngineTestSupport.stopPlatform(server);
        }
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Test
    public void turnedPhotoIsSavedForUploadWithItsThumbnail() throws Exception {
        EngineTestSupport.resetStores();
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "camera.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(jpeg(300, 200));
        out.close();
        // As the chat screen opens it for a photo just taken.
        Intent intent = new Intent(app, ShowAlbumView.class).putExtra("imagepath", photo.getPath())
                .putExtra("isdelete", true).putExtra("needcreatenew", true);
        ShowAlbumView album = Robolectric.buildActivity(ShowAlbumView.class, intent).setup().get();
        assertFalse(photo.exists());

        album.findViewById(RR.id.showimage_rotate).performClick();
        album.findViewById(RR.id.showimage_save_bt).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        String saved = shadowOf(album).getResultIntent().getStringExtra("savepath");
        BitmapFactory.Options size = bounds(saved);
        assertTrue(size.outWidth + "x" + size.outHeight, size.outHeight > size.outWidth);
        assertTrue(new File(saved + ".thumb").exists());
    }

    @Test
    public void pictureTheSizeOfTheScreenStaysShownAfterSavingToTheGallery() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EngineTestSupport.resetStores();
        Context app = RuntimeEnvironment.getApplication();
        // A screenshot fills the viewer as it is, so the saved picture needs no turn or scale.
        File shot = new File(app.getFilesDir(), "screenshot.jpg");
        FileOutputStream out = new FileOutputStream(shot);
        out.write(jpeg(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels));
        out.close();
        Intent intent = new Intent(app, ShowAlbumView.class).putExtra("imagepath", shot.getPath());
        ShowAlbumView album = Robolectric.buildActivity(ShowAlbumView.class, intent).setup().get();

        album.findViewById(RR.id.showimage_save_bt).performClick();

        assertFalse(album.bitmap.isRecycled());
    }

    @Test
    public void pictureFromTheNetIsDownloadedShownAndCached() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = EngineTestSupport.startPlatform();
        Context app = RuntimeEnvironment.getApplication();
        PlatformData.User friend = server.data().addUser("Eve");
        server.data().addHead(friend, jpeg(60, 40));
        String url = Vellania.getFriendsAvatar(friend.fdid, Vellania.GetPartnersID(app));

        Intent intent = new Intent(app, ShowAlbumView.class).putExtra("imageurl", url);
        final ShowAlbumView album = Robolectric.buildActivity(ShowAlbumView.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return album.imageView.getDrawable() != null;
            }
        });
        assertEquals(60, album.bitmap.getWidth());
        assertNotNull(CacheEngine.getInstance(app).getCachePath(url));
    }

    @Test
    public void albumOfSeveralPicturesPagesThroughThemAndTurnsTheShownOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = EngineTestSupport.startPlatform();
        Context app = RuntimeEnvironment.getApplication();
        JSONArray urls = new JSONArray();
        for (String name : new String[] { "Ann", "Ben" }) {
            PlatformData.User user = server.data().addUser(name);
            server.data().addHead(user, jpeg(80, 50));
            urls.put(Vellania.getFriendsAvatar(user.fdid, Vellania.GetPartnersID(app)));
        }
        Activity dynamic = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextUtil.openAlbum(dynamic, urls.toString(), 1);
        final ShowAlbumView album = EngineTestSupport.next(ShowAlbumView.class);
        assertEquals("2/2", EngineTestSupport.text(album, RR.id.showimage_count_tv));

        final MyImageView page = (MyImageView) album.albumAdapter.getView(1, null, null);
        UiTestSupport.layout(page);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return album.albumAdapter.bitmapMap.containsKey(1);
            }
        });
        album.findViewById(RR.id.showimage_rotate).performClick();
        float[] after = new float[9];
        page.getImageViewMatrix().getValues(after);
        // A quarter turn: the matrix now maps x onto y.
        assertEquals(0f, after[0], 0.001f);
        assertTrue(after[1] != 0f);
    }
}
