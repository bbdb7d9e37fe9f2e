// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Levels, with its minimum input level.
 */
public class GPUImageLevelsFilter extends GPUImageFilter {
    private float min;

    public void setMin(float min) {
        this.min = min;
    }
}
