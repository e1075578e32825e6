/*
 * Handles requests that arrive from the WeChat client through ShareSDK's WechatHandlerActivity. A
 * get-message request simply opens MainGroup. A show-message request carrying app extension data
 * toasts that data. When the data equals the share-succeeded text, the activity reports the share
 * for Constant.USER_ID to the server on an AsyncTask. It then toasts a reward message if the
 * server confirms.
 */
package com.ixranor.music.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ixranor.config.Constant;
import com.ixranor.music.app.MainGroup;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.ui.utils.ToastUtil;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg){
        startActivity(new Intent(this, MainGroup.class));
    }
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg){
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, new StringBuilder().append(obj.extInfo).append(",来自微信客户端").toString(), Toast.LENGTH_SHORT).show();
            // Only this exact ext info triggers the share-result report. A null extInfo is
            // ignored.
            if("分享成功".equals(obj.extInfo)){
                // doInBackground runs the blocking request off the main thread, and onPostExecute
                // runs on the main thread, so the toast is shown from there.
                AsyncTask<String,Integer,ResResult> shareSuccess = new AsyncTask<String, Integer, ResResult>() {
                    @Override
                    protected ResResult doInBackground(String... params) {
                        ResResult r = UserService.getObjResult(Urls
                                .cellsShareResult(Constant.USER_ID, "2"));
                        return r;
                    }

                    @Override
                    protected void onPostExecute(ResResult aVoid) {
                        if(aVoid != null){
                            if(aVoid.getStatus() == 200 && aVoid.getResultMap() != null){
                                MapBean mapBean = aVoid.getResultMap();
                                boolean status = mapBean.getBoolean("status");
                                int code = mapBean.getInt("code");
                                String msg = mapBean.get("msg");
                                // A true status and code 1 are both needed. A null result, a
                                // non-200 status, a missing result map or any other reply shows
                                // nothing.
                                if(status && code == 1){
                                    ToastUtil.show(WXEntryActivity.this,"恭喜您成功领取1元话费！");
                                }

                            }
                        }
                    }
                };
                // The string argument is ignored by doInBackground.
                shareSuccess.execute("");
            }
        }
    }


}
