package com.ixranor.music.app.dao;

import com.ixranor.common.system.SystemResource;

/**
 * Gives the DAOs the shared DatabaseService, opened on the application context.
 */
public class DBData {

	public static DatabaseService getService() {
		return DatabaseService.getInstance(SystemResource.getApplicationContext());
	}

}
