/*
 * Reads phone rows from the contacts provider through the resolver stored in ContentFactory and
 * turns each row into a PhoneBean. Names lose their spaces and numbers are normalized by
 * NumberUtils. Rows left without a name or a number are dropped.
 */
package com.ixranor.provider.contact;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.ixranor.common.log.Logs;
import com.ixranor.common.numbers.NumberUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.provider.ContentFactory;

import java.util.ArrayList;

public class PhoneDAO {

	private static final String TAG = "PhoneDAO";

	/**
	 * Order matters: queryAll reads the cursor by index 0 to 7 in this order.
	 */
	private static final String[] columns = { PhoneBean.ID, PhoneBean.CONTACT_ID,
			PhoneBean.DISPLAY_NAME, PhoneBean.LAST_TIME_CONTACTED, PhoneBean.NUMBER,
			PhoneBean.RAW_CONTACT_ID,
			PhoneBean.TIMES_CONTACTED,
			PhoneBean.STARRED
			};

	public ArrayList<PhoneBean> queryAll(final String selection,
			final String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		ArrayList<PhoneBean> list = null;
		NumberUtils numberUtils = new NumberUtils();
		try {
			if (sortOrder == null) {
				sortOrder = Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
			}

			cursor = ContentFactory.getContentResolver().query(Phone.CONTENT_URI, columns, selection, selectionArgs,
					sortOrder);
			int size = cursor.getCount();

			// The capacity leaves about 10% plus 5 spare slots; for example, 100 rows gives 115.
			list = new ArrayList<PhoneBean>(size * 110 / 100 + 5);
			PhoneBean obj = null;
			while (cursor.moveToNext()) {
				obj = new PhoneBean();
				obj.setPhoneId(cursor.getInt(0));
				obj.setContactId(cursor.getInt(1));
				String name = cursor.getString(2);
				name = StringUtil.isEmpty(name) ? name : name.replaceAll(" ", "");
				obj.setDisplayName(name);
				obj.setLastTimeContacted(cursor.getLong(3));
				String number = cursor.getString(4);
				number = numberUtils.getRealNumber(number);
				obj.setNumber(number);
				obj.setRawContactId(cursor.getInt(5));
				obj.setTimesContacted(cursor.getInt(6));
				obj.setStarred(cursor.getInt(7));
				if (!StringUtil.isEmpty(name)
						&& !StringUtil.isEmpty(obj.getNumber())) {
					list.add(obj);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logs.i(TAG, "query error!", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		numberUtils.clear();
		// The result is never null: a failure before the list exists yields an empty list.
		if (list == null) {
			list = new ArrayList<PhoneBean>(0);
		}
		return list;

	}
}
