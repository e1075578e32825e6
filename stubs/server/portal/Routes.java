/*
 * The answers of the portal stand-in (see PortalServer): one case per route the app calls, plus the
 * monitor upload, computed from the request and the stored state.
 */
package portal;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Routes {
	static final String H = "/zhuhai_cmzxt";
	static final String JSON = "application/json; charset=UTF-8", TEXT = "text/plain; charset=UTF-8";

	record Res(int code, String type, String body) {
	}

	private final PortalServer s;

	Routes(PortalServer s) {
		this.s = s;
	}

	Res answer(PortalServer.Req r) throws JSONException {
		Map<String, String> q = r.query();
		JSONObject me = s.user(q.containsKey("userId") && !q.get("userId").isEmpty() ? q.get("userId") : r.headers().get("userid"));
		switch (r.path()) {
		case H + "/controllerUtil/saveAppStartLog.do":
			return text("保存成功");
		case "/portal-client/u/getphone.xml": {
			JSONObject u = find("imsi", q.get("IMSI"));
			if (u == null || u.optString("msisdn").isEmpty()) return new Res(404, TEXT, "unknown IMSI");
			return new Res(200, "text/xml; charset=UTF-8", "<result><msisdn>" + u.optString("msisdn") + "</msisdn></result>\n");
		}
		case H + "/user/dologinNew.do":
			return login(q.getOrDefault("imsi", ""));
		case H + "/user/getUserVersion.do": { // the object only when the app's version is older
			JSONObject v = s.seed.getJSONObject("version");
			return toInt(q.get("version")) < v.getInt("versionCode") ? json(v) : text("");
		}
		case H + "/update.do": {
			JSONObject w = s.seed.getJSONObject("webUpdate");
			if (w.getString("uv").equals(q.getOrDefault("uv", ""))) return json(obj("status", false));
			return json(obj("status", true, "uv", w.getString("uv"), "dfs", w.getJSONArray("dfs")));
		}
		case H + "/user/confirmBox.do": {
			JSONObject pop = s.seed.optJSONObject("popup");
			return json(pop == null ? obj("status", false) : obj("status", true, "msg", pop));
		}
		case H + "/user/dologout.do":
			if (me != null) me.put("online_status", 0);
			return json(obj("status", true));
		case H + "/controllerUtil/saveUserIOLog.do":
			return json(obj("code", "1"));
		case H + "/statistics/statisticsAction.do": // status only
			return text("");
		case H + "/gg/savePageClick.do":
		case H + "/gg/saveAdsClick.do":
			return json(obj("status", true));
		case H + "/msg/dynamic.do": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject d : seenBy(me)) {
				JSONObject a = s.user(d.optString("user_id"));
				rows.add(obj("ID", d.optInt("ID"), "nick_name", name(a), "INSERTTIME", d.optString("INSERTTIME"),
						"INFORMATION", d.optString("INFORMATION"), "online", online(a), "user_icon", a == null ? "" : a.optString("user_icon")));
			}
			return page(rows, q);
		}
		case H + "/msg/getFirendNewDynamicCount.do": { // plain integer text
			int n = 0, id = toInt(q.get("id"));
			for (JSONObject d : seenBy(me)) {
				if (d.optInt("ID") > id) n++;
			}
			return text(String.valueOf(n));
		}
		case H + "/Star/queryFriendList.do": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject f : friends(me)) {
				rows.add(obj("user_id", f.optInt("user_id"), "nick_name", f.optString("nick_name"), "user_name", f.optString("user_name"),
						"imsidn", f.optString("msisdn"), "online_status", f.optInt("online_status"), "online", online(f),
						"user_icon", f.optString("user_icon")));
			}
			return page(rows, q);
		}
		case H + "/user/getUserFriendsOnline.do": {
			int on = 0;
			for (JSONObject f : friends(me)) {
				if (f.optInt("online_status") != 0) on++;
			}
			return json(obj("sun", friends(me).size(), "onLine", on));
		}
		case H + "/share/doShare.do": // rows 16, 17
			s.shares.add(new JSONObject(q).put("user_id", me == null ? 0 : me.optInt("user_id")).put("time", now()));
			return json(obj("status", true, "code", 1, "msg", "101".equals(q.get("invite_type")) ? "邀请已发送" : "分享成功"));
		case H + "/share/shareDetail.do": {
			int n = 0;
			for (JSONObject sh : s.shares) {
				if (sh.optString("user_id").equals(q.get("id"))) n++;
			}
			return new Res(200, "text/html; charset=UTF-8", "<html><head><title>我的分享</title></head><body><p>"
					+ name(s.user(q.get("id"))) + " 已分享 " + n + " 次</p></body></html>");
		}
		case H + "/circle/queryCircleList.do":
			return page(list(s.seed.optJSONArray("circles")), q);
		case H + "/circle/addBroadcast.do": // status only
			return addBroadcast(r, me);
		case H + "/share/querySigninList.do": { // newest first
			JSONArray list = new JSONArray();
			for (int i = s.signins.size() - 1; i >= 0; i--) {
				list.put(s.signins.get(i));
			}
			return json(obj("count", s.signins.size(), "list", list));
		}
		case H + "/share/createSigninRecord.do": // a known user signs in
			if (me == null) return json(obj("status", false, "code", 0, "msg", "用户不存在"));
			s.signins.add(obj("content", q.getOrDefault("content", ""), "nick_name", name(me), "create_time", now(),
					"picurl", "/images/sign.png"));
			return json(obj("status", true, "code", 1, "msg", "签到成功"));
		case H + "/userPush/message.do":
			return json(s.seed.optString("push").isEmpty() ? obj("status", false) : obj("status", true, "msg", s.seed.optString("push")));
		case H + "/userWarn/userWarnData.do":
			return text(s.seed.optString("wakeup"));
		case H + "/memberinfo/shareDrawFare.do": // a known user gets the reward
			return json(me == null ? obj("status", false, "code", 0, "msg", "用户不存在") : obj("status", true, "code", 1, "msg", "领取成功"));
		case H + "/statistics/trafficStat230.do": // text, true = stored for a known user
			return text(String.valueOf(me != null));
		case H + "/gg/newQueryGglist.do": {
			JSONObject ads = s.seed.getJSONObject("ads");
			JSONArray lists = new JSONArray();
			for (JSONObject ad : list(ads.optJSONArray("lists"))) {
				if (ad.optString("pageId").equals(q.get("pageId"))) lists.put(ad);
			}
			return json(obj("lists", lists, "isgzdx", ads.optBoolean("isgzdx"), "isShow", ads.optBoolean("isShow")));
		}
		case H + "/user/afterLogin.do":
			return json(obj("shareParmaList", s.seed.getJSONArray("shareParmaList")));
		case "/monitor/register":
			try {
				s.registrations.add(new JSONObject(q.getOrDefault("UserData", "")));
			} catch (JSONException e) {
				return new Res(400, TEXT, "UserData is not JSON");
			}
			return json(obj("status", 1));
		case "/monitor/upload": { // zipped monitor data, multipart part "file"
			String[] part = part(r, "file");
			if (part == null || part[1] == null) return new Res(400, TEXT, "no file part");
			s.uploads.add(new PortalServer.Upload(r.headers().get("userid"), part[1], q, part[2].getBytes(StandardCharsets.ISO_8859_1)));
			return json(obj("status", 1));
		}
		default:
			return new Res(404, TEXT, "no route " + r.path());
		}
	}

	/** Finds the user by IMSI or creates it; a repeated login finds the same user. */
	private Res login(String imsi) throws JSONException {
		if (imsi.isEmpty()) return text(""); // not an object: the app's login fails
		JSONObject u = find("imsi", imsi);
		if (u == null) {
			int id = 1000;
			for (JSONObject o : s.users) {
				id = Math.max(id, o.optInt("user_id"));
			}
			u = obj("user_id", id + 1, "imsi", imsi, "msisdn", "", "nick_name", "用户" + imsi.substring(Math.max(0, imsi.length() - 4)),
					"city", "", "friends", new JSONArray());
			s.users.add(u);
		}
		u.put("online_status", 1);
		return json(obj("user_id", u.optInt("user_id"), "nick_name", u.optString("nick_name"), "user_imsidn", u.optString("msisdn"),
				"imsidn_city", u.optString("city"), "businessSucList", u.optString("businessSucList")));
	}

	/** Stores the post (query text, picture part "res" if any) and adds a dynamic for a known user. */
	private Res addBroadcast(PortalServer.Req r, JSONObject me) throws JSONException {
		JSONObject circle = null;
		for (JSONObject c : list(s.seed.optJSONArray("circles"))) {
			if (c.optString("qz_id").equals(r.query().get("qzId"))) circle = c;
		}
		if (!"POST".equals(r.method()) || circle == null) return new Res(404, TEXT, "no such circle");
		String[] part = part(r, "res");
		s.posts.add(new PortalServer.Upload(r.headers().get("userid"), part == null ? null : part[1], r.query(),
				part == null ? null : part[2].getBytes(StandardCharsets.ISO_8859_1)));
		if (me != null) addDynamic(me.optString("user_id"), "在「" + circle.optString("qz_name") + "」发表了话题：" + r.query().getOrDefault("content", ""));
		return text("");
	}

	/** The multipart part with this name as {name, filename, bytes as ISO-8859-1 text}, or null. */
	private static String[] part(PortalServer.Req r, String name) {
		String type = r.headers().getOrDefault("content-type", "");
		int b = type.indexOf("boundary=");
		if (b < 0) return null;
		String body = new String(r.body(), StandardCharsets.ISO_8859_1);
		String sep = "--" + type.substring(b + 9).replace("\"", "").trim();
		for (String p : body.split(java.util.regex.Pattern.quote(sep))) {
			int end = p.indexOf("\r\n\r\n");
			if (end < 0 || !p.contains("name=\"" + name + "\"")) continue;
			String head = p.substring(0, end), data = p.substring(end + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			int fn = head.indexOf("filename=\"");
			return new String[] { name, fn < 0 ? null : head.substring(fn + 10, head.indexOf('"', fn + 10)), data };
		}
		return null;
	}

	JSONObject addDynamic(String userId, String text) throws JSONException {
		int id = 0;
		for (JSONObject d : s.dynamics) {
			id = Math.max(id, d.optInt("ID"));
		}
		JSONObject d = obj("ID", id + 1, "user_id", toInt(userId), "INFORMATION", text, "INSERTTIME", now());
		s.dynamics.add(d);
		return d;
	}

	JSONObject find(String key, String value) {
		for (JSONObject u : s.users) {
			if (value != null && !value.isEmpty() && u.optString(key).equals(value)) return u;
		}
		return null;
	}

	private List<JSONObject> friends(JSONObject me) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray ids = me == null ? null : me.optJSONArray("friends");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject f = s.user(ids.optString(i));
			if (f != null) list.add(f);
		}
		return list;
	}

	/** Dynamics of the user and the user's friends, newest first. */
	private List<JSONObject> seenBy(JSONObject me) {
		List<JSONObject> who = friends(me), list = new ArrayList<JSONObject>();
		if (me != null) who.add(me);
		for (JSONObject d : s.dynamics) {
			for (JSONObject u : who) {
				if (u.optString("user_id").equals(d.optString("user_id"))) list.add(d);
			}
		}
		list.sort((x, y) -> y.optInt("ID") - x.optInt("ID"));
		return list;
	}

	private static String name(JSONObject u) {
		if (u == null) return "";
		return !u.optString("nick_name").isEmpty() ? u.optString("nick_name") : u.optString("user_name");
	}

	private static String online(JSONObject u) {
		return u != null && u.optInt("online_status") != 0 ? "在线" : "离线";
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(a.optJSONObject(i));
		}
		return list;
	}

	/** A JSON array of rows[start, start + count). */
	private static Res page(List<JSONObject> rows, Map<String, String> q) {
		int start = Math.max(0, toInt(q.get("start"))), count = q.containsKey("count") ? toInt(q.get("count")) : 30;
		JSONArray a = new JSONArray();
		for (int i = start; i < rows.size() && i < start + count; i++) {
			a.put(rows.get(i));
		}
		return new Res(200, JSON, a.toString());
	}

	private static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static int toInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static Res json(JSONObject o) {
		return new Res(200, JSON, o.toString());
	}

	private static Res text(String t) {
		return new Res(200, TEXT, t);
	}
}
