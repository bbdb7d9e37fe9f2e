// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Monochrome tint, with its intensity.
 */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    private float intensity;

    /**
     * Only stored; the library sets the intensity on its shader.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
