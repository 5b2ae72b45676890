/*
 * Stand-in for AppGallery's provider content://com.huawei.appmarket.commondata/item/5: one row of
 * five columns for the package asked for, the track id at index 4 (no row when trackId is null).
 * Register it with Robolectric.setupContentProvider(AppGalleryProvider.class, AUTHORITY).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class AppGalleryProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.appmarket.commondata";
    /** The track id AppGallery recorded for the install; null: no row for the package. */
    public static String trackId = "";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String time = String.valueOf(System.currentTimeMillis());
        MatrixCursor cursor = new MatrixCursor(new String[] {"packageName", "enterAgTime", "installedTime", "startDownloadTime", "trackId"});
        if (trackId != null) {
            cursor.addRow(new Object[] {selectionArgs[0], time, time, time, trackId});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
