/*
 * Holds the client's display texts, share templates, image paths and numeric switches as mutable
 * static fields, starting from built-in defaults that initRes overwrites from a server-supplied
 * MapBean. The getters fill placeholder tokens in the current template values: ##1## takes the
 * user id from Constant or a caller-supplied phrase, and ##2## takes a download link built from a
 * code argument. Because every field is static and shared, callers see server values only after
 * initRes has run; before that, or when it receives null, the defaults stay in effect. Fields
 * declared after initRes, and several switches such as showAds, are never reloaded by it.
 */
package com.ixranor.config;

import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.http.bean.MapBean;

public class StatRes {
	/**
	 * Template with ##1## for the inviter's user id and ##2## for the download link;
	 * getShareActivity fills both.
	 */
	public static String share_activity="亲，珠海移动第二轮送可乐活动启动了，我刚拿到了4瓶可乐！同时还获得了“天翼流量盛宴—给你一个暖love love的冬天”的电影票、旅游券、购物卡抽奖资格！听说当月流量1.88G以上的用户还将获赠costa咖啡券一张呢！优惠多多！惊喜连连！你也赶快来参与吧！邀请人：##1##，##2##";
	public static String share_content="亲，珠海移动第二轮送可乐活动启动了，我刚拿到了4瓶可乐！同时还获得了“天翼流量盛宴—给你一个暖love love的冬天”的电影票、旅游券、购物卡抽奖资格！听说当月流量1.88G以上的用户还将获赠costa咖啡券一张呢！优惠多多！惊喜连连！你也赶快来参与吧！";
	public static int remind_days=30;
	/**
	 * Relative path by default; initRes prefixes the server base when the loaded value does not
	 * start with http.
	 */
	public static String gift_url="/image/iphone4s.jpg";
	/**
	 * Holds two numbers separated by a comma in a single string.
	 */
	public static String port_num="10001,118114";
	public static String egame_port_num="10659811";
	public static String share_circle_name="珠海移动活动专区";
	public static String share_circle_id="335";
	public static String wakeup="您已经很长时间没有登录过客户端，新加入了很多朋友，赶紧去看看他们～～～";
	public static String share="亲，珠海移动第二轮送可乐活动启动了，我刚拿到了4瓶可乐！同时还获得了“天翼流量盛宴—给你一个暖love love的冬天”的电影票、旅游券、购物卡抽奖资格！听说当月流量1.88G以上的用户还将获赠costa咖啡券一张呢！优惠多多！惊喜连连！你也赶快来参与吧！邀请人：##1##，##2##";
	public static String share_weibo="花几秒钟玩一下幸运19、砸一下金蛋，没准iphone4s、电影票、充值卡就送你了 ！玩的不过瘾还可以听音乐、与好友分享音乐、参与精彩活动呢！说不定还能收获意外的惊喜大礼！别hold了！都赶快来试试吧！http://url.cn/3PtIO3";
	public static String share_order_activity="亲，珠海移动第二轮送可乐活动启动了，我刚拿到了4瓶可乐！同时还获得了“天翼流量盛宴—给你一个暖love love的冬天”的电影票、旅游券、购物卡抽奖资格！听说当月流量1.88G以上的用户还将获赠costa咖啡券一张呢！优惠多多！惊喜连连！你也赶快来参与吧！邀请人：##1##，##2##";
	/**
	 * getShareOrderCircleActivity replaces ##1## with whatever message the caller passes.
	 */
	public static String share_order_cirle_activity="轻轻松松就能领取银币！这种赠送活动真的太给力了！我订购##1##已经拿到银币了！要不你也来试试！";
	public static String share_order_name="业务订购分享";
	public static String share_order_id="107";
	public static String wait_tip="请稍候...";
	public static String tian_yi="您非电信天翼用户，或者当前不是使用电信卡联网，不支持此功能。";
	/**
	 * ##1## is filled with one of two fixed phrases by getDownloadNettip; the retry text below
	 * works the same way.
	 */
	public static String download_net_tip="只有使用手机3G网络下载完成##1##。";
	public static String download_retry_net_tip="检测到您当前的网络发生变化，温馨提醒您只有使用手机3G网络下载完成##1##，您确定要下载？";
	public static String bugcommit_title="请提交您发现的问题或建议，一经采纳，将获得银币返还！";
	public static int app_type=1;
	public static int app_type_two=4;
	public static String member_coca_share="我的流量不仅能上网，还能换饮料呢！太逆天啦！想喝你也可以喔，快来珠海移动换取吧！下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static int app_enable_waps=0;
	public static String ward_act_1="订购有奖需要用户成功订购七彩铃音或任一流量包以获得抽奖资格。";
	public static String ward_act_2="1、当月流量>1G：电影票抽奖资格；<br />2、当月流量>1.88G：电影票抽奖资格+一张costa咖啡券；<br />3、当月流量>1.88G的后付费用户：电影票抽奖资格+costa咖啡券+享受次月25日到月底期间限时免费上网优惠。";
	public static String ward_act_3="每月25日到月底期间完成任务即可获得次月抽奖资格，其中当月新入网的后付费用户还可享受当月25日到月底期间限时免费上网优惠。";
	public static String ward_banner="/ads/index_three1.jpg";
	// 是否显示广告
	public static int showAds = 0;
	/**
	 * 是否显示推送开关
	 **/
	public static int showPush = 2;
	public static int showDianPush = 2;
	public static String activity_ward_url1="/business/ywdzlyh1.jpg";
	public static String activity_ward_url2="/business/LLB-450x125.jpg";
	public static String yigou_no_money="";
	public static String yigou_no_money_action="";
	/**
	 * ##1## takes the money text passed to getOrderMsgTip.
	 */
	public static  String order_msg_tips_new="此业务资费##1##元/月，确认订购后电信系统会下发业务订购短信提示，请留意查收短信。";
	public static int bizType=1;
	/**
	 * Needs a literal dot between two optional digit runs, so "12.50" matches while a bare "12"
	 * does not.
	 */
	public static final String check_flow_pattern="\\d*\\.\\d*";
	/**
	 * Group 2 lazily captures the text between a label and the first unit letter, e.g.
	 * "总上网流量为35.2M" yields "35.2" in group 2 and "M" in group 3; this is the only flow pattern
	 * initRes reloads.
	 */
	public static String check_flow_sms_pattern="(总上网流量为|已使用量)(.*?)(M|K|m|k)";
	/**
	 * Require M followed by B, a full-width comma or a full-width stop, leaving the number in
	 * group 2.
	 */
	public static String check_flow_sms_pattern2="(总上网流量流量|当前已使用流量)(.*?)M[B，。]";
	public static String check_flow_sms_pattern3="(总上网流量为|当前已使用流量)(.*?)M[B，。]";
	/**
	 * Has a single group: the text after the usage label up to M and its trailing character.
	 */
	public static String check_flow_sms_pattern4="手机上网国内流量.*?实际使用：(.*?)M[B，。]";
	public static String CheckFlow_action="com.ixranor.checkuseflow";
	/**
	 * Builds the link from ywid, then puts Constant.USER_ID in place of ##1## and the link in
	 * place of ##2##.
	 */
	public static String getShareOrderActivity(String ywmc, String ywid) {
		String downUrl = "http://www.app-server.example:38078/zhuhai_cmzxt/d.do?code=" + ywid;
		return share_order_activity.replaceAll("##1##", Constant.USER_ID).replaceAll("##2##", downUrl);
	}
	/**
	 * Same filling as getShareOrderActivity on share_activity; ywid "42" gives a link ending in
	 * d.do?code=42 where ##2## stood.
	 */
	public static String getShareActivity(String ywid) {
		String downUrl = "http://www.app-server.example:38078/zhuhai_cmzxt/d.do?code=" + ywid;
		return share_activity.replaceAll("##1##", Constant.USER_ID).replaceAll("##2##", downUrl);
	}
	/**
	 * Uses literal replace, so every ##1## gets the money text unchanged, e.g. "5" yields 资费5元/月.
	 */
	public static String getOrderMsgTip(String money) {
		return order_msg_tips_new.replace("##1##", money);
	}
	/**
	 * The caption becomes the code query value of the download link, filled into share.
	 */
	public static String getShareMsg(String caption) {
		String downUrl = "http://www.app-server.example:38078/zhuhai_cmzxt/d.do?code=" + caption;
		return share.replaceAll("##1##", Constant.USER_ID).replaceAll("##2##", downUrl);
	}
	public static String getShareOrderCircleActivity(String message) {
		return share_order_cirle_activity.replaceAll("##1##", message);
	}
	/**
	 * Copies each known key from the bean into its static field in place, and sets Constant's two
	 * log switches; a null bean leaves every current value untouched. Image paths get the server
	 * base prefixed unless they already start with http, so "/ads/index_three1.jpg" becomes the
	 * base followed by that path.
	 */
	public static void initRes(MapBean statRes){
		if(statRes!=null){
			Constant.requestIdLog=statRes.getInt("requestIdLog");
			Constant.errorLog=statRes.getInt("errorLog");
			remind_days=statRes.getInt("remind_days");
			share_content=statRes.get("share_content");
			port_num=statRes.get("port_num");
			gift_url=statRes.get("gift_url");
			if(!StringUtil.isEmpty(gift_url) && !gift_url.startsWith("http")){
				gift_url="http://www.app-server.example:38078/zhuhai_cmzxt"+gift_url;
			}
			share_circle_name=statRes.get("share_circle_name");
			share_circle_id=statRes.get("share_circle_id");
			wakeup=statRes.get("wakeup");
			share=statRes.get("share");
			share_activity=statRes.get("share_activity");
			// Runs after every load, so the link placeholder is appended when the server text lacks it.
			if(share_activity!=null && !share_activity.contains("##2##"))share_activity+="##2##";
			share_weibo=statRes.get("share_weibo");
			share_order_activity=statRes.get("share_order_activity");
			share_order_cirle_activity=statRes.get("share_order_cirle_activity");
			share_order_name=statRes.get("share_order_name");
			share_order_id=statRes.get("share_order_id");
			wait_tip=statRes.get("wait_tip");
			tian_yi=statRes.get("tian_yi");
			download_net_tip=statRes.get("download_net_tip");
			download_retry_net_tip=statRes.get("download_retry_net_tip");
			bugcommit_title=statRes.get("bugcommit_title");
			yigou_no_money=statRes.get("yigou_no_money");
			app_type=statRes.getInt("app_type");
			app_type_two=statRes.getInt("app_type_two");
			app_enable_waps=statRes.getInt("app_enable_waps");
			check_flow_sms_pattern=statRes.get("check_flow_sms_pattern");
			// Logs the loaded pattern under tag Stat so the server-sent value can be checked.
			Logs.i("Stat", check_flow_sms_pattern);
			order_msg_tips_new=statRes.get("order_msg_tips_new");
			activity_ward_url1=statRes.get("activity_ward_url1");
			if(!StringUtil.isEmpty(activity_ward_url1) && !activity_ward_url1.startsWith("http")){
				activity_ward_url1="http://www.app-server.example:38078/zhuhai_cmzxt"+activity_ward_url1;
			}
			activity_ward_url2=statRes.get("activity_ward_url2");
			if(!StringUtil.isEmpty(activity_ward_url2) && !activity_ward_url2.startsWith("http")){
				activity_ward_url2="http://www.app-server.example:38078/zhuhai_cmzxt"+activity_ward_url2;
			}
			bizType=statRes.getInt("bizType");
			// A loaded 0 is replaced by the default 1, so bizType stays nonzero after loading.
			if(bizType==0)bizType=1;
			ward_act_1=statRes.get("ward_act_1");
			ward_act_2=statRes.get("ward_act_2");
			ward_act_3=statRes.get("ward_act_3");
			ward_banner=statRes.get("ward_banner");
			if(!StringUtil.isEmpty(ward_banner) && !ward_banner.startsWith("http")){
				ward_banner="http://www.app-server.example:38078/zhuhai_cmzxt"+ward_banner;
			}
			member_coca_share=statRes.get("member_coca_share");
		}
	}
	/**
	 * Chooses the task phrase for ##1## when isTask is true and the other fixed phrase otherwise.
	 */
	public static String getDownloadNettip(boolean isTask) {
		return isTask ? download_net_tip.replaceAll("##1##", "做任务才有效") : download_net_tip.replaceAll("##1##","才能拿可乐");
	}
	public static String getDownloadRetryNettip(boolean isTask) {
		return isTask ? download_retry_net_tip.replaceAll("##1##", "做任务才有效") : download_retry_net_tip.replaceAll("##1##","才能拿可乐");
	}
	/**
	 * Share texts from here to the end are fixed defaults; initRes does not reload them.
	 */
	public static String order_share_content="多种业务任君选择！神马复杂的指令都是浮云，订购只需轻松一点！还有金币送喔，兑换丰厚大礼！快来珠海移动看看吧！http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String business_order_share_content="当初没流量了想开通个加餐包玩玩，没想到送了我Q币还送我金币！优惠尽在珠海移动啊！下载地址http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String member_order_share_content="现成为流量会员或音乐会员,并登陆珠海移动，即可在幸运大转盘赢取惊喜大礼！不管你信不信，反正我信了！下载地址：http://www.client-download.example/club/client.apk【佛山珠海移动】";
	public static String member_signed_share_content="在珠海移动一键分享即可获赠2000银币！这感觉实在倍儿棒了!你也赶快来分享吧！下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String default_share_content="珠海移动能消耗流量、增值业务，还能玩游戏，赢大奖！真的是实惠方便炫翻天！快跟我一起嗨翻天吧~下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String dingxiang_share_content="在珠海移动订购QQ定向流量包即可领取QQ绿钻,还有最高达1G流量任你耍!我们QQ控的春天来了!快来瞧瞧吧!下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String baidu_share="百度地图在手，世界我有！前1000名在珠海移动下载还送5元！详情猛戳：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String trafficDonateStatus_content="亲~我流量不够用了，送点儿给我吧！点击  http://www.client-download.example/club/client.apk  ，安装”珠海移动“，在首页参加”流量财富宝“活动就可以把流量送给我啦！（安卓用户专享优惠）【佛山珠海移动】";
	public static String traffic_share_content="流量也可以消耗、捐赠、兑换了！你还在为流量清零担忧吗？你想与好友分享流量吗？通过珠海移动流量财富宝即可满足你的所有需求！信不信随你！反正我信了！下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String activity19_share="珠海移动的幸运19游戏，紧张刺激好玩，还能赢取银币换取丰厚奖品，快来一起乐乐吧！下载地址：http://www.client-download.example/club/client.apk【珠海移动】";
	public static String member_flowdonation_share="流量也可以消耗和分享啦！我刚在珠海移动参与了流量分享活动！现在不仅能和小伙伴们分享流量，还能把流量消耗起来以后用，赠人流量，手留余香！你们也来试试吧！客户端下载 【佛山珠海移动】";
	public static String member_flowdown_share="我的流量不仅能上网，还能换饮料呢！太逆天啦！想喝你也可以喔，快来珠海移动换取吧！下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
	public static String music_miaosha_share="哇噻~我刚成为音乐会员，就有机会秒杀活动赢取超级惊喜大礼，礼品多到无法直视啊！快来珠海移动抢吧！下载地址：http://www.client-download.example/club/client.apk 【佛山珠海移动】";
}
