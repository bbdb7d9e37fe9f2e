// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Gaussian blur, with its blur size.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize;

    /**
     * Only stored; in the library the blur size changes the shader's sampling offsets.
     */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
