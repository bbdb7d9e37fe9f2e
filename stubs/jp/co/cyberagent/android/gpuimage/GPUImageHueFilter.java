// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Hue rotation, in degrees.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    private float hue;

    /**
     * Only stored; the library converts the degrees and passes them to its shader.
     */
    public void setHue(float hue) {
        this.hue = hue;
    }
}
