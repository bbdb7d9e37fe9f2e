/*
 * Turns a font index into a Typeface loaded from the app's assets. Each createFontN reads one
 * fixed file through load, which adds the fonts/ folder prefix. The methods share no state, and
 * each call reads the asset again because nothing here keeps the result. The number in a method
 * name is its position in the font list, so a list built from these calls must add them in numeric
 * order for the positions to match.
 */
package textstyle;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the text dialog fonts from the "fonts/" asset folder. createFontN is the font shown at
 * position N of the font list.
 */
public class FontProvider {

    /**
     * Creates a typeface from the asset file fonts/name.
     */
    private static Typeface load(Context context, String name) {
        // Typeface.createFromAsset throws a RuntimeException when the asset is missing, so a
        // misspelt name fails at the call instead of returning null.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }

    /** Font 0: DejaVuSans.ttf. */
    public static Typeface createFont0(Context context) {
        // Index 0 is the cell that FontAdapter draws as selected before any tap, since its
        // selectedPosition starts at 0.
        return load(context, "DejaVuSans.ttf");
    }

    /** Font 1: DejaVuSans-Bold.ttf. */
    public static Typeface createFont1(Context context) {
        return load(context, "DejaVuSans-Bold.ttf");
    }

    /** Font 2: DejaVuSans-Oblique.ttf. */
    public static Typeface createFont2(Context context) {
        return load(context, "DejaVuSans-Oblique.ttf");
    }

    /** Font 3: DejaVuSans-BoldOblique.ttf. */
    public static Typeface createFont3(Context context) {
        return load(context, "DejaVuSans-BoldOblique.ttf");
    }

    /** Font 4: DejaVuSans-ExtraLight.ttf. */
    public static Typeface createFont4(Context context) {
        return load(context, "DejaVuSans-ExtraLight.ttf");
    }

    /** Font 5: DejaVuSansCondensed.ttf. */
    public static Typeface createFont5(Context context) {
        return load(context, "DejaVuSansCondensed.ttf");
    }

    /** Font 6: DejaVuSansCondensed-Bold.ttf. */
    public static Typeface createFont6(Context context) {
        return load(context, "DejaVuSansCondensed-Bold.ttf");
    }

    /** Font 7: DejaVuSansCondensed-Oblique.ttf. */
    public static Typeface createFont7(Context context) {
        return load(context, "DejaVuSansCondensed-Oblique.ttf");
    }

    /** Font 8: DejaVuSansCondensed-BoldOblique.ttf. */
    public static Typeface createFont8(Context context) {
        return load(context, "DejaVuSansCondensed-BoldOblique.ttf");
    }

    /** Font 9: DejaVuSansMono.ttf. */
    public static Typeface createFont9(Context context) {
        // Indices 9 to 12 are the monospaced group in regular, bold, slanted and bold slanted
        // order. The sans group (0 to 4), condensed sans (5 to 8), serif (13 to 16) and condensed
        // serif (17 to 19) follow the same order, and the sans group adds an extra-light face at
        // 4.
        return load(context, "DejaVuSansMono.ttf");
    }

    /** Font 10: DejaVuSansMono-Bold.ttf. */
    public static Typeface createFont10(Context context) {
        return load(context, "DejaVuSansMono-Bold.ttf");
    }

    /** Font 11: DejaVuSansMono-Oblique.ttf. */
    public static Typeface createFont11(Context context) {
        return load(context, "DejaVuSansMono-Oblique.ttf");
    }

    /** Font 12: DejaVuSansMono-BoldOblique.ttf. */
    public static Typeface createFont12(Context context) {
        return load(context, "DejaVuSansMono-BoldOblique.ttf");
    }

    /** Font 13: DejaVuSerif.ttf. */
    public static Typeface createFont13(Context context) {
        return load(context, "DejaVuSerif.ttf");
    }

    /** Font 14: DejaVuSerif-Bold.ttf. */
    public static Typeface createFont14(Context context) {
        return load(context, "DejaVuSerif-Bold.ttf");
    }

    /** Font 15: DejaVuSerif-Italic.ttf. */
    public static Typeface createFont15(Context context) {
        return load(context, "DejaVuSerif-Italic.ttf");
    }

    /** Font 16: DejaVuSerif-BoldItalic.ttf. */
    public static Typeface createFont16(Context context) {
        return load(context, "DejaVuSerif-BoldItalic.ttf");
    }

    /** Font 17: DejaVuSerifCondensed.ttf. */
    public static Typeface createFont17(Context context) {
        return load(context, "DejaVuSerifCondensed.ttf");
    }

    /** Font 18: DejaVuSerifCondensed-Bold.ttf. */
    public static Typeface createFont18(Context context) {
        return load(context, "DejaVuSerifCondensed-Bold.ttf");
    }

    /** Font 19: DejaVuSerifCondensed-Italic.ttf. */
    public static Typeface createFont19(Context context) {
        return load(context, "DejaVuSerifCondensed-Italic.ttf");
    }
}
