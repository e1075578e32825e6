/*
 * Context wrapper that puts database files in its own directory: under external storage when a
 * path name is given, otherwise in the app's databases folder. For example, "probingsystem" with
 * DATABASE_NAME gives <external storage>/probingsystem/probingsystem.db.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public final class DatabaseContext extends ContextWrapper {

    private String dbPath = "";

    public static final String DATABASE_PATH = "probingsystem";
    public static final String DATABASE_NAME = "probingsystem.db";

    public static final int IS_MOBILE_MEMORY = 0;
    public static final int IS_MOBILE_SDCARD = 1;

    public DatabaseContext(Context base, String dataBasePath) {
        super(base);

        if (dataBasePath != null && dataBasePath.length() > 0) {
            dbPath = Environment.getExternalStorageDirectory() + "/" + dataBasePath;
        } else {
            dbPath = "/data/data/" + getApplicationContext().getApplicationInfo().packageName + "/databases/";
        }
    }

    @Override
    public File getDatabasePath(String name) {
        // Creates the directory on demand, so the first open of a database also makes any missing
        // parent folders.
        File path = new File(dbPath);
        if (!path.exists()) {
            path.mkdirs();
        }

        return new File(path, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {

        // Opens through getDatabasePath, so the chosen directory is used; the mode and factory
        // arguments are not passed on.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);

        return result;
    }
}
