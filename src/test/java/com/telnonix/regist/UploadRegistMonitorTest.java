package com.telnonix.regist;

import static com.telnonix.monitorservice.MonitorServiceTest.config;
import static com.telnonix.monitorservice.MonitorServiceTest.registered;
import static com.telnonix.monitorservice.MonitorServiceTest.sim;
import static com.telnonix.monitorservice.MonitorServiceTest.tm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;

import com.ixranor.host.Host;
import com.telnonix.common.CommonData;
import com.telnonix.common.monitor.AlarmsMonitor;
import com.telnonix.monitorservice.AlarmReceiver;
import com.telnonix.monitorservice.MonitorServiceTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class UploadRegistMonitorTest {
	private static final String MONITOR = "http://monitor.example:38078/monitor/";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@After
	public void tearDown() {
		MonitorServiceTest.stop();
	}

	private JSONObject registration(String imsi) {
		return server.registrations.stream().filter(r -> imsi.equals(r.optString("imsi"))).findFirst().orElse(null);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
	}

	/** The registration's 2-hour retry alarms (the app sets others too). */
	private static List<ShadowAlarmManager.ScheduledAlarm> retries() {
		return alarms().getScheduledAlarms().stream().filter(a -> AlarmsMonitor.ALARM_BROADCAST_RESGIST_FAIL_RETRY
				.equals(shadowOf(a.operation).getSavedIntent().getAction())).collect(Collectors.toList());
	}

	@Test
	public void theStartedServicePostsTheDeviceAndStoresTheRegisteredFlag() throws Exception {
		sim("460006000600006");
		MonitorServiceTest.start();
		Host.waitFor(() -> registration("4600060006") != null);
		JSONObject r = registration("4600060006");
		assertEquals(CommonData.getUserId(Host.app()), r.getString("user_id"));
		assertEquals("867530910600006 460-00-9338-41153 528 2", r.getString("imei") + " " + r.getString("cell") + " "
				+ r.getInt("model_version") + " " + r.getInt("app_type"));
		Host.waitFor(MonitorServiceTest::registered);
	}

	@Test
	public void aCdmaCellWithoutANetworkIdStillRegisters() throws Exception {
		sim("460030003000003");
		shadowOf(tm()).setNetworkOperator("46003");
		CdmaCellLocation cell = new CdmaCellLocation();
		cell.setCellLocationData(5123, 0, 0, 13824, -1);
		shadowOf(tm()).setCellLocation(cell);
		MonitorServiceTest.start();
		Host.waitFor(() -> registration("4600300030") != null);
		Host.waitFor(MonitorServiceTest::registered);
	}

	@Test
	public void aRefusedRegistrationRetriesTwoHoursLaterThroughAlarmReceiver() throws Exception {
		sim("460007000700007");
		config(MONITOR + "refused", MONITOR + "refused");
		MonitorServiceTest.start();
		long t = SystemClock.uptimeMillis();
		Host.waitFor(() -> !retries().isEmpty());
		ShadowAlarmManager.ScheduledAlarm alarm = retries().get(0);
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(2 * 3600000L, alarm.interval);
		assertEquals(t + 2 * 3600000L, alarm.triggerAtTime);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		config(MONITOR + "register", MONITOR + "refused");
		Host.idleFor(2 * 3600000L);
		alarms().fireAlarm(alarm);
		Host.waitFor(() -> registration("4600070007") != null && registered());
	}

	@Test
	public void aRefusedRegistrationUploadsTheRegisterInfoFileInstead() throws Exception {
		sim("460008000800008");
		config(MONITOR + "refused", MONITOR + "upload");
		MonitorServiceTest.start();
		String name = "528-" + CommonData.getUserId(Host.app()) + "-register_info-";
		Host.waitFor(MonitorServiceTest::registered);
		String content = null;
		for (PortalServer.Upload u : server.uploads) {
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(u.bytes()))) {
				if (in.getNextEntry().getName().startsWith(name)) {
					content = new String(in.readAllBytes(), "UTF-8");
				}
			}
		}
		assertTrue(content, content.matches("robolectric\trobolectric\t\\d+\t460-00-9338-41153\t4600080008"));
		Host.waitFor(() -> retries().isEmpty());
	}
}
