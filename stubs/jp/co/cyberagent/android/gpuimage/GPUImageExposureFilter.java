// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Exposure, in stops.
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure;

    /**
     * Only stored; the library's filter feeds the exposure to its shader.
     */
    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
