package com.ixranor.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ixranor.common.system.SystemResource;
import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.wakeup.WakeUpReceiverTest;

import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatsReceiverTest {
	private static final String STAT = "/zhuhai_cmzxt/statistics/trafficStat230.do";
	private PortalServer server;
	private SharedPreferences counts;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		System.setProperty("imsi.host", "http://portal.example:38078");
		Constant.USER_ID = "";
		Constant.MSISDN = "";
		counts = Host.app().getSharedPreferences(TrafficStatsReceiver.PREF_FILE, 0);
		// no wifi and no preferred APN row: the net type comes back null
		Host.app().getSystemService(WifiManager.class).setWifiEnabled(false);
	}

	@Test
	public void dailyAlarmUploadsTheStoredCountsForTheSavedUser() {
		Host.app().getSharedPreferences("musicsetting", 0).edit().putString("userId", "1001").commit();
		counts.edit().putLong("gprs", 1234).putLong("wifi", 5678).commit();
		int sent = count("gprs=1234, wifi=5678");
		WakeUpReceiverTest.fire(TrafficStatsReceiver.class);
		Host.waitFor(() -> count("gprs=1234, wifi=5678") > sent);
		assertEquals("1001", Constant.USER_ID);
	}

	@Test
	public void withoutStoredPreferencesTheCountsComeFromTheFile() throws Exception {
		Constant.USER_ID = "1001";
		try (FileWriter w = new FileWriter(SystemResource.getAppDataDirectory() + "/traf.properties")) {
			w.write("gprs=4321\nwifi=8765\n");
		}
		int sent = count("gprs=4321, wifi=8765");
		WakeUpReceiverTest.fire(TrafficStatsReceiver.class);
		Host.waitFor(() -> count("gprs=4321, wifi=8765") > sent);
	}

	@Test
	public void anUnknownUserOnlyLooksUpTheNumberAndUploadsNothing() {
		shadowOf(Host.app().getSystemService(TelephonyManager.class)).setSubscriberId("460001234560003");
		SharedPreferences prefs = Host.app().getSharedPreferences("musicsetting", 0);
		int sent = count("");
		WakeUpReceiverTest.fire(TrafficStatsReceiver.class);
		Host.waitFor(() -> prefs.getLong("loginTimes", 0) == 1);
		assertEquals("13800000003", Constant.MSISDN);
		assertEquals(sent, count(""));
	}

	private int count(String query) {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(STAT) && r.query().toString().contains(query)) {
				n++;
			}
		}
		return n;
	}
}
