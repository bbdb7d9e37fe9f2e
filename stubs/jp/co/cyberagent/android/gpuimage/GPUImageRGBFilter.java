// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Color channel scaling; only red is adjusted.
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    private float red;

    /**
     * Only stored; the library sets the red factor on its shader.
     */
    public void setRed(float red) {
        this.red = red;
    }
}
