/*
 * SQLiteOpenHelper for a separate database file, musicknow.db, at version 1. It creates the same
 * seven music, download-progress and message tables as ContactDB's helper, without the downloads
 * table, and seeds a default playlist row. On a version increase it drops those seven tables.
 */
package com.ixranor.music.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHpler extends SQLiteOpenHelper {

	public DBHpler(Context context) {
		// The null argument selects the default cursor factory; version 1 is the schema level that
		// onUpgrade compares against.
		super(context, "musicknow.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created without IF NOT EXISTS, so this relies on SQLiteOpenHelper running
		// onCreate only for a brand-new file.
		db.execSQL("CREATE TABLE album(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
		db.execSQL("CREATE TABLE artist(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
		db.execSQL("CREATE TABLE playerList(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),date INTEGER)");
		db.execSQL("CREATE TABLE song(_id INTEGER PRIMARY KEY AUTOINCREMENT,albumid INTEGER,artistid INTEGER,name NVARCHAR(100),displayName NVARCHAR(100),netUrl NVARCHAR(500),durationTime INTEGER,size INTEGER,isLike INTEGER,lyricPath NVARCHAR(300),filePath NVARCHAR(300),playerList NVARCHAR(500),isNet INTEGER,mimeType NVARCHAR(50),isDownFinish INTEGER)");
		db.execSQL("CREATE TABLE downLoadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,url NVARCHAR(300),name NVARCHAR(300),artist NVARCHAR(100),album NVARCHAR(100),displayName NVARCHAR(100),filePath NVARCHAR(300),mimeType NVARCHAR(100),durationTime INTEGER,completeSize INTEGER,filesize INTEGER)");
		db.execSQL("CREATE TABLE threadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,startPosition INTEGER,endPosition INTEGER,completeSize INTEGER,downLoadInfoId INTEGER)");
		db.execSQL("CREATE TABLE messageList(_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_type NVARCHAR(50),msgid NVARCHAR(100),title NVARCHAR(100),friend_id NVARCHAR(50),content NVARCHAR(300),statu INTEGER,createtime NVARCHAR(100))");
		// Inserts the single starting playlist, named '默认列表', with the creation time in
		// milliseconds as its date.
		db.execSQL("INSERT INTO playerList(name,date) VALUES('默认列表',"
				+ System.currentTimeMillis() + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each statement uses IF EXISTS, so dropping a table that is already gone does not throw.
		db.execSQL("DROP TABLE IF EXISTS album");
		db.execSQL("DROP TABLE IF EXISTS artist");
		db.execSQL("DROP TABLE IF EXISTS playerList");
		db.execSQL("DROP TABLE IF EXISTS song");
		db.execSQL("DROP TABLE IF EXISTS threadInfo");
		db.execSQL("DROP TABLE IF EXISTS downLoadInfo");
		db.execSQL("DROP TABLE IF EXISTS messageList");
	}

}
