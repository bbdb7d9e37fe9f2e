// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Gamma correction.
 */
public class GPUImageGammaFilter extends GPUImageFilter {
    private float gamma;

    /**
     * Stored and unused here; the library sets the gamma on its shader.
     */
    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
