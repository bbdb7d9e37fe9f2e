/*
 * Process-wide static slots through which editor screens pass bitmaps and the image Uri; each
 * starts null.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.graphics.Bitmap;
import android.net.Uri;

public class EditorBitmaps {
    public static Bitmap sourceBitmap = null;
    public static Bitmap resultBitmap = null;
    public static Bitmap stampBitmap = null;
    public static Uri imageUri = null;
}
