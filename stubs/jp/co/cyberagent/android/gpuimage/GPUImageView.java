// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A view showing its GPUImage's image, unrendered.
 */
public class GPUImageView extends ImageView {
    private final GPUImage gpuImage;

    public GPUImageView(Context context) {
        super(context);
        this.gpuImage = new GPUImage(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gpuImage = new GPUImage(context);
    }

    /**
     * Keeps the image in the GPUImage and shows it.
     */
    public void setImage(Bitmap bitmap) {
        this.gpuImage.setImage(bitmap);
        this.setImageBitmap(bitmap);
    }

    /**
     * Keeps the filter in the GPUImage.
     */
    public void setFilter(GPUImageFilter filter) {
        this.gpuImage.setFilter(filter);
    }

    /**
     * Re-renders: just redraws.
     */
    public void requestRender() {
        // Only invalidates this ImageView; the library's view re-renders the image through OpenGL
        // with its filter.
        this.invalidate();
    }

    public GPUImage getGPUImage() {
        return this.gpuImage;
    }
}
