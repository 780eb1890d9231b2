/*
 * Hands out one SQLiteOpenHelper per process for photospy.db. On first creation each of the three
 * providers creates its table. On a version change all three tables are dropped and rebuilt, and
 * their rows are lost.
 */
package ts.PhotoSpy.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the game's database, one helper per process, shared by the content providers, which
 * create their own tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "photospy.db";
	private static final int DATABASE_VERSION = 1;
	
	private static DatabaseHelper mHelper;
	
	/**
	 * Synchronized so that concurrent first calls build only one helper. Keeping the application
	 * context avoids holding on to a shorter-lived one.
	 */
	public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
		if (mHelper == null) {
			mHelper = new DatabaseHelper(context.getApplicationContext());
		}
		return mHelper;
	}
	
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ImagePackProvider.createTable(db);
		ImageLevelProvider.createTable(db);
		ItemClueProvider.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ImagePackProvider.dropTable(db);
		ImageLevelProvider.dropTable(db);
		ItemClueProvider.dropTable(db);
		onCreate(db);
	}
}
