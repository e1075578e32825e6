/*
 * Builds the names of upload files from the user id, an optional tag, a millisecond timestamp and
 * an optional suffix. The shorter overloads pass null for the tag and the suffix, which drops
 * those parts from the name entirely. The id and the clock are read through two small helpers.
 * getVersion separately formats the app's version code.
 */
package com.telnonix.upload.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnonix.common.CommonData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UploadFileNameGenerator {

    public static String REGISTER_INFO = "register_info";
    public static String EXCEPTION_EVENT = "new_exception_event";
    public static String CELL_SIGNAL_STRENGTH = "new_signal_info";
    
    /**
     * 生成上传文件的默认格式。<BR>
     * 文件名格式：imei-yyyyMMddHHmmssSSS<BR>
     * @param context 当前的Android Context
     * @return 返回完整的文件名称，不含路径
     */
    public static String getFileName(Context context) {
        return getFileName(context, null);
    }

    /**
     * 这里可以根据需求指定文件名称前缀标识，这样就可以区分它的含义。
     * @param context 当前的Android Context
     * @param fileTag 可以标识文件名[0-9a-zA-z]
     * @return 返回完整的文件名称，不含路径
     */
    public static String getFileName(Context context, String fileTag) {
        return getFileName(context, fileTag, null);
    }
    
    /**
     * 这里可以根据需求为文件指定后缀名称。<BR>
     * 后缀不是".zip"或".debug"时，文件名前加"528-"。
     * @param context 当前的Android Context
     * @param fileTag 可以标识文件名[0-9a-zA-z]
     * @param postfix 文件后缀
     * @return 返回完整的文件名称，不含路径
     */
    public static String getFileName(Context context, String fileTag, String postfix) {
        StringBuffer buff = new StringBuffer();
        
        // A suffix of .txt with tag speed gives 528-<id>-speed-<time>.txt, and .zip with no tag
        // gives <id>-<time>.zip. A null suffix adds neither the prefix nor a suffix.
        if (postfix != null && !postfix.equals(".zip") && !postfix.equals(".debug")) {
        	buff.append("528").append("-");
		}
        
        buff.append(getImei(context));
        if (fileTag != null) {
            buff.append("-").append(fileTag);
        }
        // The pattern uses 24-hour HH and three millisecond digits, 17 digits in all, so two names
        // made in the same millisecond with the same id and tag are identical.
        buff.append("-").append(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE).format(getCurrentTimeMillis()));
        if (postfix != null) {
            buff.append(postfix);
        }
        
        return buff.toString();
    }
    
    protected static String getImei(Context context) {
    	// The part the format calls imei is the user id returned by CommonData.
    	return CommonData.getUserId(context);
    }
    
    protected static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
    
    public static String getVersion(Context context) {
    	String versionName = "";
    	PackageManager pm = context.getPackageManager();
    	try {
    		PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
    		// Version code 42 gives "_42"; if the package lookup throws, the result stays empty.
    		versionName = "_" + pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	return versionName;
    }
}
