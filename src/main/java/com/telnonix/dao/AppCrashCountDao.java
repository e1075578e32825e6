/*
 * Stores and reads per-package crash counts in the app_crash_count table through a DBTemplate.
 * Both the batch insert and the single add bind package name, timestamp and count in that order.
 * Every read turns each cursor row into an AppCrashCountBean through one RowParser. The day, week
 * and month totals run the same grouped query and differ only in the lower time bound, which comes
 * from getDayBeginTime. clear and deleteOldData remove rows whose timestamp falls in a range that
 * includes the start and excludes the end.
 */
package com.telnonix.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AppCrashCountDao implements ICleaner {
	

	private DBTemplate template;
	/**
	 * Built once in the constructor. It reads columns by name, so every query it parses must
	 * return pack_name, timestamp and crash_count.
	 */
	private DBTemplate.RowParser<AppCrashCountBean> parser;
	/**
	 * The column order here fixes the bind order used by getInsert and add.
	 */
	private static final String INSERT_SQL = "insert into app_crash_count(pack_name,timestamp,crash_count) values(?,?,?)";
	private final String DELETE_SQL="DELETE FROM app_crash_count WHERE timestamp >=? and timestamp <?";
	/**
	 * Both bounds are inclusive, unlike the delete statements, which exclude the end.
	 */
	private static final String SELECT_SQL = "select * from app_crash_count where timestamp >= ? and timestamp <= ?";
	/**
	 * With pack_name fixed by the WHERE clause, grouping yields at most one row, whose crash_count
	 * is the sum. Its timestamp is taken from one row of the group. The count methods declare
	 * local copies of this statement that shadow this field.
	 */
	private final String SELECT_PACKNAME_SQL="SELECT pack_name, timestamp, sum(crash_count) crash_count "
			+ "FROM app_crash_count "
			+ "WHERE pack_name = ? and timestamp >= ? "
			+ "GROUP BY pack_name";
	/**
	 * The inner select floors each timestamp to the start of its hour. For example, 7,250,000 /
	 * 3,600,000 = 2 in integer division, and 2 × 3,600,000 = 7,200,000. The outer filter then
	 * matches one hour start.
	 */
	private final String SELECT_HOUR_SQL = "select * from " +
			"(select pack_name, (timestamp/3600000*3600000) timestamp, crash_count from app_crash_count) " +   // 为了换成每个小时
			"where timestamp =? group by pack_name, timestamp, crash_count";

	
	public AppCrashCountDao(Context context) {
		DBopenHelper openHelper = DBopenHelper.createInstance(context);
		template = DBTemplate.getInstance(openHelper);
		
		this.parser = new DBTemplate.RowParser<AppCrashCountBean>() {
			@Override
			public AppCrashCountBean parse(Cursor cursor) {
				AppCrashCountBean bean = new AppCrashCountBean();
				bean.packName =cursor.getString(cursor.getColumnIndex("pack_name"));
				bean.timestamp =cursor.getLong(cursor.getColumnIndex("timestamp"));
				bean.crashCount =cursor.getInt(cursor.getColumnIndex("crash_count"));
				return bean;
			}

		};
	}
	
	
	/**
	 * An empty list issues no SQL; otherwise executeSqls gets one bind array per bean.
	 */
	public void insert (ArrayList<AppCrashCountBean> ts) {
		ArrayList<Object[]> inserts = new ArrayList<Object[]>();
		for (AppCrashCountBean t: ts) {
			inserts.add(getInsert(t));
		}
		if (inserts.size() > 0) {
			template.executeSqls(INSERT_SQL, inserts);
		}
	}
	
	private Object[] getInsert(AppCrashCountBean t) {
		return new Object[]{t.packName,t.timestamp,t.crashCount};
	}
	
	/**
	 * Deletes rows from timelimite1 inclusive up to timelimite2 exclusive.
	 */
	public void deleteOldData(long timelimite1, long timelimite2) {
		template.execute(DELETE_SQL, new Object[] { timelimite1,timelimite2 });
	}
	
	/*
	 * 单条插入
	 */
	public void add(AppCrashCountBean ts) {
		Object[] bindArgs = new Object[] {ts.packName,ts.timestamp,ts.crashCount};
		template.execute(INSERT_SQL, bindArgs);
	}
	
	public List<AppCrashCountBean> find(long bgnTimestamp, long endTimestamp) {
		// Both timestamps are bound as strings, and both ends are inclusive.
		List<AppCrashCountBean> ts = template.query(
				SELECT_SQL,
				new String[] { String.valueOf(bgnTimestamp), String.valueOf(endTimestamp) },
				parser);
		return ts;
	}
	/**
	 * 获得今天应用AppCrash数据
	 */
	public int getDayAppAnrCountData(String packageName){
		int crashcount=0;
		// A null, empty or whitespace-only name returns 0 without a query; otherwise the trimmed
		// name is bound.
		if(packageName ==null || packageName.trim().length()== 0){
			return 0;
		}else{
			
			long time =System.currentTimeMillis();
			// The lower bound is local midnight of today. There is no upper bound, so rows with
			// later timestamps count too.
			long todaybegintime = getDayBeginTime(time);
			List<AppCrashCountBean>appAnrCountlist=new ArrayList<AppCrashCountBean>();
			  final String SELECT_PACKNAME_SQL="SELECT pack_name, timestamp, sum(crash_count) crash_count "
						+ "FROM app_crash_count "
						+ "WHERE pack_name = ? and timestamp >= ? "
						+ "GROUP BY pack_name";
			appAnrCountlist = template.query(SELECT_PACKNAME_SQL,new String[] { packageName.trim(),
			String.valueOf(todaybegintime)}, parser);
			// The grouped query returns at most one row, so this gives that row's sum, or 0 when
			// nothing matches.
			for(AppCrashCountBean appcount : appAnrCountlist){
				crashcount += appcount.crashCount;
			}
		}
		return crashcount;
	}
	/**
	 * 获得一周应用应用AppCrash数据
	 * @param packageName
	 * @return
	 */
	public int getWeekAppAnrCountData(String packageName){
		int crashcount=0;
		if(packageName ==null || packageName.trim().length()== 0){
			return 0;
		}else{
			// 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in int before it is widened to
			// long.
			final long WEEK=7*24*60*60*1000;
			long time =System.currentTimeMillis();
			// Starts seven days before today's midnight, so the window covers today plus the
			// previous seven days.
			long weekbegintime = getDayBeginTime(time)-WEEK;
			List<AppCrashCountBean>appAnrCountlist=new ArrayList<AppCrashCountBean>();
			  final String SELECT_PACKNAME_SQL="SELECT pack_name, timestamp, sum(crash_count) crash_count "
						+ "FROM app_crash_count "
						+ "WHERE pack_name = ? and timestamp >= ? "
						+ "GROUP BY pack_name";
			appAnrCountlist = template.query(SELECT_PACKNAME_SQL,new String[] { packageName.trim(),
			String.valueOf(weekbegintime)}, parser);
			for(AppCrashCountBean appcount : appAnrCountlist){
				crashcount += appcount.crashCount;
			}
		}
		return crashcount;
	}
	/**
	 * * 获得一月应用AppCrash数据
	 * @param packageName
	 * @return
	 */
	public int getMonthAppAnrCountData(String packageName){
		int crashcount=0;
		if(packageName ==null || packageName.trim().length()== 0){
			return 0;
		}else{
			// The 30L forces long arithmetic. Thirty days is 2,592,000,000 ms, which exceeds the
			// int maximum of 2,147,483,647.
			final long MONTH=30L*24*60*60*1000;  // 1个月只取30天
			long time =System.currentTimeMillis();
			long monthbegintime = getDayBeginTime(time)-MONTH;
			List<AppCrashCountBean>appAnrCountlist=new ArrayList<AppCrashCountBean>();
			  final String SELECT_PACKNAME_SQL="SELECT pack_name, timestamp, sum(crash_count) crash_count "
						+ "FROM app_crash_count "
						+ "WHERE pack_name = ? and timestamp >= ? "
						+ "GROUP BY pack_name";
			appAnrCountlist = template.query(SELECT_PACKNAME_SQL,new String[] { packageName.trim(),
			String.valueOf(monthbegintime)}, parser);
			for(AppCrashCountBean appcount : appAnrCountlist){
				crashcount += appcount.crashCount;
			}
		}
		return crashcount;
	}
	
	/**
	 * 得到当天0时的时间戳
	 */
	public static long getDayBeginTime(long tm){
		// Shifts to local time by the raw offset, floors to a whole day of 86,400,000 ms, then
		// shifts back. With an offset of +8h (28,800,000) and tm = 100,000,000: the sum
		// 128,800,000 floors to 86,400,000, and subtracting the offset gives 57,600,000.
		// getRawOffset ignores daylight saving.
		return (tm + TimeZone.getDefault().getRawOffset())/(1000*60*60*24)*(1000*60*60*24) - TimeZone.getDefault().getRawOffset();
	}

	@Override
	public void clear(long startTimeStamp, long endTimeStamp) {
		// The upper bound is endTimeStamp, excluded.
		String del_SQL ="delete from app_crash_count where timestamp >= "+ startTimeStamp +" and timestamp < "
				 +endTimeStamp;
		// The bounds are already part of the statement text, so no bind array is passed.
		template.execute(del_SQL , null);
		
	}
}
