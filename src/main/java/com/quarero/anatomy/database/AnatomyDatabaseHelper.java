package com.quarero.anatomy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database shipped in assets instead of creating tables; onCreate and onUpgrade
 * are left empty for that reason.
 */
public class AnatomyDatabaseHelper extends SQLiteOpenHelper {

	private final Context context;
	
	private static String TAG = "DataBaseHelper"; // Tag just for the
													// LogCat window
	// destination path (location) of our database on device
	private static String databasePath = "";
	/**
	 * Must match both the asset file name and the name given to SQLiteOpenHelper.
	 */
	private static String databaseName = "anatomy.db";

	private SQLiteDatabase database;

	public AnatomyDatabaseHelper(Context context) {
		super(context, databaseName, null, 1);
		// From API 17 the data directory comes from ApplicationInfo; older versions use the fixed
		// /data/data path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			databasePath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			databasePath = "/data/data/" + context.getPackageName() + "/databases/";
		}
		this.context = context;
	}

	/**
	 * Check if the database file exists.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {
		File dbFile = new File(databasePath + databaseName);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 */
	private void copyDatabaseFromAssets() throws IOException {

		String outFileName = databasePath + databaseName;
		// Both streams are closed however the copy ends.
		try (InputStream inputStream = context.getAssets().open(databaseName);
				OutputStream outputstream = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at end of stream; copying stops on any value below 1.
			while ((length = inputStream.read(buffer)) > 0) {
				outputstream.write(buffer, 0, length);
			}

			outputstream.flush();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// database is copied instead
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// database does not version
	}

	/**
	 * If the database does not exist, copy it from the assets.
	 * 
	 * @throws Error
	 *             if the database cannot be copied from assets folder.
	 */
	public void createDatabase() {

		if (!databaseExists()) {
			// By calling this method and doing nothing, we create an empty
			// database inside the package, into which we will copy our
			// databaseassets and from where we can read and handle our
			// data.
			this.getReadableDatabase();
			// Closed before copying so no open connection holds the file being replaced.
			close();
			try {
				copyDatabaseFromAssets();
				Log.e(TAG, "createDatabase database created");
			} catch (IOException e) {
				// A failed copy is turned into an Error, which ordinary Exception handlers do not
				// catch.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	/**
	 * Open the database
	 * 
	 * @return true if it can be opened false if not
	 */
	public boolean openDatabase() {
		// CREATE_IF_NECESSARY makes an empty file when the copy is missing, so the later queries
		// then fail rather than this call.
		database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return database != null;
	}

	/**
	 * Close the database
	 */
	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}
}
