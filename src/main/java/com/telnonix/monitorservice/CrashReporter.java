/*
 * Prints TAG plus the message to System.out while IS_PRINT_LOG is true. Both are public and can be
 * changed at run time, and the boolean overload prints "true" or "false".
 */
package com.telnonix.monitorservice;

/**
 * 日志打印工具. <br>
 * 在日志开关打开时，将带前缀的消息输出到标准输出 <br>
 */
public class CrashReporter {
    public static String TAG = "dlone--> ";
    public static boolean IS_PRINT_LOG = true;// 打印日志的开关

    public static void printLog(boolean msg) {
        if (IS_PRINT_LOG) {
            System.out.println(TAG + msg);
        }
    }

    public static void printLog(String msg) {
        if (IS_PRINT_LOG) {
            System.out.println(TAG + msg);
        }
    }
}
