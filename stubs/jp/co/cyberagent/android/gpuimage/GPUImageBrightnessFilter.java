// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Brightness offset.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    /**
     * Only stored here; the library's filter sets it as a shader uniform.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
