/*
 * Registers a ContentProvider under the media authority, backed by an in-memory SQLite table, so
 * MainActivity's media store query in onCreate reads four fixed rows. The test expects only the
 * three music titles, in title order, and an empty list when no provider is registered.
 */
package com.valviria.diwalivideo.maker;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /** A media store holding three songs and a ringtone, out of title order. */
    public static class MediaStoreStandIn extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the media store's title and is_music columns, so the activity's
            // projection, selection and sort run unchanged.
            db.execSQL("CREATE TABLE audio (title TEXT, is_music INTEGER)");
            db.execSQL("INSERT INTO audio VALUES (?, ?), (?, ?), (?, ?), (?, ?)",
                    new Object[]{"Lakshmi Aarti", 1, "Beep", 0, "Diya Jalao", 1, "Aangan", 1});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The URI is ignored; SQLite does the filtering and sorting.
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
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

    private static ListAdapter songsList() {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.songs_list);
        return list.getAdapter();
    }

    @Test
    public void listsTheDevicesMusicByTitle() {
        // Must be registered before the activity is set up, since onCreate reads songs only once.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ListAdapter songs = songsList();
        // Beep, the row with is_music 0, must be missing.
        String[] titles = {"Aangan", "Diya Jalao", "Lakshmi Aarti"};
        assertEquals(titles.length, songs.getCount());
        for (int i = 0; i < titles.length; i++) {
            // The test expects each row view to be a TextView holding the title.
            assertEquals(titles[i], ((TextView) songs.getView(i, null, null)).getText().toString());
        }
    }

    @Test
    public void withoutAMediaStoreTheListIsEmpty() {
        assertEquals(0, songsList().getCount());
    }
}
