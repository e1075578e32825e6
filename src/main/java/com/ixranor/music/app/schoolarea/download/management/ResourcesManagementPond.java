/*
 * Tracks file downloads in static maps keyed by url, and runs each one through a DownloadTask. A
 * downloadFile call starts a task when the url is not active and pauses it when it is, so the same
 * call works as a start/pause toggle. Each task reports to an inner callback. That callback looks
 * up the caller's current callback in downloadmap on every event and forwards the event to it; for
 * type 0 it also installs the downloaded APK before clearing the entry. stopDownload,
 * stopAllDownload and startAllDownload move urls between downloadmap and pausemap and set or clear
 * the task's stop flag, and userclickmap decides which paused urls a bulk restart resumes.
 */
package com.ixranor.music.app.schoolarea.download.management;

import android.content.SharedPreferences;

import com.ixranor.common.system.SystemResource;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.ixranor.music.app.schoolarea.download.core.DownloadTask;
import com.ixranor.music.app.schoolarea.download.core.HttpAsyncCallback;
import com.ixranor.music.app.schoolarea.download.exception.FileIsExist;
import com.ixranor.music.app.schoolarea.tools.AppInfoData;
import com.ixranor.music.app.schoolarea.tools.AsyncCallback;
import com.ixranor.music.app.schoolarea.util.ApkUitl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so every caller in the process shares one set of maps, and a url must be
 * spelled the same way in every call for its lookups to match.
 */
public class ResourcesManagementPond {
    private static final String tag = "ResourcesManagement";
    public static final String APK = "APK";
    public static final String PIC = "PIC";
    /**
     * The product is evaluated left to right: 8 * 1024 * 1024 stays an int (8388608), and the
     * final 1024l promotes it to long, giving 8589934592 with no int overflow.
     */
    public static long pic_max_memory = 8 * 1024 * 1024 * 1024l;
    /**
     * Holds the active downloads, mapping url to the caller's callback. isDownloading and the
     * start/pause toggle test only whether the key is present. The value can be null after
     * startAllDownload resumes a url that was parked without a callback.
     */
    static Map<String, Object> downloadmap = new HashMap<String, Object>();
    /**
     * Maps url to its DownloadTask. An entry stays after a pause so that startAllDownload can
     * restart the same task. It is dropped only by the inner onSuccess, when the caller's getValue
     * returned null or no callback was registered.
     */
    static Map<String, DownloadTask> dtsk = new HashMap<String, DownloadTask>();
    /**
     * Holds paused or failed downloads, mapping url to the parked callback. The value is the url
     * String itself when the url was parked by the last downloadFile overload or by the else
     * branch of startAllDownload.
     */
    static Map<String, Object> pausemap = new HashMap<String, Object>();
    /**
     * Written only through setLength and removeLenRecord, and read only through gethasLength.
     */
    private static Map<String, Long> dLengthmap = new HashMap();
    //某个url是否被用户暂停
    private static Map<String, Boolean> userclickmap = new HashMap<String, Boolean>();

    /**
     *
     * @param url
     *            下载的实体
     */
    public static HttpAsyncCallback<Object> getHttpAsyncCallback(String url) {
        // Returns null when the url is not active. The unchecked cast holds for every value this
        // class stores there, because each one is an HttpAsyncCallback or null.
        return (HttpAsyncCallback<Object>) downloadmap.get(url);
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter which urls count as
     * downloading.
     */
    public static Map<String, Object> getDownloadMap() {
        return downloadmap;
    }

    /**
     * Only forgets that the url is active; it does not set the task's stop flag. Events the task
     * reports later find no callback and are not forwarded.
     */
    public static void remove(String url) {
        downloadmap.remove(url);
    }

    /**
     * The value can be a callback or a url String, depending on how the url was parked, so callers
     * must check its type.
     */
    public static Object getPauseHttpAsyncCallback(String url) {
        return pausemap.get(url);
    }

    /**
     * True from the moment downloadFile registers the url until it is paused, fails, or is cleared
     * after success.
     */
    public static boolean isDownloading(String url) {
        return downloadmap.containsKey(url);
    }

    /**
     * In this overload the type 0 install step looks for the APK under DOWNLOAD_DIRECTORY, using
     * the url's last path segment as the file name. The edit map reaches the task through
     * setMd5Pwd. Calling this for a url already in downloadmap pauses that download instead of
     * starting another.
     */
    public static void downloadFile(final String appid, final int type,
            final String pname, final String url, final long filesize,
            SharedPreferences sp,
            final HttpAsyncCallback httpAsyncCallback,
            Map<String, String> edit) {
        // Start branch. The caller is registered first, the url is marked as started by the user
        // so that startAllDownload may later resume it, and any paused entry is cleared so the url
        // is never both active and paused.
        if (!downloadmap.containsKey(url)) {
            downloadmap.put(url, httpAsyncCallback);
            userclickmap.put(url, true);
            pausemap.remove(url);
            // The inner callback never uses the captured httpAsyncCallback, because each method
            // declares a local that shadows it and re-reads downloadmap by url. A callback swapped
            // in through updateHttpAsyncCallback therefore receives later events, and a removed
            // url receives none.
            DownloadTask httpDownload = new DownloadTask(
                    new HttpAsyncCallback<String>() {
                        public void onFailure(String surl, Throwable e) {
                            // For an error other than FileIsExist, the caller gets onFailure with
                            // the url and the error, and its callback is parked in pausemap.
                            // Because userclickmap still holds true, startAllDownload can resume
                            // that url. A FileIsExist error skips both steps, so that url is
                            // neither parked nor resumed.
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null
                                    && !(e instanceof FileIsExist)) {
                                httpAsyncCallback.onFailure(surl, e);
                                pausemap.put(url, httpAsyncCallback);
                            }
                            // The null check covers a url with no registered task. Setting the
                            // stop flag makes isDownloadStop report true for this url.
                            if (dtsk != null && dtsk.get(url) != null) {
                                dtsk.get(url).setIsstop(true);
                            }
                            if (downloadmap != null) {
                                downloadmap.remove(url);
                            }
                            // This call happens whenever a callback was registered, after the one
                            // above. A caller therefore sees onFailure(null, null) on every
                            // failure, twice in total for errors other than FileIsExist, and must
                            // accept null arguments.
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onFailure(null, null);
                            }
                        }

                        public void onSuccess(String surl, final String result) {
                            // getValue is read before the caller is notified. If it returns null,
                            // or no callback is registered, the bookkeeping is cleared right after
                            // the switch; a non-null map leaves the entries in place.
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            @SuppressWarnings("unchecked")
                            Map<String, Object> getvlaue = httpAsyncCallback != null
                                    ? (Map<String, Object>) httpAsyncCallback.getValue() : null;

                            // The caller first receives onSuccess with the task's result string.
                            // For type 0 it can then receive a second onSuccess or an onFailure
                            // from the install step.
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onSuccess(surl, result);
                            }

                            // Only type 0 has extra work; any other type goes straight to the
                            // cleanup below.
                            switch (type) {
                                case 0:
                                    // 自动安装,安装之后再通知
                                    final File destFile = new File(DownloadConstant.DOWNLOAD_DIRECTORY,
                                            url.substring(url.lastIndexOf("/") + 1));
                                    // The APK is located under DOWNLOAD_DIRECTORY by the url's
                                    // last segment, then read for its package name. For example, a
                                    // url ending in "/files/app.apk" gives app.apk.
                                    AppInfoData appInfo = ApkUitl.getApkFileInfo(SystemResource.getApplicationContext(), destFile.getAbsolutePath());
                                    // Without readable package info the install is skipped, and
                                    // the download ends as a plain success.
                                    if (appInfo == null) break;
                                    // Doubled slashes in the result path are collapsed before the
                                    // path and package name go to the installer; for example,
                                    // "/sdcard//app.apk" becomes "/sdcard/app.apk".
                                    ApkUitl.setupApk(appInfo.getApppackage(), result.replace("//", "/"),
                                            new AsyncCallback<Boolean>() {
                                                // An install failure reaches the caller as onSuccess
                                                // with a null url and the path string, not as
                                                // onFailure. The url then leaves downloadmap and
                                                // pausemap.
                                                public void onFailure(Throwable caught) {
                                                    if (httpAsyncCallback != null) {
                                                        httpAsyncCallback.onSuccess(null, result);
                                                    }
                                                    // Removal is keyed by surl, the url as the task
                                                    // reported it, so the active entry is cleared only
                                                    // when surl equals the url used at registration.
                                                    downloadmap.remove(surl);
                                                    pausemap.remove(url);
                                                }

                                                // A true result sends a second onSuccess that
                                                // carries a Boolean instead of a path; false sends
                                                // onFailure with a new Throwable. Either way the url
                                                // leaves both maps, but its dtsk entry is kept.
                                                public void onSuccess(Boolean result) {
                                                    if (result) {
                                                        if (httpAsyncCallback != null) {
                                                            httpAsyncCallback.onSuccess(surl, result);
                                                        }
                                                    } else {
                                                        if (httpAsyncCallback != null)
                                                            httpAsyncCallback.onFailure(null, new Throwable("没安装"));
                                                    }
                                                    pausemap.remove(url);
                                                    downloadmap.remove(surl);
                                                }
                                            });
                                    break;
                            }
                            // When getValue was null or no callback was registered, the url, its
                            // paused entry and its task are all dropped here. Otherwise they are
                            // left for the install callback or for later calls.
                            if (getvlaue == null) {
                                downloadmap.remove(surl);
                                pausemap.remove(url);
                                dtsk.remove(url);
                            }
                        }

                        @Override
                        public void onDownloadProgress(long cpgs, long total) {
                            // Progress goes to whichever callback is registered at that moment,
                            // and is dropped once the url is paused or removed.
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onDownloadProgress(cpgs,
                                        total);
                            }
                        }

                        // The inner callback carries no value of its own, so both accessors return
                        // null.
                        @Override
                        public Object getValue() {
                            return null;
                        }

                        @Override
                        public Object setValue(Object value1, Object value2,
                                Object map) {
                            return null;
                        }

                    });
            httpDownload.setReadoutime(20000);
            httpDownload.setRedownloadinc(10);
            httpDownload.setUrlStr(url);
            httpDownload.setLocalSaveFileLength(filesize);
            httpDownload.setSp(sp);
            httpDownload.setMd5Pwd(edit);

            // The task is stored in dtsk only after downloadMd5 returns, and the put replaces any
            // task left from an earlier run of the same url.
            httpDownload.downloadMd5();
            dtsk.put(url, httpDownload);
        } else {
            // Pause branch. It assumes a task was registered for the url and throws
            // NullPointerException otherwise. Removing the userclickmap entry means
            // startAllDownload will not resume a download paused this way. The callback is parked
            // so that getPauseHttpAsyncCallback can return it.
            dtsk.get(url).setIsstop(true);
            downloadmap.remove(url);
            userclickmap.remove(url);
            pausemap.put(url, httpAsyncCallback);
        }
    }

    /**
     * Follows the same flow as the first overload, with two differences: the task receives
     * filename through setUrlStr(url, filename), and the type 0 install step takes the APK path
     * from the task's result string instead of building it from the url.
     */
    public static void downloadFile(final String filename, final String appid, final int type,
                                    final String pname, final String url, final long filesize,
                                    SharedPreferences sp,
                                    final HttpAsyncCallback httpAsyncCallback,
                                    Map<String, String> md5Pwd) {
        if (!downloadmap.containsKey(url)) {
            downloadmap.put(url, httpAsyncCallback);
            userclickmap.put(url, true);
            pausemap.remove(url);
            DownloadTask httpDownload = new DownloadTask(
                    new HttpAsyncCallback<String>() {
                        public void onFailure(String surl, Throwable e) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null
                                    && !(e instanceof FileIsExist)) {
                                httpAsyncCallback.onFailure(surl, e);
                                pausemap.put(url, httpAsyncCallback);
                            }
                            if (dtsk != null && dtsk.get(url) != null) {
                                dtsk.get(url).setIsstop(true);
                            }
                            if (downloadmap != null) {
                                downloadmap.remove(url);
                            }
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onFailure(null, null);
                            }
                        }

                        public void onSuccess(String surl, final String result) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            @SuppressWarnings("unchecked")
                            Map<String, Object> getvlaue = httpAsyncCallback != null
                                    ? (Map<String, Object>) httpAsyncCallback.getValue() : null;

                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onSuccess(surl, result);
                            }

                            switch (type) {
                                case 0:
                                    // 自动安装,安装之后再通知
                                    final File destFile = new File(result);
                                    // The task's result string serves as the APK path here; the
                                    // doubled-slash cleanup applies only to the path handed to
                                    // setupApk.
                                    AppInfoData appInfo = ApkUitl.getApkFileInfo(SystemResource.getApplicationContext(), destFile.getAbsolutePath());
                                    // Without package info nothing is installed, and the cleanup
                                    // after the switch still runs.
                                    if (appInfo != null) {
                                        ApkUitl.setupApk(appInfo.getApppackage(), result.replace("//", "/"),
                                                new AsyncCallback<Boolean>() {
                                                    public void onFailure(Throwable caught) {
                                                        if (httpAsyncCallback != null) {
                                                            httpAsyncCallback.onSuccess(null, result);
                                                        }
                                                        downloadmap.remove(surl);
                                                        pausemap.remove(url);
                                                    }

                                                    public void onSuccess(Boolean result) {
                                                        if (result) {
                                                            if (httpAsyncCallback != null) {
                                                                httpAsyncCallback.onSuccess(surl, result);
                                                            }
                                                        } else {
                                                            if (httpAsyncCallback != null)
                                                                httpAsyncCallback.onFailure(null, new Throwable("没安装"));
                                                        }
                                                        pausemap.remove(url);
                                                        downloadmap.remove(surl);
                                                    }
                                                });
                                    }
                                    break;
                            }
                            if (getvlaue == null) {
                                downloadmap.remove(surl);
                                pausemap.remove(url);
                                dtsk.remove(url);
                            }
                        }

                        @Override
                        public void onDownloadProgress(long cpgs, long total) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onDownloadProgress(cpgs,
                                        total);
                            }
                        }

                        @Override
                        public Object getValue() {
                            return null;
                        }

                        @Override
                        public Object setValue(Object value1, Object value2,
                                               Object map) {
                            return null;
                        }

                    });
            httpDownload.setReadoutime(20000);
            httpDownload.setRedownloadinc(10);
            httpDownload.setUrlStr(url, filename);
            httpDownload.setLocalSaveFileLength(filesize);
            httpDownload.setSp(sp);
            httpDownload.setMd5Pwd(md5Pwd);

            httpDownload.downloadMd5();
            dtsk.put(url, httpDownload);
        } else {
            dtsk.get(url).setIsstop(true);
            downloadmap.remove(url);
            userclickmap.remove(url);
            pausemap.put(url, httpAsyncCallback);
        }
    }

    /**
     * This overload never calls setMd5Pwd. An empty fileName selects setUrlStr(url), and any other
     * value goes to setUrlStr(url, fileName). Failure, success and install handling repeat the
     * second overload, with the APK path taken from the result string.
     */
    public static void downloadFile(final String appid, final int type,
            final String pname, final String url, final long filesize,
            SharedPreferences sp,
            final HttpAsyncCallback httpAsyncCallback, final String fileName) {
        if (!downloadmap.containsKey(url)) {
            downloadmap.put(url, httpAsyncCallback);
            userclickmap.put(url, true);
            pausemap.remove(url);
            DownloadTask httpDownload = new DownloadTask(
                    new HttpAsyncCallback<String>() {
                        public void onFailure(String surl, Throwable e) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null
                                    && !(e instanceof FileIsExist)) {
                                httpAsyncCallback.onFailure(surl, e);
                                pausemap.put(url, httpAsyncCallback);
                            }
                            if (dtsk != null && dtsk.get(url) != null) {
                                dtsk.get(url).setIsstop(true);
                            }
                            if (downloadmap != null) {
                                downloadmap.remove(url);
                            }
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onFailure(null, null);
                            }
                        }

                        public void onSuccess(String surl, final String result) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            @SuppressWarnings("unchecked")
                            Map<String, Object> getvlaue = httpAsyncCallback != null
                                    ? (Map<String, Object>) httpAsyncCallback.getValue() : null;

                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onSuccess(surl, result);
                            }

                            switch (type) {
                                case 0:
                                    // 自动安装,安装之后再通知
                                    final File destFile = new File(result);
                                    AppInfoData appInfo = ApkUitl.getApkFileInfo(SystemResource.getApplicationContext(), destFile.getAbsolutePath());
                                    if (appInfo == null) break;
                                    ApkUitl.setupApk(appInfo.getApppackage(), result.replace("//", "/"),
                                            new AsyncCallback<Boolean>() {
                                                public void onFailure(Throwable caught) {
                                                    if (httpAsyncCallback != null) {
                                                        httpAsyncCallback.onSuccess(null, result);
                                                    }
                                                    downloadmap.remove(surl);
                                                    pausemap.remove(url);
                                                }

                                                public void onSuccess(Boolean result) {
                                                    if (result) {
                                                        if (httpAsyncCallback != null) {
                                                            httpAsyncCallback.onSuccess(surl, result);
                                                        }
                                                    } else {
                                                        if (httpAsyncCallback != null)
                                                            httpAsyncCallback.onFailure(null, new Throwable("没安装"));
                                                    }
                                                    pausemap.remove(url);
                                                    downloadmap.remove(surl);
                                                }
                                            });
                                    break;
                            }
                            if (getvlaue == null) {
                                downloadmap.remove(surl);
                                pausemap.remove(url);
                                dtsk.remove(url);
                            }
                        }

                        @Override
                        public void onDownloadProgress(long cpgs, long total) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onDownloadProgress(cpgs,
                                        total);
                            }
                        }

                        @Override
                        public Object getValue() {
                            return null;
                        }

                        @Override
                        public Object setValue(Object value1, Object value2,
                                Object map) {
                            return null;
                        }

                    });
            httpDownload.setReadoutime(20000);
            httpDownload.setRedownloadinc(10);
            // "".equals(null) is false, so a null fileName does not count as empty and is passed
            // on as the name.
            if ("".equals(fileName)) {
                httpDownload.setUrlStr(url);
            } else {
                httpDownload.setUrlStr(url, fileName);
            }
            httpDownload.setLocalSaveFileLength(filesize);
            httpDownload.setSp(sp);

            httpDownload.downloadMd5();
            dtsk.put(url, httpDownload);
        } else {
            dtsk.get(url).setIsstop(true);
            downloadmap.remove(url);
            userclickmap.remove(url);
            pausemap.put(url, httpAsyncCallback);
        }
    }

    public static void downloadFile(final String appid, final int type,
            final String pname, final String url, final long filesize,
            SharedPreferences sp,
            final HttpAsyncCallback httpAsyncCallback) {

        // Passing "" makes the overload above call setUrlStr(url), so the task receives only the
        // url.
        downloadFile(appid, type, pname, url, filesize, sp, httpAsyncCallback, "");
    }

    /**
     * Like the fileName overload, except that it always passes filename to setUrlStr and sets no
     * MD5 data. Its pause branch parks the url string instead of the callback.
     */
    public static void downloadFile(final String filename, final String appid,
            final int type, final String pname, final String url,
            final long filesize,
            SharedPreferences sp,
            final HttpAsyncCallback httpAsyncCallback) {
        if (!downloadmap.containsKey(url)) {
            downloadmap.put(url, httpAsyncCallback);
            userclickmap.put(url, true);
            pausemap.remove(url);
            DownloadTask httpDownload = new DownloadTask(
                    new HttpAsyncCallback<String>() {
                        public void onFailure(String surl, Throwable e) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null
                                    && !(e instanceof FileIsExist)) {
                                httpAsyncCallback.onFailure(surl, e);

                                pausemap.put(url, httpAsyncCallback);
                            }
                            if (dtsk != null && dtsk.get(url) != null) {
                                dtsk.get(url).setIsstop(true);
                            }
                            if (downloadmap != null) {
                                downloadmap.remove(url);
                            }
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onFailure(null, null);
                            }
                        }

                        public void onSuccess(String surl, final String result) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            @SuppressWarnings("unchecked")
                            Map<String, Object> getvlaue = httpAsyncCallback != null
                                    ? (Map<String, Object>) httpAsyncCallback.getValue() : null;

                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onSuccess(surl, result);
                            }

                            switch (type) {
                                case 0:
                                    // 自动安装,安装之后再通知
                                    final File destFile = new File(result);
                                    AppInfoData appInfo = ApkUitl.getApkFileInfo(SystemResource.getApplicationContext(), destFile.getAbsolutePath());
                                    if (appInfo != null) {
                                        ApkUitl.setupApk(appInfo.getApppackage(), result.replace("//", "/"),
                                                new AsyncCallback<Boolean>() {
                                                    public void onFailure(Throwable caught) {
                                                        if (httpAsyncCallback != null) {
                                                            httpAsyncCallback.onSuccess(null, result);
                                                        }
                                                        downloadmap.remove(surl);
                                                        pausemap.remove(url);
                                                    }

                                                    public void onSuccess(Boolean result) {
                                                        if (result) {
                                                            if (httpAsyncCallback != null) {
                                                                httpAsyncCallback.onSuccess(surl, result);
                                                            }
                                                        } else {
                                                            if (httpAsyncCallback != null)
                                                                httpAsyncCallback.onFailure(null, new Throwable("没安装"));
                                                        }
                                                        pausemap.remove(url);
                                                        downloadmap.remove(surl);
                                                    }
                                                });
                                    }
                                    break;
                            }
                            if (getvlaue == null) {
                                downloadmap.remove(surl);
                                pausemap.remove(url);
                                dtsk.remove(url);
                            }
                        }

                        @Override
                        public void onDownloadProgress(long cpgs, long total) {
                            HttpAsyncCallback httpAsyncCallback = (HttpAsyncCallback) downloadmap
                                    .get(url);
                            if (httpAsyncCallback != null) {
                                httpAsyncCallback.onDownloadProgress(cpgs,
                                        total);
                            }
                        }

                        @Override
                        public Object getValue() {
                            return null;
                        }

                        @Override
                        public Object setValue(Object value1, Object value2,
                                Object map) {
                            return null;
                        }

                    });
            httpDownload.setReadoutime(20000);
            httpDownload.setRedownloadinc(10);
            httpDownload.setUrlStr(url, filename);
            httpDownload.setLocalSaveFileLength(filesize);
            httpDownload.setSp(sp);

            httpDownload.downloadMd5();
            dtsk.put(url, httpDownload);
        } else {
            dtsk.get(url).setIsstop(true);
            downloadmap.remove(url);
            userclickmap.remove(url);
            // Parks the url String, not the callback, so getPauseHttpAsyncCallback returns a
            // String for this url. Because userclickmap was just cleared, startAllDownload skips
            // the url.
            pausemap.put(url, url);
        }
    }

    /**
     * Returns null, not 0, for a url with no recorded length.
     */
    public static Long gethasLength(String url) {
        return dLengthmap.get(url);
    }

    /**
     * Counts the urls currently in downloadmap, including resumed ones whose callback is null.
     */
    public static int getDownloadThreadLength() {
        return downloadmap.size();
    }

    /**
     * Overwrites any earlier length recorded for the url.
     */
    public static void setLength(String url, long len) {
        dLengthmap.put(url, len);
    }

    public static void removeLenRecord(String url) {
        dLengthmap.remove(url);
    }

    /**
     * The url must have a task, or this throws NullPointerException. Its callback is parked, and
     * is null if the url was not active. userclickmap is set to false, so startAllDownload leaves
     * the url paused until downloadFile is called for it again.
     */
    public static void stopDownload(String url) {
        dtsk.get(url).setIsstop(true);
        pausemap.put(url, downloadmap.get(url));
        userclickmap.put(url, false);
        downloadmap.remove(url);
    }

    /**
     * 停止所有下载线程
     */
    public static void stopAllDownload() {
        // The loop runs over a copy because it removes from downloadmap, and removing from the map
        // being iterated would throw ConcurrentModificationException. userclickmap is left
        // untouched, so urls the user started stay eligible for startAllDownload.
        Map<String, Object> temp = new HashMap<String, Object>(downloadmap);
        for (String key : temp.keySet()) {
            // Every active url is assumed to have a task. A missing one throws
            // NullPointerException, and the urls not yet visited stay active.
            dtsk.get(key).setIsstop(true);
            downloadmap.remove(key);
            pausemap.put(key, temp.get(key));
        }
    }

    /**
     * 开始所有下载线程
     */
    public static void startAllDownload() {
        // Copies pausemap for the same reason as stopAllDownload, since the loop both removes from
        // and adds to it.
        Map<String, Object> temp = new HashMap<String, Object>(pausemap);
        for (String key : temp.keySet()) {

            // The stop flag is cleared only for entries that are restarted.
            if (!downloadmap.containsKey(key)) {
                // Resumes only urls marked true in userclickmap, which are those paused by
                // stopAllDownload or by a failure. Urls paused through stopDownload (marked false)
                // or through the downloadFile pause branch (entry removed) stay parked.
                if (!isDownloading(key) && Boolean.TRUE.equals(userclickmap.get(key))) {
                    // If the url was parked as a String rather than a callback, cb is null, and
                    // the url is resumed with no callback to notify.
                    Object cb = temp.get(key) instanceof HttpAsyncCallback ? temp.get(key) : null;
                    // The caller learns of the resume through onSuccess, with the fixed text "The
                    // Network Recovery" as the result, so it must tell this apart from a finished
                    // download's path.
                    if (cb != null) {
                        ((HttpAsyncCallback) cb).onSuccess(key,
                                "The Network Recovery");
                    }
                    // Re-registering in downloadmap before the restart lets the inner callback
                    // find this callback again when the task reports.
                    downloadmap.put(key, cb);
                    pausemap.remove(key);
                    // Reuses the url's existing task rather than creating a new one, and assumes a
                    // task exists for every parked url.
                    DownloadTask dt = dtsk.get(key);
                    dt.setIsstop(false);
                    dt.downloadMd5();
                }
            } else {
                // A url that is both parked and active is paused. Its task is stopped, the url
                // leaves downloadmap, and it is re-parked with the url String as its value, so
                // neither map still holds its callback.
                dtsk.get(key).setIsstop(true);
                downloadmap.remove(key);
                pausemap.put(key, key);
            }
        }
    }

    /**
     * False for an unknown url or one whose task was dropped. True only while its task's stop flag
     * is set; failures and pauses set the flag, and startAllDownload clears it.
     */
    public static boolean isDownloadStop(String url) {
        return (dtsk != null && dtsk.get(url) != null && dtsk.get(url).isIsstop());
    }

    /**
     * Swaps the callback that the task's inner callback uses for later events. It also marks the
     * url as active, even if it was paused or never started.
     */
    public static void updateHttpAsyncCallback(String url,
            HttpAsyncCallback httpAsyncCallback) {
        downloadmap.remove(url);
        downloadmap.put(url, httpAsyncCallback);
    }

    /**
     *根据URL获取文件大小
     * @param urlStr
     * @return 文件大小,单位：字节
     */
    public static double getFilesizeByUrl(String urlStr){
        // Returns the Content-Length value widened to double. The result is -1 when the server
        // sends none or the value exceeds Integer.MAX_VALUE, and 0 when the url is malformed or
        // the connection fails.
        URL url = null;
        double fileSize = 0;
        try {
            url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            // The connect timeout is 1000 ms. A slower connect throws SocketTimeoutException, an
            // IOException that is caught below, and the method returns 0.
            conn.setConnectTimeout(1000);
            conn.connect();
            double fileLength = conn.getContentLength();
            fileSize = fileLength;
            return fileSize;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a 0 result can mean either a failure or a reported
        // length of zero.
        return 0;
    }

}
