/*
 * Robolectric tests covering the photo-frame flow. A gallery pick in CropActivity becomes a square
 * photo, and FrameEditActivity shows it with frames, colour effects, a text dialog, stickers and a
 * Done step that saves a JPEG. Each test starts from statics reset by the pick or openEditor
 * helpers, since CropActivity.croppedBitmap, FrameEditActivity.currentSticker and
 * ShareData.sharedBitmap outlive a single activity. Clicks and item taps are followed by idling
 * the main looper so posted work runs before the asserts. Results are checked by rendering views
 * and drawables to bitmaps, by reading private fields through reflection and by inspecting started
 * intents, broadcasts and toasts.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import share.ShareData;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_SaveImage;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.TextToolTest;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView.SUSWHTE_HorizontalListView;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.TestPictures;
import sticker.StickerView;
import textstyle.FontProvider;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {

    /**
     * ef_original comes first and is followed by the 16 effect buttons; the effect loop starts at
     * index 1 to skip it, and the label "ef" + i relies on this order.
     */
    private static final int[] EFFECTS = {R.id.ef_original, R.id.ef1, R.id.ef2, R.id.ef3, R.id.ef4, R.id.ef5,
            R.id.ef6, R.id.ef7, R.id.ef8, R.id.ef9, R.id.ef10, R.id.ef11, R.id.ef12, R.id.ef13, R.id.ef14,
            R.id.ef15, R.id.ef16};

    /** A picked 400x300 picture becomes a 300x300 photo shown by the editor; CropActivity ends. */
    @Test
    public void pickedPictureIsCroppedAndOpensEditor() throws Exception {
        // A 400x300 picture cropped to a square keeps the shorter side, which gives 300x300.
        CropActivity crop = pick(400, 300, 0);
        assertEquals(300, CropActivity.croppedBitmap.getWidth());
        assertEquals(300, CropActivity.croppedBitmap.getHeight());
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        // The editor is built with the exact intent CropActivity started, so any extras it carries
        // reach the editor.
        FrameEditActivity frame = Robolectric.buildActivity(FrameEditActivity.class, editor).setup().get();
        ImageView photo = frame.findViewById(R.id.photoimg);
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(CropActivity.croppedBitmap));
    }

    /** Cancel branch: a cancelled pick finishes without opening the editor. */
    @Test
    public void cancelledPickFinishesWithoutEditor() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        // CropActivity starts the gallery pick itself as soon as it is created.
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    /** Crop rule: the square is the middle of the upright picture, across for landscape, down for rotated. */
    @Test
    public void cropTakesMiddleOfUprightPicture() throws Exception {
        pick(400, 300, 0); // red left half, blue right half: the middle square has the split at x = 150
        // Pixels are sampled 10 away from the colour boundary on each side, so JPEG blurring at
        // the edge cannot decide the result.
        assertEquals(Color.RED, nearest(CropActivity.croppedBitmap.getPixel(140, 150)));
        assertEquals(Color.BLUE, nearest(CropActivity.croppedBitmap.getPixel(160, 150)));
        pick(400, 300, 90); // turned upright to 300x400, red on top: the split is at y = 150
        // After turning, the picture is 300 wide, so the square is still 300 tall and the crop
        // runs down the picture.
        assertEquals(300, CropActivity.croppedBitmap.getHeight());
        assertEquals(Color.RED, nearest(CropActivity.croppedBitmap.getPixel(150, 140)));
        assertEquals(Color.BLUE, nearest(CropActivity.croppedBitmap.getPixel(150, 160)));
    }

    /** The frame list shows 26 frames; a tap lays that frame over the photo and marks it; the photo drags. */
    @Test
    public void frameTapSetsFrameAndPhotoDrags() {
        FrameEditActivity a = openEditor();
        click(a, R.id.btnFrame);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lytbottom).getVisibility());
        SUSWHTE_HorizontalListView list = a.findViewById(R.id.framelistview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(26, list.getAdapter().getCount());
        // Taps position 2 in the list; the assert below expects drawable fa3 for it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        Bitmap frame = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.frmimg)).getDrawable()).getBitmap();
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.fa3)));
        // Only the tapped item's background differs: its neighbours at 1 and 3 render the same as
        // each other and unlike item 2.
        Bitmap selected = render(list.getChildAt(2).getBackground());
        assertFalse(selected.sameAs(render(list.getChildAt(1).getBackground())));
        assertTrue(render(list.getChildAt(1).getBackground()).sameAs(render(list.getChildAt(3).getBackground())));

        View photo = a.findViewById(R.id.photoimg);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // The centre of the photo in window coordinates, where the activity's touch dispatch will
        // find the photo.
        float x = at[0] + photo.getWidth() / 2f, y = at[1] + photo.getHeight() / 2f;
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        // One move of (30, 20) from the down point must give exactly that translation, so the view
        // is moved by the finger's raw delta.
        touch(a, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(a, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
    }

    /** The 16 buttons preview 16 distinct effects, each applies the one it previews and is highlighted; Original clears. */
    @Test
    public void eachEffectButtonPreviewsDistinctEffectAndAppliesIt() {
        FrameEditActivity a = openEditor();
        click(a, R.id.btnEffect);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lytEffect).getVisibility());
        Set<Integer> centres = new HashSet<>();
        for (int id : EFFECTS) {
            View button = a.findViewById(id);
            // Each button is drawn to its own bitmap, and the centre pixel stands for the preview
            // it shows.
            Bitmap b = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(b));
            centres.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }
        // 17 different centre colours mean no two buttons, original included, preview the same
        // result.
        assertEquals(17, centres.size());
        ImageView photo = a.findViewById(R.id.photoimg);
        for (int i = 1; i < EFFECTS.length; i++) {
            click(a, EFFECTS[i]);
            ImageView button = a.findViewById(EFFECTS[i]);
            // The tolerance of 0 requires the photo's colour matrix to equal the button's value
            // for value.
            assertArrayEquals("ef" + i, matrix(button), matrix(photo), 0f);
            assertOnlyHighlighted(a, EFFECTS[i]);
        }
        click(a, R.id.ef_original);
        // Original removes the filter instead of setting an identity matrix.
        assertNull(photo.getColorFilter());
        assertOnlyHighlighted(a, R.id.ef_original);
    }

    /** The text dialog refuses empty text; styled text becomes a trimmed sticker layer. */
    @Test
    public void styledTextBecomesStickerLayer() {
        FrameEditActivity a = openEditor();
        ViewGroup mainFrame = a.findViewById(R.id.mainFrame);
        int before = mainFrame.getChildCount();
        click(a, R.id.btnText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ET_text);
        TextView preview = dialog.findViewById(R.id.TV_Text);
        // Done with an empty field sets an error on the input.
        dialog.findViewById(R.id.ed_done).performClick();
        assertEquals("Please Enter Text", input.getError().toString());

        input.setText("Frame");
        click(dialog.findViewById(R.id.ed_done));
        SUSWHTE_HorizontalListView fonts = dialog.findViewById(R.id.hlvfont);
        fonts.performItemClick(fonts.getChildAt(9), 9, 9);
        // The copy of the preview paint differs only in its typeface, so equal text widths show
        // that position 9 applied the same font as createFont9.
        Paint mono = new Paint(preview.getPaint());
        mono.setTypeface(FontProvider.createFont9(a));
        assertEquals(mono.measureText("Wil"), preview.getPaint().measureText("Wil"), 0.01f);
        SUSWHTE_HorizontalListView textures = dialog.findViewById(R.id.hlvTexture);
        textures.performItemClick(textures.getChildAt(1), 1, 1);
        // Texture position 1 puts a BitmapShader on the preview paint.
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);
        click(dialog.findViewById(R.id.colorshadow));
        TextToolTest.pickColour(0xFF1E88E5);
        assertEquals(0xFF1E88E5, preview.getShadowColor());

        click(dialog.findViewById(R.id.dailog_close));
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, mainFrame.getChildCount());
        // The new layer is the child at the old child count, and its private field "bitmap" holds
        // what it draws.
        Bitmap layer = ReflectionHelpers.getField(mainFrame.getChildAt(before), "bitmap");
        // The layer keeps the very bitmap the activity stores in textBitmap, and that bitmap is
        // trimmed to its content.
        assertTrue(layer == a.textBitmap && TextToolTest.trimmedToContent(layer));
    }

    /** trimBitmap keeps the inclusive bounds of the visible pixels and gives null for none. */
    @Test
    public void trimBitmapKeepsVisibleBounds() {
        // A plain instance is enough here because trimBitmap only works on the bitmap it is given.
        FrameEditActivity a = new FrameEditActivity();
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, so there is nothing to keep.
        assertNull(a.trimBitmap(source));
        source.setPixel(10, 5, Color.RED);
        // An alpha of 1 still counts as visible; the bounds x 10..49 and y 5..24 are inclusive,
        // which gives 40x20.
        source.setPixel(49, 24, Color.argb(1, 0, 0, 255));
        Bitmap trimmed = a.trimBitmap(source);
        assertEquals(40, trimmed.getWidth());
        assertEquals(20, trimmed.getHeight());
        // The trim starts at the top-left visible pixel, so (10, 5) moves to (0, 0).
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
    }

    /** The sticker dialog lists 48 stickers; a tap adds the tapped one to the picture and closes it. */
    @Test
    public void stickerTapAddsStickerAndClosesDialog() {
        FrameEditActivity a = openEditor();
        ViewGroup mainFrame = a.findViewById(R.id.mainFrame);
        int before = mainFrame.getChildCount();
        Dialog dialog = openStickers(a);
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        assertEquals(48, grid.getAdapter().getCount());
        // The view for position 4 is built from the adapter, so the tap does not depend on the
        // grid's laid-out children.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, mainFrame.getChildCount());
        View sticker = mainFrame.getChildAt(before);
        assertTrue(sticker instanceof StickerView);
        Bitmap shown = ReflectionHelpers.getField(sticker, "bitmap");
        // The adapter's items are drawable resource ids, and the sticker must show the bitmap of
        // that drawable.
        Drawable tapped = a.getDrawable((Integer) grid.getAdapter().getItem(4));
        assertTrue(shown.sameAs(((BitmapDrawable) tapped).getBitmap()));
    }

    /** Sticker rule: only the newest sticker is in edit mode, and Done saves the picture without edit controls. */
    @Test
    public void onlyNewestStickerEditsAndSavedPictureHasNoControls() {
        FrameEditActivity a = openEditor();
        ViewGroup mainFrame = a.findViewById(R.id.mainFrame);
        StickerView first = addSticker(a, 0);
        StickerView second = addSticker(a, 1);
        // Adding the second sticker takes the first one out of edit mode.
        assertFalse(ReflectionHelpers.<Boolean>getField(first, "inEdit"));
        assertTrue(ReflectionHelpers.<Boolean>getField(second, "inEdit"));
        Bitmap withControls = render(mainFrame);
        click(a, R.id.btnDone);
        assertFalse(ReflectionHelpers.<Boolean>getField(second, "inEdit"));
        Bitmap plain = render(mainFrame);
        // The rendering after Done differs from the one taken before it, so the edit controls were
        // part of the drawing and are gone.
        assertFalse(plain.sameAs(withControls));
        // The shared bitmap handed on by Done matches the frame as it renders without controls.
        assertTrue(ShareData.sharedBitmap.sameAs(plain));
    }

    /** Done writes a square JPEG of the picture into the app folder, has it scanned and opens SUSWHTE_SaveImage on it. */
    @Test
    public void doneSavesPictureAndOpensSaveScreen() {
        FrameEditActivity a = openEditor();
        View mainFrame = a.findViewById(R.id.mainFrame);
        click(a, R.id.btnDone);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SUSWHTE_SaveImage.class.getName(), next.getComponent().getClassName());
        // The saved file's path travels in the "path" extra.
        File saved = new File(next.getStringExtra("path"));
        // Pictures go into a folder named after the app_name string under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap decoded = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull(decoded);
        assertEquals(mainFrame.getWidth(), decoded.getWidth());
        assertEquals(mainFrame.getHeight(), decoded.getHeight());
        assertEquals(decoded.getWidth(), decoded.getHeight());
        // The first broadcast carries the file's URI, which is how the picture is handed on to be
        // scanned.
        assertEquals(Uri.fromFile(saved), shadowOf(a).getBroadcastIntents().get(0).getData());
    }

    /** Error path: when the app folder cannot be written, Done says so and opens no save screen. */
    @Test
    public void doneOpensNothingWhenPictureCannotBeSaved() throws Exception {
        FrameEditActivity a = openEditor();
        // A plain file takes the folder's name, so the folder cannot be created and saving must
        // fail.
        new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).createNewFile();
        click(a, R.id.btnDone);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Starts CropActivity and answers its gallery pick with a width x height picture. */
    private static CropActivity pick(int width, int height, int degrees) throws Exception {
        // Cleared first so an earlier test's bitmap cannot satisfy the asserts that follow.
        CropActivity.croppedBitmap = null;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        File f = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), width, height);
        // Answers the pick intent CropActivity started on creation; degrees is handed to
        // galleryPicture for the rotated case.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(TestPictures.galleryPicture(f, degrees)));
        return crop;
    }

    /** Opens the editor on a green 300x300 photo, with no sticker left from another test. */
    private static FrameEditActivity openEditor() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        CropActivity.croppedBitmap = photo;
        // Static editor state is cleared so stickers and a shared bitmap from an earlier test
        // cannot leak in.
        FrameEditActivity.currentSticker = null;
        ShareData.sharedBitmap = null;
        FrameEditActivity a = Robolectric.buildActivity(FrameEditActivity.class).setup().get();
        // Runs work the activity posted while starting up before the test touches its views.
        idle();
        return a;
    }

    private static Dialog openStickers(FrameEditActivity a) {
        click(a, R.id.btnSticker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static StickerView addSticker(FrameEditActivity a, int position) {
        GridView grid = openStickers(a).findViewById(R.id.gridStickerList);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        ViewGroup mainFrame = a.findViewById(R.id.mainFrame);
        // The sticker just added is the last child of mainFrame.
        return (StickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each click lets posted updates finish before anything is asserted.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with down and event time both now and no meta state; it is
        // recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void assertOnlyHighlighted(Activity a, int selected) {
        for (int id : EFFECTS) {
            // Every effect button's background must be a ColorDrawable, or the cast fails the
            // test.
            int colour = ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
            // The message names the failing button by its resource entry name.
            assertEquals(a.getResources().getResourceEntryName(id), id == selected ? Color.WHITE : Color.TRANSPARENT, colour);
        }
    }

    private static float[] matrix(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    private static Bitmap render(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static Bitmap render(Drawable d) {
        // Drawables have no size of their own here, so each is drawn into the same fixed 40x40 box
        // to make renders comparable.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b;
    }

    /** Red or blue, whichever the JPEG pixel is nearer to. */
    private static int nearest(int pixel) {
        // A pixel that is more red than blue counts as red; anything else counts as blue.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
