package com.ixranor.music.app.dao;

/**
 * One row of the album table (_id, name, picPath).
 */
public class Album {

	private int id;
	private String name;
	private String picPath;

	public Album(int id, String name, String picPath) {
		this.id = id;
		this.name = name;
		this.picPath = picPath;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicPath() {
		return picPath;
	}

}
