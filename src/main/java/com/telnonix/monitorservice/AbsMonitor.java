/*
 * Base for monitors whose real start and stop work runs through a Handler rather than on the
 * caller's stack. The synchronized start and stop only change running and post MSG_START or
 * MSG_STOP; the handler then calls localStart or localStop. running is true from the moment start
 * is called and goes back to false if localStart reports failure.
 */
package com.telnonix.monitorservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class AbsMonitor implements IMonitor {
    private static final String TAG = "StartMonitors";

    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;

    protected Handler startStopHandler = null;

    private boolean running = false;

    protected abstract boolean localStart();

    protected abstract void localStop();

    @Override
    public final synchronized void start() {
        if (!this.running) {
            long time = System.currentTimeMillis();
            running = true;

            if (null == startStopHandler) {
                // Made with no Looper argument, the handler is bound to the Looper of the thread
                // that first calls start, and every later start and stop is handled on that
                // thread.
                startStopHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                        case MSG_START:
                            boolean isStartSuccess = localStart();
                            if (!isStartSuccess) {
                                // A failed start clears running, so a later start call posts
                                // MSG_START again.
                                running = false;
                            }

                            break;

                        case MSG_STOP:
                            try {
                                localStop();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                        }
                    }
                };
            }

            startStopHandler.sendEmptyMessage(MSG_START);
            // The logged time covers only the posting of the message, not localStart itself.
            Log.d(TAG, getClass() + " start used time:" + (System.currentTimeMillis() - time));
        }
    }

    @Override
    public final synchronized void stop() {
        if (this.running) {
            Log.d(TAG, getClass() + " is stoped");
            this.running = false;
            startStopHandler.sendEmptyMessage(MSG_STOP);
        }

    }

    public boolean isRunning() {
        return running;
    }
}
