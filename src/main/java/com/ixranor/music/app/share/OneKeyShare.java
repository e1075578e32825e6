/*
 * Opens the ShareSDK one-key share menu for a configuration entry from ShareRes, attaching the app
 * launcher icon as an image and optionally the last known location. share renders the icon with
 * drawableToBitmap, writes it through saveBitmap to a fixed folder, and registers a listener whose
 * results are toasted through a Handler. After a completed share, the platform name is mapped to
 * an invite type and reported to the server on a background task, and a server message is shown
 * when the reply flags failure. share expects the context to be a BaseActivity, since the listener
 * casts it.
 */
package com.ixranor.music.app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixranor.music.app.BaseActivity;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class OneKeyShare {
    private static  final String APP_ICON = "ty3g.png";
    /**
     * This is the icon cache folder; saveBitmap creates only its last level.
     */
    private static  final String  PATH = "/sdcard/Android/data/com.ixranor.foshanplayer/";

    /**
     * 分享功能
     * @param context
     * @param shareBean title和share_content必填
     * @param isGPS 是否获取GPS
     */
    public static void share(final Context context, MapBean shareBean, final boolean isGPS){
        String imgPath = PATH + APP_ICON;
        File imgFile = new  File(imgPath);
        // Deleting the cached icon first makes saveBitmap write a fresh PNG instead of returning
        // the existing file.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        Drawable bd = context.getResources().getDrawable(R.drawable.ic_launcher);
        Bitmap bitmap =  drawableToBitmap(bd);
        imgPath=saveBitmap(bitmap);
        // With no entry given, the SHARE_PUBLIC entry loaded into ShareRes is used, so
        // ShareRes.setShare must have run before.
        if(shareBean == null)
            shareBean = ShareRes.getShareByTitle(ShareRes.SHARE_PUBLIC);
        final String title =shareBean.get("title");
        final String shareContent = shareBean.get("share_content");
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(shareContent);
        // The entry's "type" code is passed to the share UI.
        final int type = shareBean.getInt("type");

        oks.setType(type);

        oks.setWechatShareAppPath("http://www.share-app.example/");
        oks.setWechatShareExtInfo("ty3g");
		oks.setWechatImagePath(imgPath);
        if(isGPS){
            Location location = getLocation(context);
            if(location!=null){
                //分别得到经纬度
                float lat = (float) location.getLatitude();
                float lont = (float) location.getLongitude();
                oks.setLatitude(lat);
                oks.setLongitude(lont);
            }
        }
        // The no-argument Handler binds to the looper of the thread calling share, so listener
        // results are toasted on that thread; share must therefore be called from a thread with a
        // looper, such as the main thread.
        final Handler uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(context,msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (context!=null){
                    // On failure the calling activity is closed and a toast shown, unless the
                    // activity has already finished.
                    BaseActivity baseActivity = (BaseActivity) context;
                    if(!UIUtils.finished(baseActivity)){
                        baseActivity.finish();
                        uiHandler.obtainMessage(0, "分享失败").sendToTarget();
                    }
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                // Action code 1 marks an authorization and 9 a finished share; other codes are
                // ignored.
                if (i == 1){//授权
                    uiHandler.obtainMessage(0, "授权成功").sendToTarget();
                }else if(i == 9){//分享
                    uiHandler.obtainMessage(0, "分享成功").sendToTarget();
                    Log.w("","share obtainMessage 分享成功");
                    String platformName = platform.getName();
                    String inviteType;
                    // WeChat chat and Moments report invite type 102; every other platform reports
                    // 103.
                    if(platformName.equals("WechatMoments") || platformName.equals("Wechat")){
                        inviteType = ShareRes.SHARE_TYPE102+"";
                    } else {
                        inviteType = ShareRes.SHARE_TYPE103+"";
                    }
                    Log.w("", "share obtainMessage after " +platformName+" : "+inviteType);
                    AsyncTask<String, Integer, ResResult> shareCallBack = new AsyncTask<String, Integer, ResResult>(){
                        @Override
                        protected ResResult doInBackground(String... params) {
                            if (params == null || params.length <= 0) {
                                return null;
                            }
                            String inviteType =  params[0];
                            // The title is sent in two argument positions of the callback URL,
                            // along with the platform name.
                            return UserService.getObjResult(Urls.getShareCallBack(inviteType, null,title, title, platformName));
                        }
                        @Override
                        protected void onPostExecute(ResResult result) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            // The result is dropped when the activity has finished in the
                            // meantime.
                            if(!UIUtils.finished(baseActivity)){
                                if (result != null) {
                                    if (result.getResultMap() != null && result.getStatus() == 200) {
                                        MapBean mapbean = result.getResultMap();
                                        boolean status = mapbean.getBoolean("status");
                                        int code = mapbean.getInt("code");
                                        // Only a reply with status false and code -1 shows the
                                        // server's msg; success or other codes stay silent.
                                        if (!status&&code==-1) {
                                            String msg = mapbean.get("msg");
                                            Log.w("","share msg"+ msg);
                                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }
                    };
                    shareCallBack.execute(inviteType);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享
        oks.show(context);
    }

    /**
     * 获取最近一次定位
     * @param context
     * @return
     */
    public static Location getLocation(Context context){
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Picks the best currently enabled provider for default criteria; the result is null when
        // none is enabled or the provider has no cached fix.
        String providerName = lm.getBestProvider(criteria, true);
        if (providerName != null) {
            return lm.getLastKnownLocation(providerName);
        }
        return null;
    }
    /**
     * Drawable 转 Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        w,
                        h,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the intrinsic size makes the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to PATH plus APP_ICON and returns that path. If the file already
     * exists, its path is returned without writing. The result is null for a null bitmap or when
     * the file cannot be opened.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = PATH;
        String result = null;
        if (null != bitmap) {
            File diretor = new File(path);
            if (!diretor.exists() && !diretor.isDirectory()) {
                diretor.mkdir();
            }
            path = path + APP_ICON;
            File file = new File(path);
            FileOutputStream fos = null;
            try {
                if(file.exists()){
                    return file.getAbsolutePath();
                }
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (null != fos) {
                // The quality value of 100 is ignored for lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }
                result = path;
            }
        }
        return result;
    }
}
