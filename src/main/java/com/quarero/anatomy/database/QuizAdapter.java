/*
 * Loads quiz questions from the prepackaged quiz database through QuizDatabaseHelper, using the
 * same createDatabase, open, query and close order as the anatomy reader. Each getQuizNQuestions
 * method reads the whole questions table and keeps only the rows whose _quizid text equals its own
 * digit, from 0 to 7. Loading all eight quizzes therefore scans the table eight times.
 */
package com.quarero.anatomy.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class QuizAdapter {
	
	private final Context context;
	
	private QuizDatabaseHelper helper;
	
	private SQLiteDatabase database;
	
	public QuizAdapter(Context context) {
		this.context = context;
		this.helper = new QuizDatabaseHelper(this.context);
	}
	
	/**
	 * Create database
	 */
	public QuizAdapter createDatabase() {
		helper.createDatabase();
		return this;
	}
	
	/**
	 * Open database
	 * @throws SQLException
	 */
	public QuizAdapter open() throws SQLException {
		// Only the handle from getReadableDatabase is kept. If open never ran, database is null,
		// each query method's generic catch prints the resulting NullPointerException, and the
		// method returns an empty list.
		try {
			helper.openDatabase();
			helper.close();
			database = helper.getReadableDatabase();
			
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "open >>" + ex.toString());
			throw ex;
		}
		return this;
	}
	
	/**
	 * Close database
	 */
	public void close() {
		// Closes both the helper's own handle and the one from getReadableDatabase. After this,
		// the query methods print an error and return empty lists until open runs again.
		helper.close();
	}
	
	/**
	 * Get quiz 0 questions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz0Questions() {
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			// The column order fixes the constructor order: id, type, quiz id, question, correct
			// answer, then three wrong answers. The selection "_id" keeps the rows whose _id is
			// non-zero.
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					// The match is on the text of _quizid, so a stored integer 0 also reads as
					// "0". A null _quizid throws here, which ends the scan and returns the rows
					// kept so far.
					if (c.getString(2).equals("0")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			// SQL errors are logged and rethrown to the caller. Other errors are printed and
			// swallowed.
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz1 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz1Questions() {
		// Same full-table scan as quiz 0, keeping rows whose _quizid is exactly "1". A value such
		// as "01" or " 1" would not match.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("1")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz2 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz2Questions() {
		// The quiz 2 rows come back in whatever order SQLite returns them, because the query
		// passes no orderBy and filtering happens in place.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("2")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz3 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz3Questions() {
		// A new list and new Question objects are built on every call for the quiz 3 rows, so a
		// caller can shuffle or clear the result without touching other results.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("3")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz4 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz4Questions() {
		// If no row has _quizid "4", the cursor still walks every row and the method returns an
		// empty list.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("4")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz5 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz5Questions() {
		// A Question is built for every row, including the rows the quiz 5 check then drops.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("5")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz6 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz6Questions() {
		// On an empty table, moveToFirst returns false, the loop is skipped, the cursor is closed
		// and an empty quiz 6 list is returned.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("6")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Get quiz7 quiestions from database
	 */
	public ArrayList<QuizQuestions.Question> getQuiz7Questions() {
		// 7 is the highest quiz id any method here asks for, so rows with other _quizid values are
		// never returned by this class.
		ArrayList<QuizQuestions.Question> list = new ArrayList<QuizQuestions.Question>();
		try {
			Cursor c = database.query("questions", new String[] { "_id","_type", "_quizid", "_question", "_answer", "_false1", "_false2", "_false3" }, "_id", null, null, null, null);
			if (c.moveToFirst()) {
				do {
					QuizQuestions.Question question = new QuizQuestions.Question(
							c.getString(0),
							c.getString(1), 
							c.getString(2),
							c.getString(3),
							c.getString(4), 
							c.getString(5), 
							c.getString(6), 
							c.getString(7));
					
					if (c.getString(2).equals("7")) {
						list.add(question);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException ex) {
			Log.e("DataQuizAdapter", "getTestData >>" + ex.toString());
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
}
