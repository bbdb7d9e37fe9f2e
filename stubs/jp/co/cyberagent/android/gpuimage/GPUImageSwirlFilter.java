// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Swirl, with its angle.
 */
public class GPUImageSwirlFilter extends GPUImageFilter {
    private float angle;

    /**
     * Only stored; the library passes the swirl angle to its shader.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }
}
