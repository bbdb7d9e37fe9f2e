// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Cartoon look, with its edge threshold.
 */
public class GPUImageToonFilter extends GPUImageFilter {
    private float threshold;

    /**
     * Only stored; the library sets the edge threshold on its shader.
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
