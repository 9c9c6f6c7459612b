/*
 * Long-presses phrase buttons, answers the page's confirm dialog and checks the page's ringtone
 * save. On yes the raw clip is copied byte for byte to SAVED, a media scanner broadcast names that
 * file, the media store holds a row for the path, the ringtone setting holds that row's Uri and a
 * toast confirms. On no, on a failed write or on a rejected media store entry nothing may change
 * and no toast appears. MediaStoreProvider is registered for authority "media" before each test,
 * so its rows last one test, while setRingtone is also called directly and must return false on
 * failure.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.melmerix.transformerboard.stubs.MediaStoreProvider;

/** The long press on a phrase, through the pages' own dialog, file copy and media store rows. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    private static final File SAVED = new File("/sdcard/media/audio/ringtones/Transformers.mp3");

    @Before
    @After
    public void removeSavedFile() {
        // Runs before and after each test, so no test sees a file another left; delete also
        // removes the empty directory that aFileThatCannotBeWrittenChangesNothing makes, and its
        // false result for a missing file is ignored.
        SAVED.delete();
    }

    /** A media store that takes no new entry: its insert gives no Uri. */
    public static class RejectingMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Long-presses the phrase and answers the dialog with the given button. */
    private static Activity longPress(Class<? extends Activity> type, String phrase, int answer)
            throws Exception {
        Activity page = Robolectric.buildActivity(type).setup().get();
        page.findViewById(SoundPages.id(phrase)).performLongClick();
        // The long press must show an AlertDialog, since the answer is given through one of its
        // buttons.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(answer).performClick();
        // Idling the main looper runs work the click posted to the main thread, so its effects are
        // in place before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Cursor savedRows(Activity page) {
        // Rows are matched by _data, the file path, and MediaStoreProvider keeps one table
        // whatever audio Uri is named.
        return page.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[] {"_id"}, "_data=?", new String[] {SAVED.getPath()}, null);
    }

    private static String ringtone(Activity page) {
        return Settings.System.getString(page.getContentResolver(), Settings.System.RINGTONE);
    }

    @Test
    public void yesSavesTheClipAsTheRingtoneOnEachPage() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String[]> entry : SoundPages.PHRASES.entrySet()) {
            // Each page's last phrase is used, so every page saves a clip of its own to the same
            // path.
            String phrase = entry.getValue()[entry.getValue().length - 1];
            Activity page = longPress(entry.getKey(), phrase, DialogInterface.BUTTON_POSITIVE);

            byte[] clip;
            try (InputStream in = page.getResources().openRawResource(SoundPages.raw(phrase))) {
                clip = in.readAllBytes();
            }
            assertArrayEquals(phrase, clip, Files.readAllBytes(SAVED.toPath()));
            List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
            // Only the newest broadcast is checked, so the scan must be the last one the save
            // sent.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(SAVED), scan.getData());
            try (Cursor rows = savedRows(page)) {
                assertTrue(rows.moveToFirst());
                // The ringtone must be the row's own Uri, the internal audio Uri with that row's
                // _id appended.
                Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, rows.getLong(0));
                assertEquals(row.toString(), ringtone(page));
            }
            assertEquals("Saved as Ringtone", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void savingTwiceLeavesOneRowForThePath() throws Exception {
        // Two saves from different pages write the same path, so the second must reuse or replace
        // the first row rather than add one.
        longPress(pagemega.class, "mega_01", DialogInterface.BUTTON_POSITIVE);
        Activity page = longPress(pagetrans.class, "t_02", DialogInterface.BUTTON_POSITIVE);
        try (Cursor rows = savedRows(page)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void noSavesNothing() throws Exception {
        Activity page = longPress(pageopti.class, "op_03", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(SAVED.exists());
        try (Cursor rows = savedRows(page)) {
            assertEquals(0, rows.getCount());
        }
        assertNull(ringtone(page));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFileThatCannotBeWrittenChangesNothing() throws Exception {
        // A directory at SAVED makes writing the file fail, so every page's setRingtone must
        // return false and leave no row, ringtone or toast.
        assertTrue(SAVED.mkdirs());
        pagetrans trans = Robolectric.buildActivity(pagetrans.class).setup().get();
        assertFalse(trans.setRingtone(R.raw.t_01));
        assertFalse(Robolectric.buildActivity(pagedecep.class).setup().get().setRingtone(R.raw.d_01));
        assertFalse(Robolectric.buildActivity(pagehotrod.class).setup().get().setRingtone(R.raw.hot_01));
        assertFalse(Robolectric.buildActivity(pagemega.class).setup().get().setRingtone(R.raw.mega_01));
        assertFalse(Robolectric.buildActivity(pageopti.class).setup().get().setRingtone(R.raw.op_01));
        try (Cursor rows = savedRows(trans)) {
            assertEquals(0, rows.getCount());
        }
        assertNull(ringtone(trans));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aRejectedEntryKeepsTheRingtone() throws Exception {
        // Registered after registerMediaStore has run, this provider takes over the authority for
        // this test, so every insert gives null.
        Robolectric.setupContentProvider(RejectingMediaStore.class, "media");
        pagetrans trans = Robolectric.buildActivity(pagetrans.class).setup().get();
        // A ringtone set beforehand that the failed save must leave in place.
        String before = "content://media/internal/audio/media/7";
        Settings.System.putString(trans.getContentResolver(), Settings.System.RINGTONE, before);
        assertFalse(trans.setRingtone(R.raw.t_01));
        assertFalse(Robolectric.buildActivity(pagedecep.class).setup().get().setRingtone(R.raw.d_01));
        assertFalse(Robolectric.buildActivity(pagehotrod.class).setup().get().setRingtone(R.raw.hot_01));
        assertFalse(Robolectric.buildActivity(pagemega.class).setup().get().setRingtone(R.raw.mega_01));
        assertFalse(Robolectric.buildActivity(pageopti.class).setup().get().setRingtone(R.raw.op_01));
        assertEquals(before, ringtone(trans));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
