/*
 * Runs SQL against one SQLite database per helper class through a worker thread. Each instance
 * owns a DataHandleThread, started in its constructor, and most operations are wrapped in a
 * DataTask and queued to it with addTaskToRun. Writes through execute(sql, args), executeSqls(sql,
 * list) and executeBat return without waiting. The query methods and executeSqls(String[]) take
 * the task's outcome from waitForResult and fall back to null, 0 or false. Only execute(List) runs
 * on the caller's thread, and every queued task opens a transaction and catches exceptions from
 * its statements, so a failure rolls back without reaching the caller.
 */
package com.telnonix.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.telnonix.monitorservice.DataHandleThread;
import com.telnonix.monitorservice.DataTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBTemplate {

	private static final int SLEEP_MILLS = 100; // 等待多少毫秒
	
	/**
	 * Keyed by the helper's class name, so all helpers of one class share the first instance
	 * built; only touched by the static synchronized methods.
	 */
	private static Map<String, DBTemplate> instances = new HashMap<String, DBTemplate>();
	
	/**
	 * Runs the queued DataTasks; stopped by destroyInstances.
	 */
	private DataHandleThread dataThread;
	private SQLiteOpenHelper helper;
	/**
	 * Opened in the constructor and shared by the caller and the worker; each task reopens it
	 * through the helper if it is null.
	 */
	private SQLiteDatabase db;

	/**
	 * Opens the database, then enables write-ahead logging on the open handle for API 11 and up;
	 * the worker is started last, after db is assigned.
	 */
	@SuppressLint("NewApi")
	private DBTemplate(SQLiteOpenHelper helper) {
		this.helper = helper;
		dataThread = new DataHandleThread();
		db = helper.getWritableDatabase();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			db.enableWriteAheadLogging();
		}
		dataThread.start();
	}
	
	/**
	 * On the non-service path, write-ahead logging is set on the helper before opening (API 16 and
	 * up), so the handle it returns already uses it; the service path matches the one-argument
	 * constructor.
	 */
	@SuppressLint("NewApi")
	private DBTemplate(SQLiteOpenHelper helper, boolean isService) {
		this.helper = helper;
		dataThread = new DataHandleThread();
		if (isService) {
			db = helper.getWritableDatabase();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				db.enableWriteAheadLogging();
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				helper.setWriteAheadLoggingEnabled(true);
			}
			db = helper.getWritableDatabase();
		}
		dataThread.start();
	}


	/**
	 * For a class name already present, the helper passed here is ignored and the instance keeps
	 * the helper it was built with.
	 */
	public static synchronized DBTemplate getInstance(SQLiteOpenHelper helper) {
		String className = helper.getClass().getName();
		DBTemplate instance = instances.get(className);
		if (instance == null) {
			instance = new DBTemplate(helper);
			instances.put(className, instance);
		}
		return instance;
	}
	
	/**
	 * isService only matters on the first call for a class; later calls return the existing
	 * instance whatever flag is passed.
	 */
	public static synchronized DBTemplate getInstance(SQLiteOpenHelper helper, boolean isService) {
		String className = helper.getClass().getName();
		DBTemplate instance = instances.get(className);
		if (instance == null) {
			instance = new DBTemplate(helper, isService);
			instances.put(className, instance);
		}
		return instance;
	}

	/**
	 * Stops each worker, then empties the map, so the next getInstance builds a fresh instance and
	 * thread.
	 */
	public static synchronized void destroyInstances() {
		for (DBTemplate instance : instances.values()) {
			instance.dataThread.stopThread();
		}
		instances.clear();
	}

	/**
	 * Called once per row with the cursor already on that row; moving the cursor inside parse
	 * would make the calling loop skip rows.
	 */
	public interface RowParser<T> {
		public abstract T parse(Cursor cursor);
	}

	/**
	 * Receives the cursor before any move and does its own iteration; the cursor is closed after
	 * parse returns.
	 */
	public interface Parser<T> {
		public abstract List<T> parse(Cursor cursor);
	}

	/**
	 * Runs on the caller's thread. An exception from any statement skips setTransactionSuccessful,
	 * so endTransaction rolls back the whole list and the exception reaches the caller.
	 */
	public synchronized void execute(List<String> sqlList) {
		db.beginTransaction();
		try {
			for (int i = 0; i < sqlList.size(); ++i) {
				db.execSQL(sqlList.get(i));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void execute(final String sql, final Object[] bindArgs) {
		dataThread.addTaskToRun(new DataTask() {
			@Override
			protected Object runTask() {
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					// 数据库被其他线程锁住时不执行
					if (db.isDbLockedByOtherThreads()) {
						// Returning here still runs the finally, which ends the transaction
						// without marking it successful.
						return null;
					}
					
					// A null bindArgs selects the execSQL overload that takes no bind values.
					if (bindArgs == null) {
						db.execSQL(sql);
					} else {
						db.execSQL(sql, bindArgs);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					if (db != null)
					db.endTransaction();
					
				}
				return null;
			}
		});
	}

	/**
	 * Runs sql once per argument array inside one transaction; if any row fails, none of the rows
	 * are kept.
	 */
	public synchronized void executeSqls(final String sql, final ArrayList<Object[]> args) {
		dataThread.addTaskToRun(new DataTask() {
			@Override
			protected Object runTask() {
				Object valForLog[] = null;
				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					for (Object[] val : args) {
						// Tracks the array being run so the catch knows which row failed.
						valForLog = val;
						db.execSQL(sql, val);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					getArgsString(valForLog);
				} finally {
					if (db != null)
					db.endTransaction();
				}
				return null;
			}
		});
	}

	/**
	 * Joins the values with a leading separator: {7, null} gives ", 7, null", and a null array
	 * gives an empty string.
	 */
	private String getArgsString(Object[] valForLog) {
		String args = "";
		if (valForLog != null) {
			for (Object obj : valForLog) {
				if (obj != null)
					args = args + ", " + obj.toString();
				else
					args = args + ", null";
			}
		}
		return args;
	}

	/**
	 * Passes an empty array so rawQuery gets no bind values.
	 */
	public synchronized <T> List<T> query(final String sql, final Parser<T> parser) {
		return query(sql, new String[0], parser);
	}

	public synchronized <T> List<T> query(final String sql, final String[] selectionArgs,
			final Parser<T> parser) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				// Stays null on any exception, so callers then get null rather than an empty list.
				List<T> result = null;
				Cursor cursor = null;

				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, selectionArgs);
					result = parser.parse(cursor);
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					if (db != null)
					db.endTransaction();
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		// A non-null outcome is cast unchecked to List<T>.
		Object retObj = task.waitForResult();
		List<T> ret = null;
		if (retObj != null)
			ret = (List<T>) retObj;
		return ret;
	}

	public synchronized <T> List<T> query(String sql, RowParser<T> parser) {
		return query(sql, new String[0], parser);
	}

	public synchronized <T> List<T> query(final String sql, final String[] selectionArgs,
			final RowParser<T> parser) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				// Built before the try, so a failure mid-loop returns the rows parsed so far, and
				// a failed rawQuery returns an empty list.
				List<T> result = new ArrayList<T>();
				Cursor cursor = null;

				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, selectionArgs);
					while (cursor.moveToNext()) {
						result.add(parser.parse(cursor));
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					
					if (db != null)
					db.endTransaction();
				}
				return result;
			}

		};
		dataThread.addTaskToRun(task);
		Object retObj = task.waitForResult();
		List<T> ret = null;
		if (retObj != null)
			ret = (List<T>) retObj;
		return ret;
	}

	/**
	 * Reads column 0 of the first row only; no row, or an error, gives 0.
	 */
	public synchronized int queryInt(final String sql, final String[] selectionArgs) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				int result = 0;
				Cursor cursor = null;

				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, selectionArgs);
					if (cursor.moveToNext()) {

						result = cursor.getInt(0);
					}
					db.setTransactionSuccessful();
					// Also closed in the finally, but that close is guarded by isClosed, so it
					// does not happen twice.
					cursor.close();
				} catch (Exception e) {
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					if (db != null)
					db.endTransaction();
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		Object retObj = task.waitForResult();
		int ret = 0;
		if (retObj != null)
			ret = (Integer) retObj;
		return ret;
	}

	/**
	 * Same flow as queryInt, reading column 0 as a double, with 0.0 when there is no row or an
	 * error occurs.
	 */
	public synchronized double queryDouble(final String sql, final String[] selectionArgs) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				double result = 0.0D;
				Cursor cursor = null;

				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, selectionArgs);
					if (cursor.moveToNext()) {
						result = cursor.getDouble(0);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					if (db != null)
					db.endTransaction();
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		Object retObj = task.waitForResult();
		double ret = 0.0D;
		if (retObj != null)
			ret = ((Double) retObj).doubleValue();
		return ret;
	}

	/**
	 * Same flow as queryInt, reading column 0 as a long, with 0 when there is no row or an error
	 * occurs.
	 */
	public synchronized long queryLong(final String sql, final String[] selectionArgs) {
		DataTask task = new DataTask() {
			@Override
			protected Object runTask() {
				long result = 0L;
				Cursor cursor = null;

				if (db == null) {
					db = helper.getWritableDatabase();
				}
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, selectionArgs);
					if (cursor.moveToNext()) {
						result = cursor.getLong(0);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					if (db != null)
					db.endTransaction();
				}
				return result;
			}
		};
		dataThread.addTaskToRun(task);
		Object retObj = task.waitForResult();
		long ret = 0;
		if (retObj != null)
			ret = ((Long) retObj).longValue();
		return ret;
	}

	/**
	 * Tries up to three times and sleeps SLEEP_MILLS after each failed try, including the third,
	 * so a failing open takes about 300 ms before the last RuntimeException is rethrown.
	 */
	private SQLiteDatabase getDatabase(SQLiteOpenHelper helper, boolean writable) {
		SQLiteDatabase db = null;
		RuntimeException e = null;
		for (int i = 0; i < 3; ++i) {
			try {
				if (writable) {
					db = helper.getWritableDatabase();
				} else {
					db = helper.getReadableDatabase();
				}
			} catch (RuntimeException ex) {
				e = ex;
			}
			if (db != null)
				break;
			try {
				Thread.sleep(SLEEP_MILLS);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		if ((db == null) && (e != null)) {
			throw e;
		}
		return db;
	}
	
	/**
	 * Queues cmdtext to run once per parameter array in one transaction without waiting; any error
	 * rolls back the whole batch and is dropped.
	 */
	public synchronized void executeBat(final String cmdtext, final ArrayList<Object[]> params) {
		DataTask task = new DataTask(){
			protected Object runTask() {
				db.beginTransaction();
                try {
                    if(db == null){
                        db = helper.getWritableDatabase();
                    }
                    for(Object[] objects : params){
                        db.execSQL(cmdtext, objects);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    if(db != null)
                    db.endTransaction();
                }
				return null;
			};
		};
		dataThread.addTaskToRun(task);
	}
	
	/**
	 * Returns true only when every statement ran and the transaction was marked successful; any
	 * exception rolls back all of them and yields false.
	 */
	public synchronized boolean executeSqls(final String[] sqls) {
		DataTask task = new DataTask() {
			protected Object runTask() {
				boolean successed = false;
				if (db == null)
					db = helper.getWritableDatabase();
				db.beginTransaction();
				try {
				for (String sql : sqls) {
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
				successed = true;
				} catch (Exception e) {
				} finally {
					if (db != null)
					db.endTransaction();
				}
				return successed;
			}
		};
		dataThread.addTaskToRun(task);
		Object retObj = task.waitForResult();
		boolean ret = false;
		if (retObj != null)
			ret = (Boolean) retObj;
		return ret;
	}
}
