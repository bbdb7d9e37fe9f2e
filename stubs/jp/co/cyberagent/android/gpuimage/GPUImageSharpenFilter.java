// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Sharpening, with its sharpness.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    /**
     * Only stored; the library sets the sharpness on its shader.
     */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
