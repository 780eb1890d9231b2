/*
 * Serves picture levels from the image_level table through content URIs. DatabaseHelper calls the
 * static createTable and dropTable, while query, insert, update and delete use the helper taken in
 * onCreate. The UriMatcher sorts each URI into either the whole table or one _id row, and
 * whereForUri builds the matching where for update and delete. Query registers its cursor for
 * change notification, and the writes call notifyChange.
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
 * Content provider over the image_level table, with authority ts.PhotoSpy.imageLevel: "levels"
 * addresses the whole table and "levels/#" one row by _id.
 */
public class ImageLevelProvider extends ContentProvider {

	private static final String TAG = "ImageLevelProvider";
	
	@Override
	public boolean onCreate() {
		// getDatabaseHelper returns the one helper that the other providers also use. No database
		// is opened until an operation asks for it.
		mOpenHelper = DatabaseHelper.getDatabaseHelper(getContext());
		return true;
	}
	
	private DatabaseHelper mOpenHelper;
	
	private static final String IMAGE_LEVEL_TABLE_NAME = "image_level";
	
	/**
	 * Logs and returns false instead of throwing when CREATE TABLE fails, for example when the
	 * table already exists. DatabaseHelper.onCreate does not read the result.
	 */
	protected static boolean createTable(SQLiteDatabase db) {
		boolean result = true;

		try {
			db.execSQL("CREATE TABLE " + IMAGE_LEVEL_TABLE_NAME + " ("
					+ "_id" + " INTEGER PRIMARY KEY,"
					+ "pack_id" + " INTEGER,"
					+ "name" + " TEXT,"
					+ "description" + " TEXT,"
					+ "composite_uri" + " TEXT,"
					+ "block_array" + " TEXT,"
					+ "level_type" + " INTEGER,"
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
			db.execSQL("DROP TABLE IF EXISTS " + IMAGE_LEVEL_TABLE_NAME);
		} catch (SQLException e) {
			Log.w("DropTable", e.getMessage());
			result = false;
		}
		return result;
	}
	
	/**
	 * Each column maps to itself, so the builder accepts only these names in a projection and
	 * selects all of them when the projection is null.
	 */
	private static HashMap<String, String> mLevelProjectionMap;
	
	private static final int LEVELS = 1;
	private static final int LEVEL_ID = 2;
	
	private static final UriMatcher mUriMatcher;
	
	static {
		// Unknown URIs get NO_MATCH, which query, getType, insert and whereForUri turn into
		// IllegalArgumentException.
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI("ts.PhotoSpy.imageLevel", "levels", LEVELS);
		mUriMatcher.addURI("ts.PhotoSpy.imageLevel", "levels/#", LEVEL_ID);
		
		mLevelProjectionMap = new HashMap<String, String>();
		for (String column : new String[] { "_id", "pack_id", "name", "description", "composite_uri",
				"block_array", "level_type", "extras" }) {
			mLevelProjectionMap.put(column, column);
		}
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(IMAGE_LEVEL_TABLE_NAME);
		qb.setProjectionMap(mLevelProjectionMap);
		switch(mUriMatcher.match(uri)) {
		case LEVELS:
			break;
		case LEVEL_ID:
			// The builder ANDs this clause with the caller's selection.
			qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// With no sort order, levels come back in the order they were stored.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder;
		
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
			case LEVELS:
				return "ts.PhotoSpy.cursor.dir/ts.PhotoSpy.level";
			case LEVEL_ID:
				return "ts.PhotoSpy.cursor.item/ts.PhotoSpy.level";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		
		if (mUriMatcher.match(uri) != LEVELS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// The copy keeps the defaults below out of the caller's object. With null values, the
		// empty copy fails the pack_id check.
		ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
		
		// pack_id and composite_uri must be supplied. level_type defaults to 0 and the text
		// columns to the empty string.
		if (!values.containsKey("pack_id")) {
			throw new SQLException("PACK_ID cannot be empty.");
		}
		
		if (!values.containsKey("composite_uri")) {
			throw new SQLException("COMPOSITE_URI cannot be empty.");
		}
		
		if (!values.containsKey("level_type")) {
			// Example: values holding only pack_id=3 and composite_uri are stored with level_type
			// 0 and with empty name, description, block_array and extras.
			values.put("level_type", 0);
		}
		
		for (String column : new String[] { "name", "description", "block_array", "extras" }) {
			if (!values.containsKey(column)) {
				values.put(column, "");
			}
		}
		
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId = db.insert(IMAGE_LEVEL_TABLE_NAME, "level", values);
		
		if (rowId > 0) {
			// The result, and the only uri notified, is the levels uri plus the new id, such as
			// levels/12.
			Uri levelUri = ContentUris.withAppendedId(ImageLevelData.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(levelUri, null);
			return levelUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}			
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Notifies the request uri even when count is 0.
		int count = db.delete(IMAGE_LEVEL_TABLE_NAME, whereForUri(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Values go to SQLite as given, and none of insert's required columns or defaults apply.
		int count = db.update(IMAGE_LEVEL_TABLE_NAME, values, whereForUri(uri, where), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	/**
	 * The caller's where clause, limited to the row of an id uri and ANDed in parentheses.
	 */
	private String whereForUri(Uri uri, String where) {
		switch (mUriMatcher.match(uri)) {
			case LEVELS:
				return where;
			case LEVEL_ID:
				return "_id" + "=" + uri.getPathSegments().get(1)
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
