/*
 * Runs a two-step flow with no layout. onCreate launches the gallery pick. onActivityResult then
 * loads the chosen image, crops it to a centred square, stores it in the static croppedBitmap and
 * starts FrameEditActivity. The activity finishes in every case, so it does not stay behind the
 * editor. croppedBitmap must be assigned before FrameEditActivity is started.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_EditImageActivity;

/**
 * Start of the frame editor. It has no layout: it asks the gallery for a photo, crops it to a
 * centred square, keeps it in croppedBitmap and opens FrameEditActivity.
 */
public class CropActivity extends Activity {

    /**
     * Request code of the gallery pick, the same value SUSWHTE_MainActivity uses for its gallery
     * branch.
     */
    public static final int REQUEST_PICK_IMAGE = 2;

    /**
     * The square photo shown by FrameEditActivity. Set just before the editor is started.
     */
    public static Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the pick is already in progress, so it is not asked for again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result except RESULT_OK such as a pick cancelled with
        // back, skips the load.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                // The screen height limits the decoded size; the bitmap comes back upright.
                Bitmap bitmap = SUSWHTE_EditImageActivity.loadScaledBitmap(this, uri, getResources().getDisplayMetrics().heightPixels);
                // Overwrites any photo left from an earlier pick, so the editor always opens on
                // the latest one.
                croppedBitmap = cropCenterSquare(bitmap);
                startActivity(new Intent(CropActivity.this, FrameEditActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cancelled picks and load errors also end here, without opening the editor.
        finish();
    }

    /**
     * Cuts the largest square out of the middle of the bitmap. For example, 400x300 gives the
     * 300x300 square starting at (50, 0).
     */
    private Bitmap cropCenterSquare(Bitmap src) {
        int side = Math.min(src.getWidth(), src.getHeight());
        // A portrait 300x400 image gives x = 0 and y = 50, cutting 50 rows off the top and the
        // bottom; a square input gives x = y = 0 and keeps the whole image.
        int x = (src.getWidth() - side) / 2;
        int y = (src.getHeight() - side) / 2;
        return Bitmap.createBitmap(src, x, y, side, side);
    }
}
