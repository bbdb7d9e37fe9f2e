/*
 * Turns a FilterType into a fresh GPUImage filter and lets a slider percent drive that filter's
 * main parameter. createFilter maps each type to its filter class with default settings. The
 * caller wraps the filter in a FilterAdjuster, checks canAdjust to decide whether a strength
 * control applies, then passes percents to adjust. Each adjuster changes its one filter in place,
 * so the new value lands on the same object the caller already applied. Nothing is shared between
 * adjusters.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Creates the editor's GPU filters by type and sets their strength.
 */
public class FilterFactory {

    /**
     * The effects and adjust tools of the editor.
     */
    public enum FilterType {
        SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB,
        MONOCHROME, WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION,
        KUWAHARA, RGB_DILATION, TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE,
        /**
         * LEVELS_FILTER_MIN maps to GPUImageLevelsFilter, and adjust changes only that filter's
         * minimum through setMin.
         */
        LEVELS_FILTER_MIN, BRIGHTNESS, CONTRAST, SATURATION, SHARPEN
    }

    /**
     * Returns a new filter for the type.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // Every call builds a new filter with the library's default parameters, so values set by
        // an earlier adjuster are not carried over to it.
        switch(type) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case HUE:
                return new GPUImageHueFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter();
            case RGB:
                return new GPUImageRGBFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case TONE_CURVE:
                return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA:
                return new GPUImageLookupFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case TOON:
                return new GPUImageToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                return new GPUImageLevelsFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            default:
                // Reached only for a type without a case, which none of the current constants is;
                // a constant added to FilterType without a case lands here.
                throw new IllegalArgumentException("No filter for " + type);
        }
    }

    /**
     * Sets a filter's strength from a percent, mapped linearly onto the filter's own range.
     * Values outside 0..100 are mapped the same way, not clamped.
     */
    public static class FilterAdjuster {
        /**
         * Final, so an adjuster stays tied to one filter; a filter from a new createFilter call
         * needs a new adjuster.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * False for the filters that have no strength to set.
         */
        public boolean canAdjust() {
            // The seven classes listed are the ones adjust has no branch for, so canAdjust and
            // adjust agree. Together with adjust's 22 branches they cover all 29 FilterType
            // constants.
            return !(this.filter instanceof GPUImageGrayscaleFilter
                    || this.filter instanceof GPUImageToneCurveFilter
                    || this.filter instanceof GPUImageLookupFilter
                    || this.filter instanceof GPUImageDilationFilter
                    || this.filter instanceof GPUImageKuwaharaFilter
                    || this.filter instanceof GPUImageRGBDilationFilter
                    || this.filter instanceof GPUImageFalseColorFilter);
        }

        /**
         * Sets the filter's value for the percent; does nothing for filters that cannot adjust.
         */
        public void adjust(int percent) {
            // Only the first matching branch runs, and each sets one parameter. HighlightShadow
            // changes only shadows, RGB only red, Vignette only its start and ColorBalance only
            // midtones; the rest keep their defaults. For example, percent 50 sets Exposure
            // (−10..10) and Brightness (−1..1) to 0, and percent 25 sets WhiteBalance (2000..8000)
            // to 3500. Pixelation and Posterize start at 1, so percent 0 still gives a pixel size
            // or level count of 1.
            if(this.filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter)this.filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if(this.filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter)this.filter).setHue(range(percent, 0.0f, 360.0f));
            } else if(this.filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter)this.filter).setPixel(range(percent, 1.0f, 100.0f));
            } else if(this.filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter)this.filter).setGamma(range(percent, 0.0f, 3.0f));
            } else if(this.filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter)this.filter).setColorLevels(range(percent, 1.0f, 50.0f));
            } else if(this.filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter)this.filter).setIntensity(range(percent, 0.0f, 4.0f));
            } else if(this.filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter)this.filter).setShadows(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter)this.filter).setRed(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter)this.filter).setIntensity(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter)this.filter).setTemperature(range(percent, 2000.0f, 8000.0f));
            } else if(this.filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter)this.filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter)this.filter).setBlurSize(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter)this.filter).setThreshold(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter)this.filter).setRadius(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter)this.filter).setExposure(range(percent, -10.0f, 10.0f));
            } else if(this.filter instanceof GPUImageSwirlFilter) {
                ((GPUImageSwirlFilter)this.filter).setAngle(range(percent, 0.0f, 2.0f));
            } else if(this.filter instanceof GPUImageColorBalanceFilter) {
                ((GPUImageColorBalanceFilter)this.filter).setMidtones(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter)this.filter).setMin(range(percent, 0.0f, 1.0f));
            } else if(this.filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter)this.filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if(this.filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter)this.filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if(this.filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter)this.filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if(this.filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter)this.filter).setSharpness(range(percent, -4.0f, 4.0f));
            }
        }

        /**
         * Maps percent linearly so that 0 gives start and 100 gives end.
         */
        private float range(int percent, float start, float end) {
            // The arithmetic is float from the first multiply, so nothing truncates: range(33, 0,
            // 360) is 360 × 33 / 100 = 118.8. Percent 150 on 0..2 gives 3.0, and a negative
            // percent goes below start.
            return (end - start) * percent / 100.0f + start;
        }
    }
}
