/*
 * Holds a static registry that maps string keys to AppInterface callbacks. Components register
 * under a key with putAppInterface, and others fetch them with getAppInterface, which returns null
 * for an unknown key.
 */
package com.ixranor.push;

import com.ixranor.common.log.Logs;

import java.util.HashMap;
import java.util.Map;

public class InterfaceManagementPond {
	private static final String tag = "ManagementInterface";
	public static final String NEW_MESSAGE_FLAG = "index_new_msg";
	public static final String FLOW_DONATE_PAGE = "flow_donate";
	public static final String SEND_TOKEN = "SEND_TOKEN";
	public static final String MESSAGECENTER = "_MESSAGECENTER_";
	
	private static Map<String,  AppInterface> aimap = new HashMap<String, AppInterface>(0);

	public static AppInterface getAppInterface(String apptype) {
		AppInterface ai = null;
		if (aimap.containsKey(apptype)) {
			ai = aimap.get(apptype);
			if (ai != null) {
				return ai;
			} else {
				// A key registered with a null value is logged here and still yields null.
				Logs.e(tag, apptype + "is not AppInterface");
				return null;
			}
		}
		return null;
	}
	
	public static synchronized boolean putAppInterface(String apptype, AppInterface appInterface) {
		aimap.put(apptype, appInterface);
		return true;
	}
}
