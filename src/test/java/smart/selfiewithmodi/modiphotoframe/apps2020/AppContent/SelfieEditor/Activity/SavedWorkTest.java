/*
 * Robolectric tests for the saved-work screens, run against two JPEGs written into the "Selfie
 * Frame Editor" folder on external storage before each test. The list screen keeps the folder's
 * paths newest first in the static SUSWHTE_Mywork.imagePaths. The pager's "pos" extra picks an
 * entry from that same list, so pos 1 is the older file once the list screen has run. Share
 * buttons are checked through sharedStream, which unwraps the chooser and compares the stream Uri
 * with the file. Delete buttons act only after the yes button of the confirm dialog.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.TestPictures;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkTest {
    /**
     * Both files are 60 by 40 and their names differ only in the leading stamp, so newer is the
     * one listed first.
     */
    private File older, newer;

    @Before
    public void savedPictures() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Selfie Frame Editor");
        older = TestPictures.writeJpeg(new File(folder, "20240101_120000.jpg"), 60, 40);
        newer = TestPictures.writeJpeg(new File(folder, "20250101_120000.jpg"), 60, 40);
        TestPictures.mediaStore();
    }

    /**
     * Takes the next started activity, so call it right after the share click. It checks that
     * activity is a chooser and returns the send intent wrapped in its EXTRA_INTENT.
     */
    private static Intent sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Saved work lists the folder newest first; rows share, delete after a yes, and open the pager. */
    @Test
    public void savedWorkListsSharesDeletesAndOpens() {
        SUSWHTE_Mywork work = Robolectric.buildActivity(SUSWHTE_Mywork.class).setup().get();
        // Runs work posted to the main looper, so the grid has its rows and imagePaths is filled
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), SUSWHTE_Mywork.imagePaths);
        GridView grid = work.findViewById(R.id.gridview);
        // Rows are taken before any delete; the same firstRow view is clicked again after the no
        // answer.
        View firstRow = grid.getChildAt(0);
        View secondRow = grid.getChildAt(1);

        // The second row is the older file, so its share must stream that file's Uri.
        secondRow.findViewById(R.id.imgShare).performClick();
        assertEquals(Uri.fromFile(older), sharedStream(work).getParcelableExtra(Intent.EXTRA_STREAM));

        firstRow.findViewById(R.id.imgDelete).performClick();
        // A no answer closes the dialog and leaves the file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        assertTrue(newer.exists());
        firstRow.findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(newer.exists());
        // After a yes the screen finishes and starts a fresh copy of itself, which lists the
        // folder again.
        assertTrue(work.isFinishing());
        assertEquals(SUSWHTE_Mywork.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());

        // Only older is left now, so its row is at index 0 and the pager is opened with pos 0.
        SUSWHTE_Mywork again = Robolectric.buildActivity(SUSWHTE_Mywork.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) again.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.imgIcon).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(SUSWHTE_DisplayImage.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("pos", -1));
    }

    /** The pager starts on the tapped image, shares and deletes the page shown, and goes back. */
    @Test
    public void pagerSharesAndDeletesShownImage() {
        // Built first so imagePaths holds both files, newest first, before the pager reads pos 1.
        Robolectric.buildActivity(SUSWHTE_Mywork.class).setup();
        Intent open = new Intent().putExtra("pos", 1);
        SUSWHTE_DisplayImage display = Robolectric.buildActivity(SUSWHTE_DisplayImage.class, open).setup().get();
        ViewPager pager = display.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        display.findViewById(R.id.share).performClick();
        assertEquals(Uri.fromFile(older), sharedStream(display).getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete acts on the page shown: page 0 is the newer file, and the older one must survive.
        pager.setCurrentItem(0);
        display.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(display.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(display).getResultCode());

        // A second pager instance is needed because the first one is already finishing after the
        // delete.
        SUSWHTE_DisplayImage other = Robolectric.buildActivity(SUSWHTE_DisplayImage.class, open).setup().get();
        other.findViewById(R.id.btnback).performClick();
        Intent back = shadowOf(other).getNextStartedActivity();
        assertEquals(SUSWHTE_Mywork.class.getName(), back.getComponent().getClassName());
        // Back restarts the list with FLAG_ACTIVITY_CLEAR_TASK, so the pager is not left in the
        // back stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The saved-image screen shows its "path" file, shares that file, deletes it after a yes, and goes back. */
    @Test
    public void savedImageScreenSharesAndDeletesItsFile() {
        Intent saved = new Intent().putExtra("path", older.getAbsolutePath());
        SUSWHTE_SaveImage screen = Robolectric.buildActivity(SUSWHTE_SaveImage.class, saved).setup().get();
        ImageView shown = screen.findViewById(R.id.saveimage);
        // Width 60 matches the written JPEG, so the file named by "path" is shown at full size.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.share1).performClick();
        assertEquals(Uri.fromFile(older), sharedStream(screen).getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.delete1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(older.exists());
        // After a yes delete, the screen opens the start screen rather than the list.
        assertEquals(SUSWHTE_MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.btnback1).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(SUSWHTE_MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
