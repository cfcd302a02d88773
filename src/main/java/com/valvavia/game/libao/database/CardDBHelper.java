/*
 * Keeps one shared SQLite helper in a static field and stores loading-image rows in a single table
 * with url and data columns. The helper is created on the first call to either static accessor,
 * and each accessor call adds one to a shared counter. The instance methods deleteAll, insertImage
 * and getLoadingImage all open the database through getWritableInst, so each of them also adds to
 * the counter. close lowers the counter and only closes the database and clears the shared helper
 * once the counter is already zero.
 */
package com.valvavia.game.libao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvavia.game.libao.entity.LoadingImageBean;

import java.util.concurrent.atomic.AtomicInteger;

public class CardDBHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "GameInformation.db";
	/**
	 * Passed to the base class as the schema version; raising it makes onUpgrade drop and rebuild
	 * the table.
	 */
	private static int DATABASE_VERSION = 1;

	private static final String TABLE_LOADING_IMAGE = "loading_image";
	private static final String COLUMN_URL = "url";
	private static final String COLUMN_DATA = "data";

	private static final String COLUMN_ID = "_id";

	/**
	 * Built lazily by the static accessors from the first context they receive; contexts passed on
	 * later calls are not used.
	 */
	private static CardDBHelper mGameInformationDBHelper;

	/**
	 * Example: two accessor calls raise this to 2, the first two close calls lower it to 1 and
	 * then 0, and only the third close really closes.
	 */
	private static AtomicInteger counter = new AtomicInteger(0);

	public CardDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public CardDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Adds one to counter on every call, including calls made inside this class's own instance
	 * methods.
	 */
	public static SQLiteDatabase getReadableInst(Context context) {
		if (mGameInformationDBHelper == null) {
			mGameInformationDBHelper = new CardDBHelper(context);
		}
		counter.incrementAndGet();
		return mGameInformationDBHelper.getReadableDatabase();
	}

	public static SQLiteDatabase getWritableInst(Context context) {
		if (mGameInformationDBHelper == null) {
			mGameInformationDBHelper = new CardDBHelper(context);
		}
		counter.incrementAndGet();
		return mGameInformationDBHelper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The CREATE runs in a transaction, so a failed create is rolled back; the exception is
		// logged and rethrown to the caller.
		db.beginTransaction();
		try {
			db.execSQL(getLoadingImageSql());
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
			throw e;
		} finally {
			db.endTransaction();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All stored rows are lost on upgrade, because the table is dropped and then recreated
		// empty.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOADING_IMAGE);
			onCreate(db);
		}

	}

	@Override
	public synchronized void close() {
		if (mGameInformationDBHelper != null) {
			if (counter.get() == 0) {
				// On an instance other than the shared one, the shared helper's close runs
				// instead; the counter is still zero there, so it closes itself.
				if (this == mGameInformationDBHelper) {
					super.close();
				} else {
					mGameInformationDBHelper.close();
				}
				mGameInformationDBHelper = null;
			} else {
				counter.decrementAndGet();
			}
		}
	}

	/**
	 * Builds "CREATE TABLE loading_image ( _id INTEGER PRIMARY KEY, url TEXT ,data TEXT )"; _id is
	 * filled in by SQLite on insert.
	 */
	private String getLoadingImageSql() {

		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE ");
		sql.append(TABLE_LOADING_IMAGE);
		sql.append(" ( ");
		sql.append(COLUMN_ID);
		sql.append(" INTEGER PRIMARY KEY, ");
		sql.append(COLUMN_URL);
		sql.append(" TEXT ,");
		sql.append(COLUMN_DATA);
		sql.append(" TEXT ");
		sql.append(")");
		return sql.toString();
	}

	public void deleteAll(Context context) {
		// Passing null for the where clause removes every row in the table.
		getWritableInst(context).delete(TABLE_LOADING_IMAGE,null,null);
	}

	public void insertImage(Context context, LoadingImageBean bean) {
		// A null bean is ignored and nothing is written; otherwise each call adds a new row, even
		// when the url is already stored.
		if (bean != null) {
			SQLiteDatabase db = getWritableInst(context);
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_DATA, bean.getData());
			contentValues.put(COLUMN_URL, bean.getImage());
			db.insert(TABLE_LOADING_IMAGE, null, contentValues);
		}
	}
	
	/**
	 * Returns the first row the query yields, or null when the table is empty or any exception is
	 * thrown; the exception is swallowed.
	 */
	public LoadingImageBean getLoadingImage(Context context) {
		LoadingImageBean bean = null;
		Cursor cursor = null;
		SQLiteDatabase db = getWritableInst(context);
		try {
			cursor = db.query(TABLE_LOADING_IMAGE, null, null, null, null, null,
					null);
			if (cursor != null && cursor.moveToNext()) {
				
				bean = new LoadingImageBean();
				String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
				byte[] data = cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA));
				bean.setData(data);
				bean.setImage(url);
			}
		} catch (Exception e) {
		}
		// The cursor is closed after the try, so it is also closed when reading the row fails.
		if (cursor != null) {
			cursor.close();
		}
		return bean;
		
	}

}
