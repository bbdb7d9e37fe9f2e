/*
 * Robolectric tests for the photo editor, from loading the picture to saving the finished JPEG.
 * The editor reads static state in EditorBitmaps: imageUri selects the gallery branch, while null
 * selects the camera branch, which reads SUSWHTE_MainActivity.tempFile. The loaded picture is kept
 * in sourceBitmap, and a tapped celebrity image in stampBitmap. openEditor stands in for the start
 * screen by writing a picture and setting imageUri, then builds the editor and drains the main
 * looper. The tests tap tool buttons and list items and read filter parameters through reflection.
 * They also check panel visibility and, on Next, the saved file and the media-scan broadcast.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.TestPictures;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class SelfieEditorTest {

    /** Opens the editor on a gallery picture, as the start screen's gallery branch does. */
    private static SUSWHTE_EditImageActivity openEditor(int width, int height, int orientation) throws Exception {
        // Each call overwrites the same pick.jpg, so only the current test's picture is on disk.
        File picture = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), width, height);
        EditorBitmaps.imageUri = TestPictures.galleryPicture(picture, orientation);
        SUSWHTE_EditImageActivity editor = Robolectric.buildActivity(SUSWHTE_EditImageActivity.class).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GPUImageFilter shownFilter(SUSWHTE_EditImageActivity editor) {
        GPUImageView view = editor.findViewById(R.id.img_main_background);
        // GPUImage keeps its filter in a field named "filter"; reading it shows which filter the
        // editor last installed.
        return ReflectionHelpers.getField(view.getGPUImage(), "filter");
    }

    /**
     * Reads a float parameter such as gamma or hue straight from the filter object.
     */
    private static float value(Object filter, String field) {
        return ReflectionHelpers.<Float>getField(filter, field);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and the event has one pointer and no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down, a single move and an up at the target; views that follow the finger should shift by
     * exactly the difference between the two points.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * A pixel counts as red when its red channel is above 200 and its blue channel below 60; the
     * checks use it to see which end of the picture ended up on top.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    /** A gallery picture is scaled against the screen height and turned upright. */
    @Test
    public void galleryPictureIsScaledAndTurnedUpright() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(1000, 500, 90);
        Bitmap shown = EditorBitmaps.sourceBitmap;
        // A quarter turn makes 1000 by 500 into 500 by 1000, and the asserted 250 by 500 is half
        // of that.
        assertEquals(250, shown.getWidth());
        assertEquals(500, shown.getHeight());
        assertTrue(isRed(shown.getPixel(125, 50)));
        assertFalse(isRed(shown.getPixel(125, 450)));
        // With the default filter, the GPU view hands back the very bitmap kept in sourceBitmap,
        // not a copy.
        assertSame(shown, ((GPUImageView) editor.findViewById(R.id.img_main_background)).getGPUImage().getBitmapWithFilterApplied());
    }

    /** A camera shot in temp.jpg is sampled to the screen and turned by its EXIF tag. */
    @Test
    public void cameraPictureIsTurnedByExif() throws Exception {
        // A null imageUri sends the editor to the camera branch, which reads tempFile.
        EditorBitmaps.imageUri = null;
        // The start screen is built before anything is written to its static tempFile.
        Robolectric.buildActivity(SUSWHTE_MainActivity.class).setup();
        File shot = TestPictures.writeJpeg(SUSWHTE_MainActivity.tempFile, 400, 300);
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Robolectric.buildActivity(SUSWHTE_EditImageActivity.class).setup();
        // ROTATE_90 swaps the 400 by 300 sides to 300 by 400.
        assertEquals(300, EditorBitmaps.sourceBitmap.getWidth());
        assertEquals(400, EditorBitmaps.sourceBitmap.getHeight());
        assertTrue(EditorBitmaps.sourceBitmap.isMutable());
    }

    /** Error path: a gallery file that is no picture closes the editor instead of crashing it. */
    @Test
    public void undecodablePictureClosesEditor() throws Exception {
        File notAPicture = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
        // Text bytes under a .jpg name cannot be decoded, which drives the error path.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        EditorBitmaps.imageUri = TestPictures.galleryPicture(notAPicture, 0);
        SUSWHTE_EditImageActivity editor = Robolectric.buildActivity(SUSWHTE_EditImageActivity.class).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("Image could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    /** The sample size doubles only while both sides stay at or above the request. */
    @Test
    public void decodeSampledFileHalvesWhileBothSidesAreLargeEnough() throws Exception {
        File file = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "big.jpg"), 1000, 750);
        // Halving 1000 by 750 once gives 500 by 375, which stays at or above 360 and 270, while a
        // second halving drops below them, so the width is 500.
        assertEquals(500, SUSWHTE_EditImageActivity.decodeSampledFile(file, 360, 270).getWidth());
        // Here 400 exceeds the 375 side, so there is no halving and the width stays 1000.
        assertEquals(1000, SUSWHTE_EditImageActivity.decodeSampledFile(file, 400, 270).getWidth());
        // A file that does not exist gives null rather than an exception.
        assertNull(SUSWHTE_EditImageActivity.decodeSampledFile(new File(file.getParent(), "missing.jpg"), 10, 10));
    }

    /** 25 thumbnails are built; a tap applies its effect, the strength bar adjusts it or hides. */
    @Test
    public void effectTapAppliesFilterAndStrength() throws Exception {
        // The AsyncTask executor runs each task at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // thumbnails are built before the checks
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        for (int i = 1; i <= 25; i++) {
            // The 25 thumbnail views are found by the names e1 to e25, because their ids are not
            // kept in an array.
            int id = editor.getResources().getIdentifier("e" + i, "id", editor.getPackageName());
            assertEquals(146, ((BitmapDrawable) editor.findViewById(id).getBackground()).getBitmap().getWidth());
        }
        SeekBar strength = editor.findViewById(R.id.seek);

        editor.findViewById(R.id.e5).performClick();
        GPUImageFilter gamma = shownFilter(editor);
        assertTrue(gamma instanceof GPUImageGammaFilter);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rele).getVisibility());
        assertEquals(View.VISIBLE, strength.getVisibility());
        // Gamma starts at 1.5, and full progress of 100 doubles it to 3.
        assertEquals(1.5f, value(gamma, "gamma"), 0.001f);
        strength.setProgress(100);
        assertEquals(3f, value(gamma, "gamma"), 0.001f);

        editor.findViewById(R.id.e4).performClick();
        assertTrue(shownFilter(editor) instanceof GPUImageGrayscaleFilter);
        // Grayscale has no strength, so its tap hides both the bar and its container.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.rele).getVisibility());
        assertEquals(View.GONE, strength.getVisibility());
    }

    /** Each of the 8 adjust tools installs its filter with its slider range. */
    @Test
    public void adjustToolsHaveTheirRanges() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        // The adjust panel has to be open before its tool buttons are tapped.
        editor.findViewById(R.id.btnadjudtment).performClick();
        int[] tools = {R.id.btnbrightness, R.id.btncontrast, R.id.btnsaturation, R.id.btnsharpen,
                R.id.btnhue, R.id.btnwhitebalance, R.id.btnshadows, R.id.btnvignette};
        String[] filters = {"Brightness", "Contrast", "Saturation", "Sharpen", "Hue", "WhiteBalance", "HighlightShadow", "Vignette"};
        int[] ranges = {50, 75, 100, 100, 100, 100, 100, 50};
        SeekBar slider = editor.findViewById(R.id.adjust_seekbar);
        for (int i = 0; i < tools.length; i++) {
            editor.findViewById(tools[i]).performClick();
            assertEquals(ranges[i], slider.getMax());
            // Each slider starts at half its range, by integer division: 75 gives 37.
            assertEquals(ranges[i] / 2, slider.getProgress());
            assertEquals("GPUImage" + filters[i] + "Filter", shownFilter(editor).getClass().getSimpleName());
        }
    }

    /** Brightness and contrast shift the slider by 25, other tools pass it as it is. */
    @Test
    public void brightnessAndContrastAreShiftedBy25() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        SeekBar slider = editor.findViewById(R.id.adjust_seekbar);
        // Brightness is installed on opening, with no tool tap.
        Object brightness = shownFilter(editor);
        assertEquals(0f, value(brightness, "brightness"), 0.001f);
        slider.setProgress(50);
        // The brightness slider starts at 25 of 50 and gives 0; moving it to 50 gives 0.5.
        assertEquals(0.5f, value(brightness, "brightness"), 0.001f);

        editor.findViewById(R.id.btncontrast).performClick();
        Object contrast = shownFilter(editor);
        // Contrast starts at 1.5, and moving its slider to 0 gives 0.5.
        assertEquals(1.5f, value(contrast, "contrast"), 0.001f);
        slider.setProgress(0);
        assertEquals(0.5f, value(contrast, "contrast"), 0.001f);

        editor.findViewById(R.id.btnhue).performClick();
        slider.setProgress(30);
        // Hue takes 3.6 per slider step: 30 gives 108, so 100 covers a full 360.
        assertEquals(108f, value(shownFilter(editor), "hue"), 0.001f);
    }

    /** A celebrity tap puts that image over the photo, and it can be dragged. */
    @Test
    public void celebrityTapPutsDraggableImageOverPhoto() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        editor.findViewById(R.id.btncelebrity).performClick();
        idle();
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The celebrity list has four entries; a tap on the second puts its image into
        // stampBitmap.
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();

        ImageView celebrity = editor.findViewById(R.id.celebratypic);
        Bitmap shown = ((BitmapDrawable) celebrity.getDrawable()).getBitmap();
        assertSame(EditorBitmaps.stampBitmap, shown);
        assertEquals(240, shown.getWidth());
        drag(celebrity, 10, 10, 40, 30);
        // The drag from (10,10) to (40,30) moves the image by 30 and 20, the same as the finger.
        assertEquals(30f, celebrity.getTranslationX(), 0.01f);
        assertEquals(20f, celebrity.getTranslationY(), 0.01f);
    }

    /** A sticker tap adds a selected layer that moves, scales, is deleted and hands on the selection. */
    @Test
    public void stickerLayersMoveScaleSelectAndDelete() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        editor.findViewById(R.id.btnsticker).performClick();
        idle();
        RecyclerView list = editor.findViewById(R.id.recycler_viewsticker);
        ViewGroup frame = editor.findViewById(R.id.layout_main_frame);
        list.getChildAt(0).performClick();
        // Each tapped sticker is added as the frame's last child, so the newest layer is read from
        // the end.
        StickerView first = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        list.getChildAt(1).performClick();
        StickerView second = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        idle();
        // The newest sticker becomes selectedSticker, and the earlier one leaves edit mode. This
        // is checked only after the posted work is drained.
        assertSame(second, SUSWHTE_EditImageActivity.selectedSticker);
        assertFalse(ReflectionHelpers.<Boolean>getField(first, "inEdit"));

        // The frame's center lies inside the new sticker, so a drag from there moves it instead of
        // missing it.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        Matrix matrix = ReflectionHelpers.getField(second, "matrix");
        float[] before = new float[9];
        matrix.getValues(before);
        drag(second, cx, cy, cx + 20, cy + 10);
        float[] moved = new float[9];
        matrix.getValues(moved);
        // A drag inside the sticker adds the finger's movement to the matrix translation and
        // leaves the scale unchanged.
        assertEquals(before[Matrix.MTRANS_X] + 20, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 10, moved[Matrix.MTRANS_Y], 0.01f);

        // The corner is worked out from the current translation and scale; a drag starting there
        // scales the sticker instead of moving it.
        float right = moved[Matrix.MTRANS_X] + 150 * moved[Matrix.MSCALE_X];
        float bottom = moved[Matrix.MTRANS_Y] + 150 * moved[Matrix.MSCALE_Y];
        drag(second, right, bottom, right + 50, bottom + 50);
        float[] scaled = new float[9];
        matrix.getValues(scaled);
        assertTrue(scaled[Matrix.MSCALE_X] > moved[Matrix.MSCALE_X]);

        // A down at the sticker's top-left translation point removes the sticker from the frame.
        touch(second, MotionEvent.ACTION_DOWN, scaled[Matrix.MTRANS_X], scaled[Matrix.MTRANS_Y]);
        assertEquals(-1, frame.indexOfChild(second));
        // A tap on the remaining sticker makes it selectedSticker again and puts it back into edit
        // mode.
        drag(first, cx, cy, cx, cy);
        assertSame(first, SUSWHTE_EditImageActivity.selectedSticker);
        assertTrue(ReflectionHelpers.<Boolean>getField(first, "inEdit"));
    }

    /** A frame tap lays that frame over the photo; the frame button toggles the list. */
    @Test
    public void frameTapLaysFrameOverPhoto() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        editor.findViewById(R.id.btnframe).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear1).getVisibility());
        AdapterView<?> frames = editor.findViewById(R.id.listviewframe);
        // Position 2 is the third entry, so the frame shown must match the asset Frame/frame3.png.
        frames.performItemClick(frames.getChildAt(2), 2, 2);

        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frameimg)).getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(editor.getAssets().open("Frame/frame3.png"));
        assertEquals(asset.getPixel(5, 5), frame.getPixel(5, 5));
        // The middle of the frame is transparent, so the photo under it stays visible.
        assertEquals(Color.TRANSPARENT, frame.getPixel(200, 200));

        // The frame button toggles its list: one tap hides it and the next shows it again.
        editor.findViewById(R.id.btnframe).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.linear1).getVisibility());
        editor.findViewById(R.id.btnframe).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear1).getVisibility());
    }

    /** Rule of the tool buttons: panels are exclusive, a second tap hides its own, a canvas tap hides all. */
    @Test
    public void panelsAreExclusive() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        View celebrities = editor.findViewById(R.id.recycler_view);
        View stickers = editor.findViewById(R.id.recycler_viewsticker);
        View effects = editor.findViewById(R.id.ll_effect);
        View adjust = editor.findViewById(R.id.lL_adjust);

        editor.findViewById(R.id.btncelebrity).performClick();
        assertEquals(View.VISIBLE, celebrities.getVisibility());
        assertEquals(View.GONE, effects.getVisibility());
        editor.findViewById(R.id.btnsticker).performClick();
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(View.GONE, celebrities.getVisibility());
        editor.findViewById(R.id.btnsticker).performClick();
        assertEquals(View.GONE, stickers.getVisibility());
        editor.findViewById(R.id.btnadjudtment).performClick();
        assertEquals(View.VISIBLE, adjust.getVisibility());
        editor.findViewById(R.id.btneffect).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, adjust.getVisibility());

        // A tap on the main frame closes whichever panel is open.
        editor.findViewById(R.id.layout_main_frame).performClick();
        assertEquals(View.GONE, effects.getVisibility());
    }

    /** Next renders the picture, saves a JPEG into the app_name folder, has it scanned and opens the saved-image screen. */
    @Test
    public void nextSavesPictureAndOpensSavedImage() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        editor.findViewById(R.id.btnnext2).performClick();
        // Next hides the GPU view and shows sourceBitmap in the plain ImageView "save", so the
        // rendered layout holds an ordinary bitmap.
        assertEquals(View.GONE, editor.findViewById(R.id.img_main_background).getVisibility());
        assertSame(EditorBitmaps.sourceBitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.save)).getDrawable()).getBitmap());

        // Moves the main looper clock ahead three seconds, so the delayed save and the start of
        // the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SUSWHTE_SaveImage.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Selfie Frame Editor"), file.getParentFile());
        View picture = editor.findViewById(R.id.fl_save);
        Bitmap jpeg = BitmapFactory.decodeFile(file.getAbsolutePath());
        // The JPEG has the same size as the fl_save view, which is the area rendered.
        assertEquals(picture.getWidth(), jpeg.getWidth());
        assertEquals(picture.getHeight(), jpeg.getHeight());
        // The first broadcast carries the saved file's Uri for the media scan.
        assertEquals(Uri.fromFile(file), shadowOf(editor).getBroadcastIntents().get(0).getData());
    }

    /** Error path: when the app folder cannot be written, Next says so and opens no saved-image screen. */
    @Test
    public void nextOpensNothingWhenPictureCannotBeSaved() throws Exception {
        SUSWHTE_EditImageActivity editor = openEditor(400, 300, 0);
        // A plain file created where the folder should be keeps the editor from writing into it.
        new File(Environment.getExternalStorageDirectory(), "Selfie Frame Editor").createNewFile();
        editor.findViewById(R.id.btnnext2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    /** The ad loading dialog shows on opening and closes, as the ad service has no ad. */
    @Test
    public void adLoadingDialogClosesWithoutAd() throws Exception {
        openEditor(400, 300, 0);
        // The ad loading dialog is the latest dialog; with no ad served it has been dismissed and
        // is no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(shadowOf(loading).hasBeenDismissed());
        assertFalse(loading.isShowing());
    }
}
