package com.ixranor.music.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ixranor.common.system.SystemResource;
import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.activity.MyFileManager;
import com.ixranor.music.app.share.ShareRes;
import com.ixranor.music.app.widget.CustomDialog;
import com.ixranor.zhuhaizxt.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MainGroupTest {
	private static final String PORTAL = "http://www.portal.example:38078/app_portal";
	private static final String H = "/zhuhai_cmzxt";
	private static final String APK = "/app_portal/software/ZhuhaiPro.apk";
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		MusicApp.firstEnterAppTime = 0; // a fresh process: the main screen has not been shown yet
	}

	@Test
	public void eachTabPutsTheWebPageScreenWithItsUrlIntoTheContentViewAndRecordsItsPageClick() {
		int from = server.requests.size();
		MainGroup main = start().get();
		int[] buttons = { R.id.main_radiobutton01, R.id.main_radiobutton02, R.id.main_radiobutton03, R.id.main_radiobutton04,
				R.id.main_radiobutton05 };
		String[] names = { "查询", "办理", "首页", "优惠", "服务" };
		String[] tags = { "message", "guess", "home", "me", "exchangmemain" };
		String[] pages = { "query/index_1.html", "handle/index_1.html", "index/index_1_new.html", "youhuiNew/index_1.html",
				"server/index_1.html" };
		String[] pageIds = { null, "500001", null, "80001", "90001" };
		ViewGroup content = (ViewGroup) main.findViewById(R.id.contentView);
		for (int i = 0; i < buttons.length; i++) {
			TextView button = (TextView) main.findViewById(buttons[i]);
			assertEquals(names[i], button.getText().toString());
			button.performClick();
			Host.idle();
			Activity tab = Host.embedded(main, tags[i]);
			assertEquals(1, content.getChildCount());
			assertSame(tab.getWindow().getDecorView(), content.getChildAt(0));
			assertEquals(PORTAL + "/new2015/" + pages[i], shadowOf(Host.find(tab, WebView.class)).getLastLoadedUrl());
			assertEquals(pageIds[i], tab.getIntent().getStringExtra("pageId"));
		}
		Host.waitFor(() -> clickedPages(from).size() == 3);
		assertEquals(Set.of("500001", "80001", "90001"), clickedPages(from));
	}

	@Test
	public void ty3gLinkOpensTheWebPageScreenOnThePortalPageWhichHandsOtherLinksToTheSystem() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("ty3g://www.gzty3g.com:8000/BaseWebview.do?title=分享送话费&url=/new2015/youhuiNew/index_1.html"));
		ResolveInfo screen = Host.app().getPackageManager().resolveActivity(link, 0);
		assertEquals(NewWebviewActivity.class.getName(), screen.activityInfo.name);
		NewWebviewActivity page = Host.<NewWebviewActivity> launch(link.setClassName(Host.app(), screen.activityInfo.name)).get();
		WebView web = Host.find(page, WebView.class);
		assertEquals(PORTAL + "/new2015/youhuiNew/index_1.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(Host.describe(page).contains("[分享送话费]"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, PORTAL + "/new2015/query/index_1.html"));
		assertNull(Host.nextStarted());
		String friends = "ty3g://www.portal.example/FriendMain.do?userId=1001";
		assertTrue(client.shouldOverrideUrlLoading(web, friends));
		Intent next = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(friends, next.getDataString());
	}

	@Test
	public void newerVersionOffersTheUpdateWhichDownloadsTheApkWithProgressAndInstallsIt() throws Exception {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000); // 40 MB free
		start();
		AlertDialog offer = waitForAlert("发现新版本");
		String text = shadowOf(offer).getMessage().toString();
		assertTrue(text, text.contains("当前版本：1.0") && text.contains("新版本：2.0") && text.contains("1. 新增签到功能"));
		assertEquals("取消", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// a stale download that is no APK is fetched again
		Files.write(new File(SystemResource.getAppDataDirectory(), "ZhuhaiPro.apk").toPath(), "stale".getBytes());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
		Intent install = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(APK_TYPE, install.getType());
		assertArrayEquals(apk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ProgressDialog).findFirst().get();
		assertFalse(progress.isShowing());
	}

	@Test
	public void updateOfAnApkAlreadyOnThePhoneOpensTheFileManagerWhichInstallsIt() throws Exception {
		start();
		AlertDialog offer = waitForAlert("发现新版本");
		File cached = new File(SystemResource.getAppDataDirectory(), "ZhuhaiPro.apk");
		Files.write(cached.toPath(), apk());
		int downloads = count(APK);

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent files = Host.nextStarted();
		assertEquals(MyFileManager.class.getName(), files.getComponent().getClassName());
		MyFileManager manager = Host.<MyFileManager> launch(files).get();
		ListView list = Host.find(manager, ListView.class);
		assertEquals("ZhuhaiPro.apk", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		Intent install = Host.nextStarted();
		assertEquals(APK_TYPE, install.getType());
		assertEquals(cached.getPath(), install.getData().getPath());
		assertEquals(downloads, count(APK));
	}

	@Test
	public void updateWithoutRoomForTheApkOnlySaysSo() throws Exception {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000); // 4 MB free
		start();
		int downloads = count(APK);
		waitForAlert("发现新版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(Host.app().getString(R.string.intentUtils_sdcard_not_exit), ShadowToast.getTextOfLatestToast());
		assertEquals(downloads, count(APK));
	}

	@Test
	public void sameVersionShowsNothingAndAForcedUpdateCannotBeDismissed() throws Exception {
		JSONObject version = server.seed.getJSONObject("version");
		JSONObject saved = new JSONObject(version.toString());
		try {
			version.put("versionCode", 1); // the app's own version
			int checks = count(H + "/user/getUserVersion.do");
			start();
			Host.waitFor(() -> count(H + "/user/getUserVersion.do") > checks);
			settle();
			assertNull(findAlert("发现新版本"));

			version.put("versionCode", 2).put("isForceUpdate", 1);
			start();
			AlertDialog forced = waitForAlert("发现新版本");
			assertFalse(shadowOf(forced).isCancelable());
			assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		} finally {
			server.seed.put("version", saved);
		}
	}

	@Test
	public void resumeFetchesTheWebBundleIntoClientAndTheNextCheckIsANoOp() throws Exception {
		JSONObject web = server.seed.getJSONObject("webUpdate");
		String uv = web.getString("uv");
		ActivityController<MainGroup> main = start();
		SharedPreferences prefs = main.get().getSharedPreferences("musicsetting", 0);
		Host.waitFor(() -> uv.equals(prefs.getString("web_check_mv", "")));
		String dir = SystemResource.getAppDataDirectory();
		JSONArray dfs = web.getJSONArray("dfs");
		for (int i = 0; i < dfs.length(); i++) {
			JSONObject f = dfs.getJSONObject(i);
			assertArrayEquals(Files.readAllBytes(new File("stubs/server/www/app_portal/" + f.getString("downfile")).toPath()),
					Files.readAllBytes(new File(dir + "/.client/" + f.getString("locafile")).toPath()));
		}
		assertFalse(new File(dir, ".temp").exists());

		String file = "/app_portal/" + dfs.getJSONObject(0).getString("downfile");
		int files = count(file), checks = checks(uv);
		main.pause().resume();
		settle();
		assertEquals(checks + 1, checks(uv));
		assertEquals(files, count(file));
	}

	@Test
	public void aWebBundleFileThatFailsKeepsTheOldBundleAndTheVersion() throws Exception {
		JSONArray dfs = server.seed.getJSONObject("webUpdate").getJSONArray("dfs");
		dfs.put(new JSONObject().put("downfile", "update/js/gone.js").put("locafile", "js/gone.js"));
		try {
			int checks = checks("");
			ActivityController<MainGroup> main = start();
			Host.waitFor(() -> count("/app_portal/update/js/gone.js") > 0);
			main.pause().resume();
			settle();
			assertEquals(checks + 2, checks(""));
			assertEquals("", main.get().getSharedPreferences("musicsetting", 0).getString("web_check_mv", ""));
			assertFalse(new File(SystemResource.getAppDataDirectory(), ".client/js/portal.js").exists());
		} finally {
			dfs.remove(dfs.length() - 1);
		}
	}

	@Test
	public void dailyPopUpShowsOnceADayAndItsButtonOpensTheLinkOnThePortal() {
		ActivityController<MainGroup> main = start();
		Dialog pop = waitForPopUp();
		assertEquals("五月流量加赠活动开始啦！", ((TextView) pop.findViewById(R.id.message_tv)).getText().toString());
		assertEquals("去看看", ((TextView) pop.findViewById(R.id.positive_btn)).getText().toString());
		pop.findViewById(R.id.positive_btn).performClick();
		assertFalse(pop.isShowing());
		Intent page = Host.nextStarted();
		assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(PORTAL + "/new2015/youhuiNew/index_1.html", page.getStringExtra("url"));
		assertEquals("1", page.getStringExtra("pageTemplate"));

		int asks = count(H + "/user/confirmBox.do");
		main.pause().resume();
		settle();
		assertEquals(asks, count(H + "/user/confirmBox.do"));
	}

	@Test
	public void popUpButtonOpensTheLocalLinkOrTheSharePageAndNoPopUpAsksAgainNextTime() throws Exception {
		JSONObject saved = server.seed.getJSONObject("popup");
		try {
			String local = "ty3g://www.portal.example/BaseWebview.do?title=查询&url=/new2015/query/index_1.html";
			server.seed.put("popup", new JSONObject(saved.toString()).put("jumpType", "local").put("jumpValue", local));
			Intent link = popUpButton();
			assertEquals(local, link.getDataString());
			assertEquals(NewWebviewActivity.class.getName(),
					Host.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);

			String share = "http://portal.example:38078/zhuhai_cmzxt/share/shareDetail.do";
			server.seed.put("popup", new JSONObject(saved.toString()).put("jumpType", "LinkShare").put("jumpValue", share));
			Intent page = popUpButton();
			assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(share, page.getStringExtra("url"));
			assertEquals("流量加赠", page.getStringExtra("title"));
			assertEquals("我在掌中宝领到了流量加赠", page.getStringExtra("share_content"));

			server.seed.remove("popup");
			newDay();
			int asks = count(H + "/user/confirmBox.do");
			ActivityController<MainGroup> main = start();
			settle();
			main.pause().resume();
			settle();
			assertEquals(asks + 2, count(H + "/user/confirmBox.do"));
			assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDialog && d.isShowing()));
		} finally {
			server.seed.put("popup", saved);
		}
	}

	@Test
	public void backKeyAsksToExitAndExitSendsTheIoLogClosesAllScreensAndLogsOut() {
		Constant.MSISDN = ""; // the IntroduceActivity start knows no phone number
		ActivityController<MainGroup> controller = start();
		MainGroup main = controller.get();
		Activity home = Host.embedded(main, "home");
		long entered = MusicApp.firstEnterAppTime;
		assertNotEquals(0, entered);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = waitForAlert("退出");
		assertEquals("您确定要退出程序？", shadowOf(exit).getMessage().toString());
		assertEquals("隐藏", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("退出", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		int logs = count(H + "/controllerUtil/saveUserIOLog.do"), logouts = count(H + "/user/dologout.do");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle();
		assertTrue(main.isFinishing());
		assertTrue(home.isFinishing());
		Host.waitFor(() -> count(H + "/controllerUtil/saveUserIOLog.do") > logs);
		PortalServer.Req log = last(H + "/controllerUtil/saveUserIOLog.do");
		long stay = Long.parseLong(log.query().get("stayTime"));
		assertTrue(stay >= 0 && stay <= (System.currentTimeMillis() - entered) / 1000);
		assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(entered)), log.query().get("inTime"));
		assertEquals("0", log.query().get("status"));
		assertEquals("1", log.query().get("versionid"));
		assertEquals(0, MusicApp.firstEnterAppTime);

		controller.pause().stop().destroy();
		Host.waitFor(() -> count(H + "/user/dologout.do") > logouts);
	}

	@Test
	public void startFetchesTheShareParametersThatSharesLookUp() {
		ShareRes.SHARE_LIST.clear();
		start();
		Host.waitFor(() -> ShareRes.getShareByTitle("SHARE_QD") != null);
		assertEquals("我在掌中宝签到啦，一起来吧", ShareRes.getShareByTitle("SHARE_QD").get("share_content"));
		assertEquals("流量加赠，微信分享", ShareRes.TRAFFICDONATE_SHARE_WECHAT);
	}

	private static ActivityController<MainGroup> start() {
		return Robolectric.buildActivity(MainGroup.class).setup();
	}

	/** Forgets that today's pop-up was shown, as on the next day. */
	private static void newDay() {
		Host.app().getSharedPreferences("musicsetting", 0).edit().remove(Constant.USER_ID).commit();
	}

	/** Shows the pop-up on a new day's main screen and presses its button. */
	private static Intent popUpButton() {
		newDay();
		start();
		waitForPopUp().findViewById(R.id.positive_btn).performClick();
		return Host.nextStarted();
	}

	private static Dialog waitForPopUp() {
		Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing()));
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog && d.isShowing()).findFirst().get();
	}

	private static AlertDialog waitForAlert(String title) {
		Host.waitFor(() -> findAlert(title) != null);
		return findAlert(title);
	}

	private static AlertDialog findAlert(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Waits until every AsyncTask queued so far has delivered its result (they run one after another). */
	private static void settle() {
		AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done.set(true);
			}
		}.execute();
		Host.waitFor(done::get);
	}

	private static byte[] apk() throws Exception {
		return Files.readAllBytes(new File("stubs/server/www" + APK).toPath());
	}

	private Set<String> clickedPages(int from) {
		return server.requests.subList(from, server.requests.size()).stream().filter(r -> r.path().equals(H + "/gg/savePageClick.do"))
				.map(r -> r.query().get("pageId")).collect(Collectors.toSet());
	}

	private int checks(String uv) {
		return (int) server.requests.stream().filter(r -> r.path().equals(H + "/update.do") && uv.equals(r.query().get("uv"))).count();
	}

	private int count(String path) {
		return (int) server.requests.stream().filter(r -> r.path().equals(path)).count();
	}

	private PortalServer.Req last(String path) {
		PortalServer.Req last = null;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(path)) {
				last = r;
			}
		}
		return last;
	}
}
