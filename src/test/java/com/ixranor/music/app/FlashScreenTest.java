package com.ixranor.music.app;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {
	private static final String IMSI = "460001234560002"; // seed user 1002, number 13800000002
	private static final String LOGIN = "/zhuhai_cmzxt/user/dologinNew.do", LOOKUP = "/portal-client/u/getphone.xml";
	private PortalServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		System.setProperty("imsi.host", "http://portal.example:38078");
		Constant.MSISDN = "";
		Constant.USER_ID = "";
		prefs = Host.app().getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
	}

	@Test
	public void firstRunAgreeStoresConsentLooksUpTheNumberAndLogsTheNewUserIn() {
		setImsi(IMSI);
		int logins = count(LOGIN, "imsi=" + IMSI), lookups = count(LOOKUP, "IMSI=" + IMSI);
		FlashScreen flash = Robolectric.buildActivity(FlashScreen.class).setup().get();
		AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(consent).getTitle());
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(1, prefs.getInt("read_phone", -1));
		assertTrue(prefs.getBoolean("next_yes", false));

		Host.waitFor(() -> flash.isFinishing());
		assertEquals(MainGroup.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertEquals(lookups + 1, count(LOOKUP, "IMSI=" + IMSI));
		assertEquals("13800000002", Constant.ONEKEY_MSISDN);
		assertEquals(logins + 1, count(LOGIN, "imsi=" + IMSI));
		assertTrue(prefs.getBoolean("exist", false));
		assertTrue(prefs.getInt("version", 0) > 0);
	}

	@Test
	public void disagreeStoresRefusalClearsTheNumberAndSkipsTheLookup() {
		Constant.MSISDN = "13800000009";
		int lookups = count(LOOKUP, "");
		Robolectric.buildActivity(FlashScreen.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(2, prefs.getInt("read_phone", -1));
		assertTrue(prefs.getBoolean("next_yes", false));
		assertEquals("", Constant.MSISDN);
		Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
		assertEquals(MainGroup.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertEquals(lookups, count(LOOKUP, ""));
	}

	@Test
	public void returningUserLogsInAndOpensMainGroupOnTheLoggedInHomePage() throws Exception {
		setImsi(IMSI);
		loggedInBefore(1);
		int logins = count(LOGIN, "imsi=" + IMSI);
		Robolectric.buildActivity(FlashScreen.class).setup();
		Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
		assertEquals("1002", Constant.USER_ID);
		assertEquals("1002", prefs.getString("userId", ""));
		assertEquals(1, prefs.getLong("loginTimes", 0));
		assertTrue(prefs.getLong("lastTimeLogined", 0) > 0);
		assertEquals("珠海", Host.app().getSharedPreferences("BUSINESSARRAY", 0).getString("imsidn_city", ""));
		assertEquals(logins + 1, count(LOGIN, "imsi=" + IMSI));

		Intent main = Host.nextStarted();
		assertEquals(MainGroup.class.getName(), main.getComponent().getClassName());
		MainGroup group = (MainGroup) Host.launch(main).get();
		Host.idle();
		assertEquals("http://www.portal.example:38078/app_portal/new2015/index/index_login_after_2_new.jsp",
				shadowOf(Host.find(Host.embedded(group, "home"), WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void refusedConsentKeepsTheReturnedNumberOutOfMsisdn() {
		setImsi(IMSI);
		loggedInBefore(2);
		Robolectric.buildActivity(FlashScreen.class).setup();
		Host.waitFor(() -> Host.nextStarted() != null);
		assertEquals("13800000002", Constant.MSISDN_TEMP);
		assertEquals("", Constant.MSISDN);
	}

	@Test
	public void noSimEndsInTheInsertCardDialogWithoutLogin() {
		loggedInBefore(1);
		int logins = count(LOGIN, "");
		Robolectric.buildActivity(FlashScreen.class).setup();
		loginFailed(R.string.lonin_noimsi);
		assertEquals(logins, count(LOGIN, ""));
	}

	@Test
	public void serverAndNotFoundFailuresEachGetTheirOwnDialog() throws Exception {
		setImsi(IMSI);
		loggedInBefore(2);
		ProxySelector system = ProxySelector.getDefault();
		int[][] cases = { { 503, R.string.lonin_serverror }, { 404, R.string.lonin_404 } };
		for (int[] c : cases) {
			try (ServerSocket failing = failingProxy(c[0])) {
				Robolectric.buildActivity(FlashScreen.class).setup();
				loginFailed(c[1]);
			} finally {
				ProxySelector.setDefault(system);
			}
		}
	}

	private void setImsi(String imsi) {
		shadowOf(Host.app().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
	}

	private void loggedInBefore(int readPhone) {
		prefs.edit().putBoolean("next_yes", true).putInt("read_phone", readPhone).putBoolean("exist", true)
				.putInt("version", 1).commit();
	}

	/** Waits for the "登录失败" dialog with this message. */
	private AlertDialog loginFailed(int message) {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "登录失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Host.app().getString(message), String.valueOf(shadowOf(dialog).getMessage()));
		ShadowAlertDialog.reset();
		return dialog;
	}

	private int count(String path, String query) {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(path) && r.query().toString().contains(query)) {
				n++;
			}
		}
		return n;
	}

	/** Routes the login through a proxy that answers every request with this status, as a failing server would. */
	private static ServerSocket failingProxy(int status) throws IOException {
		ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try (Socket s = ss.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), ISO_8859_1));
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					s.getOutputStream().write(("HTTP/1.1 " + status + " Failed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
				} catch (IOException closed) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return List.of(uri.getPath().endsWith("/user/dologinNew.do") ? new Proxy(Proxy.Type.HTTP, ss.getLocalSocketAddress()) : Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return ss;
	}
}
