/*
 * Offers sixteen numbered colour effects and applyEffectOriginal, each a single call on an
 * ImageView. Effect number n uses MATRICES[n - 1] and passes it to apply, which sets a
 * ColorMatrixColorFilter. A later call replaces the earlier filter rather than stacking on it.
 * MATRICES is built once when the class loads, including the two matrices computed through
 * ColorMatrix.setSaturation, and is only read afterwards.
 */
package effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the frame editor. Each effect is a colour filter set on an ImageView, so the
 * bitmap itself is never changed and applyEffectOriginal brings the plain image back.
 */
public class EffectHelper {

    /**
     * One 4x5 colour matrix per effect, in the order of applyEffect1 to applyEffect16. Each row is
     * R, G, B, A multipliers followed by an offset in 0..255.
     */
    private static final float[][] MATRICES = {
            // 1 greyscale
            {
                    0.299f, 0.587f, 0.114f, 0, 0,
                    0.299f, 0.587f, 0.114f, 0, 0,
                    0.299f, 0.587f, 0.114f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 2 sepia
            {
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 3 invert
            {
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0
            },
            // 4 warm
            {
                    1.2f, 0, 0, 0, 10,
                    0, 1.05f, 0, 0, 0,
                    0, 0, 0.85f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 5 cool
            {
                    0.85f, 0, 0, 0, 0,
                    0, 1.0f, 0, 0, 0,
                    0, 0, 1.2f, 0, 10,
                    0, 0, 0, 1, 0
            },
            // 6 high contrast
            {
                    1.5f, 0, 0, 0, -64,
                    0, 1.5f, 0, 0, -64,
                    0, 0, 1.5f, 0, -64,
                    0, 0, 0, 1, 0
            },
            // 7 brighten
            {
                    1, 0, 0, 0, 40,
                    0, 1, 0, 0, 40,
                    0, 0, 1, 0, 40,
                    0, 0, 0, 1, 0
            },
            // 8 darken
            {
                    0.7f, 0, 0, 0, 0,
                    0, 0.7f, 0, 0, 0,
                    0, 0, 0.7f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 9 vintage, faded
            {
                    0.75f, 0.1f, 0.05f, 0, 30,
                    0.05f, 0.75f, 0.05f, 0, 25,
                    0.05f, 0.1f, 0.6f, 0, 20,
                    0, 0, 0, 1, 0
            },
            // 10 red tint
            {
                    1, 0, 0, 0, 50,
                    0, 0.8f, 0, 0, 0,
                    0, 0, 0.8f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 11 green tint
            {
                    0.8f, 0, 0, 0, 0,
                    0, 1, 0, 0, 50,
                    0, 0, 0.8f, 0, 0,
                    0, 0, 0, 1, 0
            },
            // 12 blue tint
            {
                    0.8f, 0, 0, 0, 0,
                    0, 0.8f, 0, 0, 0,
                    0, 0, 1, 0, 50,
                    0, 0, 0, 1, 0
            },
            // 13 purple, magenta
            {
                    1.1f, 0, 0, 0, 25,
                    0, 0.7f, 0, 0, 0,
                    0, 0, 1.1f, 0, 25,
                    0, 0, 0, 1, 0
            },
            // 14 high saturation
            saturation(2f),
            // 15 desaturated
            saturation(0.4f),
            // 16 polaroid-like, golden
            {
                    1.438f, -0.062f, -0.062f, 0, 0,
                    -0.122f, 1.378f, -0.122f, 0, -8,
                    -0.016f, -0.016f, 1.0f, 0, -30,
                    0, 0, 0, 1, 0
            }
    };

    /**
     * Builds the matrix ColorMatrix.setSaturation gives: 0 is grey, 1 unchanged, above 1 stronger.
     */
    private static float[] saturation(float value) {
        // Called while MATRICES is being initialised; it reads only its argument, so it does not
        // depend on the array existing yet.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix.getArray();
    }

    /**
     * Sets a new filter built from the matrix. The filter copies the values, so the arrays above
     * are never changed.
     */
    private static void apply(ImageView imageView, float[] matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Removes any effect, showing the image with its own colours.
     */
    public static void applyEffectOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView imageView) {
        // Each output channel is the same weighted sum, so R, G and B come out equal: pure red
        // (255, 0, 0) becomes about (76, 76, 76), since 0.299 × 255 ≈ 76.2.
        apply(imageView, MATRICES[0]);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, MATRICES[1]);
    }

    /** Inverted colours. */
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself, so (255, 200, 0) turns into (0, 55, 255); the
        // fourth row passes alpha through unchanged.
        apply(imageView, MATRICES[2]);
    }

    /** Warm: more red, less blue. */
    public static void applyEffect4(ImageView imageView) {
        // Red is scaled by 1.2 plus 10, green by 1.05, blue by 0.85: grey (100, 100, 100) becomes
        // (130, 105, 85).
        apply(imageView, MATRICES[3]);
    }

    /** Cool: more blue, less red. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, MATRICES[4]);
    }

    /** High contrast around mid grey. */
    public static void applyEffect6(ImageView imageView) {
        // Each channel becomes 1.5 × value − 64. This leaves 128 in place (192 − 64 = 128) and
        // pushes other values away from it. 200 becomes 236, and 40 becomes −4, which the colour
        // filter clamps to 0.
        apply(imageView, MATRICES[5]);
    }

    /** Brighter. */
    public static void applyEffect7(ImageView imageView) {
        // Adds 40 to every channel, so 230 reaches 270 and is clamped to 255; pure white stays
        // white.
        apply(imageView, MATRICES[6]);
    }

    /** Darker. */
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, MATRICES[7]);
    }

    /** Vintage: faded, slightly yellow. */
    public static void applyEffect9(ImageView imageView) {
        // Mixes some of the other channels into each and adds offsets, so black (0, 0, 0) becomes
        // (30, 25, 20) and shadows lift to a warm grey.
        apply(imageView, MATRICES[8]);
    }

    /** Red tint. */
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, MATRICES[9]);
    }

    /** Green tint. */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, MATRICES[10]);
    }

    /** Blue tint. */
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, MATRICES[11]);
    }

    /** Purple, magenta tint. */
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, MATRICES[12]);
    }

    /** Strong saturation. */
    public static void applyEffect14(ImageView imageView) {
        // Index 13 holds saturation(2f): output = grey + 2 × (colour − grey), so differences from
        // the grey value double before clamping.
        apply(imageView, MATRICES[13]);
    }

    /** Washed-out, weak saturation. */
    public static void applyEffect15(ImageView imageView) {
        // Index 14 holds saturation(0.4f): output = grey + 0.4 × (colour − grey), keeping 40
        // percent of each colour's distance from its grey.
        apply(imageView, MATRICES[14]);
    }

    /** Polaroid-like, golden. */
    public static void applyEffect16(ImageView imageView) {
        // White (255, 255, 255) gives about (335, 281, 217). This is clamped to (255, 255, 217),
        // and that drop in blue, mostly from its −30 offset, is the yellow cast.
        apply(imageView, MATRICES[15]);
    }
}
