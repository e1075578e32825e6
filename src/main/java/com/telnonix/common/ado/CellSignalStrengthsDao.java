/*
 * Stores and reads signal samples in the SQLite table new_signal_info through a shared DBTemplate.
 * The constructor fetches the template, create_table makes the table, and insert binds one bean's
 * fields as a row. query and clear select or delete the rows whose event_time lies in a half-open
 * time range, and the parser maps result columns back onto new beans by column name.
 */
package com.telnonix.common.ado;

import android.database.Cursor;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

public class CellSignalStrengthsDao {

	/**
	 * Static and set only by the constructor, so at least one instance must be built before the
	 * static insert is called, or mTemplate is still null.
	 */
	private static DBTemplate mTemplate;

	public CellSignalStrengthsDao() {
		mTemplate = DBTemplate.getInstance(DBopenHelper.getInstance());
	}

	/**
	 * 转换对象
	 */
	private DBTemplate.Parser<CellSignalStrengthsBean> mParser = new DBTemplate.Parser<CellSignalStrengthsBean>() {

		@Override
		public List<CellSignalStrengthsBean> parse(Cursor cur) {
			List<CellSignalStrengthsBean> data = new ArrayList<CellSignalStrengthsBean>();
			// Column indexes are looked up once, before the loop; mSSID and mWRxLevel have no
			// column, so after a round trip they keep their null and INVALID defaults.
			int indx_timestamp = cur.getColumnIndex("event_time");
			int indx_longitude = cur.getColumnIndex("Longitude");
			int indx_latitude = cur.getColumnIndex("Latitude");
			int indx_location_type = cur.getColumnIndex("location_type");
			int indx_network_type = cur.getColumnIndex("network_type");
			int indx_network_subtype = cur.getColumnIndex("network_subtype");
			int indx_mcc = cur.getColumnIndex("mcc");
			int indx_mnc = cur.getColumnIndex("mnc");
			int indx_lac = cur.getColumnIndex("lac");
			int indx_basestationid = cur.getColumnIndex("BaseStationId");
			int indx_cell_id = cur.getColumnIndex("cellid");
			int indx_networkid = cur.getColumnIndex("NetworkId");
			int indx_systemid = cur.getColumnIndex("SystemId");
			int indx_rxlevel = cur.getColumnIndex("rxlevel");
			int indx_cdmaecio = cur.getColumnIndex("CdmaEcio");
			int indx_evdodbm = cur.getColumnIndex("EvdoDbm");
			int indx_evdoecio = cur.getColumnIndex("EvdoEcio");
			int indx_evdosnr = cur.getColumnIndex("EvdoSnr");
			int indx_enodeb = cur.getColumnIndex("eNodeB");
			int indx_lteci = cur.getColumnIndex("LTECI");
			int indx_pci = cur.getColumnIndex("PCI");
			int indx_tac = cur.getColumnIndex("tac");
			int indx_rsrp = cur.getColumnIndex("rsrp");
			int indx_rsrq = cur.getColumnIndex("rsrq");
			int indx_rssnr = cur.getColumnIndex("rssnr");
			int indx_cqi = cur.getColumnIndex("cqi");
			int indx_data_status = cur.getColumnIndex("data_connect_status");
			int indx_service_status = cur.getColumnIndex("phone_service_status");
			int indx_ipaddr = cur.getColumnIndex("ipaddr");
			
			// Reads from the cursor's current position onward, so a new cursor gives every row and
			// an empty result gives an empty list.
			while (cur.moveToNext()) {
				CellSignalStrengthsBean bean = new CellSignalStrengthsBean();
				
				bean.mTimestamp = cur.getLong(indx_timestamp);				
				bean.mLongitude = cur.getDouble(indx_longitude);
				bean.mLatitude = cur.getDouble(indx_latitude);
				bean.location_type = cur.getInt(indx_location_type);
				bean.mNetworkType = cur.getInt(indx_network_type);
				bean.mNetworkSubType = cur.getInt(indx_network_subtype);
				bean.mMcc = cur.getInt(indx_mcc);
				bean.mMnc = cur.getInt(indx_mnc);				
				bean.mLAC = cur.getInt(indx_lac);
				bean.mGSMCellID = cur.getInt(indx_cell_id);					
				
				bean.mBaseStationId = cur.getInt(indx_basestationid);
				bean.mNetworkId = cur.getInt(indx_networkid);
				bean.mSystemId = cur.getInt(indx_systemid);
				bean.mRxLevel = cur.getInt(indx_rxlevel);					
				
				bean.mCdmaEcio = cur.getDouble(indx_cdmaecio);					
				bean.mEvdoDbm = cur.getInt(indx_evdodbm);
				bean.mEvdoEcio = cur.getDouble(indx_evdoecio);
				bean.mEvdoSnr = cur.getDouble(indx_evdosnr);					
				
				bean.mENodeB = cur.getInt(indx_enodeb);					
				bean.mLTECI = cur.getInt(indx_lteci);
				bean.mPCI = cur.getInt(indx_pci);
				bean.mTac = cur.getInt(indx_tac);					
				
				bean.mRsrp = cur.getInt(indx_rsrp);					
				bean.mRsrq = cur.getInt(indx_rsrq);
				bean.mRssnr = cur.getInt(indx_rssnr);
				bean.mCqi = cur.getInt(indx_cqi);					
				
				bean.mDataConnectStatus = cur.getInt(indx_data_status);
				bean.mPhoneServiceStatus = cur.getInt(indx_service_status);		
				bean.mipAddress = cur.getInt(indx_ipaddr);
				data.add(bean);
			}

			return data;
		}

	};

	/**
	 * 查询某个时间段的信号强度
	 */
	public List<CellSignalStrengthsBean> query(long beginTime, long endTime) {
		// Selects rows with beginTime <= event_time < endTime, with both numbers written into the
		// SQL text; for example 1000 and 2000 return a row at 1000 but not one at 2000, and equal
		// bounds return nothing.
		String sql = "select * from new_signal_info where event_time >= "
				+ beginTime + " and event_time < " + endTime;
		return mTemplate.query(sql, mParser);
	}
	
	public static void insert(CellSignalStrengthsBean bean) {
		String  sql = "insert into new_signal_info values" +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// The statement names no columns, so these 29 values must stay in create_table's column
		// order; a new field needs the table, this array and the parser changed together.
		Object[] args = new Object[] {bean.mTimestamp,
				bean.mLongitude, bean.mLatitude, bean.location_type, bean.mNetworkType,
				bean.mNetworkSubType, bean.mMcc, bean.mMnc, bean.mLAC, bean.mGSMCellID,
				bean.mBaseStationId, bean.mNetworkId, bean.mSystemId, bean.mRxLevel, 
				bean.mCdmaEcio, bean.mEvdoDbm, bean.mEvdoEcio, bean.mEvdoSnr,
				bean.mENodeB, bean.mLTECI, bean.mPCI, bean.mTac, bean.mRsrp, bean.mRsrq,
				bean.mRssnr, bean.mCqi, bean.mDataConnectStatus, bean.mPhoneServiceStatus,
				bean.mipAddress};
		mTemplate.execute(sql, args);
	}

	public void create_table(){
		// IF NOT EXISTS makes repeated calls do nothing, but it also leaves an existing table's
		// columns as they are when this definition changes.
		String  sql = "CREATE TABLE IF NOT EXISTS new_signal_info (event_time   INTEGER," +
				"Longitude double, Latitude double, location_type,network_type integer, " +
				"network_subtype integer, mcc integer, mnc integer, "+
				"lac integer, cellid integer, BaseStationId integer,"+
				"NetworkId integer,SystemId integer,rxlevel integer, "+
				"CdmaEcio double, EvdoDbm integer, EvdoEcio double, "+
				"EvdoSnr double, eNodeB integer, LTECI integer, "+
				"PCI integer, tac integer, rsrp integer, rsrq integer, rssnr integer, "+
				"cqi integer, data_connect_status integer, phone_service_status integer, "+
				"ipaddr integer )";
			mTemplate.execute(sql, null);
	}
	
	/**
	 * 清除某一时间段内的信号强度
	 */
	public void clear(long beginTime, long endTime) {
		// Deletes the same half-open range that query returns, so clearing a range that was just
		// read removes those rows and no others.
		String sql = "delete from new_signal_info where event_time >= " + beginTime
				+ " and event_time < " + endTime;
		mTemplate.execute(sql, null);
	}
}
