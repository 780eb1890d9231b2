/*
 * Serves clue rows from the item_clue SQLite table through the Android content provider interface,
 * addressed either as the whole set (clues) or as one row (clues/<id>) under the
 * ts.PhotoSpy.itemClue authority. The database comes from DatabaseHelper in onCreate. The static
 * createTable and dropTable build and remove the table on a database handed to them. Query, update
 * and delete share one pattern: the URI matcher picks the case, and a single-row URI puts an _id
 * condition in front of any caller filter. Each write notifies the content resolver so cursors
 * registered in query can refresh.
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

public class ItemClueProvider extends ContentProvider {

	private static final String TAG = "ItemClueProvider";
	
	@Override
	public boolean onCreate() {
		// Shared helper instance; every query and write opens its database through it.
		mOpenHelper = DatabaseHelper.getDatabaseHelper(getContext());
		return false;
	}
	
	private DatabaseHelper mOpenHelper;
	
	private static final String ITEM_CLUE_TABLE_NAME = "item_clue";
	
	/**
	 * Creates the table with nine columns, with _id as the integer primary key. An SQLException,
	 * for instance if the table already exists, is logged and reported as false instead of thrown.
	 */
	protected static boolean createTable(SQLiteDatabase db) {
		boolean result = true;

		try {
			db.execSQL("CREATE TABLE " + ITEM_CLUE_TABLE_NAME + " ("
					+ "_id" + " INTEGER PRIMARY KEY,"
					+ "level_id" + " INTEGER,"
					+ "x" + " INTEGER,"
					+ "y" + " INTEGER,"
					+ "width" + " INTEGER,"
					+ "height" + " INTEGER,"
					+ "text" + " TEXT,"
					+ "block_index" + " INTEGER,"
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
			// IF EXISTS makes dropping an absent table succeed, so false means some other
			// SQLException occurred.
			db.execSQL("DROP TABLE IF EXISTS " + ITEM_CLUE_TABLE_NAME);
		} catch (SQLException e) {
			Log.w("DropTable", e.getMessage());
			result = false;
		}
		return result;
	}
	
	/**
	 * Identity map over all nine columns. The query builder resolves requested column names
	 * through it, and a null projection selects every value in it.
	 */
	private static HashMap<String, String> mClueProjectionMap;
	
	private static final int CLUES = 1;
	private static final int CLUE_ID = 2;
	
	private static final UriMatcher mUriMatcher;
	
	static {
		// The # wildcard matches only digits, so clues/7 yields CLUE_ID while clues/abc matches
		// nothing, and every entry point below throws IllegalArgumentException for it.
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI("ts.PhotoSpy.itemClue", "clues", CLUES);
		mUriMatcher.addURI("ts.PhotoSpy.itemClue", "clues/#", CLUE_ID);
		
		mClueProjectionMap = new HashMap<String, String>();
		mClueProjectionMap.put("_id", "_id");
		mClueProjectionMap.put("level_id", "level_id");
		mClueProjectionMap.put("x", "x");
		mClueProjectionMap.put("y", "y");
		mClueProjectionMap.put("width", "width");
		mClueProjectionMap.put("height", "height");
		mClueProjectionMap.put("text", "text");
		mClueProjectionMap.put("block_index", "block_index");
		mClueProjectionMap.put("extras", "extras");		
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch(mUriMatcher.match(uri)) {
		case CLUES:
			qb.setTables(ITEM_CLUE_TABLE_NAME);
			qb.setProjectionMap(mClueProjectionMap);
			break;
		case CLUE_ID:
			qb.setTables(ITEM_CLUE_TABLE_NAME);
			qb.setProjectionMap(mClueProjectionMap);
			qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		String orderBy;
		// Without a caller order, rows come back by descending y.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "y DESC";
		} else {
			orderBy = sortOrder;
		}
		
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		
		// Ties the cursor to the request URI so the notifyChange calls in the write methods can
		// prompt it to reload.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (mUriMatcher.match(uri)) {
			case CLUES:
				type = "ts.PhotoSpy.cursor.dir/ts.PhotoSpy.clue";
				break;
			case CLUE_ID:
				type = "ts.PhotoSpy.cursor.item/ts.PhotoSpy.clue";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		
		// Rows are only added through the collection URI, so an id URI is rejected here.
		if (mUriMatcher.match(uri) != CLUES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values;
		
		// Works on a copy so the defaults added below never alter the caller's values. A null
		// argument starts empty and then fails the level_id check.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		
		// level_id, x, y and block_index are required. width and height default to 50, and text
		// and extras default to an empty string.
		if (!values.containsKey("level_id")) {
			throw new SQLException("LEVEL_ID cannot be empty.");
		}
		
		if (!values.containsKey("x")) {
			throw new SQLException("LOCATION_X cannot be empty");
		}
		
		if (!values.containsKey("y")) {
			throw new SQLException("LOCATION_Y cannot be empty");
		}
		
		if (!values.containsKey("width")) {
			values.put("width", 50);
		}
		
		if (!values.containsKey("height")) {
			values.put("height", 50);
		}
		
		if (!values.containsKey("text")) {
			values.put("text", "");
		}
		
		if (!values.containsKey("block_index")) {
			throw new SQLException("INDEX cannot be empty");
		}
		
		if (!values.containsKey("extras")) {
			values.put("extras", "");
		}
		
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		long rowId = db.insert(ITEM_CLUE_TABLE_NAME, 
									"clue", 
									values);
		
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
		// success. The returned and notified URI is built from ItemClueData.CONTENT_URI plus that
		// id, not from the request URI.
		if (rowId > 0) {
			Uri spotUri = ContentUris.withAppendedId(ItemClueData.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(spotUri, null);
			return spotUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}			
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		
		switch(mUriMatcher.match(uri)) {
		case CLUES:
			// A null where deletes every row in the table.
			count = db.delete(	ITEM_CLUE_TABLE_NAME,
								where, 
								whereArgs);
			break;
		case CLUE_ID:
			// As in query, the id comes from the second path segment. A caller filter is wrapped
			// in parentheses after AND so an OR inside it cannot widen the match. For example,
			// clues/7 with where level_id=? becomes _id=7 AND (level_id=?), and whereArgs still
			// fill the placeholder.
			String spotId = uri.getPathSegments().get(1);
			count = db.delete(	ITEM_CLUE_TABLE_NAME,							
								"_id" + "=" + spotId + (!TextUtils.isEmpty(where) ? " AND (" + 
										where + ')' : ""),
								whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);		
		}		
		// The notification is sent even when count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
	    switch (mUriMatcher.match(uri)) {
		    case CLUES:
		        count = db.update(
		        		ITEM_CLUE_TABLE_NAME,
		        		values,
		        		where,
		        		whereArgs);
		        break;
		        
		    case CLUE_ID:
		        // Uses the same id and filter combination as delete, so clues/7 only ever updates
		        // row 7.
		        String spotId = uri.getPathSegments().get(1);
		        count = db.update(
		        		ITEM_CLUE_TABLE_NAME,
	                    values,
	                    "_id" + "=" + spotId
	                    + (!TextUtils.isEmpty(where) ? " AND ("
	                            + where + ')' : ""),
	                    whereArgs);
		        break;
		        
		    default:
		        throw new IllegalArgumentException("Unknown URI " + uri);
	    }
	
	    getContext().getContentResolver().notifyChange(uri, null);
	    return count;

	}
}
