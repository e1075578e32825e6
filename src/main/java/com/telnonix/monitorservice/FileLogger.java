/*
 * Loading this class loads the native library "sensornative" and replaces System.out and
 * System.err. From then on, printed text goes to the native logger and to Android's Log.w, tagged
 * with a "file:line" location taken from the call stack. The public trace, debug, warn, error and
 * fatal methods tag a message the same way and pass it to the native method of the same level.
 */
package com.telnonix.monitorservice;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Native implement of sensor logging interface. All you need to do is just
 * calling any log interface supported. Standard output and error are
 * redirected to the native logger as well.
 * 
 */
public class FileLogger {
    static {
        System.loadLibrary("sensornative");
        System.setOut(new PrintStream(new OutputStream() {
            // Single-byte writes are dropped; text reaches the log only through the array write
            // below.
            @Override
            public void write(int oneByte) throws IOException {

            }

            @Override
            public void write(byte[] buffer, int offset, int count) {

                // A write that holds only a newline is skipped, so a println that sends its line
                // separator as a separate write adds no empty log entry.
                if (count == 1 && buffer[offset] == '\n') {
                    return;
                }

                String logstr = new String(buffer, offset, count);
                // Frame 9, counted from getStackFrame, is taken as the location of the printing
                // code.
                String lineMsg = getStackFrame(9);
                warn(lineMsg, logstr);
                Log.w(lineMsg, logstr);
            }
        }));
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int oneByte) throws IOException {

            }

            @Override
            public void write(byte[] buffer, int offset, int count) {

                if (count == 1 && buffer[offset] == '\n') {
                    return;
                }

                String logstr = new String(buffer, offset, count);
                String lineMsg = getStackFrame(9);
                error(lineMsg, logstr);
                // Standard error goes to the native error level but still uses Log.w on the
                // Android side.
                Log.w(lineMsg, logstr);
            }
        }));
    }

    private native static void trace(String location, String message);

    private native static void debug(String location, String message);

    private native static void warn(String location, String message);

    private native static void error(String location, String message);

    private native static void fatal(String location, String message);

    private static String getStackFrame() {
        return getStackFrame(4);
    }

    /**
     * Frame 0 is this method, and each higher index is one caller further out; an index past the
     * end of the stack gives an empty location.
     */
    private static String getStackFrame(int layer) {
        StringBuilder ret = new StringBuilder();
        Throwable t = new Throwable();
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        if (layer > stackTraceElements.length - 1) {
            return "";
        }

        StackTraceElement currentStack = stackTraceElements[layer];
        ret.append(currentStack.getFileName());
        ret.append(":");
        ret.append(currentStack.getLineNumber());
        return ret.toString();
    }

    public static void trace(String log) {
        trace(getStackFrame(), log);
    }

    public static void debug(String log) {
        debug(getStackFrame(), log);
    }

    public static void warn(String log) {
        warn(getStackFrame(), log);
    }

    public static void error(String log) {
        error(getStackFrame(), log);
    }

    public static void fatal(String log) {
        fatal(getStackFrame(), log);
    }
}
