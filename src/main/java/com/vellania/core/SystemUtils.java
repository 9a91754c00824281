/*
 * Static helpers that pick an Android API by CommonClass.getOsBuildVersion(): one gives a photo
 * storage path that falls back to the data directory, and two read and write clipboard text
 * through the android.content or older android.text ClipboardManager.
 */
package com.vellania.core;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SystemUtils {
    public static String getStoragePath() {
        String sPath;
        // From version 8 the public DCIM directory is tried first, and if it does not exist the
        // data directory is returned instead.
        if (CommonClass.getOsBuildVersion() >= 8) {
            sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            File test = new File(sPath);
            if (test == null || !test.exists()) {
                sPath = Environment.getDataDirectory().getAbsolutePath();
            }
        } else {
            sPath = Environment.getDataDirectory().getAbsolutePath();
        }

        return sPath;
    }

    public static String getClipboardText(Context context) {
        // From version 11 the android.content ClipboardManager is used, below it the android.text
        // one, and a null clipboard text is returned as null rather than an empty string.
        if (CommonClass.getOsBuildVersion() >= 11) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence txtClipBoard = cm.getText();
            return txtClipBoard != null ? txtClipBoard.toString() : null;
        } else {
            android.text.ClipboardManager cmOld = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence txtClipBoard = cmOld.getText();
            return txtClipBoard != null ? txtClipBoard.toString() : null;
        }
    }

    public static void setClipboardText(Context context, String text) {
        // Uses the same version split as getClipboardText, so both methods go through the same
        // clipboard class on a given device.
        if (CommonClass.getOsBuildVersion() >= 11) {
            ClipboardManager cmOld = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmOld.setText(text);
        } else {
            android.text.ClipboardManager cmOld = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmOld.setText(text);
        }
    }
}
