/*
 * Phone contact entry built from one contacts data row, with the column-name constants used to
 * query it. Equality depends only on the phone number and can also be tested against a plain
 * number string. clone makes a field-by-field copy.
 */
package com.ixranor.provider.contact;

import com.ixranor.common.useful.StringUtil;

/**
 * 手机号码模型
 * 
 */
public class PhoneBean implements Cloneable {

	/**
	 * These constants are contacts-provider column names; NUMBER is "data1", the generic data
	 * column where a phone row keeps its number.
	 */
	public static final String ID = "_id";
	public static final String CONTACT_ID = "contact_id";
	public static final String DISPLAY_NAME = "display_name";
	public static final String LAST_TIME_CONTACTED = "last_time_contacted";
	public static final String NUMBER = "data1";
	public static final String DIRTY = "dirty";
	public static final String RAW_CONTACT_ID = "raw_contact_id";
	public static final String TIMES_CONTACTED = "times_contacted";
	public static final String STARRED = "starred";

	/**
	 * The getters for displayName and number turn null into "", so callers never get null from
	 * them.
	 */
	private String displayName = "";
	private String number = "";
	private long lastTimeContacted = 0L;
	private int timesContacted = 0;
	private int phoneId = 0;
	private int rawContactId = 0;
	private int contactId = 0;
	private int groupId = 0;
	private int starred = 0;

	public int getTimesContacted() {
		return timesContacted;
	}

	public void setTimesContacted(int timesContacted) {
		this.timesContacted = timesContacted;
	}

	public int getStarred() {
		return starred;
	}

	public void setStarred(int starred) {
		this.starred = starred;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getDisplayName() {
		return displayName == null ? "" : displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getNumber() {
		return number == null ? "" : number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public long getLastTimeContacted() {
		return lastTimeContacted;
	}

	public void setLastTimeContacted(long lastTimeContacted) {
		this.lastTimeContacted = lastTimeContacted;
	}

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	public int getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(int rawContactId) {
		this.rawContactId = rawContactId;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	@Override
	public boolean equals(Object o) {
		// A String argument is compared with this bean's number; any other argument is cast to
		// PhoneBean and its number is compared. An empty number on either side gives false, so a
		// bean without a number is not equal even to itself. For example, a bean numbered "12345"
		// equals "12345" and any bean numbered "12345", whatever the names.
		boolean flag = false;
		if (o != null) {
			if (o instanceof String) {
				String sernum = (String) o;
				if (!StringUtil.isEmpty(sernum) && !StringUtil.isEmpty(getNumber()) && sernum.equals(getNumber())) {
					flag = true;
				}
			} else {
				PhoneBean model = (PhoneBean) o;
				if (!StringUtil.isEmpty(model.getNumber())
						&& !StringUtil.isEmpty(getNumber())
						&& model.getNumber().equals(getNumber())
						) {
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	public String toString() {
		// Prints only the name, number, last contact time and contact count after a separator
		// line, each followed by CRLF.
		String CRLF = "\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append("===================").append(CRLF);
		sb.append("displayName: ").append(displayName).append(CRLF);
		sb.append("number: ").append(number).append(CRLF);
		sb.append("lastTimeContacted: ").append(lastTimeContacted).append(CRLF);
		sb.append("timesContacted: ").append(timesContacted).append(CRLF);
		return sb.toString();
	}

	@Override
	public PhoneBean clone() {
		// Builds a new bean and copies all nine fields instead of calling super.clone; the String
		// fields share references with this bean.
		PhoneBean model = new PhoneBean();
		model.timesContacted = this.timesContacted;
		model.displayName = this.displayName;
		model.number = this.number;
		model.lastTimeContacted = this.lastTimeContacted;
		model.phoneId = this.phoneId;
		model.rawContactId = this.rawContactId;
		model.contactId = this.contactId;
		model.groupId = this.groupId;
		model.starred = this.starred;
		return model;
	}

}
