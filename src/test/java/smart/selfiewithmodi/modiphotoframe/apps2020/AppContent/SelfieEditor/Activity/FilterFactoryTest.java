/*
 * Tests FilterFactory and its FilterAdjuster without an Android context, passing null to
 * createFilter. The first test goes through every FilterType once, gathering the filter classes
 * and the types whose adjuster reports it cannot adjust. The second checks that a 0..100 percent
 * is mapped onto a filter's own parameter range, reading the result back from the private filter
 * fields by reflection.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.FilterFactory.FilterAdjuster;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.FilterFactory.FilterType;

public class FilterFactoryTest {

    /** Every type has its own filter class; exactly the seven effects that hide their bar cannot adjust. */
    @Test
    public void eachTypeHasItsOwnFilterAndOnlySevenCannotAdjust() {
        Set<Class<?>> classes = new HashSet<>();
        Set<FilterType> fixed = EnumSet.noneOf(FilterType.class);
        for (FilterType type : FilterType.values()) {
            // A null context is enough for every type, since each filter here is only created and
            // never drawn.
            GPUImageFilter filter = FilterFactory.createFilter(null, type);
            classes.add(filter.getClass());
            if (!new FilterAdjuster(filter).canAdjust()) {
                fixed.add(type);
            }
        }
        // 29 distinct classes: no two types share a filter class.
        assertEquals(29, classes.size());
        // The set of non-adjustable types must be exactly these seven, so one that gains or loses
        // a slider fails the test.
        assertEquals(EnumSet.copyOf(Arrays.asList(FilterType.GRAYSCALE, FilterType.TONE_CURVE, FilterType.LOOKUP_AMATORKA,
                FilterType.DILATION, FilterType.KUWAHARA, FilterType.RGB_DILATION, FilterType.FALSE_COLOR)), fixed);
    }

    /** A percent maps linearly onto the filter's own range; brightness 50 is no change. */
    @Test
    public void adjustMapsPercentOntoFilterRange() {
        GPUImageFilter brightness = FilterFactory.createFilter(null, FilterType.BRIGHTNESS);
        FilterAdjuster adjuster = new FilterAdjuster(brightness);
        // Brightness spans -1..1, so 50 gives -1 + 2 × 50 / 100 = 0, the neutral value; 0 and 100
        // hit the two ends.
        adjuster.adjust(50);
        assertEquals(0f, ReflectionHelpers.<Float>getField(brightness, "brightness"), 0.0001f);
        adjuster.adjust(0);
        assertEquals(-1f, ReflectionHelpers.<Float>getField(brightness, "brightness"), 0.0001f);
        adjuster.adjust(100);
        assertEquals(1f, ReflectionHelpers.<Float>getField(brightness, "brightness"), 0.0001f);

        GPUImageFilter balance = FilterFactory.createFilter(null, FilterType.WHITE_BALANCE);
        new FilterAdjuster(balance).adjust(25);
        // 25 percent must land on 3500 for the private temperature field.
        assertEquals(3500f, ReflectionHelpers.<Float>getField(balance, "temperature"), 0.01f);
    }
}
