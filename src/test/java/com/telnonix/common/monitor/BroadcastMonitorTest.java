package com.telnonix.common.monitor;

import static com.telnonix.monitorservice.MonitorServiceTest.awaitThreads;
import static com.telnonix.monitorservice.MonitorServiceTest.config;
import static com.telnonix.monitorservice.MonitorServiceTest.registered;
import static com.telnonix.monitorservice.MonitorServiceTest.sim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ixranor.host.Host;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.monitorservice.MonitorServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class BroadcastMonitorTest {
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@After
	public void tearDown() {
		MonitorServiceTest.stop();
	}

	@Test
	public void aNetworkComingBackRetriesAFailedRegistration() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		sim("460010001000010");
		// No network: the registration request can't reach its server.
		config("http://monitor.example:1/monitor/register", "http://monitor.example:1/monitor/upload");
		MonitorServiceTest.start();
		awaitThreads();
		assertFalse(registered());

		config(null, null);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.waitFor(MonitorServiceTest::registered);
		assertEquals(1, server.registrations.stream().filter(r -> r.optString("imsi").equals("4600100010")).count());
	}

	@Test
	public void aPackageChangeReachesThePackListeners() {
		MonitorServiceTest.start();
		List<String> changes = new ArrayList<String>();
		((BroadcastMonitor) MonitorService.getMonitor(0)).addPackChangeListener((action, pkg) -> changes.add(action + " " + pkg));
		Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		Host.idle();
		assertEquals("[" + Intent.ACTION_PACKAGE_ADDED + " com.example.game]", changes.toString());
	}
}
