// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Bulge distortion, with its radius.
 */
public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    private float radius;

    /**
     * Kept but never read, whereas the library passes the radius to its shader.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
