/*
 * Builds the request addresses the client uses for its backend: login, messaging, circles, gifts,
 * betting, flow donation, rights and logging. Every method is static and returns a String; nothing
 * here opens a connection. Most builders start from HOST, append an endpoint path, then append
 * query pairs in a fixed order, using a StringBuffer from StringUtil.getBuffer sized from
 * HOST_SIZE plus an allowance. Apart from arguments, the only inputs are values in Constant,
 * HttpUtils and StatRes, read at the moment of the call, and one system property for the IMSI
 * lookup host. Free text usually passes through StringUtil.encode or URLEncoder, while ids and
 * numbers are appended exactly as given.
 */
package com.ixranor.music.http.config;

import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.config.StatRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static members plus the nested ShareType constants, so there is no instance to create
 * or share. The only fields that can change after class initialization are the two non-final COCA_
 * addresses.
 */
public class Urls {

	/**
	 * Base for almost every address here. The string constants below concatenate it once at class
	 * initialization, and each builder appends it first. Changing it moves all HOST-based
	 * endpoints together. getMobileByImsi, getMetroID and getHelpPage use their own bases and do
	 * not follow it.
	 */
	public static final String HOST = "http://portal.example:38078/zhuhai_cmzxt";
	/**
	 * Computed once from HOST and used as the base of the size argument each builder passes to
	 * StringUtil.getBuffer. The returned StringBuffer grows on append, so a low estimate does not
	 * truncate the URL. For example, HOST_SIZE + 20 for a longer path only costs one reallocation.
	 */
	public static final int HOST_SIZE = HOST.length();

	/**
	 * Complete addresses fixed at class initialization. Unlike the builder methods, they carry no
	 * caller-specific parameters, so any query a screen needs is added by the code that uses them.
	 */
	public static final String EGGHELPDAY = HOST + "/egg/helpDay.do";
	public static final String EGGHELPSPE = HOST + "/egg/specialHelp.do";
	public static final String RES_HOST = "http://static.example/res";// 资源的主域名
	public static final String HOME_URL = HOST
			+ "/new2015/index/index_1_new.html";
	public static final String EXCHANGE_MAIN_URL = HOST
			+ "/new2015/server/index_1.html";
	public static final String GUESS_MAIN_URL = HOST
			+ "/new2015/handle/index_1.html";
	public static final String MESSAGE_LIST_URL = HOST
			+ "/new2015/query/index_1.html";
	public static final String BUY_URL = HOST
			+ "/new2015/youhuiNew/index_1.html";
	public static final String LOGIN_HOME_URL = HOST
			+ "/new2015/index/index_login_after_2_new.jsp";
	public static final String HELPWEB = HOST + "/score/help.do";// 积分帮助
	/**
	 * Ends with an open code= pair, so callers append the code value straight after it. If nothing
	 * is appended, the request carries an empty code value.
	 */
	public static final String DOWNLOADURL = HOST + "/d.do?code=";
	public static final String SOFTWARE = HOST + "/software/ZhuhaiPro.apk";
	public static final String TRENDWEB = HOST + "/analy/bet19.do";
	public static final String INTRODUCEWEB = HOST + "/bet19/help.do";
	public static final String EXCHANGEPROCESS = HOST + "/gift/help.do";
	public static final String EXCHANGEGOLDCOIN = HOST
			+ "/flowGift/saveFlowConvertGlod.do";
	public static final String SHOWFFLOWCONVERTGLOD = HOST
			+ "/flowGift/showFflowConvertGlod.do";
	/**
	 * Query key for the paging offset, shared by many list builders. Renaming it changes the key
	 * for every builder that appends INDEX, but not for builders that spell "start=" literally.
	 */
	private static final String INDEX = "start";
	/**
	 * Query key for the page size, paired with INDEX. Builders such as getConsumption and
	 * getMeInviteList write "count=" literally, so changing this constant leaves them as they are.
	 */
	private static final String PAGESIZE = "count";
	public static final String MUSICBAG = HOST + "/analy/appwall.do";// 应用墙
	public static final String MUSICBAGDOWNLOADHELP = HOST
			+ "/downloadMusic/kelehelp.do";
	public static final String FRT_HELP = HOST + "/fruitMachine/help.do";
	public static final String WARD_HELP = HOST + "/yewu/helpChong3.do";
	/**
	 * Unlike the constants around it, DO_SHARE and SAVE_UUID are relative paths without HOST, so a
	 * caller must prefix a base before using them. getShareCallBack and saveAppUuid write these
	 * paths out literally, so editing these constants does not affect those two builders.
	 */
	public static final String DO_SHARE = "/share/doShare.do";
	public static final String SAVE_UUID = "/controllerUtil/saveAppStartLog.do";

	/**
	 * 流量赠送规则
	 */
	public static final String FLOWCOMMON = "/flowGift/toFlowGiftRule.do";
	/**
	 * Bare flow-gift index address. getFlowDonateIndexDataUrl builds the same path with a userid
	 * query added.
	 */
	public static final String FLOWGIFTINDEX = HOST
			+ "/flowGift/flowGiftIndex.do"; // 流量赠送首页
	public static final String FLOWGIFTDETAIL = HOST
			+ "/flowGift/flowTypeDeatail.do";
	public static final String FLOWGIFTPACKAGE_DETAIL = HOST
			+ "/flowGift/flowPackageDeatail.do";
	/**
	 * Same path as getDonateDownloadFinishUrl. That builder appends userId, flow and packageId,
	 * while this constant has no query.
	 */
	public static final String FLOWRECEIPTREPOT = HOST
			+ "/flowGift/flowDonationFinish.do"; // 流量捐赠结果上报
	public static final String TRAFFICDATASEARCH = HOST
			+ "/flowGift/queryFlowPerson.do"; // 流量赠送搜索
	public static final String REQUESTDONATE = HOST
			+ "/flowGift/flowBeg.do"; // 请求捐赠
	public static final String TRAFFICDONATEHISTORY = HOST
			+ "/flowGift/queryFlowGiftDetail.do"; // 流量捐赠

	public static final String TRAFFICDONATESTATUS=HOST+"/flowGift/remindGiftFlow.do";	
	/**
	 * Same path that getDonateRelationUrl uses. Callers of this bare constant must supply the
	 * userid, finish id, target number, type and package id themselves.
	 */
	public static final String TRAFFICDONATEURL=HOST+"/flowGift/flowDonationRelation.do";//流量下载关联
	// 月账单查询
	public static final String GETMONTHBILL=HOST+"/flowGift/queryMonthBill.do";

	public static final String GET_ORG = HOST + "/user/getOrga.do";

	public static final String BUSINESSSUCLIST = HOST + "/user/businessSucList.do";// 业务成功列表

	/**
	 * Declared without final, so any code can reassign these two addresses at runtime. Every later
	 * reader sees the new value, and their initial values still derive from HOST.
	 */
	public static String COCA_OFFICEADDRESS = HOST + "/fx/teleAdress.html";
	public static String COCA_EXTRACTZIPTIP_URL = HOST + "/fx/extractZip.html";

	/**
	 * Appends the int in decimal; for example, id 42 produces HOST + "/yewu/yeWuDetail.do?id=42".
	 */
	public static String getYeWuDetail(int id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		return sb.append(HOST).append("/yewu/yeWuDetail.do?id=").append(id)
				.toString();
	}

	/**
	 * pageId is appended as a decimal int and userId as given. A null userId becomes the text
	 * "null", because StringBuffer.append(String) writes "null" for a null reference.
	 */
	public static String getAds(int pageId, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/gg/newQueryGglist.do?pageId=").append(pageId)
				.append("&userId=").append(userId);
		return sb.toString();
	}

	/**
	 * The ticket string follows the rate value directly, with no separator added here. With cost 5
	 * and ticket "&key=ab" the query ends "rate=5&key=ab", so the ticket must carry its own
	 * leading '&' and key.
	 */
	public static String getResult(String ticket, int cost) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/fruitMachine/run230.do?rate=").append(cost)
				.append(ticket);
		return sb.toString();
	}

	/**
	 * 取得JSON格式的是否可以通过手机号激活
	 */
	public static String getCanActive() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/sys/activatenew.do").toString();
	}

	/**
	 * Negative counters are clamped to 0 before they are appended, so the server never receives a
	 * negative value. For example, all3g = -5 and allwifi = 1200 give "gprs=0&wifi=1200". Both
	 * values are longs, so large byte counts are not cut down to int range.
	 */
	public static String getTrafficStat(long all3g, long allwifi) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/statistics/trafficStat230.do?gprs=")
				.append(all3g > 0 ? all3g : 0).append("&wifi=")
				.append(allwifi > 0 ? allwifi : 0);
		return sb.toString();
	}

	/**
	 * 激活业务并注册用户
	 */
	public static String getActivate(String imsi, String params) {
		// imsi goes into imsidn, and params is appended right after it without a separator. params
		// must therefore begin with '&', for example "&a=1", to form further pairs.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/user/activateBusAndRegisterUser.do?imsidn=")
				.append(imsi).append(params);
		return sb.toString();
	}

	/**
	 * 版本检测
	 */
	public static String versionCheck(int login_time) {
		// The int argument is sent as the version value, whatever the caller's parameter name
		// suggests; 230 gives "version=230".
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/user/getUserVersion.do?version=")
				.append(login_time);
		return sb.toString();
	}

	/**
	 * value is appended as given after uv=, so it must already be valid inside a query string.
	 */
	public static String webCheck(String value) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/update.do?uv=").append(value);
		return sb.toString();
	}

	/**
	 * 获取唤醒用户数据
	 * 
	 */
	public static String wakeUp() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/userWarn/userWarnData.do");
		return sb.toString();
	}

	/**
	 * 获取推送消息数据
	 * 
	 */
	public static String notificationPush() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/userPush/message.do");

		return sb.toString();
	}

	/**
	 * 活动参与积分接口 /score/operatescore.do
	 */
	public static String clsSubScore(int regularId) {
		// regularId is appended in decimal as the only parameter of the score endpoint.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/score/operatescore.do?regularId=")
				.append(regularId);

		return sb.toString();
	}

	/**
	 * 提交问题反馈
	 */
	public static String submitBug(int module_id, String content,
			int version_code, String screen, String mobile, String oper,
			String android_version) {
		// Of the seven values, only content passes through StringUtil.encode. The screen, model,
		// operator and system version strings are appended as given, so they must not contain '&',
		// '=' or spaces.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/user/getUserFindBug.do?").append("type=")
				.append(module_id).append("&content=")
				.append(StringUtil.encode(content)).append("&versionCode=")
				.append(version_code).append("&screenSize=").append(screen)
				.append("&mobileMode=").append(mobile).append("&company=")
				.append(oper).append("&systemVersion=")
				.append(android_version);
		return sb.toString();
	}

	/**
	 * 提交错误日志
	 * 
	 * @param module_id
	 *            type
	 * @param version_code
	 *            versionCode
	 * @param screen
	 *            screenSize
	 * @param mobile
	 *            mobileMode
	 * @param oper
	 *            company
	 * @param android_version
	 *            systemVersion
	 */
	public static String submitErrorLog(int module_id, int version_code,
			String screen, String mobile, String oper, String android_version) {
		// Uses the same device keys as submitBug but a different endpoint, and the URL carries no
		// text field, only the type, version and device descriptors.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		sb.append(HOST).append("/resource/uploadErrorLog.do?").append("type=")
				.append(module_id).append("&versionCode=").append(version_code)
				.append("&screenSize=").append(screen).append("&mobileMode=")
				.append(mobile).append("&company=").append(oper)
				.append("&systemVersion=").append(android_version);
		return sb.toString();
	}

	/**
	 * 查询用户信息
	 */
	public static String queryUserInfo(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/user/queryinfo.do?userId=").append(userId);
		return sb.toString();
	}

	/**
	 * 邀请加好友
	 */
	public static String sendAddFriend(String toMsnId, String fromName,
			String toName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// The target id goes into FORWARDUSERID unencoded, while both display names pass through
		// StringUtil.encode, so non-ASCII names survive in the query.
		return sb.append(HOST).append("/msg/new/invitefriends.do?")
				.append("FORWARDUSERID").append("=").append(toMsnId)
				.append("&").append("from_name").append("=")
				.append(StringUtil.encode(fromName)).append("&")
				.append("to_name").append("=").append(StringUtil.encode(toName))
				.toString();
	}

	/**
	 * 同意加好友, 拒绝加好友
	 */
	public static String agreeOrRefuseFriend(String msgid, boolean isAgree) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// isAgree is appended through StringBuffer.append(boolean), so the server receives the
		// literal text "true" or "false".
		return sb.append(HOST).append("/msg/new/addfriends.do?msgId=")
				.append(msgid).append("&result=").append(isAgree).toString();
	}

	/**
	 * 同意或拒绝加入圈子。msgId是发过来的消息ID, true同意加入，false拒绝加入
	 */
	public static String agreeOrRefuseCircle(String msgid, boolean isAgree) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Same pattern as agreeOrRefuseFriend but on the circle-join endpoint: msgId as given and
		// result as "true" or "false".
		return sb.append(HOST).append("/msg/new/joinCircleByMsg.do?msgId=")
				.append(msgid).append("&result=").append(isAgree).toString();
	}

	/**
	 * 删除好友
	 */
	public static String deleteFriend(String id1, String id2) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// id1 fills userId and id2 fills friend, so swapping the arguments swaps the two roles on
		// the server.
		return sb.append(HOST).append("/user/delfriend.do?userId=")
				.append(id1).append("&friend=").append(id2).toString();
	}

	/**
	 * 邀请好友
	 * 
	 * @param fromNumber
	 * @param toNumber
	 * @param randomCode
	 * @param inviteType
	 *            邀请类型
	 */
	public static String inviteFriend(String fromNumber, String toNumber,
			String randomCode, String inviteType) {
		// Uses a larger size allowance (150) than most builders because of four key pairs. All
		// four values are appended as given, including inviteType.
		StringBuffer builder = StringUtil.getBuffer(HOST_SIZE + 150);
		builder.append(HOST).append("/user/getInviteFriends.do").append("?")
				.append("imsidn").append("=").append(fromNumber).append("&")
				.append("toimsidn").append("=").append(toNumber).append("&")
				.append("randomCode").append("=").append(randomCode)
				.append("&inviteType=").append(inviteType);
		return builder.toString();
	}

	/**
	 * 向好友说一句话， 打招呼
	 */
	public static String sendAction(String toMsnId, String content,
			String fromName, String toName, String action_id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// Content and both names pass through StringUtil.encode, while FORWARDUSERID and ACTIONID
		// stay as given. Keys are uppercase except from_name and to_name, matching the other
		// message builders.
		return sb.append(HOST).append("/msg/new/sayHello.do?")
				.append("FORWARDUSERID").append("=").append(toMsnId)
				.append("&").append("CONTENT").append("=")
				.append(StringUtil.encode(content)).append("&")
				.append("from_name").append("=").append(StringUtil.encode(fromName))
				.append("&").append("to_name").append("=")
				.append(StringUtil.encode(toName))
				.append("&").append("ACTIONID").append("=")
				.append(action_id).toString();
	}

	/**
	 * 获取未读站内信消息数量
	 */
	public static String getNewMsgCount() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 34);
		return sb.append(HOST).append("/msg/new/unreadMessageCount.do")
				.toString();
	}

	/**
	 * 获取最新动态数量
	 */
	public static String getNewAllDynamicCount(int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// count is sent under the key id rather than as a page size; for example, 15 gives
		// "?id=15".
		return sb.append(HOST).append("/msg/getNewDynamicCount.do?id=")
				.append(count).toString();
	}

	/**
	 * 取得与好友的消息列表
	 */
	public static String getMsnList(String toMsn, int index, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Paging uses the shared keys, so index 0 and pageSize 20 yield "start=0&count=20" after
		// the FORWARDUSERID pair.
		return sb.append(HOST).append("/msg/new/queryirendMsgList.do?")
				.append("FORWARDUSERID").append("=").append(toMsn)
				.append("&").append(INDEX).append("=").append(index)
				.append("&").append(PAGESIZE).append("=").append(pageSize)
				.toString();
	}

	/**
	 * 删除session /msg/new/deleteSessionByUser.do
	 */
	public static String deleteSessionById(String toMsn, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// toMsn fills the ID key and userId fills friend; deleteMessageById uses the same two keys
		// with the message id in ID.
		return sb.append(HOST).append("/msg/new/deleteSessionByUser.do?")
				.append("ID=").append(toMsn).append("&").append("friend=")
				.append(userId).toString();
	}

	/**
	 * 删除消息
	 */
	public static String deleteMessageById(String msgId, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		return sb.append(HOST).append("/msg/new/deleteMegById.do?").append("ID=")
				.append(msgId).append("&").append("friend=").append(userId)
				.toString();
	}

	/**
	 * 取得动态列表
	 */
	public static String getActivity19List(int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// index and count use the shared paging keys, giving for example "start=10&count=10" for
		// the second page of ten.
		sb.append(HOST).append("/msg/getNewDynamicCount.do?").append(INDEX)
				.append("=").append(index).append("&").append(PAGESIZE)
				.append("=").append(count);
		return sb.toString();
	}

	/**
	 * 取得赔率列表
	 */
	public static String getActivity19Odds(int version) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// The int version is sent as betversion. getActivity19Record uses the same key on a
		// different endpoint.
		sb.append(HOST).append("/bet19/betwkjInfo.do?betversion=")
				.append(version);
		return sb.toString();
	}

	/**
	 * 取得投注请求的返回数据
	 */

	public static String getActivity19Record(int version) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/bet19/betInfo.do?").append("betversion").append("=")
				.append(version);
		return sb.toString();
	}

	/**
	 * 取得礼物显示的信息, JSON
	 * 
	 * @param nowPage
	 * @param pageSize
	 * 
	 */
	public static String getExchangeList(int nowPage, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// nowPage is sent as the raw start value, not multiplied by pageSize, so the caller
		// decides whether it is a page number or a row offset.
		return sb.append(HOST).append("/gift/getGiftList.do?").append(INDEX)
				.append("=").append(nowPage).append("&").append(PAGESIZE)
				.append("=").append(pageSize).toString();
	}
	/**
	 * 取得礼物显示的信息, JSON (金币兑换)
	 * 
	 * @param nowPage
	 * @param pageSize
	 * 
	 */
	public static String getExchangeListByGold(int nowPage, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		return sb.append(HOST).append("/gift/getGoldCoinGiftList.do")
				.toString();
	}

	public static String doExchange(String exchangeId, String userName,
			String phone, String address, Integer zipCode, String user_id,
			String auth_code, String qqNumber, String lottery_type) {
		// Only userName and address are encoded. zipCode is a boxed Integer, so a null zip code
		// appends the text "code=null" instead of throwing. All other values, including the auth
		// code, are appended as given.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/gift/giftConvert.do?").append("giftId")
				.append("=").append(exchangeId).append("&").append("userName")
				.append("=").append(StringUtil.encode(userName)).append("&")
				.append("imsidn").append("=").append(phone).append("&")
				.append("address").append("=").append(StringUtil.encode(address)).append("&")
				.append("code").append("=").append(zipCode).append("&")
				.append("userId").append("=").append(user_id).append("&")
				.append("AuthCode").append("=").append(auth_code).append("&")
				.append("qqNumber").append("=").append(qqNumber).append("&")
				.append("lottery_type").append("=").append(lottery_type);

		return sb.toString();
	}

	public static String doWardExchange(String userName, String phone,
			String address, Integer zipCode, String user_id, String auth_code,
			String qqNumber) {
		// Takes the same kind of contact data as doExchange but uses different keys: user_name,
		// phone, postcode and auth. zipCode is a boxed Integer here as well, so a null zip code
		// becomes "postcode=null".
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/orderbus/prizedInfo.do?").append("user_name")
				.append("=").append(StringUtil.encode(userName)).append("&")
				.append("phone").append("=").append(phone).append("&")
				.append("address").append("=").append(StringUtil.encode(address)).append("&")
				.append("postcode").append("=").append(zipCode).append("&")
				.append("userId").append("=").append(user_id).append("&")
				.append("auth").append("=").append(auth_code).append("&")
				.append("qqNumber").append("=").append(qqNumber);
		return sb.toString();
	}

	/**
	 * 取得礼物详情的信息
	 * 
	 * @param giftId
	 * 
	 */
	public static String getExchangeDetail(String giftId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// giftId is appended as given; getMeExchangeDetail sends a similar id as giftNumber to a
		// different endpoint.
		return sb.append(HOST).append("/gift/giftDetailByGiftId.do?giftId=")
				.append(giftId).toString();
	}

	/**
	 * 获取验证码，isMail为0或1时按注册发送
	 * 
	 * @param phoneNumber
	 * @param isMail
	 * @return
	 */
	public static String doSendCode(String phoneNumber, int isMail) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// isRegister is derived from isMail: 0 or 1 both give isRegister=1, and any other value
		// gives 0. For example, isMail=2 produces "isRegister=0&ismail=2", while isMail=0 produces
		// "isRegister=1&ismail=0". The raw isMail is always sent as well.
		int isRegister = 0;
		if (isMail == 1 || isMail == 0) {
			isRegister = 1;
		}
		return sb.append(HOST).append("/home/getAuthCode.do?userPhone=")
				.append(phoneNumber).append("&isRegister=")
				.append(isRegister).append("&ismail=").append(isMail).toString();
	}

	/**
	 * 广州的验证码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static String doSendGzCode(String phoneNumber) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// The phone number is sent under the key imsidn, as many other builders here do, and it is
		// appended as given.
		return sb.append(HOST).append("/sms/sendCodeInGz.do?imsidn=")
				.append(phoneNumber).toString();
	}

	/**
	 * 订票
	 */
	public static String orderTicket(String imsidn, String code, int num) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// num is appended in decimal after the phone and code; for example, num 3 ends the query
		// with "&num=3".
		return sb.append(HOST).append("/home/orderTicket.do?imsidn=")
				.append(imsidn).append("&code=").append(code)
				.append("&num=").append(num).toString();
	}

	/**
	 * 获取会员的中奖列表
	 * 
	 * @param exchangeId
	 */
	public static String getMemberWinnerList(int exchangeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// The int argument is sent as lottery_type even though the parameter is named exchangeId.
		return sb.append(HOST)
				.append("/memberinfo/memberWinnerList.do?lottery_type=")
				.append(exchangeId).toString();
	}

	/**
	 * 我的兑奖列表
	 */

	public static String getMyExchangeList(int nowPage, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Same paging keys as getExchangeList on the personal list endpoint: nowPage goes into
		// start and pageSize into count.
		return sb.append(HOST).append("/gift/getMyGiftList.do?").append(INDEX)
				.append("=").append(nowPage).append("&").append(PAGESIZE)
				.append("=").append(pageSize).toString();
	}

	/**
	 * 我的兑奖详情
	 */
	public static String getMeExchangeDetail(String giftId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		return sb.append(HOST).append("/gift/giftDetailByGiftNum.do?giftNumber=")
				.append(giftId).toString();
	}

	/**
	 * 获取好友动态数量
	 */
	public static String getNewFriendDynamicCount(int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		return sb.append(HOST).append("/msg/getFirendNewDynamicCount.do?id=")
				.append(count).toString();
	}

	/**
	 * 
	 * 来判断用户所获得的票
	 */

	public static String getTickets() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// A fixed path with no parameters, so the server must identify the user by other means
		// than this URL.
		return sb.append(HOST).append("/score/queryScoreByUser.do").toString();
	}

	/**
	 * 首页广播获取
	 */
	public static String getBroadCastCycle230() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/index/broadCastCycle230.do");
		return sb.toString();
	}

	/**
	 * 首页娱乐获取
	 */
	public static String getYule230() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/index/yule230.do");
		return sb.toString();
	}

	/**
	 * 首页礼品获取
	 */
	public static String getGift230() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/index/gifts230.do");
		return sb.toString();
	}

	public static String getPay() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/user/getUserGrade.do");
		return sb.toString();
	}

	/**
	 * 获取充值信息
	 * 
	 * @param score
	 * @return
	 */
	public static String getExcharge(String score) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// The score string is sent under the key SN as given.
		sb.append(HOST).append("/prizes/score.do?SN=").append(score);
		return sb.toString();
	}

	/**
	 * 微圈的用户列表
	 */
	public static String cicleUserList(int qzId, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// qzId comes first as a decimal int, followed by the shared paging keys, for example
		// "qzId=7&start=0&count=20".
		sb.append(HOST).append("/sns/querFriendBycircle.do?").append("qzId=")
				.append(qzId).append("&").append(INDEX).append("=")
				.append(index).append("&").append(PAGESIZE).append("=")
				.append(count);
		return sb.toString();
	}

	/**
	 * 邀请好友加入圈子
	 */
	public static String circleInvite(String inviteUserId, String inviteUserName,
			String circleId, String circleName, String myName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 70);
		// circleId is sent as MESSAGE_OBJECT_ID and the inviter's own name as from_name. The
		// invitee name and circle name are encoded, but the invitee id and circle id are not.
		sb.append(HOST).append("/msg/new/yaoqingCycle.do?")
		.append("FORWARDUSERID").append("=").append(inviteUserId)
				.append("&")
				.append("MESSAGE_OBJECT_ID").append("=")
				.append(circleId).append("&").append("from_name")
				.append("=").append(StringUtil.encode(myName)).append("&")
				.append("to_name").append("=").append(StringUtil.encode(inviteUserName))
				.append("&")
				.append("OBJECT_NAME").append("=")
				.append(StringUtil.encode(circleName));
		return sb.toString();
	}
	/**
	 * 圈子发帖
	 */
	public static String circleAddBroadcast(int qzId, String content,
			String nickName) {
		// The size argument reads content.length() and nickName.length() before anything is
		// encoded, so a null content or nickName throws NullPointerException here, not inside
		// StringUtil.encode.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + content.length()
				+ nickName.length() + 50);
		sb.append(HOST).append("/circle/addBroadcast.do?").append("qzId=")
				.append(qzId).append("&content=")
				.append(StringUtil.encode(content)).append("&nickName=")
				.append(StringUtil.encode(nickName));
		return sb.toString();
	}

	/**
	 * 点歌接口
	 */
	public static String requestSong(String toUserIds, String fromName,
			String toName, String musicId, String musicName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// toUserIds and musicId are appended as given, while the three names are encoded. Whatever
		// list format toUserIds holds reaches the server unchanged.
		sb.append(HOST).append("/msg/new/thesong.do?")
				.append("FORWARDUSERID").append("=")
				.append(toUserIds).append("&").append("from_name")
				.append("=").append(StringUtil.encode(fromName)).append("&")
				.append("to_name").append("=")
				.append(StringUtil.encode(toName)).append("&")
				.append("music_id").append("=").append(musicId).append("&")
				.append("music_name").append("=")
				.append(StringUtil.encode(musicName));
		return sb.toString();
	}

	/**
	 * 取得好友列表
	 */
	public static String friendList(String userId, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Uses the shared paging keys after userId. getNewfriendFans builds the same endpoint with
		// literal start/count keys, which produces an identical query shape.
		sb.append(HOST).append("/Star/queryFriendList.do?")
				.append("userId").append("=").append(userId).append("&")
				.append(INDEX).append("=")
				.append(index).append("&").append(PAGESIZE).append("=")
				.append(count);
		return sb.toString();
	}

	/**
	 * 查询不在圈子内的好友列表
	 */
	public static String friendsNotInMyCircle(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// userId is sent under the key ID.
		return sb.append(HOST).append("/circle/notInfirends.do?ID=")
				.append(userId).toString();
	}

	public static String friendOnlineCount(String friendId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/user/getUserFriendsOnline.do?userId=")
				.append(friendId);
		return sb.toString();
	}

	public static String friendAllList(int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// Paging only, with no user filter in the URL.
		return sb.append(HOST).append("/user/getallUserList.do").append("?")
				.append(INDEX)
				.append("=").append(index).append("&")
				.append(PAGESIZE).append("=").append(count).toString();
	}

	/**
	 * 查询用户：
	 * 
	 * @param nickName
	 * @param province
	 * @param city
	 * @param phone
	 * @param sex
	 * @param index
	 * @param count
	 * @return
	 */
	public static String friendSearchList(String nickName, String province,
			String city, String phone, String sex, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		// nickName, province and city are encoded, while phone and sex are appended as given. The
		// paging keys are written literally as start and count, so they do not follow INDEX or
		// PAGESIZE.
		return sb.append(HOST).append("/user/searchuser.do?")
				.append("nick_name=")
				.append(StringUtil.encode(nickName)).append("&").append("province=").append(StringUtil.encode(province))
				.append("&").append("city=").append(StringUtil.encode(city))
				.append("&").append("phone=").append(phone).append("&")
				.append("sex=").append(sex)
				.append("&").append("start=").append(index).append("&")
				.append("count").append("=").append(count).toString();
	}

	/**
	 * 密码修改
	 */
	public static String updatePass(String old, String newPsw) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Both the old and the new value are appended as given, so characters such as '&' or '='
		// in either would split the query.
		sb.append(HOST).append("/user/modifypwd.do?oldPas=").append(old)
				.append("&newPas=").append(newPsw);
		return sb.toString();
	}

	/**
	 * Encodes with URLEncoder in UTF-8, which turns a space into '+' and reserved characters into
	 * %XX. For example, "a b&c" becomes "a+b%26c". UTF-8 is a charset every Java platform must
	 * support, so the catch returns "" only in theory. A null argument is not handled here and
	 * makes URLEncoder throw NullPointerException.
	 */
	private static String encodeUtf8(String str) {
		String strUtf8 = "";
		try {
			// Assigned only on success; if the exception occurs, the empty string set above is
			// what the method returns.
			strUtf8 = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strUtf8;
	}

	/**
	 * 信息修改 url:/user/updateInfo.do
	 * 
	 * @param nickname
	 * @param sex
	 * @param mail
	 * @param address
	 * @param province
	 * @param city
	 * @param company
	 * @param school
	 * @param birthday
	 * @param info
	 * @return 请求地址和请求参数
	 */
	public static String[] updateInfo(String nickname, int sex, String mail,
			String address, String province, String city, String company,
			String school, String birthday, String info) {
		// Builds only the form body; every key and every text value goes through encodeUtf8, while
		// sex is appended as a decimal int. Any null text argument throws NullPointerException
		// from URLEncoder before the array is built.
		StringBuffer sb = StringUtil.getBuffer(100);
		sb.append(encodeUtf8("nickName")).append("=")
				.append(encodeUtf8(nickname)).append("&")
				.append(encodeUtf8("sex")).append("=").append(sex).append("&")
				.append(encodeUtf8("email")).append("=").append(encodeUtf8(mail))
				.append("&").append(encodeUtf8("address")).append("=")
				.append(encodeUtf8(address)).append("&")
				.append(encodeUtf8("province")).append("=")
				.append(encodeUtf8(province)).append("&")
				.append(encodeUtf8("city")).append("=")
				.append(encodeUtf8(city)).append("&")
				.append(encodeUtf8("company")).append("=")
				.append(encodeUtf8(company)).append("&")
				.append(encodeUtf8("school")).append("=")
				.append(encodeUtf8(school)).append("&")
				.append(encodeUtf8("birthday")).append("=")
				.append(encodeUtf8(birthday)).append("&")
				.append(encodeUtf8("info")).append("=").append(encodeUtf8(info));

		// The endpoint has no query part, so the pairs built above are not in it.
		StringBuffer sb2 = StringUtil.getBuffer(HOST_SIZE + 20);
		sb2.append(HOST).append("/user/updateInfo.do");
		// Index 0 is the endpoint and index 1 is the encoded parameter string. A caller that uses
		// only index 0 sends no profile data.
		return new String[] { sb2.toString(), sb.toString() };
	}

	/**
	 * 根据imsi获得手机号
	 */
	public static String getMobileByImsi(String imsi) {
		StringBuffer sb = StringUtil.getBuffer();
		// The base comes from the system property imsi.host each time the method runs, and falls
		// back to the built-in default when the property is unset. This is the only builder whose
		// host can be changed without editing code.
		return sb.append(System.getProperty("imsi.host", "http://203.0.113.12:8080")).append("/portal-client/u/getphone.xml?IMSI=").append(imsi)
				.toString();
	}

	/**
	 * 校验是否已经发送了激活短信
	 */
	public static String isSendedRecord() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 25);
		return sb.append(HOST).append("/user/queryPhoneByMsg.do").toString();
	}

	/**
	 * 获取歌词
	 * 
	 * @param musicId
	 * @return
	 */
	public static String playLyric(int musicId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/music/querLrcByMusicId.wap?musicId=")
				.append(musicId);
		return sb.toString();
	}

	/**
	 * 获取试听
	 * 
	 * @param musicId
	 * @return
	 */
	public static String play(int musicId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/music/play.wap?musicId=").append(musicId);
		return sb.toString();
	}

	/**
	 * 发现首页数据获取
	 * 
	 * @return
	 */
	public static String queryMainPage() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/index/3g220.do").toString();
	}

	/**
	 * 获取我的圈子列表
	 * 
	 * @return
	 */
	public static String queryMyCircleList() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 25);
		return sb.append(HOST).append("/circle/queryMyCircleList.do").toString();
	}

	/**
	 * 发帖时传换一批用户列表
	 */
	public static String changeUser(int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 35);
		sb.append(HOST).append("/newCycle/changeUser.do").append("?start=")
				.append(index).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 用户登录
	 * 
	 * @return
	 */
	public static String login(String imsi, int version_code, String screen,
			String mobile, String oper, String android_version, String imei,
			int isPlayAgree, String isRegister, String userName,
			String password, String mobile2, String orgid, String rzcode,
			String provinceid, int isMail) {
		StringBuffer sb = null;
		// loginUrl stays "" on the failure path, which is what callers receive if encoding the
		// user name fails.
		String loginUrl = "";
		int guest = 0;
		// guest is 1 only while Constant.isTourist is true when the call is made; the flag is read
		// here, not cached.
		if (Constant.isTourist) {
			guest = 1;
		}
		try {
			// Uses a larger size estimate because this is the longest URL here, and the buffer
			// still grows if the estimate falls short.
			sb = StringUtil.getBuffer(HOST_SIZE + 40 + 100);
			// Pairs go out in a fixed order: imsi, imei, n=1, client and device descriptors,
			// application, agree_status, requestId, deviceType, then the account fields and
			// finally guest. "&n=" + 1 is folded into the text "&n=1" before the append.
			sb.append(HOST).append("/user/dologinNew.do?").append("imsi=")
					.append(imsi).append("&").append("imei").append("=")
					.append(imei).append("&n=" + 1).append("&")
					.append("clientVersion").append("=").append(version_code)
					.append("&").append("screenSize").append("=").append(screen)
					.append("&").append("mobileMode").append("=").append(mobile)
					.append("&").append("mobileCompany").append("=")
					.append(oper).append("&").append("systemVersion")
					.append("=").append(android_version).append("&")
					.append("imei").append("=").append(imei).append("&")
					.append("application").append("=").append("91").append("&")
					.append("agree_status").append("=").append(isPlayAgree)
					.append("&")
					.append("requestId=" + System.currentTimeMillis()).append("&")
					.append("deviceType").append("=").append("android")
					.append("&").append("isRegister").append("=")
					.append(isRegister).append("&").append("userName")
					.append("=").append(URLEncoder.encode(userName, "utf-8"))
					.append("&").append("password").append("=")
					.append(password).append("&")
					.append("mobile").append("=").append(mobile2).append("&")
					.append("orgId").append("=").append(orgid).append("&")
					.append("rzcode").append("=").append(rzcode).append("&")
					.append("areaId").append("=").append(provinceid).append("&")
					.append("ismail").append("=").append(isMail).append("&")
					.append("guest").append("=").append(guest);
			loginUrl = sb.toString();
			return loginUrl;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 用户登录(邀请注册)
	 * 
	 * @return
	 */
	public static String login(String imsi, String inviteId) {
		// Uses the same endpoint as the long login overload but sends only imsi, application,
		// inviterUserid, requestId and deviceType. No encoding is involved, so this overload has
		// no failure path.
		StringBuffer sb = null;
		sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/user/dologinNew.do?").append("imsi=")
				.append(imsi).append("&").append("application")
				.append("=").append("91").append("&")
				.append("inviterUserid").append("=").append(inviteId)
				.append("&")
				.append("requestId=" + System.currentTimeMillis()).append("&")
				.append("deviceType").append("=").append("android");
		String loginUrl = sb.toString();
		return loginUrl;
	}

	/**
	 * 退出登录
	 * 
	 * @return
	 */
	public static String logout() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/user/dologout.do").toString();
	}

	/**
	 * 取得活动
	 */
	public static String actives19home(int nowPage, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// nowPage is sent as start and pageSize as count. actives19my uses the same keys on the
		// personal list.
		sb.append(HOST).append("/bet19/bet19list.do?").append(INDEX)
				.append("=").append(nowPage).append("&").append(PAGESIZE)
				.append("=").append(pageSize);
		return sb.toString();
	}

	public static String actives19my(int nowPage, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/bet19/bet19mylist.do?").append(INDEX)
				.append("=").append(nowPage).append("&").append(PAGESIZE)
				.append("=").append(pageSize);
		return sb.toString();
	}

	public static String actives19auto() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/bet19Mode/queryMode.do");
		return sb.toString();
	}

	public static String actives19Top3() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/bet19/getTop3.do");
		return sb.toString();
	}

	public static String actives19BetModeDetail(String modeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// modeId is appended as given under mode_id. The start, stop and delete builders below use
		// the same single-key pattern on their own endpoints.
		sb.append(HOST).append("/bet19Mode/QueryModedetail.do?").append("mode_id=")
				.append(modeId);
		return sb.toString();
	}

	public static String actives19startAuto(String modeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/bet19Mode/startModeAuto.do?").append("mode_id=")
				.append(modeId);
		return sb.toString();
	}

	public static String actives19stopAuto(String modeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/bet19Mode/stopModeAuto.do?").append("mode_id=")
				.append(modeId);
		return sb.toString();
	}

	public static String actives19deleteAuto(String modeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/bet19Mode/deleteMode.do?").append("mode_id=")
				.append(modeId);
		return sb.toString();
	}

	public static String actives19chipin(String version, String bets) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// version and bets are both appended as given, so bets must already be a query-safe
		// string.
		sb.append(HOST).append("/bet19/partakein.do?").append("betversion=")
				.append(version).append("&").append("bets=").append(bets);
		return sb.toString();
	}

	/**
	 * Creates a mode on /bet19Mode/mode.do with an encoded name and bets as given.
	 * actives19managemode posts to the same path and differs only by adding mode_id.
	 */
	public static String actives19addmode(String modeName, String bets) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/bet19Mode/mode.do?").append("mode_name=")
				.append(StringUtil.encode(modeName)).append("&").append("num_and_score=")
				.append(bets);
		return sb.toString();
	}
	/**
	 * Same endpoint as actives19addmode. The added mode_id pair is what separates editing an
	 * existing mode from creating one in the request.
	 */
	public static String actives19managemode(String modeName, String modeId , String bets) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/bet19Mode/mode.do?").append("mode_name=")
				.append(StringUtil.encode(modeName)).append("&").append("mode_id=")
				.append(modeId).append("&").append("num_and_score=")
				.append(bets);
		return sb.toString();
	}

	public static String musicInfo(int musicId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/music/queryMusicInfoByMusicId.wap?").append("musicId=")
				.append(musicId);
		return sb.toString();
	}

	public static String getMemberRightListByTypeId(long typeid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		// The long typeid is concatenated into the path before the append, so it appears in
		// decimal; for example, 12 gives "couponType=12".
		return sb.append(HOST).append("/coupon/couponDetailed.do?couponType=" + typeid)
				.toString();
	}

	public static String getMemberRightListType() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/coupon/showCoupons.do").toString();
	}

	public static String getMemberRightsInfo(String phone,
			String rightsTypeCode, String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		// Builds the query by String concatenation, so a null argument appears as the text "null"
		// (for example "userId=null") and nothing is encoded.
		return sb.append(HOST).append(
				"/coupon/couponReceive.do?phoneNumber=" + phone + "&couponCode="
						+ rightsTypeCode + "&userId=" + userid).toString();
	}

	public static String uploadIcon() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/picture/upPicture.do").toString();
	}


	public static String goodsUpPicture() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/goods/picture.do").toString();
	}
	public static String uploadTalkPicture(String imgName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		// imgName is appended as given after img=.
		return sb.append(HOST).append("/talk/picture.do?img=")
				.append(imgName).toString();
	}

	public static String meSilverMoneySort(int pageSize, int pageIndex) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// Parameter order is pageSize first, then pageIndex. The size goes under the shared
		// PAGESIZE key and the index under a literal pageIndex key, not INDEX.
		return sb.append(HOST).append("/user/sortByMoney.do?")
				.append(PAGESIZE).append("=")
				.append(pageSize).append("&").append("pageIndex").append("=")
				.append(pageIndex).toString();
	}

	public static String meGoldMoneySort(int pageSize, int pageIndex) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		return sb.append(HOST).append("/user/sortGoldCoinByMoney.do?")
				.append(PAGESIZE).append("=")
				.append(pageSize).append("&").append("pageIndex").append("=")
				.append(pageIndex).toString();
	}

	public static String meWeekMoneySort() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/sc/querySCOfWeek.do").toString();
	}

	public static String meDateMoneySort() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		return sb.append(HOST).append("/sc/querySCOfDate.do").toString();
	}

	public static String meMessage(int state, String userId, int pageIndex,
			int pageSize) {
		// state 1 selects the dynamic feed, which includes userId. Every other value, including 0
		// and negatives, selects the system-message list, which has no user parameter.
		if (state == 1) {
			StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
			return sb.append(HOST).append("/msg/dynamic.do?userId=")
					.append(userId).append("&")
					.append(INDEX).append("=")
					.append(pageIndex).append("&").append(PAGESIZE)
					.append("=").append(pageSize).toString();

		} else {
			StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
			return sb.append(HOST).append("/msg/new/systemmsg.do?")
					.append(INDEX).append("=")
					.append(pageIndex).append("&").append(PAGESIZE)
					.append("=").append(pageSize).toString();
		}
	}

	public static String meUnreadMessageCount(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		return sb.append(HOST).append("/msg/new/nureadsystemmsgcount.do")
				.toString();
	}

	public static String allCircle(int pageIndex, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// 圈子全部
		return sb.append(HOST).append("/circle/getCycleAll.do?")
				.append(INDEX).append("=")
				.append(pageIndex).append("&").append(PAGESIZE)
				.append("=").append(pageSize).toString();
	}

	public static String meCircle(String userId, int pageIndex,
			int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// 我的圈子列表接口
		return sb.append(HOST).append("/circle/queryCircleList.do?")
				.append("userId=").append(userId)
				.append("&").append(INDEX).append("=")
				.append(pageIndex).append("&").append(PAGESIZE)
				.append("=").append(pageSize).toString();
	}

	public static String sendMessage(String userId, String msg,
			String fromName, String toName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		// The message and both names are encoded, while FORWARDUSERID is not; the key set matches
		// sendAction apart from ACTIONID.
		return sb.append(HOST).append("/msg/new/sendmsg.do?")
				.append("FORWARDUSERID").append("=")
				.append(userId).append("&")
				.append("CONTENT").append("=")
				.append(StringUtil.encode(msg)).append("&")
				.append("from_name").append("=")
				.append(StringUtil.encode(fromName)).append("&")
				.append("to_name").append("=")
				.append(StringUtil.encode(toName)).toString();

	}

	/**
	 * 加入圈子 参数 userId=1&id=1
	 */
	public static String joinCircle(String userId, String circleId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 35);
		// userId and circleId use the keys userId and id.
		return sb.append(HOST).append("/circle/joinCircle.do?")
				.append("userId=").append(userId).append("&").append("id=")
				.append(circleId).toString();
	}

	/**
	 * 退出圈子
	 * 
	 * @param userId
	 * @param cycleId
	 * @return
	 */
	public static String exitCircle(String userId, String cycleId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);

		// The circle id is sent as snsId, on a /user endpoint rather than /circle.
		return sb.append(HOST).append("/user/getOutCycle.do?")
				.append("userId=").append(userId).append("&").append("snsId=")
				.append(cycleId).toString();

	}

	/**
	 * 朋友动态
	 * 
	 * @param userId
	 * @param index
	 * @param count
	 * @return
	 */

	public static String friendDynamic(String userId, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// userId first, then the shared paging keys.
		return sb.append(HOST).append("/user/getFriendDynamic.do?userId=")
				.append(userId).append("&").append(INDEX)
				.append("=").append(index).append("&").append(PAGESIZE)
				.append("=").append(count).toString();
	}

	/**
	 * 信息统计
	 * 
	 * @param pageId
	 */
	public static String getStatistics(int pageId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// pageId is the only parameter and is appended in decimal.
		sb.append(HOST).append("/statistics/statisticsAction.do")
				.append("?pageId=").append(pageId);
		return sb.toString();
	}

	/**
	 * 发送token
	 * 
	 */
	public static String sendToken(String token) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("").append("?token=").append(token);
		return sb.toString();
	}

	public static String getConsumption(String userid, int start, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// userid (lower-case key) plus literal start and count. getConsumptionByGold repeats the
		// layout on the gold-coin endpoint.
		sb.append(HOST).append("/sc/querySCOfInfo.do").append("?userid=")
				.append(userid).append("&start=")
				.append(start).append("&count=").append(pageSize);
		return sb.toString();
	}

	/**
	 * 获取金币消费记录
	 * 
	 * @param userid
	 * @param start
	 * @param pageSize
	 * @return
	 */
	public static String getConsumptionByGold(String userid, int start,
			int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/sc/queryGoldCoinSCOfInfo.do").append("?userid=")
				.append(userid).append("&start=").append(start).append("&count=")
				.append(pageSize);
		return sb.toString();
	}

	public static String getNewfriendTags(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/newCycle/userFlag.do").append("?userId=")
				.append(userId);
		return sb.toString();
	}

	public static String getNewfriendCircles(String userId, int start, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Same endpoint and layout as meCircle, but with start and count written literally instead
		// of through INDEX and PAGESIZE.
		return sb.append(HOST).append("/circle/queryCircleList.do?")
				.append("userId=").append(userId)
				.append("&start=").append(start).append("&count=")
				.append(pageSize).toString();
	}

	public static String getNewfriendTopics(String userId, int start, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/newCycle/userCycleMsg.do")
			.append("?userId=").append(userId).append("&start=")
			.append(start).append("&count=").append(pageSize);
		return sb.toString();
	}

	public static String getNewfriendDynamics(String userId, int start, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/newCycle/userDynamic.do")
				.append("?userId=").append(userId).append("&start=")
				.append(start).append("&count=").append(pageSize);
		return sb.toString();
	}

	public static String getNewfriendFans(String userId, int start, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/Star/queryFriendList.do")
				.append("?userId=").append(userId).append("&start=")
				.append(start).append("&count=").append(pageSize);
		return sb.toString();
	}

	/**
	 * 砸金蛋
	 * 
	 * @param productType
	 * @param rate
	 * @param score
	 * @param productId
	 * @param auth
	 * @return
	 */
	public static String doHitEgg(int productType, int rate, int score,
			int productId, String auth) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// The rate argument is sent as rate_value, and all four ints are decimal; auth is appended
		// as given at the end.
		sb.append(HOST).append("/egg/hitEggs.do").append("?productType=")
				.append(productType).append("&rate_value=")
				.append(rate).append("&score=").append(score).append("&productId=")
				.append(productId).append("&auth=").append(auth);
		return sb.toString();
	}

	/**
	 * 获取砸金蛋信息
	 * 
	 * @param productType
	 * @param rate_value
	 */
	public static String getEggNew(int productType, int rate_value, String auth) {

		// Pairs go out in the order productType, auth, rate_value, which differs from doHitEgg.
		// Query order does not change which values are sent.
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		sb.append(HOST).append("/egg/hitEggsInfo.do")
				.append("?productType=").append(productType).append("&auth=")
				.append(auth).append("&rate_value=").append(rate_value);
		return sb.toString();
	}

	/**
	 * 砸金蛋中奖列表
	 */

	public static String getEggWinList(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/egg/detailUserProduct.do")
				.append("?start=").append(start)
				.append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 活动接口
	 * 
	 * @param index
	 * @param pageSize
	 * @return
	 */
	public static String activityList(int index, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Appends Constant.USER_ID as it is when the call runs, so a URL built before the user id
		// is set carries that earlier value.
		sb.append(HOST).append("/activity/newQueryActivityList.do?")
				.append("start=").append(index).append("&count=")
				.append(pageSize).append("&userId=").append(Constant.USER_ID);
		return sb.toString();
	}

	/**
	 * 获取下载歌库歌曲
	 * 
	 * @param index
	 * @param pageSize
	 * @return
	 */
	public static String downloadMusic(int index, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Paging uses literal start and count keys; downloadMusicNew uses the same layout on the
		// newer endpoint.
		sb.append(HOST).append("/downloadMusic/queryAllMusic.do?").append("start=")
				.append(index).append("&count=").append(pageSize);
		return sb.toString();
	}

	public static String downloadMusicNew(int index, int pageSize) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/downloadMusic/queryAllMusicNew.do?").append("start=")
				.append(index).append("&count=").append(pageSize);
		return sb.toString();
	}

	public static String downloadSize() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/downloadMusic/downloadSizeNew.do");
		return sb.toString();
	}

	/**
	 * 获取下载歌库歌曲信息
	 * @param id
	 * @return
	 */
	public static String downloadMusicInfo(int id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/downloadMusic/queryMusicOfId.do?")
				.append("id=").append(id);
		return sb.toString();
	}
	public static String downloadMusicInfoNew(int id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/downloadMusic/queryMusicOfIdNew.do?")
				.append("id=").append(id);
		return sb.toString();
	}
	/**
	 * 下载音乐包
	 *
	 * @return
	 */
	public static String downloadMusicBag(String downType,String fileName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// netType comes from HttpUtils.NET_TYPE, read at call time, so it reflects the network
		// state recorded there when the URL is built.
		sb.append(HOST).append("/sys/download.do?")
				.append("downtype=").append(downType)
				.append("&filename=").append(fileName)
				.append("&netType=").append(HttpUtils.NET_TYPE);
		return sb.toString();
	}

	/**
	 * 推送应用信息, 记录点击信息
	 */
	public static String downloadApp(String appId, String appVersion, String appPackage, String appAction, int score) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// Only appAction is encoded. The id, version and package are appended as given, and score
		// is a decimal int.
		sb.append(HOST).append("/downloadAppWall/saveAppWall.do?")
				.append("app_id=").append(appId)
				.append("&app_version=").append(appVersion)
				.append("&app_package=").append(appPackage)
				.append("&app_action=").append(StringUtil.encode(appAction))
				.append("&score=").append(score);
		return sb.toString();
	}

	/**
	 * 推送应用信息, 记录安装信息
	 */
	public static String installApp(String appPackage) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/downloadAppWall/updateAppWall.do?")
				.append("app_package=").append(appPackage);
		return sb.toString();
	}
	/**
	 * 推送应用安装成功的信息
	 */
	public static String appInstallFinish(String appPackage){
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE+50);
		// Adds the current Constant.USER_ID before the package name.
		sb.append(HOST).append("/activityKit/appInstallFinish.do?")
		.append("userId=").append(Constant.USER_ID).append("&app_package=").append(appPackage);
		return sb.toString();
	}
	/**
	 * 砸金蛋大奖列表
	 */
	public static String breakEggRecord(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/egg/bigPrizeList.do?").append("start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 订购号码验证
	 */
	public static String orderCheckCode(String mobile, String businessId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/orderbus/validataNumber.do?")
				.append("imsidn=").append(mobile).append("&")
				.append("businessId=").append(businessId);
		return sb.toString();
	}

	/**
	 * 向应用墙服务器写入信息
	 * 
	 * @param param
	 * @return
	 */
	public static String addAppWallAccount(String param, String sign,
			int score, String tag) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 60);
		// param is passed through StringUtil.toInt before it is sent as random, so what the server
		// receives is the result of that conversion, not the raw string.
		return sb.append(HOST).append("/downloadAppWall/appWall.do").append("?")
				.append("random").append("=").append(StringUtil.toInt(param))
				.append("&").append("sign").append("=").append(sign)
				.append("&").append("score").append("=").append(score)
				.append("&").append("platform").append("=").append(tag)
				.toString();
	}

	/**
	 * 活动讨论列表，type参数指定期数
	 */
	public static String getActive19DiscussMainList(int type, int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// type selects the discussion period, and start and count page through it with literal
		// keys.
		sb.append(HOST).append("/chatLog/queryChatLog.do?")
				.append("type=").append(type).append("&start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 活动讨论发送消息。
	 * 
	 * @param type
	 * @param content
	 * @return
	 */
	public static String getActive19DiscussSendMsg(int type, String content) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		// Only content is encoded; type is a decimal int.
		sb.append(HOST).append("/chatLog/addComment227.do?")
				.append("type=").append(type).append("&content=")
				.append(StringUtil.encode(content));
		return sb.toString();
	}

	public static String getIsNewData(int type, int id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// id is sent under the key commentId, next to type.
		sb.append(HOST).append("/chatLog/isNewData.do?")
				.append("type=").append(type).append("&commentId=").append(id);
		return sb.toString();
	}

	/**
	 * 获取已购列表
	 * @param start
	 * @param count
	 * @return
	 */
	public static String getMyYiGou(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/yigou/dgProductLogs230.do?").append("start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 删除已购列表记录
	 * @param id
	 * @return
	 */
	public static String deleteMyBusiness(String id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/orderbus/deleteBusiness.do?").append("id=").append(id);
		return sb.toString();
	}

	/**
	 * 分享系列
	 */
	public static String shareToUs(String imsi, int version_code, String screen,
			String mobile, String oper, String android_version, int isNewUser,
			int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 90);
		// Shares the descriptor keys and the n=1 and application pairs with the long login
		// overload, then adds isNewUser, start and count.
		sb.append(HOST).append("/index/share.do?").append("imsi=")
				.append(imsi).append("&n=" + 1).append("&")
				.append("clientVersion").append("=").append(version_code)
				.append("&").append("screenSize").append("=").append(screen)
				.append("&").append("mobileMode").append("=").append(mobile)
				.append("&").append("mobileCompany").append("=").append(oper)
				.append("&").append("systemVersion").append("=")
				.append(android_version).append("&").append("application")
				.append("=").append("91").append("&").append("isNewUser")
				.append("=").append(isNewUser).append("&")
				.append("start").append("=").append(start).append("&")
				.append("count").append("=").append(count);
		return sb.toString();
	}
	/**
	 * 分享系列
	 */
	public static String shareToUs(String imsi,int isNewUser,
			int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// Short overload of shareToUs: it omits the device descriptors and n=1 but keeps
		// application and the paging pairs.
		sb.append(HOST).append("/index/share.do?").append("imsi=")
				.append(imsi).append("&").append("application")
				.append("=").append("91").append("&").append("isNewUser")
				.append("=").append(isNewUser).append("&")
				.append("start").append("=").append(start).append("&")
				.append("count").append("=").append(count);
		return sb.toString();
	}
	/**
	 * 验证工号
	 * 
	 * @param code
	 * @return
	 */
	public static String checkStaffNum(String code) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/tjdjt/salelogin.do?").append("sale_id=")
				.append(code);
		return sb.toString();
	}

	/**
	 * 记录工号ID与用户查看的业务Id
	 * 
	 * @return
	 */
	public static String recordStaffNum(int id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// sale_id comes from Constant.OPERATOR_ID at call time, not from an argument, and the
		// business id is the decimal int.
		sb.append(HOST).append("/tjdjt/insertViewLog.do?").append("sale_id=")
				.append(Constant.OPERATOR_ID).append("&business_id=")
				.append(id);
		return sb.toString();
	}

	/**
	 * 根据业务类型获取订购和预订列表
	 * 
	 * @param module
	 * @param start
	 * @param count
	 * @return
	 */
	public static String getOrderList(int module, int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/orderbus/businessByType.wap?")
				.append("busType=").append(module).append("&start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 发送订购信息到后台
	 * 
	 * @param orderId
	 *            业务id
	 * @param orderName
	 *            业务名称
	 * @param code
	 *            验证码
	 * @return
	 */
	public static String sendOrderInfo(String orderId, String orderName,
			String code, String isWard, String mobile, String rzcode) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// orderName and the message code are encoded, while the ids, isWard, phone and rzcode are
		// not. operate_id is taken from Constant.OPERATOR_ID at call time.
		sb.append(HOST).append("/orderbus/msgCode228.do?")
				.append("business_id=").append(orderId).append("&business_name=")
				.append(StringUtil.encode(orderName)).append("&msgcode=")
				.append(StringUtil.encode(code)).append("&isWard=")
				.append(isWard).append("&phone=")
				.append(mobile).append("&code=")
				.append(rzcode).append("&operate_id=")
				.append(Constant.OPERATOR_ID);
		return sb.toString();
	}
	/**
	 * 发送订购信息到后台
	 * 
	 * @param orderId
	 *            业务id
	 * @param orderName
	 *            业务名称
	 * @param code
	 *            验证码
	 * @return
	 */
	public static String sendOrderInfoDX(String orderId, String orderName,
			String code, String mobile) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// A narrower variant of sendOrderInfo on the txmsgCode228 endpoint, without isWard or the
		// code pair; operate_id still comes from Constant.OPERATOR_ID.
		sb.append(HOST).append("/orderbus/txmsgCode228.do?")
		.append("business_id=").append(orderId).append("&business_name=")
		.append(StringUtil.encode(orderName)).append("&msgcode=")
		.append(StringUtil.encode(code)).append("&phone=")
		.append(mobile).append("&operate_id=")
		.append(Constant.OPERATOR_ID);
		return sb.toString();
	}
	/**
	 * 领取家庭宽带
	 * 
	 * @return
	 */
	public static String orderTj() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/orderbus/toBusinessInfo.do");
		return sb.toString();
	}

	/**
	 * 订购成功后获取流量大奖
	 * 
	 * @return
	 */
	public static String getWard(String businessId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/orderbus/getWard.do?")
				.append("business_id=").append(businessId);
		return sb.toString();
	}

	/**
	 * 获取流量
	 * 
	 * @return
	 */
	public static String wardList() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 24);
		sb.append(HOST).append("/orderbus/wardHome.do");
		return sb.toString();
	}

	/**
	 * 获取流量
	 * 
	 * @return
	 */
	public static String wardRecord() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 25);
		sb.append(HOST).append("/orderbus/prizedNotice.do");
		return sb.toString();
	}

	/**
	 * 使用流量
	 * 
	 * @param code
	 *            订购码
	 * @param isOneDay
	 *            是否为一天的流量
	 * @return
	 */
	public static String dealWard(String code, boolean isOneDay) {
		StringBuffer sb;
		// true selects dealWard.do and false selects dealWardWeek.do, each with the same code key.
		if (isOneDay) {
			sb = StringUtil.getBuffer(HOST_SIZE + 30);
			sb.append(HOST).append("/orderbus/dealWard.do?")
				.append("code=").append(code);
		} else {
			sb = StringUtil.getBuffer(HOST_SIZE + 30);
			sb.append(HOST).append("/orderbus/dealWardWeek.do?")
				.append("code=").append(code);
		}
		return sb.toString();
	}

	/**
	 * 按比例使用流量
	 * 
	 * @param code
	 *            订购码
	 * @param isOneDay
	 *            是否为一天的流量
	 * @param rate
	 *            比例
	 * @return
	 */
	public static String dealFlowWard(String code, boolean isOneDay, float rate) {
		StringBuffer sb;
		if (isOneDay) {
			sb = StringUtil.getBuffer(HOST_SIZE + 30);
			// rate is multiplied by 1000 and cast to int, which truncates toward zero. For
			// example, 0.25f gives gprs=250, 1.5f gives 1500, and 0.0004f gives 0.
			sb.append(HOST).append("/orderbus/dealWardFlowRate.do?")
					.append("code=").append(code).append("&gprs=")
					.append((int) (rate * 1000));
		} else {
			sb = StringUtil.getBuffer(HOST_SIZE + 30);
			sb.append(HOST).append("/orderbus/dealWardFlowRate.do?")
					.append("code=").append(code).append("&gprs=")
					.append((int) (rate * 1000));
		}
		return sb.toString();
	}

	/**
	 * 订购成功后，将大奖通知后台
	 * 
	 * @param content
	 *            订购的验证码
	 * @param time
	 *            订购的时间
	 * @return
	 */
	public static String sendSuccOrderInfo(String content, String time) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// Both content and time are encoded, so spaces or colons in a time string are escaped.
		sb.append(HOST).append("/orderbus/msgSucCode.do?")
				.append("msgcontent=").append(StringUtil.encode(content))
				.append("&time=").append(StringUtil.encode(time));
		return sb.toString();
	}

	public static String sendSuccOrderNewInfo(String userId, String content,
			String imsisdn) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// The phone value goes under the key imsidn, and only the content is encoded.
		sb.append(HOST).append("/orderbus/txmsgSucCode.do?")
				.append("userId=").append(userId).append("&msgcontent=")
				.append(StringUtil.encode(content)).append("&imsidn=")
				.append(imsisdn);
		return sb.toString();
	}

	/**
	 * 获取已购接口
	 */
	public static String getYiGou() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/yigou/index230.do");
		return sb.toString();
	}

	public static String getEntertainment() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 25);
		sb.append(HOST).append("/index/indexyule230.do");
		return sb.toString();
	}

	/**
	 * 已购类型对应的产品列表接口
	 */
	public static String getYiGouList(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// start and count with literal keys; getProductList and getYiGouListById use the same
		// paging on neighbouring endpoints.
		sb.append(HOST).append("/yigou/products230.do?")
				.append("start=").append(start).append("&count=")
				.append(count);
		return sb.toString();
	}

	/**
	 * 已购列表的大分类接口
	 */
	public static String getProductList(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/yigou/productTypes230.do?")
				.append("start=").append(start).append("&count=")
				.append(count);
		return sb.toString();
	}

	/**
	 * 已购类型对应的产品列表接口
	 */
	public static String getYiGouListById(String id, int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// The type id is appended as given under typeId, before the paging pairs.
		sb.append(HOST).append("/yigou/productByTypes230.do?")
				.append("typeId=").append(id).append("&start=")
				.append(start).append("&count=")
				.append(count);
		return sb.toString();
	}

	/**
	 * 我的-邀请有礼相关接口
	 */
	public static String getMeInviteList(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/user/invitedFriends.do?")
				.append("start=").append(start).append("&count=")
				.append(count);
		return sb.toString();
	}

	/**
	 *
	 * 每邀请一个好友信息接口
	 */
	public static String getMeInviteById(String id, int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// The id is sent as invitee_userid, followed by literal paging keys.
		sb.append(HOST).append("/user/invitedFriendInfo.do?")
				.append("invitee_userid=").append(id).append("&start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 我发过的圈子
	 */
	public static String getMyAddBraodcast(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/circle/queryMyBroadcastLists.do?").append("start=")
				.append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 我参与的圈子
	 */
	public static String getMyJoinBraodcast(int start, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/circle/queryMyJoininBroadcastLists.do?")
				.append("start=").append(start).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 上传流量
	 */
	public static String uploadFlow(String flow) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// The flow string is appended as given under gprs.
		sb.append(HOST).append("/downloadMusic/flowRateLog.do?").append("gprs=").append(flow);
		return sb.toString();
	}

	/**
	 * 伴听分类
	 */
	public static String homeRandListenCategory() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/cate/queryCateList.wap");
		return sb.toString();
	}

	/**
	 * 伴听列表
	 */
	public static String homeRandListen(int category, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// category is passed as an Object through the ternary: values above 0 appear in decimal,
		// while 0 or negatives leave the value empty. For example, 7 ends the query with
		// "&cateid=7", and 0 ends it with "&cateid=".
		sb.append(HOST).append("/cate/queryMusicList.wap").append("?")
				.append(INDEX).append("=").append(index)
				.append("&").append(PAGESIZE)
				.append("=").append(count)
				.append("&cateid=").append(category > 0 ? category : "");
		return sb.toString();
	}

	/**
	 * 游戏歌曲
	 */
	public static String gameSongList() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/music/getRandMusicList.wap");
		return sb.toString();
	}

	/**
	 * 打榜列表
	 */
	public static String rankList() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 20);
		sb.append(HOST).append("/billboard/queryBillboardList.wap");
		return sb.toString();
	}

	public static String songListById(String id, int index, int count) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/billboard/queryBillboardDetail.wap?")
				.append("billboardId=").append(id).append("&start=")
				.append(index).append("&count=").append(count);
		return sb.toString();
	}

	/**
	 * 彩铃订购
	 * 
	 * @param ticket
	 * @param mobile
	 * @param ringId
	 * @param musicId
	 * @param musicName
	 * @return
	 */
	public static String orderCrbt(String ticket, String mobile, String ringId,
			String musicId, String musicName) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		// type and isDefault are fixed at 1 for every call. Only musicName is encoded, and sale_id
		// comes from Constant.OPERATOR_ID at call time.
		sb.append(HOST).append("/order/ordercrbt.wap?").append("key=")
				.append(ticket).append("&").append("imsidn=").append(mobile)
				.append("&").append("ringId=").append(ringId).append("&")
				.append("type=1&isDefault=1").append("&").append("musicId=")
				.append(musicId).append("&").append("musicName=")
				.append(StringUtil.encode(musicName)).append("&sale_id=")
				.append(Constant.OPERATOR_ID);
		return sb.toString();
	}

	/**
	 * 获得验证码
	 */
	public static String getCode(String mobile) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/order/sendKey.wap?").append("imsidn=")
				.append(mobile);
		return sb.toString();
	}

	public static String isCbrtUser(String mobile) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/order/isCbrtUser.wap?").append("imsidn=").append(mobile);
		return sb.toString();
	}

	public static String isVipRightsMember(String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/memberinfo/getInfobyid.do?").append("userid=")
				.append(userid);
		return sb.toString();
	}

	public static String getRingIdByMusicId(int musicId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// biztype is read from StatRes.bizType when the URL is built, not passed by the caller.
		sb.append(HOST).append("/order/queryCbrtInfo.wap?").append("musicId=")
				.append(musicId).append("&biztype=").append(StatRes.bizType);
		return sb.toString();
	}

	public static String openCrbt(String ticket, String mobile) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/order/openCrbt.wap?").append("key=")
				.append(ticket).append("&imsidn=").append(mobile);
		return sb.toString();
	}

	public static String getMemeberInfo(String imei) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// Same endpoint and key as isVipRightsMember; the argument named imei is sent as the
		// userid value.
		sb.append(HOST).append("/memberinfo/getInfobyid.do?")
				.append("userid=").append(imei);
		return sb.toString();
	}

	public static String getRightsDetail(String proId, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/memberProductDetail.do?id=")
				.append(proId).append("&userid=").append(userId);
		return sb.toString();
	}

	public static String getRightsList(String userId, int type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/memberinfo/getmpInfoList.do?ptype=")
				.append(type).append("&userid=").append(userId);
		return sb.toString();
	}

	public static String getRightsCode(String phone, String userId, int type,
			String proId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/sendRzCode.do?imsidn=")
				.append(phone).append("&userid=").append(userId)
				.append("&type=").append(type).append("&proid=")
				.append(proId);
		return sb.toString();
	}

	public static String submitRightsCode(String phone, String code,
			String proId, String userId, String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// proId is sent as mpid and type as ptype. submitRightsCodeBy150M builds the identical
		// query on the 150M endpoint.
		sb.append(HOST).append("/memberinfo/yzCodeinfo.do?mobile=")
				.append(phone).append("&rzcode=").append(code)
				.append("&mpid=").append(proId).append("&userid=")
				.append(userId).append("&ptype=").append(type);
		return sb.toString();
	}

	public static String submitRightsCodeBy150M(String phone, String code,
			String proId, String userId, String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/yzCodeinfo150M.do?mobile=")
				.append(phone).append("&rzcode=").append(code)
				.append("&mpid=").append(proId).append("&userid=")
				.append(userId).append("&ptype=").append(type);
		return sb.toString();
	}

	public static String submitQiqiyiRights(String phone, String code,
			String proId, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// proId uses the key proid here, while submitRightsCode names it mpid.
		sb.append(HOST).append("/memberinfo/aiqiyiOrder.do?mobile=")
				.append(phone).append("&rzcode=").append(code)
				.append("&proid=").append(proId).append("&userid=")
				.append(userId);
		return sb.toString();
	}

	/**
	 * 提交网域验证码
	 *
	 * @param phone
	 * @param code
	 * @param userId
	 * @return
	 */
	public static String submitNetCode(String phone, String code, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/rzcode.do?mobile=").append(phone)
				.append("&rzcode=").append(code).append("&userid=")
				.append(userId);
		return sb.toString();
	}

	/**
	 * 订购腾讯QQ会员
	 * 
	 * @param qq
	 * @return
	 */
	public static String getOrderMemberQQ(String qq) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// qq is appended as given, and the user id comes from Constant.USER_ID instead of a
		// parameter.
		sb.append(HOST).append("/memberinfo/orderMemberQQ.do?qq=").append(qq)
				.append("&userId=").append(Constant.USER_ID);
		return sb.toString();
	}

	/**
	 * 提交网域验证码（含QQ号和订购类型）
	 *
	 * @param phone
	 * @param code
	 * @param userId
	 * @return
	 */
	public static String submitNetCodeEX(String phone, String code,
			String userId, String qq, String orderNetType) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		// Extends submitNetCode with the qq and ordernettype pairs on its own endpoint; all values
		// are appended as given.
		sb.append(HOST).append("/memberinfo/rzcodefornetflow.do?mobile=")
				.append(phone).append("&rzcode=").append(code)
				.append("&userid=").append(userId).append("&qq=").append(qq)
				.append("&ordernettype=").append(orderNetType);
		return sb.toString();
	}

	public static String getMusicBox(String id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/musicBoxInterface/queryMusicBoxInfoBySize.do?id=")
				.append(id);
		return sb.toString();
	}

	public static String submitMusicCode() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/musicBoxInterface/saveMusicBoxPurchase.do");
		return sb.toString();
	}

	public static String updateMusicPurchase() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/musicBoxInterface/updateMusicBoxPurchase.do");
		return sb.toString();
	}
	
	public static String getHelpPage() {
		StringBuffer sb = StringUtil.getBuffer();
		sb.append("http://static.example/help/viphelp.htm");
		return sb.toString();
	}

	/**
	 * QQ权益验证码提交
	 * 
	 * @return
	 */
	public static String getQQForNet(String phone, String rzcode, String userid,
			String mpid, String qq) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// mpid is sent as mpid and qq as qq, all appended as given.
		return sb.append(HOST).append("/memberinfo/qqyzCodeinfo.do?mobile=")
				.append(phone).append("&rzcode=").append(rzcode)
				.append("&userid=").append(userid).append("&mpid=").append(mpid)
				.append("&qq=").append(qq).toString();
	}

	/**
	 * 淘金币订购
	 * 
	 * @return
	 */
	public static String getTaoBao(String phone, String rzcode, String userid,
			String mpid, String qq) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// The argument names do not match the keys: mpid is sent as proid, and the value named qq
		// is sent as num.
		return sb.append(HOST).append("/memberinfo/taojbOrder.do?mobile=")
				.append(phone).append("&rzcode=").append(rzcode)
				.append("&userid=").append(userid).append("&proid=").append(mpid)
				.append("&num=").append(qq).toString();
	}

	public static String yzUserRights(String phone, String userid, String mpid,
			String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// mpid is sent as qbid and type as p_type. The next three builders reuse this shape with
		// proid on their own endpoints.
		return sb.append(HOST).append("/memberinfo/qbinfoyz.do?mobile=")
				.append(phone).append("&userid=").append(userid)
				.append("&qbid=").append(mpid).append("&p_type=").append(type)
				.toString();
	}

	public static String yzQiYiRights(String phone, String userid, String mpid,
			String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		return sb.append(HOST).append("/memberinfo/aiqiyiYz.do?mobile=")
				.append(phone).append("&userid=").append(userid)
				.append("&proid=").append(mpid).append("&p_type=").append(type)
				.toString();
	}

	public static String yzMusicUser(String phone, String userid,
			String mpid, String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		return sb.append(HOST).append("/memberinfo/taojbYz.do?mobile=")
				.append(phone).append("&userid=").append(userid)
				.append("&proid=").append(mpid).append("&p_type=")
				.append(type).toString();
	}

	public static String yzMusic150mUser(String phone, String userid,
			String mpid, String type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		return sb.append(HOST).append("/memberinfo/yzMusic150mUser.do?mobile=")
				.append(phone).append("&userid=").append(userid)
				.append("&proid=").append(mpid).append("&p_type=")
				.append(type).toString();
	}

	/**
	 * 记录应用使用流量
	 * 
	 * @param userId
	 * @param flow
	 * @return
	 */
	public static String getFlowRecordData(String userId, String flow) {
		// Builds in one chained expression, unlike most builders. flow is appended as given.
		String flowString = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/compusFlowStat/saveCompusFlowStat.do?userId=")
				.append(userId).append("&flow=").append(flow).toString();
		return flowString;
	}

	/**
	 * 记录Q币使用流量
	 * 
	 * @param userId
	 *            用户ID
	 * @param flow
	 *            流量
	 * @param packAgeId
	 *            套餐ID
	 * @return
	 */
	public static String getCompusFlowQBiUrl(String userId, String flow,
			String packAgeId) {
		// Adds packAgeId to the getFlowRecordData layout on the QBi endpoint.
		String flowString = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/compusFlowStat/saveCompusFlowQBi.do?userId=")
				.append(userId).append("&flow=").append(flow)
				.append("&packAgeId=").append(packAgeId).toString();
		return flowString;
	}

	/**
	 * 查询套餐列表
	 * 
	 * @return
	 */
	public static String getCompusPackageListUrl() {
		String flowString = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/compusFlowStat/queryCompusPackageList.do")
				.toString();
		return flowString;
	}

	/**
	 * 提交Q币使用记录（netType不参与拼接）
	 * 
	 * @param userId
	 *            用户ID
	 * @param filename
	 *            文件名
	 * @return
	 */
	public static String getCompusFlowQBiResultUrl(String userId,
			String filename, String fileze, String downtype, String netType,
			String phone) {
		String flowString = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/compusFlowStat/saveCompusFlowQBiResult.do?userId=")
				.append(userId).append("&filename=").append(filename)
				.append("&fileze=").append(fileze).append("&downtype=")
				.append(downtype).append("&phone=").append(phone).toString();
		return flowString;
	}

	/**
	 * 获取包周摇奖列表
	 * 
	 * @param userId
	 * @param imsidn
	 * @return
	 */
	public static String getWeeklyMemberLotteryUrl(String userId, String imsidn) {
		// Weekly and monthly lottery lists send the same userid and imsidn pairs and differ only
		// by endpoint.
		String url = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/memberinfo/memberlottery.do?userid=")
				.append(userId).append("&imsidn=").append(imsidn).toString();
		return url;
	}

	/**
	 * 获取包周摇奖介绍
	 * 
	 * @return
	 */
	public static String getWeeklyMemberLotteryIntroduceUrl() {
		String url = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/memberinfo/getWeeklyMemberLotteryIntroduceUrl.do")
				.toString();
		return url;
	}

	/**
	 * 获取包月摇奖介绍
	 * 
	 * @return
	 */
	public static String getMonthlyMemberLotteryIntroduceUrl() {
		String url = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/memberinfo/getMonthlyMemberLotteryIntroduceUrl.do")
				.toString();
		return url;
	}

	/**
	 * 获取包月摇奖列表
	 * 
	 * @param userId
	 * @param imsidn
	 * @return
	 */
	public static String getMonthlyMemberLotteryUrl(String userId, String imsidn) {
		String url = StringUtil.getBuffer(HOST_SIZE + 15).append(HOST)
				.append("/memberinfo/membermonthlottery.do?userid=")
				.append(userId).append("&imsidn=").append(imsidn).toString();
		return url;
	}

	/**
	 * 获取会员校验地址
	 * 
	 * @param userId
	 * @return
	 */
	public static String getMemberValidateUrl(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/memberValidate.do?")
				.append("userid=").append(userId);
		return sb.toString();
	}

	/**
	 * 获取网域商品列表
	 * 
	 * @return
	 */
	public static String getNetMealUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/queryGprsPackage.do");
		return sb.toString();
	}

	/**
	 * 获取音悦商品列表
	 * 
	 * @return
	 */
	public static String getMusicMealUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/memberinfo/queryMusicPackage.do");
		return sb.toString();
	}

	/**
	 * 查询签到记录
	 * 
	 * @return
	 */
	public static String queryBookedRecord() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 40);
		sb.append(HOST).append("/share/querySigninList.do");
		return sb.toString();
	}

	/**
	 * 保存签到记录
	 * 
	 * @param userId
	 * @param msisdn
	 * @return
	 */
	public static String saveBookedRecord(String userId, String msisdn) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		// The argument named msisdn is encoded and sent as content.
		sb.append(HOST).append("/share/createSigninRecord.do?userId=")
				.append(userId).append("&content=")
				.append(StringUtil.encode(msisdn));
		return sb.toString();
	}

	/**
	 * 获取分享到页面
	 * 
	 * @return
	 */
	public static String getSharePageUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		sb.append(HOST).append("/share/shareDetail.do");
		return sb.toString();
	}

	/**
	 * 保存分享结果
	 * 
	 * @param userId
	 * @param msisdn
	 * @param platform
	 * @return
	 */
	public static String recordShareResult(String userId, String msisdn,
			String platform) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST)
				.append("/share/createShareLog.do")
				.append("?userId=")
				.append(userId)
				.append("&content=")
				.append(StringUtil.isEmpty(msisdn) ? "" : StringUtil
						.encode(msisdn)).append("&platform=")
				.append(platform);
		return sb.toString();
	}

	/**
	 * 分享成功赠送机会
	 * 
	 * @param userId
	 * @return
	 */
	public static String cellsShareResult(String userId, String shareType) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/memberinfo/shareDrawFare.do")
				.append("?userId=").append(userId).append("&shareType=" + shareType);
		return sb.toString();
	}

	public static String getCocaFlowTopTenUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/compusFlowStat/queryFlowTestList.do");
		return sb.toString();
	}

	public static String getCocaPreWinnerList() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/compusFlowStat/lastWinnerList.do");
		return sb.toString();
	}

	public static String getCocaPackageListUrl(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/downloadForgifts/queryPackageList.do?userId=")
				.append(userId);
		return sb.toString();
	}

	public static String getSaveFlowStatusUrl(String userId, String flow) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/compusFlowStat/saveCompusFlowStatCoCa.do?userId=")
				.append(userId).append("&flow=").append(flow);
		return sb.toString();
	}

	/**
	 * 记录下载的应用及游戏的大小
	 * 
	 * @param userId
	 * @param filesize
	 * @param downloadType
	 *            未使用，downtype固定为apps/ymjr_client
	 * @param fileName
	 * @param netType
	 * @param phone
	 * @param packageId
	 * @param flow
	 * @param imsi
	 * @return
	 */
	public static String getSaveCocaDownloadCompusFlow(String userId,String filesize, String downloadType,
													   String fileName, String netType, String phone,
													   String packageId, String flow, String imsi) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		// downtype is always the fixed value shown, whatever downloadType holds. All other values,
		// including fileName, are appended as given.
		sb.append(HOST)
				.append("/downloadForgifts/newDownloadForgiftsLog.do?userId=")
				.append(userId).append("&fileze=").append(filesize)
				.append("&downtype=apps/ymjr_client").append("") // 传固定值
				.append("&filename=").append(fileName).append("&netType=")
				.append(netType).append("&phone=").append(phone)
				.append("&packAgeId=").append(packageId).append("&flow=")
				.append(flow).append("&imsi=").append(imsi);
		return sb.toString();
	}

	/**
	 * 保存已下载应用、游戏、不耗流量的记录
	 * 
	 * @param userId
	 * @param flow
	 * @param packageId
	 * @param mobile
	 * @param type
	 *            1：应用； 2：游戏
	 * @param packageType
	 *            1：应用、游戏包； 2：不耗流量
	 * @return
	 */
	public static String getSavePackageDownloadedRecordUrl(String userId,
			String flow, String packageId, String mobile, String type,
			String packageType) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		// type and packageType are passed as strings and appended as given after the user, flow,
		// package and mobile pairs.
		sb.append(HOST).append("/downloadForgifts/saveDownloadForgifts.do?")
				.append("userId=").append(userId).append("&flow=")
				.append(flow).append("&packAgeId=").append(packageId)
				.append("&mobile=").append(mobile).append("&type=")
				.append(type).append("&packageType=").append(packageType);
		return sb.toString();
	}

	/**
	 * 领取奖品
	 * 
	 * @param code
	 * @return
	 */
	public static String receiveGift(String code) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/memberinfo/takePadAward.do?randomCode=")
				.append(code);
		return sb.toString();
	}

	/**
	 * 根据随机码查询中奖信息
	 * 
	 * @param code
	 * @return
	 */
	public static String getGiftInfo(String code) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/memberinfo/queryPadWinner.do?randomCode=")
				.append(code);
		return sb.toString();
	}

	/**
	 * 流量赠送信息
	 * 
	 * @param userid
	 * @return
	 */
	public static String getFlowDonateIndexDataUrl(String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		sb.append(HOST).append("/flowGift/flowGiftIndex.do?userid=")
				.append(userid);
		return sb.toString();
	}

	/**
	 * 流量赠送提交数据
	 * 
	 * @param userid
	 * @param flow
	 * @param month_times
	 * @param toimsidns
	 * @param onself
	 * @param userPhone
	 * @return
	 */
	public static String submitFlowDonateDataUrl(String userid, String flow,
			String month_times, String toimsidns, int onself, String userPhone) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 200);
		// toimsidns is appended as given, so any list separator inside it reaches the server as
		// is. onself is a decimal int.
		sb.append(HOST).append("/flowGift/flowGiftFinsh.do?userid=")
				.append(userid).append("&flow=").append(flow)
				.append("&month_times=").append(month_times)
				.append("&toimsidns=").append(toimsidns).append("&onself=")
				.append(onself).append("&userPhone=").append(userPhone);
		return sb.toString();
	}

	/**
	 * 获取捐赠历史记录
	 * 
	 * @param userid
	 * @return
	 */
	public static String getFlowDonateRecordUrl(String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 200);
		sb.append(HOST).append("/flowGift/queryFlowGiftDetail.do?userid=")
				.append(userid);
		return sb.toString();
	}

	/**
	 * 停止流量赠送
	 * 
	 * @param userid
	 * @param status
	 * @return
	 */
	public static String stopFlowDonateUrl(String userid, int status) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// status is a decimal int here, while submitFlowDonateResultUrl takes it as a string.
		sb.append(HOST).append("/flowGift/stopFlowGift.do?userid=")
				.append(userid).append("&status=").append(status);
		return sb.toString();
	}

	/**
	 * 更新流量赠送状态
	 * 
	 * @param userid
	 * @param status
	 * @return
	 */
	public static String submitFlowDonateResultUrl(String userid, String status) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/flowGift/updateFlowStatus.do?userid=")
				.append(userid).append("&status=").append(status);
		return sb.toString();
	}

	/**
	 * 手机号码提交
	 * 
	 * @param mobile
	 * @param rzcode
	 * @param userid
	 * @return
	 */
	public static String saveMobileUrl(String mobile, String rzcode,
			String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		sb.append(HOST).append("/memberinfo/updateUserMobile.do?mobile=")
				.append(mobile).append("&rzcode=").append(rzcode)
				.append("&userid=").append(userid);
		return sb.toString();
	}

	/**
	 * 校验登录验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param rzcode
	 *            输入验证码
	 * @return
	 */
	public static String validateLoginCode(String mobile, String rzcode) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 80);
		sb.append(HOST).append("/memberinfo/validateLoginCode.do?mobile=")
				.append(mobile).append("&rzcode=").append(rzcode);
		return sb.toString();
	}

	/**
	 * 会员秒杀
	 * 
	 * @return
	 */
	public static String getMemberSeckillUrl(String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/user/musicSecKill.do?userid=")
				.append(userid);
		return sb.toString();
	}

	/**
	 * 砸金蛋首页
	 * 
	 * @param userid
	 * @return
	 */
	public static String getBreakEggIndexUrl(String userid) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/gg/breakEggIndex.do?userid=")
				.append(userid);
		return sb.toString();
	}

	/**
	 * 流量捐赠下载开始上报
	 * 
	 * @param userId
	 * @return
	 */
	public static String getDonateDownloadStartUrl(String userId, String phone,
			String filesize, String fileName, String net_type, long flow,
			String package_id, String exceptoinType, String imsi) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// flow is a long and appears in decimal. The argument named exceptoinType is sent as
		// downType.
		sb.append(HOST).append("/flowGift/newFlowDonationDownload.do?userId=")
				.append(userId).append("&phone=").append(phone)
				.append("&fileSize=").append(filesize).append("&fileName=")
				.append(fileName).append("&net_type=").append(net_type)
				.append("&flow=").append(flow).append("&packageId=")
				.append(package_id).append("&downType=").append(exceptoinType)
				.append("&imsi=").append(imsi);
		return sb.toString();
	}

	/**
	 * 流量捐赠下载开始上报（带差值和状态）
	 * 
	 * @param userId
	 * @return
	 */
	public static String getDonateDownloadStartUrlAddDiff(String userId, String phone,
			String filesize, String fileName, String net_type, long flow,
			String package_id, String exceptoinType, String imsi, long diff, int state) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// Same endpoint and pairs as getDonateDownloadStartUrl, plus diff (long) and state (int)
		// at the end.
		sb.append(HOST).append("/flowGift/newFlowDonationDownload.do?userId=")
				.append(userId).append("&phone=").append(phone)
				.append("&fileSize=").append(filesize).append("&fileName=")
				.append(fileName).append("&net_type=").append(net_type)
				.append("&flow=").append(flow).append("&packageId=")
				.append(package_id).append("&downType=").append(exceptoinType)
				.append("&imsi=").append(imsi).append("&diff=")
				.append(diff).append("&state=").append(state);
		return sb.toString();
	}
	/**
	 * 流量捐赠下载成功后，上报信息
	 * 
	 * @param userId
	 * @param flow
	 * @param package_id
	 * @return
	 */
	public static String getDonateDownloadFinishUrl(String userId, String flow,
			String package_id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/flowGift/flowDonationFinish.do?userId=")
				.append(userId).append("&flow=").append(flow)
				.append("&packageId=").append(package_id);
		return sb.toString();
	}

	/**
	 * 流量捐赠下载类型上报
	 * 
	 * @param fllow_donation_finish_id
	 *            返回的流量下载完成ID
	 * @param toimsidn
	 *            赠送目标号码
	 * @param type
	 *            类型
	 * @return
	 */
	public static String getDonateRelationUrl(String userId,
			String fllow_donation_finish_id, String toimsidn, int type,
			String pageageId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// The finish id returned by the server goes back under fllow_donation_finish_id, and
		// pageageId goes under package_id.
		sb.append(HOST).append("/flowGift/flowDonationRelation.do?userid=")
				.append(userId).append("&fllow_donation_finish_id=")
				.append(fllow_donation_finish_id).append("&toimsidn=")
				.append(toimsidn).append("&type=").append(type)
				.append("&package_id=").append(pageageId);
		return sb.toString();

	}

	/**
	 * 查看大奖获取记录
	 * 
	 * @param userId
	 * @return
	 */
	public static String queryUserrecordlistUrl(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/downloadForgifts/queryUserrecordlist.do?userId=")
				.append(userId);
		return sb.toString();
	}

	/**
	 * 热卖换不消耗流量的资源
	 * 
	 * @return
	 */
	public static String queryChangeListUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/downloadForgifts/queryChangelist.do");
		return sb.toString();
	}

	/**
	 * 奖品列表
	 * 
	 * @return
	 */
	public static String queryPrizelistUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/downloadForgifts/queryPrizelist.do");
		return sb.toString();
	}

	/**
	 * 保存广告点击
	 * 
	 * @param adsId
	 *            广告ID
	 * @return
	 */
	public static String getSaveAdsClickAsyncTask(String adsId, String userId,
			String pageType) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// Joined by String concatenation inside the append, so nothing is encoded and a null value
		// shows up as "null".
		sb.append(HOST).append("/gg/saveAdsClick.do?userId=" + userId + "&adsId="
				+ adsId + "&pageType=" + pageType);
		return sb.toString();
	}

	/**
	 * 保存页面点击
	 * 
	 * @param adsId
	 *            页面ID
	 * @param userId
	 *            用户ID
	 * @return
	 */
	public static String getSavePageClickAsyncTask(String adsId, String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// The adsId argument is sent as pageId on the page-click endpoint.
		sb.append(HOST).append("/gg/savePageClick.do?userId=" + userId + "&pageId="
				+ adsId);
		return sb.toString();
	}

	/**
	 * get Url模式， 获得活动的大类别
	 * 
	 * @return
	 */
	public static String getActivityType() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST).append("/activityKit/getActivityType.do");
		return sb.toString();
	}

	/**
	 * get Url模式，通过atypeId获得活动信息
	 * 
	 * @param atypeId
	 *            ActivityType对象的typeId
	 * @return
	 */
	public static String getActivityByTypeId(String atypeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST)
				.append("/activityKit/getActivityByTypeId.do?atypeId="
						+ atypeId);
		return sb.toString();
	}

	/**
	 * get Url模式，通过nodeId获得节点信息
	 * 
	 * @param nodeId
	 *            nodeId
	 * @param flowId
	 *            flowId
	 * @return
	 */
	public static String getNodeInfo(String flowId, String nodeId,
			String activityId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST)
				.append("/activityKit/getNodeInfo.do?nodeId=" + nodeId
						+ "&flowId=" + flowId + "&activityId=" + activityId);
		return sb.toString();
	}

	/**
	 * get Url模式 获得后续节点信息
	 * 
	 * @param flowId
	 *            流对象的id
	 * @param currentNodeId
	 *            当前节点的id
	 * @return
	 */
	public static String getNextNode(String flowId, String currentNodeId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		sb.append(HOST)
				.append("/activityKit/getNextNode.do?flowId=" + flowId
						+ "&currentNodeId=" + currentNodeId);
		return sb.toString();
	}

	/**
	 * get Url模式 发送验证
	 * 
	 * @param phone
	 *            用户手机号
	 * @return
	 */
	public static String getSendCaptchar(String phone) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// The phone is concatenated straight after phone=.
		sb.append(HOST).append("/activityKit/sendCaptchar.do?phone=" + phone);
		return sb.toString();
	}

	public static String doExchangeByGold(String exchangeId, String userName,
			String phone, String address, Integer zipCode, String user_id,
			String auth_code, String qqNumber, String lottery_type) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// Same pairs and encoding as doExchange but on the gold-coin convert endpoint, so a null
		// zipCode still becomes "code=null".
		sb.append(HOST).append("/gift/giftGoldCoinConvert.do?")
				.append("giftId").append("=").append(exchangeId).append("&")
				.append("userName").append("=").append(StringUtil.encode(userName)).append("&")
				.append("imsidn").append("=").append(phone).append("&")
				.append("address").append("=").append(StringUtil.encode(address)).append("&")
				.append("code").append("=").append(zipCode).append("&")
				.append("userId").append("=").append(user_id).append("&")
				.append("AuthCode").append("=").append(auth_code).append("&")
				.append("qqNumber").append("=").append(qqNumber).append("&")
				.append("lottery_type").append("=").append(lottery_type);

		return sb.toString();
	}

	public static String comintSuggest(String userId, String content) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// Only the suggestion text is encoded.
		sb.append(HOST).append("/user/saveUserSuggest.do?")
				.append("userId=").append(userId).append("&suggest=")
				.append(StringUtil.encode(content));
		return sb.toString();
	}

	public static String uploadUserFlowValue(String userId, long traffic) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 100);
		// traffic is a long and appears in decimal.
		sb.append(HOST).append("/user/uploadUserFlowValue.do?")
				.append("userId=").append(userId).append("&flow=")
				.append(traffic);
		return sb.toString();
	}

	public static String saveGotoUseFlow(String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 160);
		sb.append(HOST).append("/gg/saveGotoUseFlow.do?userId=")
				.append(userId);
		return sb.toString();
	}

	/**
	 * 获取分享调用接口
	 * 
	 * @param invite_type
	 *            分享类型
	 * @param phone
	 *            手机号，非空时追加toimsidn
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param platform
	 *            分享平台
	 * @return
	 */
	public static final String getShareCallBack(String invite_type,
			String phone, String title, String content, String platform) {
		// The title and content are encoded. invite_type and platform are copied unchanged.
		String titl = StringUtil.encode(title);
		String invit_type = invite_type;
		String plat = platform;
		// userId comes from Constant.USER_ID at call time.
		String url = StringUtil.getBuffer(HOST_SIZE + 100).append(HOST)
				.append("/share/doShare.do?invite_type=").append(invit_type)
				.append("&userId=").append(Constant.USER_ID).append("&title=")
				.append(titl).append("&content=").append(StringUtil.encode(content))
				.append("&platform=").append(plat).toString();

		// toimsidn is added only when phone is neither null nor empty, and it is joined by String
		// concatenation after the buffer has already been turned into a String.
		if (phone != null && !"".equals(phone)) {
			url += "&toimsidn=" + phone;
		}
		return url;
	}

	public static final String getAppDownFinish(String actionContent,
			String packageName) {
		// actionContent is appended as given under sourceUrl, so any '&' inside it would start new
		// query pairs. The three-argument overload adds appId at the end.
		String url = StringUtil.getBuffer(HOST_SIZE + 100).append(HOST)
				.append("/activityKit/appDownFinish.do?userId=")
				.append(Constant.USER_ID).append("&packageName=")
				.append(packageName).append("&sourceUrl=")
				.append(actionContent).toString();
		return url;
	}

	public static final String getAppDownFinish(String actionContent,
			String packageName, String appId) {
		String url = StringUtil.getBuffer(HOST_SIZE + 100).append(HOST)
				.append("/activityKit/appDownFinish.do?userId=")
				.append(Constant.USER_ID).append("&packageName=")
				.append(packageName).append("&sourceUrl=")
				.append(actionContent).append("&appId=").append(appId)
				.toString();
		return url;
	}
	public static final String getLingquGift(String packageId,String from) {
		// packageId is sent as type and from as attr, after the current Constant.USER_ID.
		String url = StringUtil.getBuffer(HOST_SIZE + 100).append(HOST)
				.append("/share/lootgift.do?userId=")
				.append(Constant.USER_ID).append("&type=").append(packageId).append("&attr=").append(from).toString();
		return url;
	}

	/**
	 * 地铁
	 * 
	 * @param metroID
	 * @return
	 */
	public static String getMetroID(String metroID) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// Uses its own fixed host instead of HOST. The size argument is still based on HOST_SIZE,
		// which only affects the buffer's starting capacity.
		sb.append("http://203.0.113.161:8038").append("/Default.aspx?MetroID=")
				.append(metroID);
		return sb.toString();
	}

	/**
	 * 保存会员记录
	 * 
	 * @param id
	 * @return
	 */
	public static String getSaveOrderMember(String id) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 30);
		// orderId comes from the argument, and userId from Constant.USER_ID at call time.
		sb.append(HOST)
				.append("/musicBoxInterface/saveFlowBoxPurchaseLog.do?orderId=")
				.append(id).append("&userId=").append(Constant.USER_ID);
		return sb.toString();
	}

	/**
	 * 提交评分和评论
	 * 
	 * @param score
	 *            分数
	 * @param content
	 *            评论
	 * @param userId
	 */
	public static String getPostScore(String score, String content,
			String userId) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// content is encoded with encodeUtf8, not StringUtil.encode, so a space becomes '+', and a
		// null content throws NullPointerException.
		sb.append(HOST).append("/score/scoreWall.do?score=").append(score)
				.append("&content=").append(encodeUtf8(content))
				.append("&userId=").append(userId);
		return sb.toString();
	}
	
	
	/**
	 * 首页弹框调用接口
	 */
	public static String getCheckPopUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST)
				.append("/user/confirmBox.do?userId=")
				.append(Constant.USER_ID);
		return sb.toString();
	}

	/**
	 * 获取自定义分享定制列表
	 * 
	 * @return
	 */
	public static String getQueryShareParamListUrl() {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// Reads both Constant.USER_ID and Constant.MSISDN at call time.
		sb.append(HOST)
				.append("/user/afterLogin.do?userId=")
				.append(Constant.USER_ID).append("&imsidn=").append(Constant.MSISDN);
		return sb.toString();
	}

	/**
	 * 验证用户imsi对应的手机号是否为空
	 * 
	 * @param imsi
	 * @return
	 */
	public static String queryIsMobileEmpty(String imsi) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		sb.append(HOST).append("/user/queryIsMobileEmpty.do?imsi=")
				.append(imsi);
		return sb.toString();
	}

	/**
	 * 转网信息登录
	 * 
	 */
	public static String userLogin(int isRegister, String userName,
			String password, String phone, int provid) {
		StringBuffer url = StringUtil.getBuffer(HOST_SIZE + 50);
		// userName, password and phone are appended as given, and provid is a decimal int sent as
		// orgid.
		url.append(HOST).append("/user/userLogin.do?userName=").append(userName)
				.append("&password=").append(password).append("&mobile=")
				.append(phone).append("&orgid=").append(provid)
				.append("&isRegister=").append(isRegister);
		return url.toString();
	}

	/**
	 * 收藏url
	 * 
	 */
	public static String collectUrl(String url, String title) {
		// Stays null when encoding fails, which drives the "" result at the end.
		StringBuffer urlS = null;
		try {
			urlS = StringUtil.getBuffer(HOST_SIZE + 50);
			// Only title is URL-encoded; url is appended as given, so a url containing '&' or '?'
			// adds its own pairs to this query. A null title throws NullPointerException, which is
			// not caught.
			urlS.append(HOST).append("/addcollect.do?userid=")
					.append(Constant.USER_ID)
					.append("&url=").append(url)
					.append("&title=").append(URLEncoder.encode(title, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			urlS = null;
		}
		// Callers get "" instead of null when the title could not be encoded.
		return urlS != null ? urlS.toString() : "";
	}

	/**
	 * 保存推送id
	 * 
	 * @param id
	 *            推送id
	 */
	public static String saveRegId(String id) {
		StringBuffer sBuffer = StringUtil.getBuffer(HOST_SIZE + 50);
		// The registration id is appended as given, after the current Constant.USER_ID.
		sBuffer.append(HOST)
				.append("/jyJpush/reg.do?userId=")
				.append(Constant.USER_ID)
				.append("&registrationId=")
				.append(id);
		return sBuffer.toString();
	}

	/**
	 * 忘记密码
	 * 
	 */
	public static String forgetGetPsw(int type, String phone, String mail,
			String code) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// type is sent as flag, and the mobile, email and code follow as given; a null in any of
		// them appears as "null".
		sb.append(HOST).append("/user/forgetPwd.do?flag=").append(type)
				.append("&mobile=").append(phone)
				.append("&email=").append(mail)
				.append("&rzcode=").append(code);
		return sb.toString();
	}

	/**
	 * 查看页面的收藏状态
	 */
	public static String collectUrlIsAdded(String url) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// The url is appended as given, as in collectUrl, so the same page address produces the
		// same url value in both queries.
		sb.append(HOST)
				.append("/searchcollect.do?userid=")
				.append(Constant.USER_ID)
				.append("&url=").append(url);
		return sb.toString();
	}

	public static String saveUserIOLog(String in, String out, long stay,
			int status, String phoneType, String imei, String uuid,
			String version) {
		StringBuffer sb = StringUtil.getBuffer(HOST_SIZE + 50);
		// phone comes from Constant.MSISDN at call time. stay is a long and status an int, both
		// decimal; every other value is appended as given.
		sb.append(HOST)
				.append("/controllerUtil/saveUserIOLog.do?phone=")
				.append(Constant.MSISDN).append("&inTime=").append(in)
				.append("&outTime=").append(out)
				.append("&stayTime=").append(stay).append("&status=")
				.append(status).append("&brand=").append(phoneType)
				.append("&imei=").append(imei).append("&uuid=")
				.append(uuid)
				.append("&versionid=").append(version);
		return sb.toString();
	}

	public static String saveAppUuid(String in, String Uuid, String version) {
		StringBuffer sbBuffer = StringUtil.getBuffer(HOST_SIZE + 50);
		// Same path as the SAVE_UUID constant, but built from HOST; changing SAVE_UUID does not
		// affect it.
		sbBuffer.append(HOST)
				.append("/controllerUtil/saveAppStartLog.do?")
				.append("inTime=").append(in)
				.append("&uuid=").append(Uuid)
				.append("&versionid=").append(version);
		return sbBuffer.toString();
	}

	/**
	 * 分享类型 1 歌曲 2 活动 3 相册 4 图片
	 */
	public class ShareType {
		/**
		 * Each value is derived from MUSIC, so MUSIC = 1, ACTIVE = 2, ALBUM = 3 and PIC = 4.
		 * Changing MUSIC shifts all four together.
		 */
		public static final int MUSIC = 1;
		public static final int ACTIVE = MUSIC + 1;
		public static final int ALBUM = MUSIC + 2;
		public static final int PIC = MUSIC + 3;
	}
}
