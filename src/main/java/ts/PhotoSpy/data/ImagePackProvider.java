/*
 * Serves installed picture packs from the image_pack table and shares the database helper with the
 * other game providers. DatabaseHelper creates and drops the table through the static methods, and
 * the instance methods read and write through the helper fetched in onCreate. A request names
 * either the packs collection or packs/# for one row. Query adds the _id limit on the builder,
 * whereForUri adds it for update and delete, and insert takes only the collection.
 */
package ts.PhotoSpy.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * Content provider over the image_pack table, with authority ts.PhotoSpy.imagePack: "packs"
 * addresses the whole table and "packs/#" one row by _id.
 */
public class ImagePackProvider extends ContentProvider {

	private static final String TAG = "ImagePackProvider";
	
	@Override
	public boolean onCreate() {
		// The helper is one per process, so every provider works on the same photospy.db.
		mOpenHelper = DatabaseHelper.getDatabaseHelper(getContext());
		return true;
	}
	
	private DatabaseHelper mOpenHelper;
	
	private static final String IMAGE_PACK_TABLE_NAME = "image_pack";
	
	/**
	 * A failure is logged under this provider's tag and returned as false, so the exception never
	 * reaches DatabaseHelper.
	 */
	protected static boolean createTable(SQLiteDatabase db) {
		boolean result = true;

		try {
			db.execSQL("CREATE TABLE " + IMAGE_PACK_TABLE_NAME + " ("
					+ "_id" + " INTEGER PRIMARY KEY,"
					+ "name" + " TEXT,"
					+ "description" + " TEXT,"
					+ "icon_uri" + " TEXT,"
					+ "difficulty" + " TEXT,"
					+ "created_dt" + " INTEGER,"
					+ "added_dt" + " INTEGER,"
					+ "is_active" + " INTEGER,"
					+ "extras" + " TEXT"
					+ ");");
		} catch (SQLException e) {
			Log.w(TAG, e.getMessage());
			result = false;
		}
		return result;
	}
	
	protected static boolean dropTable(SQLiteDatabase db) {
		boolean result = true;
		
		try {
			db.execSQL("DROP TABLE IF EXISTS " + IMAGE_PACK_TABLE_NAME);
		} catch (SQLException e) {
			Log.w("DropTable", e.getMessage());
			result = false;
		}
		return result;
	}
	
	/**
	 * Maps the nine columns to themselves, so a projection may name only these.
	 */
	private static HashMap<String, String> mPackProjectionMap;
	
	private static final int PACKS = 1;
	private static final int PACK_ID = 2;
	
	private static final UriMatcher mUriMatcher;
	
	static {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI("ts.PhotoSpy.imagePack", "packs", PACKS);
		// For packs/4 the segments are [packs, 4], and get(1) in query and whereForUri reads the
		// 4.
		mUriMatcher.addURI("ts.PhotoSpy.imagePack", "packs/#", PACK_ID);
		
		mPackProjectionMap = new HashMap<String, String>();
		for (String column : new String[] { "_id", "name", "description", "icon_uri", "difficulty",
				"created_dt", "added_dt", "is_active", "extras" }) {
			mPackProjectionMap.put(column, column);
		}
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(IMAGE_PACK_TABLE_NAME);
		qb.setProjectionMap(mPackProjectionMap);
		switch(mUriMatcher.match(uri)) {
		case PACKS:
			break;
		case PACK_ID:
			qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// With no sort order, the newest packs come first.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "added_dt DESC" : sortOrder;
		
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Example: under the default order, packs added at 1000 and 2000 come back with 2000
		// first. A caller's sortOrder replaces the default entirely.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
			case PACKS:
				return "ts.PhotoSpy.cursor.dir/ts.PhotoSpy.pack";
			case PACK_ID:
				return "ts.PhotoSpy.cursor.item/ts.PhotoSpy.pack";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		
		// packs/# is refused, because a pack can only be added to the collection.
		if (mUriMatcher.match(uri) != PACKS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Working on a copy leaves the caller's ContentValues without the filled-in defaults.
		ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
		
		// name must be supplied. added_dt is the insert time unless given, created_dt defaults to
		// it, a new pack is active, and the text columns default to the empty string.
		if (!values.containsKey("name")) {
			throw new SQLException("NAME cannot be empty.");
		}
		
		// One timestamp serves both dates, so a pack inserted with only a name at time T gets
		// added_dt = created_dt = T, is_active 1 and empty text columns.
		Long now = Long.valueOf(System.currentTimeMillis());
		if (!values.containsKey("added_dt")) {
			values.put("added_dt", now);
		}
		
		if (!values.containsKey("created_dt")) {
			values.put("created_dt", now);
		}
		
		if (!values.containsKey("is_active")) {
			// 1 is the value that ImagePackDataAdapter shows as active.
			values.put("is_active", 1);
		}
		
		for (String column : new String[] { "description", "icon_uri", "difficulty", "extras" }) {
			if (!values.containsKey(column)) {
				values.put(column, "");
			}
		}
		
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId = db.insert(IMAGE_PACK_TABLE_NAME, "pack", values);
		
		// insert gives -1 on failure, so anything other than a positive row id ends in an
		// SQLException.
		if (rowId > 0) {
			// Callers get packs/<rowId>, for instance packs/3, and that is the uri notified.
			Uri packUri = ContentUris.withAppendedId(ImagePackData.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(packUri, null);
			return packUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}			
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// An unknown uri throws from whereForUri after the database has already been opened.
		int count = db.delete(IMAGE_PACK_TABLE_NAME, whereForUri(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Listeners on the request uri are told even if no row matched.
		int count = db.update(IMAGE_PACK_TABLE_NAME, values, whereForUri(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	/**
	 * The caller's where clause, limited to the row of an id uri and ANDed in parentheses.
	 */
	private String whereForUri(Uri uri, String where) {
		switch (mUriMatcher.match(uri)) {
			case PACKS:
				return where;
			case PACK_ID:
				return "_id" + "=" + uri.getPathSegments().get(1)
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
