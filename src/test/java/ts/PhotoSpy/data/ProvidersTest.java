/*
 * Exercises the image pack and image level content providers through a ContentResolver. It checks
 * which columns an insert requires and what it fills in, how an id URI narrows update and delete
 * together with a where clause, and which URIs each operation refuses. The values helper stores
 * every value as a string. row reads the first row of a query as strings.
 */
package ts.PhotoSpy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ts.Host;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * Assigned afresh in setUp before every test, from the Robolectric application.
     */
    private ContentResolver cr;

    @Before
    public void setUp() {
        Host.setUp();
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Takes alternating key and value arguments. Every value goes through String.valueOf, so
     * values("pack_id", 1) puts the text "1". An odd argument count throws on the last key.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return v;
    }

    /** The row of an id uri, its columns read as strings. */
    private String[] row(Uri uri, String... columns) {
        Cursor c = cr.query(uri, columns, null, null, null);
        String[] row = new String[columns.length];
        // On an empty cursor the array keeps its nulls, so a caller reading [0] gets null rather
        // than an exception.
        if (c.moveToFirst()) for (int i = 0; i < columns.length; i++) row[i] = c.getString(i);
        c.close();
        return row;
    }

    @Test
    public void insertsNeedTheirRequiredColumnsAndFillTheRest() {
        // A pack without a name, and a level missing either pack_id or composite_uri, are rejected
        // with SQLException.
        assertThrows(SQLException.class, () -> cr.insert(ImagePackData.CONTENT_URI, values("description", "x")));
        assertThrows(SQLException.class, () -> cr.insert(ImageLevelData.CONTENT_URI, values("composite_uri", "file:///a.jpg")));
        assertThrows(SQLException.class, () -> cr.insert(ImageLevelData.CONTENT_URI, values("pack_id", 1)));

        // Taken just before the insert so that added_dt can be checked as the current time in
        // milliseconds.
        long before = System.currentTimeMillis();
        Uri pack = cr.insert(ImagePackData.CONTENT_URI, values("name", "p/P"));
        String[] p = row(pack, "is_active", "description", "icon_uri", "difficulty", "extras", "added_dt", "created_dt");
        // String.join would write "null" for a null column, so "1,,,," shows that is_active
        // defaults to 1 and that description, icon_uri, difficulty and extras default to empty
        // strings.
        assertEquals("1,,,,", String.join(",", p[0], p[1], p[2], p[3], p[4]));
        assertTrue(Long.parseLong(p[5]) >= before && Long.parseLong(p[5]) <= System.currentTimeMillis());
        // On a fresh insert created_dt equals added_dt, and an added_dt given by the caller, such
        // as 5, is kept as it is.
        assertEquals(p[5], p[6]);
        assertEquals("5", row(cr.insert(ImagePackData.CONTENT_URI, values("name", "q/Q", "added_dt", 5)), "added_dt")[0]);

        Uri level = cr.insert(ImageLevelData.CONTENT_URI, values("pack_id", ContentUris.parseId(pack), "composite_uri", "file:///a.jpg"));
        // A level defaults level_type to 0 and its text columns to empty strings.
        assertEquals("0,,,,", String.join(",", row(level, "level_type", "name", "description", "block_array", "extras")));
    }

    @Test
    public void idUrisAndWhereClausesLimitQueriesUpdatesAndDeletes() {
        Uri a = cr.insert(ImagePackData.CONTENT_URI, values("name", "a/A"));
        Uri b = cr.insert(ImagePackData.CONTENT_URI, values("name", "b/B", "is_active", 0));
        assertEquals("a/A", row(a, "name")[0]);
        // The id URI and the where clause both apply: pack a is not named b/B, so 0 rows change,
        // while the table URI with the same clause updates b.
        assertEquals(0, cr.update(a, values("is_active", 0), "name=?", new String[] {"b/B"}));
        assertEquals(1, cr.update(ImagePackData.CONTENT_URI, values("is_active", 1), "name=?", new String[] {"b/B"}));
        // After that update b is active, so is_active=0 matches nothing; with no clause the id
        // alone deletes b, leaving a as the only pack read back.
        assertEquals(0, cr.delete(b, "is_active=0", null));
        assertEquals(1, cr.delete(b, null, null));
        assertEquals("a/A", row(ImagePackData.CONTENT_URI, "name")[0]);

        long packA = ContentUris.parseId(a);
        // kept belongs to pack packA + 1, so the deletes by pack_id=packA below leave it in place,
        // and the final read finds only "kept".
        Uri kept = cr.insert(ImageLevelData.CONTENT_URI, values("pack_id", packA + 1, "composite_uri", "file:///k.jpg"));
        for (String name : new String[] {"one", "two"})
            cr.insert(ImageLevelData.CONTENT_URI, values("pack_id", packA, "name", name, "composite_uri", "file:///l.jpg"));
        assertEquals(1, cr.update(kept, values("name", "kept"), "pack_id=?", new String[] {String.valueOf(packA + 1)}));
        // kept's id combined with pack_id=packA matches no row; the table URI with pack_id=packA
        // then deletes exactly the two levels named one and two.
        assertEquals(0, cr.delete(kept, "pack_id=" + packA, null));
        assertEquals(2, cr.delete(ImageLevelData.CONTENT_URI, "pack_id=?", new String[] {String.valueOf(packA)}));
        assertEquals("kept", row(ImageLevelData.CONTENT_URI, "name")[0]);
    }

    @Test
    public void unknownUrisAreRefused() {
        // Each authority accepts only its own path: levels under the pack authority, packs under
        // the level authority, and a non-numeric level id are all refused by query, update, delete
        // and getType.
        Uri[] unknown = {Uri.parse("content://ts.PhotoSpy.imagePack/levels"), Uri.parse("content://ts.PhotoSpy.imageLevel/packs/1"),
                Uri.parse("content://ts.PhotoSpy.imageLevel/levels/x")};
        for (Uri uri : unknown) {
            assertThrows(IllegalArgumentException.class, () -> cr.query(uri, null, null, null, null));
            assertThrows(IllegalArgumentException.class, () -> cr.update(uri, values("name", "n"), null, null));
            assertThrows(IllegalArgumentException.class, () -> cr.delete(uri, null, null));
            assertThrows(IllegalArgumentException.class, () -> cr.getType(uri));
        }
        // Insert accepts only the table URI; an id URI on either authority throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> cr.insert(Uri.parse("content://ts.PhotoSpy.imagePack/packs/1"), values("name", "n")));
        assertThrows(IllegalArgumentException.class, () -> cr.insert(Uri.parse("content://ts.PhotoSpy.imageLevel/levels/1"),
                values("pack_id", 1, "composite_uri", "file:///a.jpg")));
    }
}
