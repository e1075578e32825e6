/*
 * Opens the SQLite file and creates its tables from a fixed list of statements at schema version
 * 1. createInstance lazily builds one shared helper: the first context wins, and later calls
 * return that same object. getInstance only reads the shared field, so it returns null until
 * createInstance has run. onUpgrade drops two tables by name and then reruns onCreate.
 */
package com.telnonix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens data.db; onCreate builds the three tables listed in getCreateTableSqls.
 */
public class DBopenHelper extends SQLiteOpenHelper {

	//数据库名 + 版本号
	private static final String name = "data.db";  //数据库名称
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an existing file is
	 * opened.
	 */
	private static final int version = 1; //数据库版本
	
	private static DBopenHelper instance = null;

    private static String[] getCreateTableSqls() {
        // Every statement uses IF NOT EXISTS, so running them again over an existing file keeps
        // the tables already present and their rows; location_type has no declared type, which
        // SQLite accepts.
        return new String[] {
				"CREATE TABLE IF NOT EXISTS new_signal_info (" +
						"event_time   INTEGER," +
						"Longitude double, " +
						"Latitude double, " +
						"location_type,"+
						"network_type integer, " +
						"network_subtype integer, "+
						"mcc integer, " +
						"mnc integer, " +
						"lac integer, " +
						"cellid integer, " +
						"BaseStationId integer," +
						"NetworkId integer," +
						"SystemId integer," +
						"rxlevel integer, " +

						// cdma signal info
						"CdmaEcio double, " +
						"EvdoDbm integer, " +
						"EvdoEcio double, " +
						"EvdoSnr double, " +

						// LTE fields
						"eNodeB integer, " +
						"LTECI integer, " +
						"PCI integer, " +
						"tac integer, "+
						"rsrp integer, " +
						"rsrq integer, " +
						"rssnr integer, " +
						"cqi integer, " +

						"data_connect_status integer, "+ // 数据连接状态
						"phone_service_status integer, " +    // 手机服务状态
						"ipaddr integer )",

				// 异常事件存储表
				"create table if not exists new_exception_event(" +
						"timestamp integer, " +
						"name text, " +
						"occurrence_time text, " +
						"reason text, " +
						"longitude text, " +
						"latitude text, " +
						"loc_time text, " +
						"altitude text, " +
						"speed text, " +
						"accuracy text, " +
						"network_type text, " +
						"mobile_network_type text, " +
						"mcc text, " +
						"mnc text, " +
						"ssid text, " +
						"bssid text, " +
						"wifi_strength text, " +
						"sid text, " +
						"nid text, " +
						"bid text, " +
						"ecio text, " +
						"snr text, " +
						"lac text, " +
						"ci text, " +
						"signal_strength text, " +
						"l_tac text, " +
						"l_enbid text, " +
						"l_cellid text, " +
						"l_pci text, " +
						"l_rsrp text, " +
						"l_ta text, " +
						"current_mobile_net_type integer, " +
						"last_mobile_net_type integer, " +
						"signal_id integer, " +
						"start_time integer, " +
						"end_time integer, " +
						" duration integer, "+
						"url text, " +
						"ipaddr text)",

				// 应用闪退次数表
				"create table if not exists app_crash_count(" +
						"pack_name text, " +
						"timestamp integer, " +
						"crash_count integer)"
        };
    }
	
	public DBopenHelper(Context context) {
		super(context, name, null, version);
	}
	
	/** 获取 DBopenHelper 实例
	 */
	public static DBopenHelper createInstance(Context context) {
		if (instance == null) {
			instance = new DBopenHelper(context);
		}
		return instance;
	}
	
	/** 获取 DBopenHelper 实例
	 */
	public synchronized static DBopenHelper getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        for(String sql : getCreateTableSqls()) {
            db.execSQL(sql);
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("DBOpenHelper", "onUpgradeonUpgradeonUpgradeonUpgrade");

		// Only the tables named user and collectdata are dropped; onCreate then adds whichever of
		// the three listed tables is missing.
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS collectdata");
		
		onCreate(db);
	}

}
