package com.vellania.tools;

import static com.vellania.ui.UiTestSupport.click;
import static com.vellania.engine.EngineTestSupport.finishing;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Cropping a picture as the profile and circle screens ask for it (Vellania.StartCropImage). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** The screens it opened close when the test ends. */
    @After
    public void closeApp() {
        EngineTestSupport.closeApp();
    }

    /** A 300x200 picture written as JPEG, the way a camera leaves one. */
    static File picture(Activity activity) throws Exception {
        // Wider than tall, so the asked square cannot be the whole picture. The
        // width-equals-height check below then tests the frame, not the picture's shape.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // The file sits in the activity's files dir, and the crop screen is pointed at it by path.
        // The same name is overwritten on each call.
        File file = new File(activity.getFilesDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void cropsToTheAskedSizeAndReturnsTheFile() throws Exception {
        EngineTestSupport.resetStores();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The two 64s are the size the decoded result must have at the end.
        Vellania.StartCropImage(caller, picture(caller).getPath(), 64, 64, 7);
        // StartCropImage only starts the crop screen for a result. Robolectric does not launch it,
        // so its intent is taken as sent and built into an activity below.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;

        final CropImage crop = Robolectric.buildActivity(CropImage.class, request).setup().get();
        // Face detection runs off the UI thread, then proposes the frame.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return crop.mCrop != null;
            }
        });
        // The frame keeps the asked 1:1 aspect inside the picture.
        assertEquals(crop.mCrop.getCropRect().width(), crop.mCrop.getCropRect().height());

        // Saving finishes the screen asynchronously, so the result is read only once it is
        // finishing.
        click(crop.findViewById(RR.id.IB_CropImage_Save));
        waitFor(finishing(crop));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("cropimagepath");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads the saved file's width and height without decoding its pixels. decodeFile then
        // returns null and the options hold the size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(64, bounds.outWidth);
        assertEquals(64, bounds.outHeight);
    }
}
