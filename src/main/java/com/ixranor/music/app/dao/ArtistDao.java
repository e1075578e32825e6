/*
 * Reads and writes the artist table in the same way AlbumDao handles albums, through
 * DBData.getService(). Reads close their cursor and return an empty list, 0 or -1 when the query
 * yields null. Inserts and updates write the name and picPath columns, and update and delete
 * select the row by its _id.
 */
package com.ixranor.music.app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ArtistDao {

	/**
	 * Size is the row count of a cursor over every _id; getCount asks SQLite for COUNT(*) instead.
	 */
	public int searchAllSize() {
		int res;
		String sql = "SELECT _id FROM artist";
		Cursor cr = DBData.getService().query(sql, null);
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
		// Sorted by name with the device locale's collation; each entry is {id as text, name,
		// picPath}.
		String sql = "SELECT * FROM artist ORDER BY name COLLATE LOCALIZED ASC";
		Cursor cr = DBData.getService().query(sql, null);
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
	 * Exact name match; gives the first matching _id, or -1 when nothing matches or the cursor is
	 * null.
	 */
	public int isExist(String name) {
		int id = -1;
		String sql = "SELECT _id FROM artist WHERE name=?";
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
		String sql = "SELECT COUNT(*) FROM artist";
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
	 * 插入歌手信息
	 * 
	 * @param artist
	 * @return
	 */
	public long add(Artist artist) {
		long rs = 0;
		ContentValues values = new ContentValues();
		values.put("name", artist.getName());
		values.put("picPath", artist.getPicPath());
		rs = DBData.getService().insert("artist", values);
		return rs;
	}

	/**
	 * 删除歌手信息
	 * 
	 * @param id
	 * @return
	 */
	public int delete(int id) {
		long rs = 0;
		rs = DBData.getService().delete("artist", "_id=?",
				new String[] { String.valueOf(id) });
		// Deleted-row count cast to int; 0 means no artist had that id.
		return (int) rs;
	}

	/**
	 * 更新歌手信息
	 * 
	 * @param artist
	 * @return
	 */
	public int update(Artist artist) {
		long rs = 0;
		ContentValues values = new ContentValues();
		values.put("name", artist.getName());
		values.put("picPath", artist.getPicPath());
		// Matches on artist.getId(), so the Artist must carry the id of an existing row for
		// anything to change.
		rs = DBData.getService().update("artist", values, "_id=?",
				new String[] { String.valueOf(artist.getId()) });
		return (int) rs;
	}

}
