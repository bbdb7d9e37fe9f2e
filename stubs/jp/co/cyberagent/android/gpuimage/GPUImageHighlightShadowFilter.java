// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Shadow lift.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float shadows;

    /**
     * Only stored; the library's filter passes the shadows value to its shader.
     */
    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
