package com.telnonix.monitorservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.ixranor.host.Host;
import com.ixranor.music.app.MainGroup;
import com.telnonix.common.CommonData;
import com.telnonix.common.location.CellLocationMonitor;
import com.telnonix.common.monitor.AlarmsMonitor;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.common.monitor.ServiceStatusMonitor;
import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;
import com.telnonix.regist.UploadRegistMonitor;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;
import com.telnonix.upload.file.DataUploaderNew;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalServer;

/**
 * com.telnonix is instrumented (robolectric.properties) so that its System.currentTimeMillis reads
 * the emulated device clock, which idleFor advances. The static helpers serve the other monitor tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
	private static ServiceController<MonitorService> service;
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void mainGroupStartsEveryMonitorWithoutSimAndDestroyStopsThem() {
		int registrations = server.registrations.size();
		start();
		assertTrue(MonitorService.getMonitor(0) instanceof BroadcastMonitor);
		assertTrue(MonitorService.getMonitor(31) instanceof ServiceStatusMonitor);
		assertTrue(MonitorService.getMonitor(53) instanceof CellSignalStrengthsMonitor);
		assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 2));
		assertTrue(AlarmsMonitor.getInstance().isRunning() && CellLocationMonitor.getInstance().isRunning());
		assertEquals(2, listeners(PhoneStateListener.LISTEN_SERVICE_STATE).size());
		// Without a SIM the registration thread stops at the missing IMSI and posts nothing.
		awaitThreads();
		assertEquals(registrations, server.registrations.size());

		stop();
		assertFalse(MonitorService.getMonitor(0).isRunning());
		assertTrue(listeners(PhoneStateListener.LISTEN_SERVICE_STATE).isEmpty());
	}

	public static TelephonyManager tm() {
		return (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** A SIM with this IMSI, on an LTE cell of operator 46000. */
	public static void sim(String imsi) {
		shadowOf(tm()).setSubscriberId(imsi);
		shadowOf(tm()).setDeviceId("86753091" + imsi.substring(8));
		shadowOf(tm()).setNetworkOperator("46000");
		shadowOf(tm()).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(9338, 41153);
		shadowOf(tm()).setCellLocation(cell);
	}

	/** A new process; MainGroup starts the monitor ("手机保活") and the system runs the service. */
	public static MonitorService start() {
		for (Class<?> c : new Class<?>[] { BroadcastMonitor.class, CellSignalStrengthsMonitor.class, AlarmsMonitor.class,
				CellLocationMonitor.class, UploadRegistMonitor.class, DBopenHelper.class }) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
		ReflectionHelpers.setStaticField(DataUploaderNew.class, "mDefaultInstance", null);
		ReflectionHelpers.setStaticField(CommonData.class, "UserId", null);
		ReflectionHelpers.setStaticField(CommonData.class, "Imsi", null);
		ReflectionHelpers.setStaticField(ServiceStatusMonitor.class, "mCurrentServiceState", 0);
		ReflectionHelpers.setStaticField(ServiceStatusMonitor.class, "mLastPlatformServiceState", 0);
		DBTemplate.destroyInstances();

		Robolectric.buildActivity(MainGroup.class).setup();
		Host.idle();
		Intent it;
		do {
			it = shadowOf(Host.app()).getNextStartedService();
		} while (!MonitorService.class.getName().equals(it.getComponent().getClassName()));
		service = Robolectric.buildService(MonitorService.class, it).create().startCommand(0, 1);
		Host.idle();
		return service.get();
	}

	public static void stop() {
		if (service != null) {
			service.destroy();
			Host.idle();
			service = null;
		}
		awaitThreads();
	}

	/**
	 * Waits until no registration or upload thread of the monitor runs. A thread just started has no
	 * frames yet (the registration thread starts the file upload one as it ends), so its class counts too.
	 */
	public static void awaitThreads() {
		String monitor = "com\\.telnonix\\.(regist|upload)\\.(?!.*Test).*";
		Host.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getClass().getName().matches(monitor)
				|| Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().matches(monitor))));
	}

	/** The listeners the app registered for this radio event. */
	public static List<PhoneStateListener> listeners(int event) {
		Map<PhoneStateListener, Integer> map = ReflectionHelpers.getField(shadowOf(tm()), "phoneStateRegistrations");
		List<PhoneStateListener> list = new ArrayList<PhoneStateListener>();
		map.forEach((l, events) -> {
			if ((events & event) != 0) {
				list.add(l);
			}
		});
		return list;
	}

	/** The radio reports a data connection state (the shadow has no setter that does). */
	public static void dataState(int state) {
		for (PhoneStateListener l : listeners(PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)) {
			l.onDataConnectionStateChanged(state, tm().getNetworkType());
			l.onDataConnectionStateChanged(state);
		}
	}

	/** Rows of data.db, columns joined by '|', once the writes the app queued before have run. */
	public static List<String> rows(String sql, String... args) {
		// the DAOs only queue their writes on the template's worker thread; a query there waits for them
		DBTemplate.getInstance(DBopenHelper.getInstance()).queryInt("select 0", null);
		List<String> list = new ArrayList<String>();
		try (Cursor c = DBopenHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder(String.valueOf(c.getString(0)));
				for (int i = 1; i < c.getColumnCount(); i++) {
					sb.append('|').append(c.getString(i));
				}
				list.add(sb.toString());
			}
		}
		return list;
	}

	public static boolean registered() {
		return CommonPreference.getBooleanSettingValue(Host.app(), "registDataNormal", false);
	}

	/**
	 * files/register.json, the downloaded config that wins over assets/config.json; null removes it.
	 * The monitor's threads read it at any time, so a new one is written aside and moved in at once.
	 */
	public static void config(String registerUrl, String uploadUrl) throws IOException {
		File f = new File(Host.app().getFilesDir(), "register.json");
		if (registerUrl == null) {
			f.delete();
			return;
		}
		File tmp = new File(f.getPath() + ".tmp");
		try (FileWriter w = new FileWriter(tmp)) {
			w.write("{\"register_url\":\"" + registerUrl + "\",\"upload_url\":\"" + uploadUrl + "\"}");
		}
		Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.ATOMIC_MOVE);
	}
}
