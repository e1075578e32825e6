/*
 * Holds share configurations loaded from a server JSON array and looks them up by title or type
 * code. setShare replaces SHARE_LIST and copies the share_content of types 101, 102 and 103 into
 * the three TRAFFICDONATE strings. getShareByTitle and getShareByType scan the list in order and
 * return the first match, or null when none matches.
 */
package com.ixranor.music.app.share;

import com.ixranor.music.http.bean.JsonParse;
import com.ixranor.music.http.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareRes {
    public static  final String SHARE_DCLM = "SHARE_DCLM";//打车领免
    public static  final String SHARE_BIGWHEEL = "SHARE_DZP";//大转盘
    public static  final String SHARE_NRE = "SHARE_NRE";//新人注册
    public static  final String SHARE_LLJZ = "SHARE_LLJZ";//流量加赠
    public static  final String SHARE_PUBLIC = "SHARE_PUBLIC";//公用
    public static  final String SHARE_OPERATERESULT = "SHARE_YWTJ";//业务推荐
    public static  final String SHARE_QD = "SHARE_QD";//签到
    public static  final String SHARE_COCA = "SHARE_COCA";//COCA
    public static  final String SHARE_FXSHB = "SHARE_FXSHB";//分享有礼
    public static  final String SHARE_YWDG = "SHARE_YWDG";//业务订购
    public static  final String SHARE_DOWNLOAD = "SHARE_DOWNLOAD";//业务模块软件下载分享
    public static  final String SHARE_MEMBERTC = "SHARE_HYTC";//会员特惠分享
    public static  final String SHARE_DEFAULT = "SHARE_MR";//自定义的默认分享
    /**
     * These stay null until setShare finds an entry of the matching type; with duplicates, the
     * last entry wins.
     */
    public static String TRAFFICDONATE_SHARE_MESSAGE; //流量让利设置
    public static String TRAFFICDONATE_SHARE_WECHAT; //流量让利设置
    public static String TRAFFICDONATE_SHARE_WEIBO; //流量让利设置

    public static  final int SHARE_TYPE101 = 101;
    public static  final int SHARE_TYPE102 = 102;
    public static  final int SHARE_TYPE103 = 103;


    public static List<MapBean> SHARE_LIST = new ArrayList<MapBean>();

    public static void setShare(String share){
        try {
            // If the string is not a JSON array, the constructor throws before assignment, so the
            // previous list and strings remain.
            SHARE_LIST = JsonParse.parseToListMap(new JSONArray(share));
            for (MapBean mapBean :SHARE_LIST ){
                int type = mapBean.getInt("type");
                if (type==SHARE_TYPE101) {
                    TRAFFICDONATE_SHARE_MESSAGE = mapBean.get("share_content").toString();
                }else if(type==SHARE_TYPE102){
                    TRAFFICDONATE_SHARE_WECHAT = mapBean.get("share_content").toString();
                }else if(type==SHARE_TYPE103){
                    TRAFFICDONATE_SHARE_WEIBO = mapBean.get("share_content").toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static MapBean getShareByTitle(String title){
        MapBean mapBean = null;
        for (MapBean bean:SHARE_LIST){
            String title1 = bean.get("title");
            // The title argument must be non-null; entries without a title never match.
            if (title.equals(title1)) {
                mapBean = bean;
                break;
            }
        }
        return mapBean;
    }

    public static MapBean getShareByType(int type){
        MapBean mapBean = null;
        for (MapBean bean:SHARE_LIST){
            int type1 = bean.getInt("type");
            if (type==type1) {
                mapBean = bean;
                break;
            }
        }
        return mapBean;
    }
}
