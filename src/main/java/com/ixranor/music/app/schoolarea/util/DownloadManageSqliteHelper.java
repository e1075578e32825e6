/*
 * Stores one row per download in table dl_table of download.db: source id, source URL, image URL,
 * name, file size and a state code. Rows are found, updated and deleted mostly by source URL,
 * passed as a bound argument; delete and selectById use the autoincrement _id instead. Each method
 * opens the database itself through getWritableDatabase or getReadableDatabase, so construction is
 * the only setup needed.
 */
package com.ixranor.music.app.schoolarea.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadManageSqliteHelper extends SQLiteOpenHelper {

	/**
	 * Schema version used by the one-argument constructor; SQLiteOpenHelper calls onUpgrade when a
	 * stored database has a lower version.
	 */
	public static final int SQL_VERSION = 1;
	private static final String DB_NAME = "download.db";
	private static final String TABLE_NAME = "dl_table";
	/**
	 * State codes kept in the state column, where a new row defaults to 0, UN_DOWNLOAD. Callers
	 * write them through insert and updateStateBySourceurl; nothing here moves a row from one
	 * state to another.
	 */
	public static final int UN_DOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int PAUSE = 2;
	public static final int DOWNLOADED_UNINSTALL = 3;
	public static final int DOWNLOADED_INSTALL = 4;
	
	
	/**
	 * Lets a caller open with a version other than SQL_VERSION; a higher one triggers onUpgrade,
	 * and a lower one makes SQLiteOpenHelper fail on open.
	 */
	public DownloadManageSqliteHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}
	
	public DownloadManageSqliteHelper(Context context) {
		super(context, DB_NAME, null, SQL_VERSION);
	}
	
	public void onCreate(SQLiteDatabase social_message) {
		// "if not exists" keeps the call harmless when the table is already present. There is no
		// unique constraint on sourceurl, so several rows may share one URL.
		social_message.execSQL("create table if not exists " + TABLE_NAME
				+ "(_id integer primary key autoincrement," 
				+ "sourceid varchar,"
				+ "sourceurl varchar,"
				+ "imgurl varchar,"
				+ "name varchar,"
				+ "filesize double,"
				+ "state integer default 0)");
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * 写增数据
	 * @param sourceUrl
	 * @return
	 */
	public long insert(String sourceid,String sourceUrl, String imgUrl,String name, double filesize, int state) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("sourceid", sourceid);
		cv.put("sourceurl", sourceUrl);
		cv.put("imgurl", imgUrl);
		cv.put("name", name);
		cv.put("filesize", filesize);
		cv.put("state", state);
		// Returns the new row's _id, or -1 if SQLite rejected the insert.
		long row = db.insert(TABLE_NAME, null, cv);
		return row;
	}

	/**
	 * 读取所有
	 * @return
	 */
	public Cursor select() {
		// The caller owns the returned cursor and must close it; with no ORDER BY, row order is
		// unspecified.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cur;
		}
	
	/**
	 * 逆读取所有
	 * @return
	 */
	public Cursor selectReverse() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Newest insert first, since _id autoincrements; the caller must close the cursor.
		Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, "_id DESC");
		return cur;
		}
	
	/**
	 * 按_id读取
	 * @param _id
	 * @return
	 */
	public Cursor selectById(int _id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is concatenated into the clause rather than bound, giving for example _id=7.
		Cursor cur = db.query(TABLE_NAME, null, "_id=" + _id, null, null, null,
				null);
		return cur;
	}
	
	/**
	 * 按下载连接读取
	 * 
	 * @param sourceurl
	 * @return
	 */
	public Cursor selectBySourceurl(String sourceurl) {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] selectArgs = { sourceurl };
		Cursor cur = db.query(TABLE_NAME, null, "sourceurl=?", selectArgs,
				null, null, null);
		return cur;
	}
	
	/**
	 * 按下载连接查询下载状态
	 * 
	 * @param sourceurl
	 * @return
	 */
	public int selectStateBySourceurl(String sourceurl) {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] selectArgs = { sourceurl };
		Cursor cur = db.query(TABLE_NAME, null, "sourceurl=?", selectArgs,
				null, null, null);
		try {
			// Reads only the first matching row. With no match it returns 0, the same code as
			// UN_DOWNLOAD, so a missing row and a not-downloaded row look alike. The finally
			// closes the cursor even on the early return.
			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(cur.getColumnIndex("state"));
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return 0;
	}
	
	/**
	 * 按下载连接查询记录是否存在
	 * 
	 * @param sourceurl
	 * @return
	 */
	public boolean sourceurlIsExist(String sourceurl) {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] selectArgs = { sourceurl };
		Cursor cur = db.query(TABLE_NAME, null, "sourceurl=?", selectArgs,
				null, null, null);
		try {
			// getCount counts every match, so duplicate URLs still give true.
			if (cur != null && cur.getCount() > 0) {
				return true;	
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return false;
	}
	
	/**
	 * 按下载链接修改下载状态
	 * 
	 * @param sourceurl
	 * @return
	 */
	public int updateStateBySourceurl(String sourceurl,int state) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("state", state);

		String where = "sourceurl=?";
		String[] whereValue = { sourceurl };
		// Updates every row with that URL and returns how many changed; 0 means no row matched.
		return db.update(TABLE_NAME, cv, where, whereValue);
	}
	
	/**
	 * 按下载链接修改下载大小
	 * 
	 * @param sourceurl
	 * @return
	 */
	public int updateFilesizeBySourceurl(String sourceurl,double filesize) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("filesize", filesize);

		String where = "sourceurl=?";
		String[] whereValue = { sourceurl };
		// Matches rows the same way as updateStateBySourceurl; only filesize changes.
		return db.update(TABLE_NAME, cv, where, whereValue);
	}
	
	/**
	 * 按id删除
	 * 
	 * @param id
	 * @return
	 */
	public int delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "_id=?";
		String[] whereValue = { Integer.toString(id) };
		// Returns the number of rows removed, 0 or 1 since _id is the primary key.
		return db.delete(TABLE_NAME, where, whereValue);
	}
	/**
	 * 按下载连接网址删除
	 * @param sourceurl
	 * @return
	 */
	public int deleteBySourceurl(String sourceurl) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "sourceurl=?";
		String[] whereValue = { sourceurl };
		// Removes every row sharing the URL and returns that count.
		return db.delete(TABLE_NAME, where, whereValue);
	}
}
