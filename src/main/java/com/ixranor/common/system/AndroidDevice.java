/*
 * Static accessors for the device model, the OS release string, the external storage path and the
 * telephony identifiers, with each telephony getter looking up TelephonyManager from the given
 * Context on every call.
 */
package com.ixranor.common.system;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

public final class AndroidDevice {
    /**
     * Read once, when the class loads.
     */
    public final static String MODEL = android.os.Build.MODEL;
    public final static String PLATVERSION = android.os.Build.VERSION.RELEASE;

    public final static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public final static String getIMEI(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
    }

    public final static String getIMSI(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId();
    }
}
