// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Contrast factor.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    /**
     * Only stored; the library hands the contrast to its shader.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
