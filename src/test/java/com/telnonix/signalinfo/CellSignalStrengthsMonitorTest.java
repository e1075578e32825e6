package com.telnonix.signalinfo;

import static com.telnonix.monitorservice.MonitorServiceTest.dataState;
import static com.telnonix.monitorservice.MonitorServiceTest.rows;
import static com.telnonix.monitorservice.MonitorServiceTest.sim;
import static com.telnonix.monitorservice.MonitorServiceTest.tm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.ixranor.host.Host;
import com.telnonix.monitorservice.MonitorServiceTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellSignalStrengthsMonitorTest {
	private static final String COLS = "select rxlevel, rsrp, lac, cellid, phone_service_status, data_connect_status from new_signal_info order by rowid";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		sim("460002000200002");
		MonitorServiceTest.start();
	}

	@After
	public void tearDown() {
		MonitorServiceTest.stop();
	}

	/** GSM rssi and LTE rsrp/rssnr as the radio reports them. */
	public static SignalStrength signal(int rssi, int rsrp, int rssnr) {
		return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 0, Integer.MAX_VALUE),
				new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(-60, rsrp, -10, rssnr, 5, 1),
				new CellSignalStrengthNr());
	}

	@Test
	public void eachRadioChangeAddsARowToNewSignalInfo() {
		int n = rows(COLS).size();
		shadowOf(tm()).setSignalStrength(signal(-85, -101, 12));
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(9339, 41154);
		shadowOf(tm()).setCellLocation(cell);
		ServiceState out = new ServiceState();
		out.setState(ServiceState.STATE_OUT_OF_SERVICE);
		shadowOf(tm()).setServiceState(out);
		dataState(TelephonyManager.DATA_CONNECTED);

		Host.waitFor(() -> rows(COLS).size() >= n + 4);
		// rxlevel|rsrp|lac|cellid|service|data, "-" for none yet
		assertEquals("[-85|-101|-|-|-|-, -85|-101|9339|41154|-|-, -85|-101|9339|41154|1|-, -85|-101|9339|41154|1|2]",
				rows(COLS).subList(n, n + 4).toString().replace("2147483647", "-"));
	}

	@Test
	public void aDataReportWithoutChangeAddsNoRow() {
		dataState(TelephonyManager.DATA_CONNECTING);
		Host.waitFor(() -> {
			List<String> all = rows(COLS);
			return !all.isEmpty() && all.get(all.size() - 1).endsWith("|1");
		});
		int n = rows(COLS).size();
		dataState(TelephonyManager.DATA_CONNECTING);
		dataState(TelephonyManager.DATA_DISCONNECTED);
		Host.waitFor(() -> rows(COLS).size() > n);
		assertEquals(n + 1, rows(COLS).size());
		assertTrue(rows(COLS).get(n).endsWith("|0"));
	}

	@Test
	public void aWifiOnlyDeviceOffWifiStartsWithNoNetwork() {
		MonitorServiceTest.stop();
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		MonitorServiceTest.start();
		dataState(TelephonyManager.DATA_UNKNOWN);
		assertEquals(CellSignalStrengthsMonitor.NETWORK_NONET, CellSignalStrengthsMonitor.getworkType());
	}
}
