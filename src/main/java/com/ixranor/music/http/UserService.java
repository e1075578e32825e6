/*
 * Wraps the app's HTTP calls in static methods. Most GET methods go through getter, which repeats
 * a request until it sees status 200 or runs out of retries. They then copy the status into a
 * ResResult or ResResultList, with either the raw body or the body parsed by JsonParse.
 * getMobileByImsi instead pulls a value out of an XML reply with two regex helpers. POST calls and
 * the send methods make a single attempt, and getHtml reads a page directly through
 * HttpURLConnection.
 */
package com.ixranor.music.http;

import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.http.ResBean;
import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.app.trafficbank.util.LogUtils;
import com.ixranor.music.http.bean.JsonParse;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserService {
	// 请求头
	public static final HashMap<String, String> headers = null;

	public static void initHeaders() {
	}

	/**
	 * Retry count that getter uses when a caller passes 0.
	 */
	private static final int DEFAULT_TRY_NUM = 3;// 默认重试次数

	private static String[] getElementsByTag(String tagName, String xml) {
		// Matches from "<tag" to the first closing tag (the lazy .*?) or to a self-closing "/>".
		// Without DOTALL the dot does not cross line breaks, so the paired form matches only when
		// the element sits on one line.
		Pattern p = Pattern.compile("<" + tagName
				+ "[^>]*?((>.*?</" + tagName + ">)|(/>))");
		Matcher m = p.matcher(xml);
		ArrayList<String> al = new ArrayList<String>();
		while (m.find()) {
			al.add(m.group());
		}
		String[] arr = al.toArray(new String[al.size()]); 
		al.clear();
		return arr;
	}

	private static String getElementText(String elementString) {
		// Returns the first run of text between '>' and '<'. For example, "<msisdn>123</msisdn>"
		// gives "123", while "<msisdn/>" has no such run and gives "".
		Pattern p = Pattern.compile(">([^<>]*)<");
		Matcher m = p.matcher(elementString);
		if (m.find()) {
			return m.group(1);
		}
		return "";
	}

	/**
	 * 根据IMSI获取当前手机号码
	 */
	public static ResResult getMobileByImsi(String imsi) {
		ResResult result = new ResResult();
		try {
			// A tryNum of 0 makes getter use the default of 3 retries.
			ResBean rs = getter(Urls.getMobileByImsi(imsi), 0);
			result.setStatus(rs.getStatus());
			if (result.getStatus() == 200) {
				String content = rs.getData();
				String[] array = getElementsByTag("msisdn", content);
				// Only the first msisdn element is used, and the content stays unset when its text
				// is empty.
				if (array != null && array.length > 0) {
					String mobile = getElementText(array[0]);
					if (!StringUtil.isEmpty(mobile)) {
						result.setContent(mobile);
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the request or the parsing is reported as status 404 with no
			// content.
			result.setStatus(404);
			Logs.e("Circle", e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 根据歌曲ID获取当前歌曲歌词匹配
	 * @param musicId
	 * @return
	 */
	public static String getLyric(int musicId) {
		ResBean rs = getter(Urls.playLyric(musicId), 1);
		// An empty string is returned for a non-200 status, an unparsed body or an empty lyric
		// entry.
		if (rs.getStatus() == 200) {
			MapBean result = JsonParse.parseToObjMap(rs.getData());
			if (result != null) {
				String s = result.get("lyric");
				if (StringUtil.isEmpty(s)) {
					s = "";
				}
				return s;
			}
		}
		return "";
	}

	/**
	 * 根据URI获取返回的数据
	 * @param url
	 * @return
	 */
	public static ResResult getContent(String url) {
		ResBean rs = getter(url, 1);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setContent(rs.getData());
		return result;
	}

	/**
	 * 根据URI获取返回的数据
	 * @param url
	 * @return
	 */
	public static ResResult getContent(String url, int tryNum) {
		ResBean rs = getter(url, tryNum);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setContent(rs.getData());
		return result;
	}

	/**
	 * 获取主页数据
	 * @return
	 */
	public static ResResultList queryMainPage() {
		ResBean rs = getter(Urls.queryMainPage(), 1);
		ResResultList result = new ResResultList();
		result.setStatus(rs.getStatus());
		result.setContent(rs.getData());
		return result;
	}

	public static ResResult login(String imsi, int clientVersion,
			String screenSize, String mobileMode, String company,
			String systemVersion, String imei, int tryNum, int agree,
			String isRegister, String userName, String password, String mobile,
			String orgId, String rzcode, String areaId, int isMail) {
		String url = Urls.login(imsi, clientVersion, screenSize, mobileMode,
				company, systemVersion, imei, agree, isRegister, userName,
				password, mobile, orgId, rzcode, areaId, isMail);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.format(new Date());
		ResBean rs = getter(url, tryNum);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		// Only the parsed JSON map is stored in the result; the raw body is not kept.
		result.setResultMap(JsonParse.parseToObjMap(rs.getData()));
		return result;
	}
	
	/**
	 * 短链检测登录
	 */
	public static ResResult login(String imsi, String inviteId, int tryNum) {
		String url = Urls.login(imsi, inviteId);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.format(new Date());
		ResBean rs = getter(url, tryNum);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setResultMap(JsonParse.parseToObjMap(rs.getData()));
		return result;
	}

	/***
	 * 获取当前结果集
	 * @param url
	 * @return
	 */
	public static ResResultList getResult(String url) {
		ResBean rs = getter(url, 1);
		ResResultList result = new ResResultList();
		result.setStatus(rs.getStatus());
		result.setResultMaps(JsonParse.parseToListMap(rs.getData()));
		return result;
	}

	public static ResResultList getResult(String url, int tryNum) {
		ResBean rs = getter(url, tryNum);
		ResResultList result = new ResResultList();
		result.setStatus(rs.getStatus());
		result.setResultMaps(JsonParse.parseToListMap(rs.getData()));
		return result;
	}

	/**
	 * 根据返回的Json获取结果数据对象
	 * @param url
	 * @return
	 */
	public static ResResult getObjResult(String url) {
		ResBean rs = getter(url, 1);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setResultMap(JsonParse.parseToObjMap(rs.getData()));
		return result;
	}

	public static ResResult getObjResult(String url, int tryNum) {
		ResBean rs = getter(url, tryNum);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setResultMap(JsonParse.parseToObjMap(rs.getData()));
		return result;
	}

	// 根据收藏来自URL获取收藏资源是否被用户收藏
	public static Integer getCollectStatus(String url) {
		ResBean rs = getter(url, 1);
		// The body is converted with StringUtil.toInt. With tryNum 1 this makes one attempt plus
		// at most one retry.
		Integer result = StringUtil.toInt(rs.getData());
		return result;
	}

	// 获取数据封装，失败时重试
	private static ResBean getter(String url, int tryNum) {
		LogUtils.create("getter", url);
		// The first request is sent before the retry count is checked, so every call sends at
		// least one request.
		ResBean rs = HttpUtils.getHttpGeter().getStream(url, headers);
		LogUtils.create("getter", "getStream 结束");
		if (tryNum == 0) {
			tryNum = DEFAULT_TRY_NUM;
		}
		int num = 1;
		// Each loop pass is one retry, so at most 1 + tryNum requests are sent. A tryNum of 1
		// allows two requests, and 0 (turned into 3) allows four. A negative tryNum sends only the
		// first request. The last response is returned even if its status is still not 200.
		while (num <= tryNum && rs.getStatus() != 200) {
			rs = HttpUtils.getHttpGeter().getStream(url, headers);
			num++;
		}
		return rs;
	}

	/**
	 * 统计跳转指定页面的内容
	 * 
	 * @param url
	 */
	public static void sendVisitPageId(String url) {
		// Sends the GET without reading reply data and without retrying.
		HttpUtils.getHttpGeter().getStreamNoRespData(url, headers);
	}

	/**
	 * socket连接后，发送鉴权Token内容
	 * 
	 * @param url
	 */
	public static void sendSocketToken(String url) {
		HttpUtils.getHttpGeter().getStreamNoRespData(url, headers);
	}

	/**
	 * post提交返回字符串结果
	 * 
	 * @param url
	 *            提交参数
	 *            <p>
	 * @param data
	 *            提交数据
	 * @return 返回结果
	 */
	public static ResResult postContent(String url, String data) {
		// One attempt only, and the raw body is returned as content.
		ResBean rs = HttpUtils.getHttpPoster().postStreamByForm(url, headers,
				data);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setContent(rs.getData());
		return result;
	}

	/**
	 * post提交返回ResResult结果
	 * 
	 * @param url
	 *            提交参数
	 *            <p>
	 * @param data
	 *            提交数据
	 * @return 返回结果
	 */
	public static ResResult postResResult(String url, String data) {
		ResBean rs = HttpUtils.getHttpPoster().postStreamByForm(url, headers,
				data);
		ResResult result = new ResResult();
		result.setStatus(rs.getStatus());
		result.setResultMap(JsonParse.parseToObjMap(rs.getData()));
		return result;
	}
	
	//通过url将网页整体取下二进制，同时也返回了字符
	public static String getHtml(String path) throws Exception{
		URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Only the connect step is limited, to 5 seconds. The body is always decoded as UTF-8.
        conn.setConnectTimeout(5 * 1000);
        InputStream inStream = conn.getInputStream();
        byte[] data = readInputStream(inStream);
        String html = new String(data,"utf-8");//转码成字符串
        return html;
	}

	public static byte[] readInputStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies the stream in 1024-byte chunks until read returns -1, then closes it. The whole
		// body is held in memory.
		while( (len=inStream.read(buffer)) != -1 ){
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}

}
