/*
 * Lets one thread pause, resume or cancel a download that another thread runs. The download loop
 * calls checkIsContinue between steps: the call blocks on lockObj while paused and returns false
 * once after a cancel. The abstract callbacks give subclasses the size, the progress and a
 * FINISH_CAUSE_* code.
 */
package com.telnonix.monitorservice;

/**
 * 文件下载器的控制类。<br>
 * 控制下载或更新线程的暂停、继续或取消，以及其它功能。
 */
public abstract class AbsDownLoadManager {
    /**
     * 下载完成的原因，下载成功完成
     * */
    public static final int FINISH_CAUSE_SUCCESS = 0;

    /**
     * 下载完成的原因,该次下载或更新失败
     * */
    public static final int FINISH_CAUSE_FAILED = 1;

    /**
     * 下载完成的原因,下载被取消
     * */
    public static final int FINISH_CAUSE_CANCEL = 2;

    private Object lockObj = new Object();

    private boolean isPause = false;

    private boolean isCancle = false;

    /**
     * 暂停当前下载。
     */
    public void setPause() {
        isPause = true;
    }

    /**
     * 继续当前下载
     */
    public void setResume() {
        isPause = false;
        synchronized (lockObj) {
            lockObj.notify();
        }
    }

    /**
     * 是否暂停当前下载。
     */
    public boolean isPause() {
        return isPause;
    }

    /**
     * 取消当前下载。
     */
    public void setCancel() {
        isCancle = true;
        // Cancelling also resumes, so a worker blocked in checkIsContinue wakes up and then sees
        // the cancel flag.
        setResume();
    }

    /**
     * 是否取消当前下载。
     */
    public boolean isCancel() {
        return isCancle;
    }

    /**
     * 检测是否继续当前下载。
     */
    public boolean checkIsContinue() throws Exception {
        // A cancel is used up here: both flags go back to false, so the next download starts
        // neither paused nor cancelled.
        if (isCancle) {
            isCancle = false;
            isPause = false;
            return false;
        }

        if (isPause) {
            synchronized (lockObj) {
                // isPause is tested again after each wake, so a wake that comes while still paused
                // just waits again.
                while (isPause) {
                    lockObj.wait();
                }
            }

            // Checked again after waking because setCancel ends a pause through setResume.
            if (isCancle) {
                isCancle = false;
                isPause = false;
                return false;
            }
        }

        return true;
    }

    /**
     * 开始下载
     * 
     * @param size 下载文件长度
     */
    public abstract void onDownloadBegin(long size);

    /**
     * 已下载完成的大小
     * 
     * @param downloadedSize 已经下载了的文件的大小
     */
    public abstract void onDownloading(long downloadedSize);

    /**
     * 下载完成(或取消)
     * 
     * @param finishCause 完成(或取消)下载的原因. FINISH_CAUSE_SUCCESS : 更新/下载成功完成
     *            FINISH_CAUSE_FAILED : 网络错误或者其它原因导致的更新/下载失败
     *            FINISH_CAUSE_CANCEL: 下载文件/更新被取消
     */
    public abstract void onDownloadingFinish(int finishCause);

}
