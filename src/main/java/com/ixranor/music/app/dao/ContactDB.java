/*
 * Owns a SQLiteOpenHelper for the database "mobilecontacts" at schema version 21 and hands out
 * cached readable and writable handles, reopening them when they are missing or closed. The nested
 * DatabaseHelper builds all the music, download-progress and message tables on first creation.
 * When the stored version is older, it drops and rebuilds them, so stored rows are lost on
 * upgrade. close() releases the helper and nulls it, and the next open call builds a new one from
 * the saved context.
 */
package com.ixranor.music.app.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixranor.common.log.Logs;

public class ContactDB {

	private static final String TAG = "ContactDB";
	private static final String DATABASE_NAME = "mobilecontacts";
	private static final int DATABASE_VERSION = 21;

	protected static final String FEEDBACK_DATABASE = "feedback";
	protected static final String PRIVACY_MESSAGE_DATABASE = "privacy_message";
	protected static final String PRIVACY_RECORD_DATABASE = "privacy_record";

	/**
	 * Nulled by close(); both open methods recreate it on demand from context.
	 */
	protected DatabaseHelper DBHelper = null;
	protected SQLiteDatabase writableDatabase;
	protected SQLiteDatabase readableDatabase;

	protected Context context;

	public ContactDB(Context ctx) {
		context = ctx;
		if (DBHelper == null)
			DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Exceptions are caught and printed, not thrown, so on failure writableDatabase keeps its
	 * previous value.
	 */
	private void openWritableDatabase() throws SQLException {
		try {
			if (DBHelper == null)
				DBHelper = new DatabaseHelper(context);
			writableDatabase = DBHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openReadableDatabase() throws SQLException {
		try {
			if (DBHelper == null)
				DBHelper = new DatabaseHelper(context);
			readableDatabase = DBHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		try {
			/* 强制关闭掉ContactDB对象中的数据库连接 */
			DBHelper.close();

			DBHelper = null;
		} catch (Exception e) {
			Logs.i(TAG, "关闭数据库连接异常！", e);
		}
	}

	/**
	 * Opens on first use and again whenever the cached handle reports closed, for example after
	 * the helper has been closed by close().
	 */
	public SQLiteDatabase getWritableDatabase() {
		if (writableDatabase == null) {
			openWritableDatabase();
		}
		if (!writableDatabase.isOpen()) {
			openWritableDatabase();
		}

		return writableDatabase;
	}

	/**
	 * Same lazy pattern as the writable getter: open when null, reopen when closed, otherwise
	 * reuse the cached handle.
	 */
	public SQLiteDatabase getReadableDatabase() {
		if (readableDatabase == null) {
			openReadableDatabase();
		} else if (!readableDatabase.isOpen()) {
			openReadableDatabase();
		}
		return readableDatabase;
	}

	/**
	 * Setting the field to null makes the next getWritableDatabase call open it again through the
	 * helper.
	 */
	public void closeWritableDatabase() {
		try {
			if (writableDatabase != null) {
				writableDatabase.close();
				writableDatabase = null;
			}
		} catch (Exception e) {
			Logs.i(TAG, "关闭可写数据异常！", e);
		}
	}
	/**
	 * Unlike the other tables, downloads uses IF NOT EXISTS; isMusic defaults to 1 when an insert
	 * leaves it out.
	 */
	private static final String CREATE_SQL = "create table if not exists downloads("
			+ " _id integer primary key autoincrement, musicId integer,"
			+ " name text, singer text, url text, picpath text, state integer,"
			+ " downsize text, totalsize text, etag text,"
			+ " supportpart integer, isMusic integer DEFAULT 1,"
			+ " netType text," + " isTask integer" + ");";
	/**
	 * Runs onCreate when the database file is new and onUpgrade when the stored version is below
	 * DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE album(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
			db.execSQL("CREATE TABLE artist(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
			db.execSQL("CREATE TABLE playerList(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),date INTEGER)");
			db.execSQL("CREATE TABLE song(_id INTEGER PRIMARY KEY AUTOINCREMENT,albumid INTEGER,artistid INTEGER,name NVARCHAR(100),displayName NVARCHAR(100),netUrl NVARCHAR(500),durationTime INTEGER,size INTEGER,isLike INTEGER,lyricPath NVARCHAR(300),filePath NVARCHAR(300),playerList NVARCHAR(500),isNet INTEGER,mimeType NVARCHAR(50),isDownFinish INTEGER)");
			db.execSQL("CREATE TABLE downLoadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,url NVARCHAR(300),name NVARCHAR(300),artist NVARCHAR(100),album NVARCHAR(100),displayName NVARCHAR(100),filePath NVARCHAR(300),mimeType NVARCHAR(100),durationTime INTEGER,completeSize INTEGER,filesize INTEGER)");
			db.execSQL("CREATE TABLE threadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,startPosition INTEGER,endPosition INTEGER,completeSize INTEGER,downLoadInfoId INTEGER)");
			db.execSQL("CREATE TABLE messageList(_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_type NVARCHAR(50),msgid NVARCHAR(100),title NVARCHAR(100),friend_id NVARCHAR(50),content NVARCHAR(300),statu INTEGER,createtime NVARCHAR(100))");
			// Seeds one playlist row named '默认列表', stamped with the current time in milliseconds.
			db.execSQL("INSERT INTO playerList(name,date) VALUES('默认列表',"
					+ System.currentTimeMillis() + ")");
			db.execSQL(CREATE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Drops all eight tables, downloads included, before onCreate recreates them; IF
			// EXISTS keeps this from failing when a table is absent.
			db.execSQL("DROP TABLE IF EXISTS album");
			db.execSQL("DROP TABLE IF EXISTS artist");
			db.execSQL("DROP TABLE IF EXISTS playerList");
			db.execSQL("DROP TABLE IF EXISTS song");
			db.execSQL("DROP TABLE IF EXISTS threadInfo");
			db.execSQL("DROP TABLE IF EXISTS downLoadInfo");
			db.execSQL("DROP TABLE IF EXISTS messageList");
			db.execSQL("DROP TABLE IF EXISTS downloads");

			onCreate(db);
		}

	}

}
