/*
 * Serves image rows from an in-memory SQLite table registered under the MediaStore authority, so
 * the picker's resolver queries run real SQL over rows the tests insert. install must run before
 * insertImage, which writes a PNG file and inserts its row through the resolver into insert here.
 * It then registers a stream supplier on the resolver shadow so that opening the returned uri
 * reads that file. The static slowBucket delays matching queries until a test clears it or install
 * runs again.
 */
package ixvelio.app.remove.screen.picker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media provider for the tests (Robolectric has none): one table of images with the
 * MediaStore columns the picker reads; each image's content is a PNG file written by the test.
 * Queries of the album named in {@link #slowBucket} take a moment longer, as a large album does.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Static, so tests can set it without holding the provider; install resets it to null, so a
     * delay never carries over into the next test.
     */
    static String slowBucket;
    private SQLiteDatabase db;

    /** Registers the provider under the MediaStore authority. */
    static void install() {
        slowBucket = null;
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a small PNG of the colour into the album (bucket) and inserts it; returns its uri. */
    static Uri insertImage(android.content.Context context, String bucketId, String bucketName, long dateAdded, int color)
            throws IOException {
        // The file name is built from dateAdded, so two images inserted with the same dateAdded
        // share one file and the later one overwrites the earlier.
        File file = new File(context.getCacheDir(), "device_image_" + dateAdded + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    @Override
    public boolean onCreate() {
        // The in-memory database lives as long as the provider. Its column names match the
        // MediaStore constants that insertImage puts, so the ContentValues map straight onto
        // columns.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_added INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only the first selection argument is compared, so with slowBucket "camera" a query
        // filtered by that bucket id is delayed 300 ms.
        if (slowBucket != null && args != null && args.length > 0 && slowBucket.equals(args[0])) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The uri is ignored: every query reads the single images table.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given uri, so the third insert gives the external
        // images uri ending in /3.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes and updates change no row and report zero.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
