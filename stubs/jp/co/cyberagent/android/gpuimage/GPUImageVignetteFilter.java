// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Vignette, with the distance where darkening starts.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private float vignetteStart;

    /**
     * Only stored; the library passes the vignette start to its shader.
     */
    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }
}
