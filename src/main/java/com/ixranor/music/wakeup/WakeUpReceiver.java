/*
 * Runs on each broadcast. It measures the time since a value stored in the "musicsetting"
 * preferences. Once that gap passes the remind threshold, it fetches a wake-up text on a
 * background thread and posts it as a notification. The first broadcast only records the current
 * time. Fetched text that passes the filters is kept in StatRes.wakeup, and the notification shows
 * whatever StatRes.wakeup then holds.
 */
package com.ixranor.music.wakeup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.StatRes;
import com.ixranor.music.app.FlashScreen;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.zhuhaizxt.R;

import java.util.Date;

public class WakeUpReceiver extends BroadcastReceiver {
    /**
     * Preference key for the stored time in milliseconds since the epoch; 0 means nothing is
     * stored yet.
     */
    public static final String FLG_LAST_TIME_LOGINED = "lastTimeLogined";
    @Override
    public void onReceive(final Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("musicsetting", 0);
        long lastDate = prefs.getLong(FLG_LAST_TIME_LOGINED, 0);

        // With no stored time, record the current time and return, so the first broadcast never
        // notifies.
        if(lastDate == 0){
            prefs.edit().putLong(FLG_LAST_TIME_LOGINED, new Date()
                    .getTime()).commit();
            return;
        }
        long nowDate = new Date().getTime();
        if (neverLoginMoreThanSevenDays(lastDate, nowDate)) {
            // The fetch blocks, so it runs on its own thread, not on the main thread.
            new Thread() {
                @Override
                public void run() {
                    ResResult r = UserService.getContent(Urls
                            .wakeUp());
                    if(r != null && r.getStatus() == 200){
                        String content = r.getContent();
                        // Text longer than 10 characters and shorter non-empty text face the same
                        // marker check. Text containing an XML start, "错误" or "内部服务器" is not
                        // stored.
                        if(!StringUtil.isEmpty(content) && content.length() > 10){
                            if(!content.contains("<xml")
                                && !content.contains("错误")
                                && !content.contains("内部服务器")){
                                StatRes.wakeup = content;
                            }
                        }else{
                            if(!StringUtil.isEmpty(content)
                                    && !content.contains("<xml")
                                    && !content.contains("错误")
                                    && !content.contains("内部服务器")){
                                StatRes.wakeup = content;
                            }
                        }

                    }
                    // This runs whether or not the fetch stored anything, so a failed fetch shows
                    // the value StatRes.wakeup held from before.
                    showNotification(context,StatRes.wakeup);
                }
            }.start();
        }
    }

    /**
     * Converts the gap to whole days by truncating division and returns true when day + 1 exceeds
     * StatRes.remind_days. For example, 200,000,000 ms gives 200,000 s, then 55 hours, then 2
     * days, so the result is true when remind_days is below 3. The int cast applies to the seconds
     * before the division by 3600.
     */
    public boolean neverLoginMoreThanSevenDays(long lastDate, long nowDate) {
        long mint = (nowDate - lastDate) / 1000;
        int hor = (int) mint / 3600;
        int day = hor / 24;
        if ((day + 1) > StatRes.remind_days) {
            return true;
        }
        return false;
    }
    private void showNotification(Context ctx,String msg) {
        // In this sample, we'll use the same text for the ticker and the expanded notification
        CharSequence text = msg;

        // Set the icon, scrolling text and timestamp
        NotificationManager mNM = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        // The PendingIntent to launch our activity if the user selects this notification
        Intent intent = new Intent(ctx, FlashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                intent, 0);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(ctx, ctx.getText(R.string.app_name), text,
                contentIntent);

        // Send the notification.
        mNM.notify(R.string.app_name, notification);
    }
}
