/*
 * Worker thread that runs queued DataTask objects one at a time, in the order they were added.
 * addTaskToRun appends under the mTaskList lock and wakes the worker if it is waiting. When the
 * queue is empty the worker waits on mTaskList, and stopThread ends the loop, discarding queued
 * tasks if the worker was waiting.
 */
package com.telnonix.monitorservice;

import java.util.ArrayList;
import java.util.List;

public class DataHandleThread extends Thread {

    private boolean isRunning = false;

    private boolean isWaiting = false;

    private List<DataTask> mTaskList = new ArrayList<DataTask>();

    public void run() {
        isRunning = true;

        while (isRunning) {
            DataTask task = getFirstTask();
            if (task != null)
                task.run();
        }
    }

    public void start() {
        super.start();
    }

    public int getTaskNum() {
        int num = 0;
        synchronized (mTaskList) {
            num = mTaskList.size();
        }

        return num;
    }

    public void addTaskToRun(DataTask task) {
        synchronized (mTaskList) {
            mTaskList.add(task);
            // isWaiting is set under the same lock just before wait, so notify is sent only while
            // the worker is blocked.
            if (isWaiting) {
                isWaiting = false;
                mTaskList.notify();
            }
        }
    }

    private DataTask getFirstTask() {
        DataTask task = null;
        synchronized (mTaskList) {
            if (mTaskList.size() != 0) {
                task = mTaskList.get(0);
                mTaskList.remove(0);
            } else if (isRunning) {
                try {
                    isWaiting = true;
                    mTaskList.wait();
                } catch (InterruptedException e) {
                    System.out.println(e);
                }
            }
        }

        return task;
    }

    public void stopThread() {
        synchronized (mTaskList) {
            isRunning = false;
            if (isWaiting) {
                mTaskList.clear();
                mTaskList.notify();
            }
        }
    }
}
