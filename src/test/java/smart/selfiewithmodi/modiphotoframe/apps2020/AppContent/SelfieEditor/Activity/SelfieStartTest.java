/*
 * Robolectric tests for the start screen. Its start button opens a dialog offering gallery and
 * camera. A gallery pick uses request code 2 and stores the picked Uri in the static
 * EditorBitmaps.imageUri. A camera shot uses request code 1, writes to
 * SUSWHTE_MainActivity.tempFile and clears imageUri. Either result opens the editor, which reads
 * that shared state. The storage permission is asked in setup and asked again on a denial only
 * while the rationale flag is true.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

@RunWith(RobolectricTestRunner.class)
public class SelfieStartTest {

    /** Start, gallery pick (request 2) opens the editor with the picked picture. */
    @Test
    public void galleryPickOpensEditor() {
        SUSWHTE_MainActivity main = Robolectric.buildActivity(SUSWHTE_MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gallery choice is clicked on the dialog, not on the start screen.
        dialog.findViewById(R.id.btngellary).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://test.gallery/images/7");
        // The pick result goes back through the recorded request, as onActivityResult would
        // receive it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        assertEquals(SUSWHTE_EditImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(picture, EditorBitmaps.imageUri);
    }

    /** A camera shot (request 1) goes into temp.jpg and opens the editor; a cancelled one opens nothing. */
    @Test
    public void cameraShotOpensEditor() {
        // Starting from a stale Uri shows that a camera result clears it.
        EditorBitmaps.imageUri = Uri.parse("content://test.gallery/images/old");
        SUSWHTE_MainActivity main = Robolectric.buildActivity(SUSWHTE_MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btncamera1).performClick();

        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture asks the camera app to write into tempFile, which the editor's camera branch
        // reads.
        assertEquals(Uri.fromFile(SUSWHTE_MainActivity.tempFile), shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Clears the queue, so the null check after the cancel sees only what that result started.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(SUSWHTE_EditImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A null Uri is what sends the editor to the camera branch.
        assertNull(EditorBitmaps.imageUri);
    }

    /** The storage permission is asked at start, again after a denial, but not after "don't ask again". */
    @Test
    public void storagePermissionIsAskedAgainAfterDenial() {
        SUSWHTE_MainActivity main = Robolectric.buildActivity(SUSWHTE_MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Setup alone has already asked for the storage permission.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(storage, first.requestedPermissions);

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        // A denial while the rationale flag is true issues a new request.
        main.onRequestPermissionsResult(100, storage, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(storage, again.requestedPermissions);

        // An empty result array, such as an interrupted request, does not ask again.
        main.onRequestPermissionsResult(100, storage, new int[0]);
        assertSame(again, shadowOf(main).getLastRequestedPermission());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        main.onRequestPermissionsResult(100, storage, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial with the rationale flag false, as after "don't ask again", asks nothing.
        assertSame(again, shadowOf(main).getLastRequestedPermission());
    }
}
