package share;

import android.graphics.Bitmap;

/**
 * Hands the last saved picture from an editor to the saved-image screen: the captured bitmap and
 * the path of the JPEG written for it.
 */
public class ShareData {
    /**
     * Public static fields: any screen can set or read them, and a value stays until overwritten
     * or the process ends.
     */
    public static Bitmap sharedBitmap;
    public static String sharedImagePath;
    public static String sharedImageLocation;
}
