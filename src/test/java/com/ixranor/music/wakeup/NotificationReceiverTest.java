package com.ixranor.music.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.ixranor.host.Host;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.FlashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
	private static final String PUSH = "/zhuhai_cmzxt/userPush/message.do";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@Test
	public void hourlyAlarmBeforeTheAppStartsFetchesThePushAndPostsItOpeningFlashScreen() throws Exception {
		int asked = count();
		WakeUpReceiverTest.fire(NotificationReceiver.class);
		assertEquals(asked + 1, count());
		Notification n = WakeUpReceiverTest.posted();
		assertEquals(server.seed.getString("push"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(FlashScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void nothingIsFetchedOnceTheAppHasStartedAndAnErrorTextIsNotPosted() throws Exception {
		MusicApp app = (MusicApp) Host.app();
		int asked = count();
		app.setStarted();
		WakeUpReceiverTest.fire(NotificationReceiver.class);
		assertEquals(asked, count());

		app.hide();
		String seeded = server.seed.getString("push");
		server.seed.put("push", "内部服务器错误");
		try {
			WakeUpReceiverTest.fire(NotificationReceiver.class);
			assertEquals(asked + 1, count());
			assertNull(WakeUpReceiverTest.posted());
		} finally {
			server.seed.put("push", seeded);
		}
	}

	@Test
	public void theMainThreadDoesNotWaitForThePushFetch() {
		synchronized (server) {
			// The server holds its answer until this block ends.
			WakeUpReceiverTest.send(NotificationReceiver.class);
			assertNull(WakeUpReceiverTest.posted());
		}
		WakeUpReceiverTest.join(NotificationReceiver.class);
		assertNotNull(WakeUpReceiverTest.posted());
	}

	private int count() {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(PUSH)) {
				n++;
			}
		}
		return n;
	}
}
