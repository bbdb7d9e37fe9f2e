// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Color lookup table.
 */
public class GPUImageLookupFilter extends GPUImageFilter {
}
