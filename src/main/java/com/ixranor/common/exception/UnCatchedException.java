/*
 * Logs any uncaught throwable's full stack trace as an error, runs the subclass cleanup hook, then
 * forwards the same thread and throwable to whichever default handler existed when this object was
 * built.
 */
package com.ixranor.common.exception;

import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理类
 */
public abstract class UnCatchedException implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
    /**
     * The default handler is captured once here, so building this object before installing it as
     * the default keeps the earlier handler for chaining; null means nothing is forwarded.
     */
    public UnCatchedException() {
    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
	
	public void uncaughtException(Thread t, Throwable ex) {
		StringBuffer sb = StringUtil.getBuffer(1000);
		sb.append("\r\n######Un Catched Exception begin######\r\n")
		  .append(getExceptionTrace(ex))
		  .append("\r\n######Un Catched Exception end######\r\n");
		Logs.e("UnCatchedException", sb.toString());
		doClearOperation();
		if(defaultHandler != null) {
			defaultHandler.uncaughtException(t, ex);
		}
	}

    private String getExceptionTrace(Throwable e) {
        String s;
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            s = sw.toString();
        } else {
            s = "No Exception";
        }
        return s;
    }
    
    /**
     * 进行回收操作
     */
    public abstract void doClearOperation();
	
}
