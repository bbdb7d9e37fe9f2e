// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Grayscale.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
