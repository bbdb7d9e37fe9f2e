/*
 * Robolectric tests for SUSWHTE_PaintDraw, the finger-drawing screen that
 * SUSWHTE_EditImageActivity opens. The first test follows the whole trip: the editor starts the
 * paint screen for a result, strokes are drawn and undone, ink, fill and background are changed,
 * and Next stores EditorBitmaps.resultBitmap, which the editor adds as a new StickerView once it
 * gets the result back. The second test checks the undo and redo rules. Strokes are made by
 * dispatching synthetic events straight to the drawing view, and every check reads a pixel from a
 * fresh captureDrawing of that view.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView.SUSWHTE_DrawingView;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerSwatch;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.TestPictures;
import sticker.StickerView;

/** The paint screen: finger drawing, palettes, backgrounds, undo/redo and the result layer. */
@RunWith(RobolectricTestRunner.class)
public class PaintDrawTest {

    /** The editor's draw button opens the paint screen; what is drawn there comes back as a sticker layer. */
    @Test
    public void drawingMadeOnThePaintScreenBecomesAnEditorLayer() throws Exception {
        File f = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pic.jpg"), 400, 300);
        // The editor reads its picture from the static EditorBitmaps.imageUri, so it must be set
        // before the activity is built.
        EditorBitmaps.imageUri = TestPictures.galleryPicture(f, 0);
        // Cleared so a bitmap left by another test cannot pass the result checks.
        EditorBitmaps.resultBitmap = null;
        SUSWHTE_EditImageActivity editor = Robolectric.buildActivity(SUSWHTE_EditImageActivity.class).setup().get();
        editor.findViewById(R.id.btndrawpaint).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The draw button asks for a result with request code 6.
        assertEquals(6, started.requestCode);
        // Built from the started intent, so the paint screen sees whatever the editor put in it.
        SUSWHTE_PaintDraw paint = Robolectric.buildActivity(SUSWHTE_PaintDraw.class, started.intent).setup().get();
        SUSWHTE_DrawingView view = paint.findViewById(R.id.main_drawing_view);

        stroke(view, 50);
        // The default ink is black and the default background white; row 100 has no stroke yet.
        assertEquals(Color.BLACK, pixel(paint, view, 85, 50));
        assertEquals(Color.WHITE, pixel(paint, view, 85, 100));
        paint.findViewById(R.id.main_undo_iv).performClick();
        assertEquals(Color.WHITE, pixel(paint, view, 85, 50));
        paint.findViewById(R.id.main_redo_iv).performClick();
        assertEquals(Color.BLACK, pixel(paint, view, 85, 50));

        // The palette helper refuses black, so the new ink is sure to differ from the default.
        int inkColour = pickColour(paint, R.id.main_color_iv, 2);
        stroke(view, 100);
        assertEquals(inkColour, pixel(paint, view, 85, 100));
        // Changing the ink affects only strokes made afterwards.
        assertEquals("earlier strokes keep their colour", Color.BLACK, pixel(paint, view, 85, 50));
        int fillColour = pickColour(paint, R.id.main_fill_iv, 5);
        // Row 150 has never been stroked, so its pixel shows the fill colour alone.
        assertEquals(fillColour, pixel(paint, view, 85, 150));

        paint.findViewById(R.id.main_color_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView backgrounds = paint.findViewById(R.id.recyclerbg);
        assertEquals(21, backgrounds.getAdapter().getItemCount());
        // Background position 3 is expected to be drawable p3 stretched over the whole view.
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
        Bitmap expected = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable p3 = paint.getDrawable(R.drawable.p3);
        p3.setBounds(0, 0, view.getWidth(), view.getHeight());
        p3.draw(new Canvas(expected));
        Bitmap shot = paint.captureDrawing(view);
        // A row 20 above the bottom, sampled every 7 pixels, lies clear of the strokes at rows 50
        // and 100.
        int y = view.getHeight() - 20;
        for (int x = 0; x < view.getWidth(); x += 7) {
            assertEquals("background image at x=" + x, expected.getPixel(x, y), shot.getPixel(x, y));
        }
        // Strokes are drawn above the background image.
        assertEquals(inkColour, shot.getPixel(85, 100));

        paint.findViewById(R.id.btnnext3).performClick();
        assertTrue(paint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paint).getResultCode());
        Bitmap result = EditorBitmaps.resultBitmap;
        assertNotNull(result);
        // The result bitmap still holds the first black stroke at (85, 50).
        assertEquals(Color.BLACK, result.getPixel(85, 50));

        RelativeLayout frame = editor.findViewById(R.id.layout_main_frame);
        int layersBefore = stickers(frame).size();
        // Hands the result back to the editor the way the system would, so that it adds the layer.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        List<StickerView> layers = stickers(frame);
        assertEquals(layersBefore + 1, layers.size());
        // The new layer holds the same bitmap instance, not a copy.
        assertSame(result, ReflectionHelpers.getField(layers.get(layers.size() - 1), "bitmap"));
    }

    /** Rules: a new stroke empties redo, and undo or redo with nothing to act on changes nothing. */
    @Test
    public void newStrokeClearsRedoAndEmptyUndoIsHarmless() {
        SUSWHTE_PaintDraw paint = Robolectric.buildActivity(SUSWHTE_PaintDraw.class).setup().get();
        SUSWHTE_DrawingView view = paint.findViewById(R.id.main_drawing_view);
        View undo = paint.findViewById(R.id.main_undo_iv);
        View redo = paint.findViewById(R.id.main_redo_iv);

        // Undo with no strokes leaves the canvas white.
        undo.performClick();
        assertEquals(Color.WHITE, pixel(paint, view, 85, 50));

        stroke(view, 50);   // A
        undo.performClick();
        stroke(view, 100);  // B
        // Stroke B emptied the redo history that held A, so this redo has nothing to bring back.
        redo.performClick();
        assertEquals("A must not come back after a new stroke", Color.WHITE, pixel(paint, view, 85, 50));
        assertEquals(Color.BLACK, pixel(paint, view, 85, 100));

        undo.performClick();
        // The first undo removes B; the second has nothing left and must not fail.
        undo.performClick(); // nothing left to undo
        assertEquals(Color.WHITE, pixel(paint, view, 85, 100));
        redo.performClick();
        // The first redo restores B, and the second finds nothing, so A stays gone.
        redo.performClick(); // nothing left to redo
        assertEquals(Color.BLACK, pixel(paint, view, 85, 100));
        assertEquals(Color.WHITE, pixel(paint, view, 85, 50));
    }

    /** Horizontal finger stroke at height y from x=20 to x=150. */
    private static void stroke(View view, float y) {
        // All three events share the down time t and follow each other 10 ms apart; the move
        // passes x = 85, where the tests sample.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 85, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, y, 0));
    }

    private static int pixel(SUSWHTE_PaintDraw paint, SUSWHTE_DrawingView view, int x, int y) {
        // Renders the view again on every call, so each check sees its current state.
        return paint.captureDrawing(view).getPixel(x, y);
    }

    /** Opens the palette behind the icon, taps swatch number index and returns its colour. */
    private static int pickColour(Activity activity, int iconId, int index) {
        activity.findViewById(iconId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ColorPickerSwatch> swatches = new ArrayList<>();
        // The swatches sit in the palette dialog's own window, so the search starts from its decor
        // view.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ColorPickerSwatch.class, swatches);
        ColorPickerSwatch swatch = swatches.get(index);
        // The swatch's colour is read from its private "color" field before it is tapped.
        int colour = ReflectionHelpers.getField(swatch, "color");
        assertNotEquals(Color.BLACK, colour);
        swatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return colour;
    }

    private static List<StickerView> stickers(ViewGroup frame) {
        List<StickerView> found = new ArrayList<>();
        collect(frame, StickerView.class, found);
        return found;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        // A matching view is not searched further, so views nested inside a match are never
        // collected.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
