// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * Color balance, with its midtone shift.
 */
public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private float midtones;

    public void setMidtones(float midtones) {
        this.midtones = midtones;
    }
}
