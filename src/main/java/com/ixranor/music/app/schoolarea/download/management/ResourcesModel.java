/*
 * Mutable holder pairing any resource object with a last-time value and a file size, reachable
 * both as public fields and through getters and setters.
 */
package com.ixranor.music.app.schoolarea.download.management;

public class ResourcesModel {

	public long lasttime;
	
	public long filesize;
	
	public Object resource;

	public long getLasttime() {
		return lasttime;
	}

	public Object getResource() {
		return resource;
	}

	public void setResource(Object resource) {
		this.resource = resource;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}


	/**
	 * Leaves filesize at its default of 0; set it with setFilesize.
	 */
	public ResourcesModel(long lasttime, Object resource) {
		super();
		this.lasttime = lasttime;
		this.resource = resource;
	}
	
	public ResourcesModel() {
		super();
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
	
}
