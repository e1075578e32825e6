package com.ixranor.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixranor.host.Host;
import com.ixranor.music.app.schoolarea.download.core.HttpAsyncCallback;
import com.ixranor.music.app.schoolarea.download.management.ResourcesManagementPond;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SystemStartReceiverTest {
	private static final String RESUMED = "success The Network Recovery";
	private ConnectivityManager cm;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		cm = Host.app().getSystemService(ConnectivityManager.class);
	}

	@Test
	public void bootTellsNetChangeReceiverWhichResumesAPausedDownload() {
		List<String> calls = pausedDownload("http://nohost.example/boot.apk");
		Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.idle();
		Intent start = shadowOf(Host.app()).getBroadcastIntents().get(1);
		assertEquals("START_ACTION", start.getAction());
		assertEquals(NetChangeReceiver.class.getName(), start.getComponent().getClassName());
		assertEquals(RESUMED, calls.get(2));
	}

	@Test
	public void connectivityChangeResumesDownloadsOnlyWhenTheNetworkIsUp() {
		List<String> calls = pausedDownload("http://nohost.example/net.apk");
		shadowOf(cm).setActiveNetworkInfo(null);
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.idle();
		assertEquals(2, calls.size());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.idle();
		assertEquals(RESUMED, calls.get(2));
	}

	/** A download whose host can't be reached: it fails (two failure calls) and is parked as paused. */
	private static List<String> pausedDownload(String url) {
		List<String> calls = new CopyOnWriteArrayList<String>();
		ResourcesManagementPond.downloadFile("1", 1, "pkg", url, 0, null, new HttpAsyncCallback<String>() {
			public void onSuccess(String uri, String text) {
				calls.add("success " + text);
			}

			public void onFailure(String uri, Throwable error) {
				calls.add("failure");
			}

			public void onDownloadProgress(long cpgs, long total) {
			}

			public Object getValue() {
				return null;
			}

			public Object setValue(Object value1, Object value2, Object map) {
				return null;
			}
		}, (Map<String, String>) null);
		Host.waitFor(() -> calls.size() == 2);
		return calls;
	}
}
