/*
 * A unit of work whose result another thread can wait for. run stores the result of runTask and
 * notifies under this object's lock. waitForResult waits at most 5000 ms and then returns mOutObj
 * as it stands, which may still be null.
 */
package com.telnonix.monitorservice;

public abstract class DataTask {

    private Boolean isFinish = false;

    private Object mOutObj = null;

    protected abstract Object runTask();

    public void run() {
        isFinish = false;
        mOutObj = runTask();
        synchronized (this) {
            this.notify();
            isFinish = true;
        }
    }

    public Object getReturnResult() {
        return mOutObj;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public Object waitForResult() {
        if (!isFinish) {
            try {
                synchronized (this) {
                    if (!isFinish) {
                        this.wait(5000);
                    }
                }
            } catch (InterruptedException e) {

            }
        }

        return mOutObj;
    }
}
