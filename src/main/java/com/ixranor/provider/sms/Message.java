/*
 * Models one SMS record on top of BaseModel's keyed data. The constructor registers the column
 * keys, isTheSameRecord and equals treat two records as the same when address and date match, and
 * getDate parses the date entry and caches it.
 */
package com.ixranor.provider.sms;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.provider.basemodel.BaseModel;

/**
 * 
 * 短信实体
 *
 */
public class Message extends BaseModel {
    
	public static final String ADDRESS = "address";
	public static final String THREAD_ID = "thread_id";
	public static final String DATE = "date";
	public static final String SUBJECT = "subject";
	public static final String BODY = "body";
	public static final String READ = "read";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String PERSON = "person";
	
	
	/**
	 * Registers all nine keys with BaseModel so that every Message carries the same set of fields.
	 */
	public Message() {
		this.addKey(ADDRESS);
		this.addKey(THREAD_ID);
		this.addKey(DATE);
		this.addKey(SUBJECT);
		this.addKey(BODY);
		this.addKey(READ);
		this.addKey(STATUS);
		this.addKey(TYPE);
		this.addKey(PERSON);
	}
	
	private static final long serialVersionUID = 7831503506059114672L;
	
	@Override
	public boolean isTheSameRecord(BaseModel obj) {
		// Records match only when this one has a non-empty address and date and both equal the
		// other record's values, so two records with empty values never match.
		return !StringUtil.isEmpty(data.get(ADDRESS)) && !StringUtil.isEmpty(data.get(DATE))
				&& data.getString(ADDRESS).equals(obj.get(ADDRESS))
				&& data.getString(DATE).equals(obj.get(DATE));
	}
	
	/**
	 * Cached parsed DATE value, where 0 means it has not been parsed yet.
	 */
	private long date = 0;

	public long getDate() {
		// A parse result of 0 or below is not cached, so the next call parses again. Once the
		// value is positive, it is returned even if the DATE entry changes later.
		if (date > 0) {
			return date;
		}
		String temp_date = data.get(DATE);
		if (!StringUtil.isEmpty(temp_date)) {
			date = StringUtil.toLong(temp_date);
			return date;
		}
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality rests only on address and date, through isTheSameRecord.
		Message obj = (Message)o;
		return isTheSameRecord(obj);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
