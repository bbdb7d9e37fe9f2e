// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Pixelation, with its pixel size.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel;

    /**
     * Only stored; the library passes the pixel size to its shader.
     */
    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
