package com.ixranor.provider.sms;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * 短信操作
 */
public class MessageDAO {

	/**
	 * 发送短信。Texts longer than one SMS (70 Chinese chars) go out as a multipart message. Needs
	 * SEND_SMS; a refusal surfaces as an unchecked exception.
	 */
	public void sendSmsMessage(Context context, String phone, String text) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
	}

}
