// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * RGB dilation.
 */
public class GPUImageRGBDilationFilter extends GPUImageFilter {
}
