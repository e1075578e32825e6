/*
 * Sorts an AccessPoint into one of the AccessPoint type codes using its apn and type text. The
 * code is stored on the access point as well as returned.
 */
package com.telnonix.monitorservice;

import android.content.Context;

public class ApnMessage {

    /**
     * 获取APN的类型标识符。<br>
     */
    public static int getApnType(Context context, AccessPoint currentApn) {
        // A missing access point maps to APN_NULL.
        if (null == currentApn) {
            return AccessPoint.APN_NULL;
        }

        return getCMCCApnType(currentApn);
    }

    /**
     * 获取中国移动APN的类型标识符。<br>
     * 
     * @param currentApn 当前的接入点
     * @return APN的类型标识符
     */
    public static int getCMCCApnType(AccessPoint currentApn) {
        int apnType = 0;
        String apn = currentApn.getApn();
        String type = currentApn.getType();// 彩信， 互联网，
        // Order matters: the cmnet and cmwap names win only when type lacks "mms". For example,
        // apn "CMNET" with type "default" gives CMCC_NET. Apn "cmnet" with type "default,mms"
        // fails both name tests and is not exactly "mms", so it gives CMCC_MMS_AND_NET. Any apn
        // with type "mms" gives CMCC_MMS, and apn "other" with type "default" gives UNKNOW.
        if (apn.equalsIgnoreCase("cmnet") && !type.toLowerCase().contains("mms")) {
            apnType = AccessPoint.CMCC_NET;
            currentApn.setApnType(AccessPoint.CMCC_NET);
        } else if (apn.equalsIgnoreCase("cmwap") && !type.toLowerCase().contains("mms")) {
            apnType = AccessPoint.CMCC_WAP;
            currentApn.setApnType(AccessPoint.CMCC_WAP);
        } else if (type.equalsIgnoreCase("mms")) {
            apnType = AccessPoint.CMCC_MMS;
            currentApn.setApnType(AccessPoint.CMCC_MMS);
        } else if (type.toLowerCase().contains("mms")) {
            apnType = AccessPoint.CMCC_MMS_AND_NET;
            currentApn.setApnType(AccessPoint.CMCC_MMS_AND_NET);
        } else {
            apnType = AccessPoint.UNKNOW;
            currentApn.setApnType(AccessPoint.UNKNOW);
        }
        return apnType;
    }

    /**
     * 判断apn类型是否是移动彩信类型
     * */
    public static Boolean isMMSApn(AccessPoint apn) {
        String type = apn.getType();// 彩信， 互联网，
        return type.toLowerCase().contains("mms");
    }
}
