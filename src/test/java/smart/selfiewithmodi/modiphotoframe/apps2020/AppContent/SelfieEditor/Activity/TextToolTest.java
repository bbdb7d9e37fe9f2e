/*
 * Robolectric tests of the selfie editor's text tool. The first test drives the text dialog
 * through the editor activity. An empty entry is rejected; then the seek bars, the font and
 * texture lists, the texture button and the colour picker each change the preview. Closing the
 * dialog must add a StickerView layer whose bitmap is the editor's textBitmap, cropped to its
 * visible pixels. The second test calls cropToAlpha directly on a hand-made bitmap. pickColour
 * only works while the colour dialog is the latest dialog shown.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerSwatch;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.TestPictures;
import sticker.StickerView;
import textstyle.FontProvider;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    /** Clicks the palette swatch of the given colour in the colour dialog just shown. */
    public static void pickColour(int colour) {
        // Searches the whole view tree of the latest dialog. If no swatch holds that colour,
        // findSwatch gives null and performClick throws NullPointerException.
        View swatch = findSwatch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), colour);
        swatch.performClick();
    }

    private static View findSwatch(View view, int colour) {
        // The swatch's private color field is read by reflection and unboxed for the ==
        // comparison. Colours must therefore match exactly, alpha included: 0xFFE53935 does not
        // match 0x00E53935.
        if (view instanceof ColorPickerSwatch && ReflectionHelpers.<Integer>getField(view, "color") == colour) {
            return view;
        }
        // Depth-first: children are searched in index order and the first matching swatch is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSwatch(((ViewGroup) view).getChildAt(i), colour);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when every edge row and column of the bitmap has a visible pixel. */
    public static boolean trimmedToContent(Bitmap b) {
        // A pixel counts as visible at any alpha above 0. Example: in a 40×10 bitmap whose only
        // visible pixels are (0,0) and (39,9), the first sets top and left and the second sets
        // bottom and right, so the result is true.
        boolean top = false, bottom = false, left = false, right = false;
        for (int x = 0; x < b.getWidth(); x++) {
            top |= Color.alpha(b.getPixel(x, 0)) > 0;
            bottom |= Color.alpha(b.getPixel(x, b.getHeight() - 1)) > 0;
        }
        for (int y = 0; y < b.getHeight(); y++) {
            left |= Color.alpha(b.getPixel(0, y)) > 0;
            right |= Color.alpha(b.getPixel(b.getWidth() - 1, y)) > 0;
        }
        return top && bottom && left && right;
    }

    /** Empty text is refused; styled text (colour, shadow, size, font, texture, shader) becomes a trimmed layer. */
    @Test
    public void styledTextBecomesLayer() throws Exception {
        // A 400×300 red and blue JPEG is served by the test gallery provider with orientation 0.
        // Its content URI is placed in EditorBitmaps.imageUri before the editor activity is built.
        File picture = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), 400, 300);
        EditorBitmaps.imageUri = TestPictures.galleryPicture(picture, 0);
        SUSWHTE_EditImageActivity editor = Robolectric.buildActivity(SUSWHTE_EditImageActivity.class).setup().get();
        editor.findViewById(R.id.btntext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ET_text);
        TextView preview = dialog.findViewById(R.id.TV_Text);

        // Done with an empty field must set the error text and leave the setdata view GONE.
        dialog.findViewById(R.id.ed_done).performClick();
        assertEquals("Please Enter Text", input.getError().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.setdata).getVisibility());

        input.setText("Hi There");
        dialog.findViewById(R.id.ed_done).performClick();
        // Runs any work queued on the main looper by the Done click before the preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi There", preview.getText().toString());
        // Once accepted text reaches the preview, the input field is emptied.
        assertEquals("", input.getText().toString());

        ((SeekBar) dialog.findViewById(R.id.shadowpostion)).setProgress(8);
        // The shadow offset equals the seek bar progress: 8 gives dx 8.
        assertEquals(8f, preview.getShadowDx(), 0.01f);
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(40);
        // Size progress is taken as sp: 40 becomes 40 × scaledDensity pixels, which is 40 px when
        // scaledDensity is 1.
        assertEquals(40f * editor.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);

        AdapterView<?> fonts = dialog.findViewById(R.id.hlvfont);
        // The font list holds 20 entries; the click picks index 9, with position 9 and id 9.
        assertEquals(20, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getChildAt(9), 9, 9);
        // The typeface is checked through measured width. A copy of the preview paint given
        // FontProvider.createFont9 must measure "Wil" the same as the preview paint does.
        Paint mono = new Paint(preview.getPaint());
        mono.setTypeface(FontProvider.createFont9(editor));
        assertEquals(mono.measureText("Wil"), preview.getPaint().measureText("Wil"), 0.01f);

        AdapterView<?> textures = dialog.findViewById(R.id.hlvTexture);
        // Texture 2 puts a BitmapShader on the preview paint and texture 0 removes it. The btn
        // click afterwards must put a shader back.
        textures.performItemClick(textures.getChildAt(2), 2, 2);
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);
        textures.performItemClick(textures.getChildAt(0), 0, 0);
        assertNull(preview.getPaint().getShader());
        dialog.findViewById(R.id.btn).performClick();
        assertTrue(preview.getPaint().getShader() != null);

        dialog.findViewById(R.id.colorpic).performClick();
        // Picking a palette colour sets the text colour and also clears the shader left by the btn
        // click.
        pickColour(0xFFE53935);
        assertEquals(0xFFE53935, preview.getCurrentTextColor());
        assertNull(preview.getPaint().getShader());

        // Closing the dialog is expected to add the text as the last child of the main frame.
        dialog.findViewById(R.id.dailog_close).performClick();
        assertTrue(!dialog.isShowing());
        ViewGroup frame = editor.findViewById(R.id.layout_main_frame);
        StickerView layer = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        // The StickerView's private bitmap field is read by reflection and must be the very object
        // the editor keeps in textBitmap.
        Bitmap text = ReflectionHelpers.getField(layer, "bitmap");
        assertSame(editor.textBitmap, text);
        assertTrue(trimmedToContent(text));
        // The layer is cropped to its visible pixels, so its width stays below the preview width
        // plus 20 pixels.
        assertTrue(text.getWidth() < preview.getWidth() + 20);
    }

    /** cropToAlpha keeps the inclusive bounds of the visible pixels, however faint, and gives null for none. */
    @Test
    public void cropToAlphaKeepsVisibleBounds() {
        // No lifecycle runs; only cropToAlpha is used.
        SUSWHTE_EditImageActivity editor = new SUSWHTE_EditImageActivity();
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // A fresh ARGB_8888 bitmap is fully transparent, so there are no visible pixels and the
        // result is null.
        assertNull(editor.cropToAlpha(source));

        source.setPixel(10, 20, Color.RED);
        // Alpha 1 is the faintest visible value and must still widen the bounds.
        source.setPixel(49, 29, Color.argb(1, 0, 0, 255));
        // Bounds are inclusive. x from 10 to 49 gives width 49 − 10 + 1 = 40, and y from 20 to 29
        // gives height 10.
        Bitmap cropped = editor.cropToAlpha(source);
        assertEquals(40, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
        // (10,20) maps to (0,0) in the crop and (49,29) maps to (39,9).
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertNotEquals(0, Color.alpha(cropped.getPixel(39, 9)));
    }
}
