/*
 * Wraps an SQLite database opened through the inherited helper, with one shared instance and a set
 * of read and write helpers. Every write overload funnels into the synchronized exeWriteSQL. That
 * method either runs raw SQL strings, one directly or several inside transactions via
 * executeBatch, or dispatches a table-based insert, update or delete chosen by the type string.
 * Read methods open the readable database on each call and hand back cursors the caller must
 * close. queryCount and queryId are the exceptions and close their own cursors.
 */
package com.ixranor.music.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixranor.common.useful.TimeUtils;

public class DatabaseService extends ContactDB {

  /**
   * Shared instance returned by getInstance; it is replaced whenever it or its inherited DBHelper
   * is null.
   */
  private static DatabaseService databaseService = null;

  /**
   * Double-checked creation: the outer test skips locking once a usable instance exists, and the
   * inner test under the class lock stops two threads that both saw null from each building one.
   */
  public static DatabaseService getInstance(Context context) {
    if (databaseService == null || databaseService.DBHelper == null) {
      synchronized (DatabaseService.class) {
        if (databaseService == null || databaseService.DBHelper == null) {
          databaseService = new DatabaseService(context);
        }
      }
    }
    return databaseService;
  }

  public DatabaseService(Context context) {
    super(context);
  }


  /**
   * Returns the new row id from SQLiteDatabase.insert, -1 if that insert fails, or 0 when no
   * writable database could be opened.
   */
  public long insert(String table, ContentValues values) {
    return exeWriteSQL(null, false, table, values, null, null, "insert");
  }

  /**
   * Returns the number of rows changed, which is 0 when none match or when the database could not
   * be opened.
   */
  public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    return exeWriteSQL(null, false, table, values, whereClause, whereArgs, "update");
  }

  public long delete(String table, String whereClause, String[] whereArgs) {
    return exeWriteSQL(null, false, table, null, whereClause, whereArgs, "delete");
  }

  /**
   * The raw-SQL overloads never see a negative result, because exeWriteSQL leaves s at 0 for SQL
   * strings, so they return true unless an exception escapes.
   */
  public boolean insert(String[] sql, boolean split) {
    return exeWriteSQL(sql, split, null, null, null, null, null) >= 0;
  }

  public boolean insert(String sql) {
    return exeWriteSQL(new String[] { sql }, false, null, null, null, null, null) >= 0;
  }

  public boolean update(String[] sql, boolean split) {
    return exeWriteSQL(sql, split, null, null, null, null, null) >= 0;
  }

  public boolean update(String sql) {
    return exeWriteSQL(new String[] { sql }, false, null, null, null, null, null) >= 0;
  }

  public boolean delete(String[] sql, boolean split) {
    return exeWriteSQL(sql, split, null, null, null, null, null) >= 0;
  }

  public boolean delete(String sql) {
    return exeWriteSQL(new String[] { sql }, false, null, null, null, null, null) >= 0;
  }

  /**
   * Chunk size for split batches; each chunk holds MAX_BATCH + 1 statements, because the statement
   * that reaches the limit is executed before the commit.
   */
  private static final int MAX_BATCH = 100;

  /**
   * Synchronized on the instance so writes from different threads run one at a time. A failure to
   * open the database is printed and treated as no database, which returns 0.
   */
  private synchronized long exeWriteSQL(String[] sqls, boolean split, String table, ContentValues values,
      String whereClause, String[] whereArgs, String type) {
    long s = 0;
    SQLiteDatabase db = null;
    try {
      db = this.getWritableDatabase();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    if (db != null) {

      if (sqls != null) {
        int len = sqls.length;
        switch (len) {
        // A single statement runs on its own, outside any explicit transaction.
        case 1:
          db.execSQL(sqls[0]);
          break;
        default:
          executeBatch(db, sqls, len, split);

        }

      }
      else if (type.equals("update"))
        s = db.update(table, values, whereClause, whereArgs);
      else if (type.equals("insert"))
        s = db.insert(table, null, values);
      else if (type.equals("delete")) s = db.delete(table, whereClause, whereArgs);

    }
    return s;
  }

  // With split, statements are committed in chunks of separate transactions with a short pause between them.
  private void executeBatch(SQLiteDatabase db, String[] sqls, int len, boolean split) {
    // Example with 250 statements: batch is 0 at i=0 and opens a transaction. It reaches 100 at
    // i=100, where that statement runs and is committed, then is reset to -1 and incremented to 0,
    // so i=101 opens the next chunk. The chunks are 0–100, 101–201 and 202–249, and the last is
    // closed by the i == last branch.
    if (split) {

      int batch = 0;

      int last = len - 1;
      try {
        for (int i = 0; i < len; i++) {

          if (batch == 0) {
            db.beginTransaction();
            db.execSQL(sqls[i]);
            // A chunk whose first statement is also the last one must commit here, since the
            // else-if branch is never reached for it.
            if (i == last) {
              db.setTransactionSuccessful();
              db.endTransaction();
            }
          }
          else if (i == last || batch == MAX_BATCH) {
            db.execSQL(sqls[i]);
            db.setTransactionSuccessful();
            db.endTransaction();
            // Set to -1 so the increment below brings batch back to 0 and the next statement opens
            // a new transaction.
            batch = -1;
            TimeUtils.sleep(5);
          }
          else {
            db.execSQL(sqls[i]);
          }
          batch++;
        }
      } finally {
        // After an error the open chunk is rolled back; chunks already committed stay.
        if (db.inTransaction()) {
          db.endTransaction();
        }
      }
    }
    else {
      // Without split the whole array is one transaction: a failing statement leaves
      // setTransactionSuccessful unreached, so endTransaction rolls back every statement.
      db.beginTransaction();
      try {
        for (int i = 0; i < len; i++) {
          db.execSQL(sqls[i]);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Returns an open cursor the caller must close; it is null only if getReadableDatabase yields
   * null.
   */
  public Cursor query(String sql) {
    SQLiteDatabase db = this.getReadableDatabase();
    if (db != null) return db.rawQuery(sql, null);
    return null;
  }

  public Cursor query(String sql, String[] selectionArgs) {
    SQLiteDatabase db = this.getReadableDatabase();
    if (db != null) return db.rawQuery(sql, selectionArgs);
    return null;
  }

  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
    SQLiteDatabase db = this.getReadableDatabase();
    if (db != null) return db.query(table, columns, selection, selectionArgs, null, null, null);
    return null;
  }

  /**
   * Counts rows by loading the whole result, then closes the cursor; returns 0 when the cursor is
   * null.
   */
  public int queryCount(String sql) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(sql, null);
    int count = 0;
    if (cursor != null) {
      count = cursor.getCount();
      cursor.close();
    }
    return count;
  }

  /**
   * Reads the first column of the first row as an int and returns 0 when the query yields no rows,
   * so an empty result cannot be told apart from a stored 0.
   */
  public int queryId(String sql) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(sql, null);
    int id = 0;
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      id = cursor.getInt(0);
    }
    if (cursor != null) {
      cursor.close();
    }

    return id;
  }

  /**
   * Runs the given SQL directly on the writable database, bypassing exeWriteSQL's lock and
   * transactions.
   */
  public void deleteAll(String sql) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.execSQL(sql);
  }

}
