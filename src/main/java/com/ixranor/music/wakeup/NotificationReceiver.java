package com.ixranor.music.wakeup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.FlashScreen;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.zhuhaizxt.R;

/**
 * Posts a server-supplied push message as a notification, but only while the app is not yet
 * started.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        MusicApp app = (MusicApp)context.getApplicationContext();
        // Nothing is fetched or shown once the app has started. The fetch blocks, so it runs on
        // its own thread, not on the main thread.
        if(!app.isAppStarted()){
            new Thread() {
                @Override
                public void run() {
                    ResResult r = UserService
                            .getObjResult(Urls.notificationPush());
                    // A message is shown only if the HTTP status is 200 and the result's "status" flag is
                    // true.
                    if(r != null && r.getStatus() == 200){
                        MapBean data = r.getResultMap();
                        if(data != null && data.getBoolean("status")){
                            String content = data.get("msg");
                            // Empty text, an XML payload or text with these error phrases is treated as a
                            // failed response, and nothing is posted.
                            if(StringUtil.isEmpty(content)
                                    || content.length() <= 0
                                    || content.contains("<xml")
                                    || content.contains("错误")
                                    || content.contains("内部服务器")
                                    ){
                                return;
                            }
                            showNotification(context,content);
                        }
                    }
                }
            }.start();
        }

    }
    /**
     * Posts under id R.string.app_name, the same id WakeUpReceiver uses, so each post replaces the
     * previous one from either receiver.
     */
    private void showNotification(Context ctx,String msg) {
        // In this sample, we'll use the same text for the ticker and the expanded notification
        CharSequence text = msg;

        // Set the icon, scrolling text and timestamp
        NotificationManager mNM = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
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
