package com.telnonix.exception;

import static com.telnonix.monitorservice.MonitorServiceTest.dataState;
import static com.telnonix.monitorservice.MonitorServiceTest.listeners;
import static com.telnonix.monitorservice.MonitorServiceTest.rows;
import static com.telnonix.monitorservice.MonitorServiceTest.sim;
import static com.telnonix.monitorservice.MonitorServiceTest.tm;
import static com.telnonix.signalinfo.CellSignalStrengthsMonitorTest.signal;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.ixranor.host.Host;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.monitorservice.MonitorServiceTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ExceptionEventMonitorTest {
	private MonitorService service;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		sim("460003000300003");
		service = MonitorServiceTest.start();
	}

	@After
	public void tearDown() {
		MonitorServiceTest.stop();
	}

	private static List<String> events(String name) {
		return rows("select timestamp, duration from new_exception_event where name = ? order by rowid", name);
	}

	private static void activity(int direction) {
		listeners(PhoneStateListener.LISTEN_DATA_ACTIVITY).forEach(l -> l.onDataActivity(direction));
	}

	private static void serviceState(int state) {
		ServiceState s = new ServiceState();
		s.setState(state);
		shadowOf(tm()).setServiceState(s);
	}

	@Test
	public void outOfServiceForTwoSecondsIsKeptAndAShorterOutageDropped() {
		long t = SystemClock.uptimeMillis();
		serviceState(ServiceState.STATE_OUT_OF_SERVICE);
		Host.waitFor(() -> events("手机脱网").size() == 1);
		Host.idleFor(2500);
		serviceState(ServiceState.STATE_IN_SERVICE);
		Host.waitFor(() -> events("手机脱网").get(0).equals(t + "|2500"));

		serviceState(ServiceState.STATE_OUT_OF_SERVICE);
		Host.waitFor(() -> events("手机脱网").size() == 2);
		Host.idleFor(1500);
		serviceState(ServiceState.STATE_IN_SERVICE);
		Host.waitFor(() -> events("手机脱网").size() == 1);
	}

	@Test
	public void snrBelowZeroForOverTenSecondsIsAnEventAndAGoodReadingRestartsTheCount() {
		long t = SystemClock.uptimeMillis();
		int[] snr = { -15, 20, -15, -15 };
		int[] at = { 0, 6000, 12000, 23000 };
		for (int i = 0; i < snr.length; i++) {
			Host.idleFor(at[i] - (SystemClock.uptimeMillis() - t));
			shadowOf(tm()).setSignalStrength(signal(-85, -100, snr[i]));
		}
		Host.waitFor(() -> !events("信噪比异常").isEmpty());
		assertEquals((t + 23000) + "|10000", events("信噪比异常").get(0));
	}

	@Test
	public void uplinkOnlyFor120sIsANetExceptionAndWithLittleDownlinkSlowNet() {
		activity(TelephonyManager.DATA_ACTIVITY_OUT);
		Host.idleFor(121000);
		activity(TelephonyManager.DATA_ACTIVITY_OUT);
		Host.waitFor(() -> events("上网异常").size() == 1);

		activity(TelephonyManager.DATA_ACTIVITY_OUT);
		for (int i = 1; i <= 13; i++) {
			ShadowTrafficStats.setTotalTxBytes(9000 * i);
			ShadowTrafficStats.setTotalRxBytes(100 * i);
			Host.idleFor(10000);
		}
		activity(TelephonyManager.DATA_ACTIVITY_NONE);
		Host.waitFor(() -> events("上网慢").size() == 1);
		assertEquals(1, events("上网异常").size());
	}

	@Test
	public void connectingThenDisconnectedIsADataConnectionFailure() {
		dataState(TelephonyManager.DATA_CONNECTING);
		dataState(TelephonyManager.DATA_DISCONNECTED);
		Host.waitFor(() -> events("数据连接失败").size() == 1);
	}

	@Test
	public void aDataConnectionFailureLastsFromConnectingToDisconnected() {
		long t = SystemClock.uptimeMillis();
		dataState(TelephonyManager.DATA_CONNECTING);
		Host.idleFor(3000);
		dataState(TelephonyManager.DATA_DISCONNECTED);
		Host.waitFor(() -> events("数据连接失败").size() == 1);
		assertEquals((t + 3000) + "|3000", events("数据连接失败").get(0));
	}

	@Test
	public void lteRsrpUnderTheThresholdForTenSecondsIsWeakCoverage() {
		long t = SystemClock.uptimeMillis();
		shadowOf(tm()).setSignalStrength(signal(-85, -120, 12));
		Host.idleFor(10000);
		shadowOf(tm()).setSignalStrength(signal(-85, -121, 12));
		Host.waitFor(() -> events("4G弱覆盖").size() == 1);
		assertEquals((t + 10000) + "|10000", events("4G弱覆盖").get(0));
	}

	@Test
	public void anAppCrashIsAnEventAndCountedForItsPackage() {
		ActivityManager.ProcessErrorStateInfo crash = new ActivityManager.ProcessErrorStateInfo();
		crash.condition = ActivityManager.ProcessErrorStateInfo.CRASHED;
		crash.processName = "com.example.player";
		// The crash poller finds it in the system's error list (which Robolectric keeps empty).
		ExceptionEventMonitor monitor = (ExceptionEventMonitor) ((List<?>) ReflectionHelpers.getField(service, "mAllMonitors"))
				.stream().filter(m -> m instanceof ExceptionEventMonitor).findFirst().get();
		Object poller = ((List<?>) ReflectionHelpers.getField(monitor, "mObservers")).get(0);
		ReflectionHelpers.callInstanceMethod(poller, "addException", ClassParameter.from(ActivityManager.ProcessErrorStateInfo.class, crash));
		Host.waitFor(() -> !rows("select * from app_crash_count").isEmpty());
		assertEquals("com.example.player|1", rows("select pack_name, crash_count from app_crash_count").get(0));
		assertEquals("com.example.player()", rows("select reason from new_exception_event where name = '应用异常退出'").get(0));
	}
}
