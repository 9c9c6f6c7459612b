/*
 * Stand-in for the device's media store, which Robolectric lacks: a content provider for the
 * authority "media" that keeps the audio rows in an in-memory SQLite table. Whoever needs it
 * registers it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package uk.co.melmerix.transformerboard.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
                + " is_alarm INTEGER, is_music INTEGER)");
        return true;
    }

    /** The stored rows; a row's own Uri (ending in its id) gives that row alone. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (isRow(uri)) {
            selection = "_id=?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (!isRow(uri)) return null;
        try (Cursor row = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("media", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The uri is ignored, so a row's own Uri with no selection deletes every row, unlike the
        // device's media store, which deletes only that row.
        return db.delete("media", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update likewise ignores a row Uri, where the device's media store changes that row
        // alone.
        return db.update("media", values, selection, selectionArgs);
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }
}
