package com.telnonix.upload;

import static com.telnonix.monitorservice.MonitorServiceTest.config;
import static com.telnonix.monitorservice.MonitorServiceTest.dataState;
import static com.telnonix.monitorservice.MonitorServiceTest.rows;
import static com.telnonix.monitorservice.MonitorServiceTest.sim;
import static com.telnonix.monitorservice.MonitorServiceTest.tm;
import static com.telnonix.signalinfo.CellSignalStrengthsMonitorTest.signal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.ixranor.host.Host;
import com.telnonix.common.CommonData;
import com.telnonix.monitorservice.MonitorServiceTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class DataUploadMonitorTest {
	private static final String UPLOAD_DIR = "/mnt/sdcard/sensorlightsdk/upload/";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@After
	public void tearDown() {
		MonitorServiceTest.stop();
	}

	/** The system's minute tick, after the clock moved on by this many minutes. */
	private static String tickAfter(int minutes) {
		Host.idleFor(minutes * 60000L);
		Host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Host.idle();
		return CommonData.getUserId(Host.app()) + "-"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE).format(new Date(SystemClock.uptimeMillis())) + ".zip";
	}

	private PortalServer.Upload upload(String name) {
		return server.uploads.stream().filter(u -> u.name().equals(name)).findFirst().orElse(null);
	}

	/** Entry name (528-<userId>-<table> part) to content. */
	private static Map<String, String> entries(byte[] zip) throws IOException {
		Map<String, String> map = new TreeMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				map.put(e.getName().replaceAll("-\\d{17}\\.txt$", ""), new String(in.readAllBytes(), "UTF-8"));
			}
		}
		return map;
	}

	/** A signal reading, then a data connection that fails: signal rows and an event to upload. */
	private static void radioData() {
		shadowOf(tm()).setSignalStrength(signal(-87, -101, 12));
		dataState(TelephonyManager.DATA_CONNECTING);
		dataState(TelephonyManager.DATA_DISCONNECTED);
		Host.waitFor(() -> !rows("select * from new_exception_event").isEmpty());
	}

	@Test
	public void afterThirtyMinutesTheTickUploadsEventsAndSignalRowsAsAZip() throws Exception {
		sim("460004000400004");
		MonitorServiceTest.start();
		radioData();

		String early = tickAfter(29);
		String zip = tickAfter(2);
		Host.waitFor(() -> upload(zip) != null);
		String user = "528-" + CommonData.getUserId(Host.app());
		Map<String, String> files = entries(upload(zip).bytes());
		assertTrue(files.get(user + "-new_exception_event").contains("\t数据连接失败\t"));
		assertTrue(files.get(user + "-new_signal_info").contains("\t-87\t"));
		assertEquals(null, upload(early));
		Host.waitFor(() -> !new File(UPLOAD_DIR, zip).exists());
		assertTrue(rows("select * from new_exception_event").isEmpty());
	}

	@Test
	public void aRefusedUploadKeepsTheZipForTheNextTry() throws Exception {
		sim("460005000500005");
		MonitorServiceTest.start();
		radioData();
		config("http://monitor.example:38078/monitor/register", "http://monitor.example:38078/monitor/refused");
		int before = server.requests.size();
		String zip = tickAfter(31);
		Host.waitFor(() -> server.requests.subList(before, server.requests.size()).stream()
				.anyMatch(r -> r.path().equals("/monitor/refused")));
		assertTrue(new File(UPLOAD_DIR, zip).exists());

		config(null, null);
		Host.waitFor(() -> upload(zip) != null);
		Host.waitFor(() -> !new File(UPLOAD_DIR, zip).exists());
	}
}
