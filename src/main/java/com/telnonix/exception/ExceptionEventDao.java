/*
 * Stores and reads exception events in the new_exception_event table through a shared DBTemplate,
 * converting between table rows and ExceptionEventBean objects. The insert method binds bean
 * fields by position, and the two parsers map cursor rows back into beans: one fills every slot,
 * the other only the event slots. The slot numbers used by the parsers (0-2 event, 3-8 location,
 * 9-29 network, 31-36 upload) must match the ones insert reads, or values land in the wrong bean
 * field. Every update, delete and query keys on the timestamp column, either one exact value or a
 * half-open range.
 */
package com.telnonix.exception;

import android.database.Cursor;
import android.util.Log;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;

import java.util.ArrayList;
import java.util.List;

public class ExceptionEventDao {
	
	/**
	 * Obtained once in the constructor from the DBopenHelper singleton; every method in this class
	 * runs its SQL through it.
	 */
	private DBTemplate mTemplate;
	/**
	 * Full row mapper used by query, queryTodayEvent and queryEvent; it rebuilds every column that
	 * insert writes.
	 */
	private DBTemplate.Parser<ExceptionEventBean> parser = new DBTemplate.Parser<ExceptionEventBean>() {

		@Override
		public List<ExceptionEventBean> parse(Cursor cursor) {
			// Column indexes are looked up once before the loop, so each row reads by position
			// instead of by name.
			ArrayList<ExceptionEventBean> eventList = new ArrayList<ExceptionEventBean>();
			
			//common info
			int indx_timestamp = cursor.getColumnIndex("timestamp");
			//event info
			int indx_name = cursor.getColumnIndex("name");
			int indx_occurrence_time = cursor.getColumnIndex("occurrence_time");
			int indx_reason = cursor.getColumnIndex("reason");
			
			
			//loc info
			int indx_longitude = cursor.getColumnIndex("longitude");
			int indx_latitude = cursor.getColumnIndex("latitude");
			int indx_loc_time = cursor.getColumnIndex("loc_time");
			int indx_altitude = cursor.getColumnIndex("altitude");
			int indx_speed = cursor.getColumnIndex("speed");
			int indx_accuracy = cursor.getColumnIndex("accuracy");
			
			//net info
			int indx_network_type = cursor.getColumnIndex("network_type");
			int indx_mobile_network_type = cursor.getColumnIndex("mobile_network_type");
			int indx_mcc = cursor.getColumnIndex("mcc");
			int indx_mnc = cursor.getColumnIndex("mnc");
			int indx_ssid = cursor.getColumnIndex("ssid");
			int indx_bssid = cursor.getColumnIndex("bssid");
			int indx_wifi_strength = cursor.getColumnIndex("wifi_strength");
			int indx_sid = cursor.getColumnIndex("sid");
			int indx_nid = cursor.getColumnIndex("nid");
			int indx_bid = cursor.getColumnIndex("bid");
			int indx_ecio = cursor.getColumnIndex("ecio");
			int indx_snr = cursor.getColumnIndex("snr");
			int indx_lac = cursor.getColumnIndex("lac");
			int indx_ci= cursor.getColumnIndex("ci");
			int indx_signal_strength = cursor.getColumnIndex("signal_strength");
			
			int indx_l_tac = cursor.getColumnIndex("l_tac");
			int indx_l_enbid = cursor.getColumnIndex("l_enbid");
			int indx_l_cellid = cursor.getColumnIndex("l_cellid");
			int indx_l_pci = cursor.getColumnIndex("l_pci");
			int indx_l_rsrp = cursor.getColumnIndex("l_rsrp");
			int indx_l_ta = cursor.getColumnIndex("l_ta");
			
			int indx_signal_id= cursor.getColumnIndex("signal_id");
			int indx_start_time= cursor.getColumnIndex("start_time");
			int indx_end_time= cursor.getColumnIndex("end_time");
			int indx_duration= cursor.getColumnIndex("duration");
			int indx_url= cursor.getColumnIndex("url");
			int indx_ipaddr= cursor.getColumnIndex("ipaddr");
			int indx_int_mobile_network_type= cursor.getColumnIndex("current_mobile_net_type");
			int indx_int_last_mobile_network_type= cursor.getColumnIndex("last_mobile_net_type");
			
			
			// Builds one bean per remaining row, in cursor order, so the list keeps whatever
			// ordering the SQL asked for.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ExceptionEventBean exceptionEvent = new ExceptionEventBean();
					exceptionEvent.mTimestamp = cursor.getLong(indx_timestamp);
					
					// Slots 0-2 hold name, occurrence time and reason; insert writes them in this
					// same order.
					exceptionEvent.putEventInfoItem(0, cursor.getString(indx_name));
					exceptionEvent.putEventInfoItem(1, cursor.getString(indx_occurrence_time));
					exceptionEvent.putEventInfoItem(2, cursor.getString(indx_reason));
					
					// Location columns go into slots 3-8, which insert reads with getLocInfoItem.
					exceptionEvent.putLocInfoItem(3, cursor.getString(indx_longitude));
					exceptionEvent.putLocInfoItem(4, cursor.getString(indx_latitude));
					exceptionEvent.putLocInfoItem(5, cursor.getString(indx_loc_time));
					exceptionEvent.putLocInfoItem(6, cursor.getString(indx_altitude));
					exceptionEvent.putLocInfoItem(7, cursor.getString(indx_speed));
					exceptionEvent.putLocInfoItem(8, cursor.getString(indx_accuracy));
					
					// Network columns fill slots 9-29, the last six being the l_ prefixed columns.
					exceptionEvent.putNetInfoItem(9, cursor.getString(indx_network_type));
					exceptionEvent.putNetInfoItem(10, cursor.getString(indx_mobile_network_type));
					exceptionEvent.putNetInfoItem(11, cursor.getString(indx_mcc));
					exceptionEvent.putNetInfoItem(12, cursor.getString(indx_mnc));
					exceptionEvent.putNetInfoItem(13, cursor.getString(indx_ssid));
					exceptionEvent.putNetInfoItem(14, cursor.getString(indx_bssid));
					exceptionEvent.putNetInfoItem(15, cursor.getString(indx_wifi_strength));
					exceptionEvent.putNetInfoItem(16, cursor.getString(indx_sid));
					exceptionEvent.putNetInfoItem(17, cursor.getString(indx_nid));
					exceptionEvent.putNetInfoItem(18, cursor.getString(indx_bid));
					exceptionEvent.putNetInfoItem(19, cursor.getString(indx_ecio));
					exceptionEvent.putNetInfoItem(20, cursor.getString(indx_snr));
					exceptionEvent.putNetInfoItem(21, cursor.getString(indx_lac));
					exceptionEvent.putNetInfoItem(22, cursor.getString(indx_ci));
					exceptionEvent.putNetInfoItem(23, cursor.getString(indx_signal_strength));
					
					exceptionEvent.putNetInfoItem(24, cursor.getString(indx_l_tac));
					exceptionEvent.putNetInfoItem(25, cursor.getString(indx_l_enbid));
					exceptionEvent.putNetInfoItem(26, cursor.getString(indx_l_cellid));
					exceptionEvent.putNetInfoItem(27, cursor.getString(indx_l_pci));
					exceptionEvent.putNetInfoItem(28, cursor.getString(indx_l_rsrp));
					exceptionEvent.putNetInfoItem(29, cursor.getString(indx_l_ta));
					
					// Upload columns use slots 31-36; saveException in the monitor fills 31 and 32
					// before insert.
					exceptionEvent.putEventInfoItem(31, cursor.getString(indx_signal_id));
					exceptionEvent.putEventInfoItem(32, cursor.getString(indx_start_time));
					exceptionEvent.putEventInfoItem(33, cursor.getString(indx_end_time));
					exceptionEvent.putEventInfoItem(34, cursor.getString(indx_duration));
					exceptionEvent.putEventInfoItem(35, cursor.getString(indx_url));
					exceptionEvent.putEventInfoItem(36, cursor.getString(indx_ipaddr));
					
					// The two network types are stored as integers in their own bean fields, not
					// as string slots.
					exceptionEvent.mCurrentMobileNetworkType = cursor.getInt(indx_int_mobile_network_type);
					exceptionEvent.mLastMobileNetworkType = cursor.getInt(indx_int_last_mobile_network_type);

					eventList.add(exceptionEvent);
				}
			
			}
			return eventList;
			
		}
	};
	
	/**
	 * Lighter mapper for query_upload: it copies only the timestamp and the event and upload slots
	 * (0-2, 31-36), leaving location and network slots untouched in each new bean.
	 */
	private DBTemplate.Parser<ExceptionEventBean> parser_upload = new DBTemplate.Parser<ExceptionEventBean>() {

		@Override
		public List<ExceptionEventBean> parse(Cursor cursor) {
			ArrayList<ExceptionEventBean> eventList = new ArrayList<ExceptionEventBean>();
			
			//common info
			int indx_timestamp = cursor.getColumnIndex("timestamp");
			//event info
			int indx_name = cursor.getColumnIndex("name");
			int indx_reason = cursor.getColumnIndex("reason");
			int indx_occur_time = cursor.getColumnIndex("occurrence_time");
			int indx_signal_id= cursor.getColumnIndex("signal_id");
			int indx_start_time= cursor.getColumnIndex("start_time");
			int indx_end_time= cursor.getColumnIndex("end_time");
			int indx_duration= cursor.getColumnIndex("duration");
			int indx_url= cursor.getColumnIndex("url");
			int indx_ipaddr= cursor.getColumnIndex("ipaddr");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ExceptionEventBean exceptionEvent = new ExceptionEventBean();
					exceptionEvent.mTimestamp = cursor.getLong(indx_timestamp);
					
					exceptionEvent.putEventInfoItem(0, cursor.getString(indx_name));
					exceptionEvent.putEventInfoItem(2, cursor.getString(indx_reason));
					exceptionEvent.putEventInfoItem(1, cursor.getString(indx_occur_time));
					
					exceptionEvent.putEventInfoItem(31, cursor.getString(indx_signal_id));
					exceptionEvent.putEventInfoItem(32, cursor.getString(indx_start_time));
					exceptionEvent.putEventInfoItem(33, cursor.getString(indx_end_time));
					exceptionEvent.putEventInfoItem(34, cursor.getString(indx_duration));
					exceptionEvent.putEventInfoItem(35, cursor.getString(indx_url));
					exceptionEvent.putEventInfoItem(36, cursor.getString(indx_ipaddr));

					eventList.add(exceptionEvent);
				}
			
			}
			return eventList;
			
		}
	};
	
	/**
	 * The DAO keeps no state besides the template, so separate instances share the same database
	 * helper.
	 */
	public ExceptionEventDao() {
		this.mTemplate = DBTemplate.getInstance(DBopenHelper.getInstance());
	}
	
	public void insert (ExceptionEventBean eventBean) {
		// The statement names no columns, so the 39 values bind to the table's columns by
		// position; adding, removing or reordering a column means changing this list and the
		// placeholders together.
		String sql = "insert into new_exception_event" +
			" values"+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// Order: timestamp, 3 event slots, 6 location slots, 21 network slots, 2 network-type
		// ints, 6 upload slots, which gives 1+3+6+21+2+6 = 39 values.
		Object[] params = new Object[]{
				//common
				eventBean.mTimestamp,
				//event
				eventBean.getEventInfoItem(0),
				eventBean.getEventInfoItem(1),
				eventBean.getEventInfoItem(2),
				
				//loc
				eventBean.getLocInfoItem(3),
				eventBean.getLocInfoItem(4),
				eventBean.getLocInfoItem(5),
				eventBean.getLocInfoItem(6),
				eventBean.getLocInfoItem(7),
				eventBean.getLocInfoItem(8),
				
				//net
				eventBean.getNetInfoItem(9),
				eventBean.getNetInfoItem(10),
				eventBean.getNetInfoItem(11),
				eventBean.getNetInfoItem(12),
				eventBean.getNetInfoItem(13),
				eventBean.getNetInfoItem(14),
				eventBean.getNetInfoItem(15),
				eventBean.getNetInfoItem(16),
				eventBean.getNetInfoItem(17),
				eventBean.getNetInfoItem(18),
				eventBean.getNetInfoItem(19),
				eventBean.getNetInfoItem(20),
				eventBean.getNetInfoItem(21),
				eventBean.getNetInfoItem(22),
				eventBean.getNetInfoItem(23),
				eventBean.getNetInfoItem(24),
				eventBean.getNetInfoItem(25),
				eventBean.getNetInfoItem(26),
				eventBean.getNetInfoItem(27),
				eventBean.getNetInfoItem(28),
				eventBean.getNetInfoItem(29),
				
				//mobile network type
				eventBean.mCurrentMobileNetworkType,
				eventBean.mLastMobileNetworkType,
				
				//upload
				eventBean.getEventInfoItem(31),
				eventBean.getEventInfoItem(32),
				eventBean.getEventInfoItem(33),
				eventBean.getEventInfoItem(34),
				eventBean.getEventInfoItem(35),
				eventBean.getEventInfoItem(36),
		};
		
		mTemplate.execute(sql, params);
	}
	
	/**
	 * The first argument is compared with the timestamp column, so the caller must pass the same
	 * value that was stored as mTimestamp; only end_time and duration change.
	 */
	public void update(long occurence_time, String endtime,String duration){
		String sql = "update new_exception_event" + 
				" set end_time = ? , duration = ? where timestamp = ?";
		Object[] params = new Object[]{
			    endtime,
			    duration,
			    occurence_time
		};
		mTemplate.execute(sql,params);
	}
	
	/**
	 * Removes every row whose timestamp equals the given value exactly; no row matching means
	 * nothing is deleted.
	 */
	public void delete_invalid(long occurence_time){
		String sql = "delete from new_exception_event where " +
				"timestamp = " + occurence_time;
		mTemplate.execute(sql, null);
	}
	
	/**
	 * delete event from beginTime to endTime
	 * @param beginTime start time to delete
	 * @param endTime end time to delete
	 */
	public void clear(long beginTime, long endTime) {
		// The range is half-open: clear(1000, 2000) deletes rows stamped 1000 and 1999 but keeps
		// 2000, so consecutive ranges never overlap.
		String sql = "delete from new_exception_event"
		+ " where timestamp >= " + beginTime
				+ " and timestamp < "  + endTime;
		
		mTemplate.execute(sql, null);
	}
	
	/**
	 * Returns fully parsed events in the same half-open range as clear, newest first because of
	 * the descending sort.
	 */
	public ArrayList<ExceptionEventBean> query(long beginTime, long endTime){
		String sql = "select * from new_exception_event"
		+ " where timestamp >= " + beginTime
				+ " and timestamp < "  + endTime
		+ " order by timestamp desc";
		
		// The cast relies on the parser returning an ArrayList.
		return (ArrayList<ExceptionEventBean>)mTemplate.query(sql, this.parser);
	}
	
	/**
	 * Same range and ordering as query, but each bean carries only event and upload fields,
	 * through parser_upload.
	 */
	public ArrayList<ExceptionEventBean> query_upload(long beginTime, long endTime){
		String sql = "select * from new_exception_event"
		+ " where timestamp >= " + beginTime
				+ " and timestamp < "  + endTime
		+ " order by timestamp desc";
		
		return (ArrayList<ExceptionEventBean>)mTemplate.query(sql, this.parser_upload);
	}
	
	/**
	 * 查找当前日的异常事件情况
	 */
	public int queryTodayEvent(long beginTime, long endTime) {
		
		// No ordering is needed here because only the count of parsed rows is used.
		String sql = "select * from new_exception_event where "
				+ "timestamp >= "+ beginTime + " and timestamp < " + endTime;
		ArrayList<ExceptionEventBean> events = (ArrayList<ExceptionEventBean>) mTemplate.query(sql, this.parser);
		// A null result counts as zero events; otherwise the size of the parsed list is the count.
		if (events == null) {
			return 0;
		} else {
			Log.v("ExceptionEventDao", "queryTodayEvent length is:" + events.size());
			return events.size();
		}
		
	}
	
	public ArrayList<ExceptionEventBean> queryEvent(long occur_time) {
		
		// Matches one exact timestamp, so the list normally holds zero or one event unless several
		// rows share that value.
		String sql = "select * from new_exception_event where timestamp = "
				+ occur_time;
		ArrayList<ExceptionEventBean> events = (ArrayList<ExceptionEventBean>) mTemplate.query(sql, this.parser);
		if (events == null) {
			return null;
		} else {
			return events;
		}
		
	}
}
