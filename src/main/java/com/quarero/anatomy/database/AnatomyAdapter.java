/*
 * Reads anatomy entries from the prepackaged database through AnatomyDatabaseHelper. Callers run
 * createDatabase first so the file exists, then open, then getItems, and close when done.
 */
package com.quarero.anatomy.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AnatomyAdapter {

	private final Context context;
	
	private AnatomyDatabaseHelper helper;
	
	private SQLiteDatabase database;
	
	public AnatomyAdapter(Context context) {
		this.context = context;
		this.helper = new AnatomyDatabaseHelper(this.context);
	}
	
	/**
	 * Create database
	 */
	public AnatomyAdapter createDatabase() {
		helper.createDatabase();
		return this;
	}
	
	/**
	 * Open database
	 * @throws SQLException
	 */
	public AnatomyAdapter open() throws SQLException {
		// The handle from openDatabase is closed straight away, so this call only checks that the
		// file opens; queries use the handle from getReadableDatabase. A failure is logged and
		// rethrown.
		try {
			helper.openDatabase();
			helper.close();
			database = helper.getReadableDatabase();
		} catch (SQLException ex) {
			Log.e("DataAdapter", "open >>" + ex.toString());
			throw ex;
		}
		return this;
	}
	
	/**
	 * Close database
	 */
	public void close() {
		helper.close();
	}
	
	private final String TABLE = "anatomy";
	private final String COLUMN_ID = "id";
	
	/**
	 * Get all anatomy items from database
	 */
	public ArrayList<AnatomyItems.Item> getItems() {
		ArrayList<AnatomyItems.Item> list = new ArrayList<AnatomyItems.Item>();
		try {
			// The selection is just the column name id, so SQLite keeps the rows whose id
			// evaluates as true (non-zero). The getString indexes 0 to 4 follow the column array
			// order.
			Cursor c = database.query(TABLE, new String[] { "id", "type", "image", "desshort", "detail" }, COLUMN_ID, null, null, null, null);
			if (c.moveToFirst()) {
				do {
					AnatomyItems.Item item = new AnatomyItems.Item(
							c.getString(0),
							c.getString(1), 
							c.getString(2), 
							c.getString(3), 
							c.getString(4));
					list.add(item);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataAdapter", "getTestData >>" + ex.toString());
			// SQL errors reach the caller. Any other error is printed, and the rows read so far
			// are returned, so the list can be partial or empty.
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
}
