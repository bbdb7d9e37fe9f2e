/*
 * Renders the two launcher paths under Robolectric and saves each screen as a PNG. The selfie
 * editor's main activity is built and drawn directly. The frame editor path starts CropActivity,
 * answers its gallery request with a JPEG served by TestPictures, and builds FrameEditActivity
 * from the intent CropActivity starts next. writeScreen idles the main looper, draws the window's
 * decor view into a bitmap and writes it under target/screens.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.Activity.CropActivity;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.Activity.FrameEditActivity;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_MainActivity;

/**
 * Starts each launcher activity under Robolectric and writes a PNG of its screen to
 * target/screens. Not part of the plain test run: mvn test -Dtest=LauncherScreens
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreens {

    @Test
    public void selfieEditorStart() throws IOException {
        Activity main = Robolectric.buildActivity(SUSWHTE_MainActivity.class).setup().get();
        writeScreen(main, "SUSWHTE_MainActivity.png");
    }

    /** CropActivity asks the gallery for a photo; the picture it is given opens the frame editor. */
    @Test
    public void frameEditorStart() throws IOException {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        File picture = TestPictures.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), 400, 300);
        // The first started activity is the gallery request. It is answered with RESULT_OK and the
        // provider's content URI, as a picked photo would be.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(TestPictures.galleryPicture(picture, 0)));
        // The intent CropActivity starts in answer is the one FrameEditActivity is built with.
        Intent editor = shadowOf(crop).getNextStartedActivity();
        Activity frame = Robolectric.buildActivity(FrameEditActivity.class, editor).setup().get();
        writeScreen(frame, "CropActivity.png");
    }

    private static void writeScreen(Activity activity, String name) throws IOException {
        // Queued main-looper work runs first, so the screen is drawn after it.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The folder path is relative to the working directory; mkdirs keeps an existing folder.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
