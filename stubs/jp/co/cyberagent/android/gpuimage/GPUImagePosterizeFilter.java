// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Posterize, with its number of color levels.
 */
public class GPUImagePosterizeFilter extends GPUImageFilter {
    private float colorLevels;

    public void setColorLevels(float colorLevels) {
        this.colorLevels = colorLevels;
    }
}
