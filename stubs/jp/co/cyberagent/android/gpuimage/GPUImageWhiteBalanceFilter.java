// Stand-in for the GPU image renderer. It applies no filter (shows the image unrendered).
package jp.co.cyberagent.android.gpuimage;

/**
 * White balance, with its temperature in kelvin.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private float temperature;

    /**
     * Only stored; the library converts the kelvin value and passes it to its shader.
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
