/*
 * Test helpers that make JPEG pictures and serve them through a content provider. writeJpeg draws
 * a two-colour bitmap and compresses it to a file. galleryPicture stores that file and an
 * orientation in static fields and registers Gallery under test.gallery; mediaStore registers the
 * same class under media. Every Gallery instance reads the same static fields, so the last
 * galleryPicture call decides what every registered provider serves.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for the tests: JPEG files the tests make, and a provider that serves one as the
 * device's gallery would, with a MediaStore-style "orientation" column.
 */
public class TestPictures {
    public static final String AUTHORITY = "test.gallery";

    /** The file the gallery provider serves, and the orientation it reports. */
    static File served;
    /**
     * Both fields are shared by all Gallery instances. Each galleryPicture call replaces them for
     * every URI handed out earlier.
     */
    static int orientation;

    /** Writes a JPEG of the given size: red left half, blue right half. */
    public static File writeJpeg(File file, int width, int height) throws IOException {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        // Example: width 400 paints x from 200 to 400 blue over the red, so the left half stays
        // red. JPEG compression at quality 95 leaves the colours near pure red and blue, not
        // exact.
        c.drawRect(width / 2f, 0, width, height, p);
        // Creates any missing parent folders; a file with no parent folder makes getParentFile
        // null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Registers the gallery provider serving the file; returns the content URI of the picture. */
    public static Uri galleryPicture(File file, int degrees) {
        served = file;
        orientation = degrees;
        Robolectric.setupContentProvider(Gallery.class, AUTHORITY);
        // The provider never reads the URI path, so /images/1 is only a fixed name.
        return Uri.parse("content://" + AUTHORITY + "/images/1");
    }

    /** Registers the provider as the device's MediaStore too, which the saved-work delete updates. */
    public static void mediaStore() {
        // Queries here get the same single-row orientation answer, and insert, delete and update
        // change nothing.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort are ignored. Every query gives one row whose
            // orientation column holds the value set by galleryPicture.
            MatrixCursor cursor = new MatrixCursor(new String[] {"orientation"});
            cursor.addRow(new Object[] {orientation});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The requested mode is ignored; the served file always opens read-only.
            return ParcelFileDescriptor.open(served, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
