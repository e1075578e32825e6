/*
 * Base for SQLite table helpers. Subclasses create and drop their table on a given database and
 * inherit _ID and _COUNT from BaseColumns. They read cursor values by column name through the
 * static getters, which look up the column index on every call.
 */
package com.telnonix.monitorservice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public abstract class BaseTable implements BaseColumns {

    /** CREATETIME 字段为数据插入时间 **/
    public static final String CREATETIME = "createtime";// 记录数据创建的时间,Long

    public BaseTable() {
    }

    public abstract void createTable(SQLiteDatabase httpDB);

    public abstract void deleteTable(SQLiteDatabase httpDB);

    protected static byte[] getBlob(Cursor c, String string) {
        return c.getBlob(c.getColumnIndex(string));
    }

    protected static String getString(Cursor c, String string) {
        return c.getString(c.getColumnIndex(string));
    }

    protected static int getInt(Cursor c, String string) {
        return c.getInt(c.getColumnIndex(string));
    }

    protected static long getLong(Cursor c, String string) {
        return c.getLong(c.getColumnIndex(string));
    }

    /**
     * Does nothing when given null or a cursor that is already closed.
     */
    protected void closeCursor(Cursor mCursor) {
        if (null != mCursor && !mCursor.isClosed()) {
            mCursor.close();
        }
    }
}
