package com.vellania.questionwar;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R.java's ids, com.vellania.lib.R's and the packaged resource table name the same resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void packagedResourcesKeepRJavaIds() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("white", res.getResourceEntryName(R.color.white));
        // 0xFFFFFFFF is the int -1, opaque white, which is what getColor returns for it.
        assertEquals(0xFFFFFFFF, res.getColor(R.color.white));
        // The app's R and the library's R must give the shared array the same id, or lookups
        // through either class point at a different resource.
        assertEquals(R.array.VellaniaSetting, com.vellania.lib.R.array.VellaniaSetting);
        assertEquals("VellaniaSetting", res.getResourceEntryName(R.array.VellaniaSetting));
    }
}
