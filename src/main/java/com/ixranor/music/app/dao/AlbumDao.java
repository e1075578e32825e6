/*
 * Reads and writes rows of the album table through the service returned by DBData.getService().
 * Each read closes its cursor and falls back to an empty list, 0 or -1 when the query returns
 * null. Rows are keyed by the autoincrement _id, which update and delete match through a bound
 * parameter.
 */
package com.ixranor.music.app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AlbumDao {

	/**
	 * Counts albums by fetching every _id and taking the cursor size; getCount gets the same
	 * number from COUNT(*).
	 */
	public int searchAllSize() {
		int res;
		String sql = "SELECT _id FROM album";
		Cursor cr = DBData.getService().query(sql);
		if (cr != null) {
			res = cr.getCount();
			cr.close();
		} else {
			res = 0;
		}
		return res;
	}

	public List<String[]> searchAll() {
		List<String[]> list = new ArrayList<String[]>();
		// COLLATE LOCALIZED orders names by the device locale; each row becomes {id as text, name,
		// picPath}.
		String sql = "SELECT * FROM album ORDER BY name COLLATE LOCALIZED ASC";
		Cursor cr = DBData.getService().query(sql);
		if (cr != null) {
			while (cr.moveToNext()) {
				String[] s = new String[] {
						String.valueOf(cr.getInt(cr.getColumnIndex("_id"))),
						cr.getString(cr.getColumnIndex("name")),
						cr.getString(cr.getColumnIndex("picPath")) };
				list.add(s);
			}
			cr.close();
		}
		return list;
	}

	/**
	 * Returns the _id of the first album whose name matches exactly, or -1 if there is none or the
	 * query fails; with duplicate names, only the first row returned counts.
	 */
	public int isExist(String name) {
		int id = -1;
		String sql = "SELECT _id FROM album WHERE name=?";
		Cursor cr = DBData.getService().query(sql, new String[] { name });
		if (cr != null) {
			if (cr.moveToNext()) {
				id = cr.getInt(0);
			}
			cr.close();
		}
		return id;
	}

	public int getCount() {
		int res = 0;
		String sql = "SELECT COUNT(*) FROM album";
		Cursor cr = DBData.getService().query(sql, null);
		if (cr != null) {
			if (cr.moveToNext()) {
				res = cr.getInt(0);
			}
			cr.close();
		}
		return res;
	}

	/**
	 * 插入专辑信息
	 * 
	 * @param album
	 * @return
	 */
	public long add(Album album) {
		long rs = 0;
		ContentValues values = new ContentValues();
		values.put("name", album.getName());
		values.put("picPath", album.getPicPath());
		rs = DBData.getService().insert("album", values);
		return rs;
	}

	/**
	 * 删除专辑信息
	 * 
	 * @param id
	 * @return
	 */
	public int delete(int id) {
		long rs = 0;
		rs = DBData.getService().delete("album", "_id=?",
				new String[] { String.valueOf(id) });
		// The number of rows affected is narrowed from long to int; it is 0 when no row has that
		// id.
		return (int) rs;
	}

	/**
	 * 更新专辑信息
	 * 
	 * @param album
	 * @return
	 */
	public int update(Album album) {
		long rs = 0;
		ContentValues values = new ContentValues();
		values.put("name", album.getName());
		values.put("picPath", album.getPicPath());
		// The whole row is rewritten, so a null name or picPath on the Album overwrites the stored
		// value.
		rs = DBData.getService().update("album", values, "_id=?",
				new String[] { String.valueOf(album.getId()) });
		return (int) rs;
	}

}
