// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds an image and a filter; rendering returns images unchanged.
 */
public class GPUImage {
    private GPUImageFilter filter;
    private Bitmap image;

    /**
     * The context is ignored here; the library's constructor throws when the device lacks OpenGL
     * ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Returns the given image, unrendered.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Returns the image currently set, unrendered.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return this.image;
    }
}
