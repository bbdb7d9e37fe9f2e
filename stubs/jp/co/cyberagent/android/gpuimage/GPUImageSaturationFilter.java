// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Saturation factor.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    /**
     * Only stored; the library hands the saturation to its shader.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
