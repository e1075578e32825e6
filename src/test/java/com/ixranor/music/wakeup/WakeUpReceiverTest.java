package com.ixranor.music.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.ixranor.config.StatRes;
import com.ixranor.host.Host;
import com.ixranor.music.app.FlashScreen;
import com.ixranor.zhuhaizxt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class WakeUpReceiverTest {
	private static final String WARN = "/zhuhai_cmzxt/userWarn/userWarnData.do";
	private static final long DAY = AlarmManager.INTERVAL_DAY;
	private PortalServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		prefs = Host.app().getSharedPreferences("musicsetting", 0);
	}

	@Test
	public void dailyAlarmAfterALongAbsenceFetchesTheReminderAndPostsItOpeningFlashScreen() throws Exception {
		int asked = count();
		prefs.edit().putLong("lastTimeLogined", System.currentTimeMillis() - StatRes.remind_days * DAY).commit();
		fire(WakeUpReceiver.class);
		assertEquals(asked + 1, count());
		Notification n = posted();
		assertEquals(server.seed.getString("wakeup"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(FlashScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void firstAlarmOnlyRecordsTheTimeAndAnAbsenceUnderRemindDaysPostsNothing() {
		int asked = count();
		fire(WakeUpReceiver.class);
		assertTrue(prefs.getLong("lastTimeLogined", 0) > 0);
		prefs.edit().putLong("lastTimeLogined", System.currentTimeMillis() - StatRes.remind_days * DAY + DAY / 24).commit();
		fire(WakeUpReceiver.class);
		assertNull(posted());
		assertEquals(asked, count());
	}

	@Test
	public void anErrorTextIsNotShownButTheReminderStillComesWithThePreviousText() throws Exception {
		String kept = StatRes.wakeup, seeded = server.seed.getString("wakeup");
		server.seed.put("wakeup", "内部服务器错误");
		try {
			prefs.edit().putLong("lastTimeLogined", 1).commit();
			fire(WakeUpReceiver.class);
			assertEquals(kept, posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			server.seed.put("wakeup", seeded);
		}
	}

	@Test
	public void theMainThreadDoesNotWaitForTheReminderFetch() {
		prefs.edit().putLong("lastTimeLogined", 1).commit();
		synchronized (server) {
			// The server holds its answer until this block ends.
			send(WakeUpReceiver.class);
			assertNull(posted());
		}
		join(WakeUpReceiver.class);
		assertNotNull(posted());
	}

	/** Fires the receiver's alarm and waits for the work it handed to its own thread. */
	public static void fire(Class<?> receiver) {
		send(receiver);
		join(receiver);
	}

	static void join(Class<?> receiver) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == receiver) {
				try {
					t.join();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Fires the alarm MusicApp scheduled for this receiver, as the system does when it is due. */
	static void send(Class<?> receiver) {
		AlarmManager am = Host.app().getSystemService(AlarmManager.class);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				shadowOf(am).fireAlarm(a);
				Host.idle();
				return;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getName());
	}

	public static Notification posted() {
		return shadowOf(Host.app().getSystemService(NotificationManager.class)).getNotification(R.string.app_name);
	}

	private int count() {
		int n = 0;
		for (PortalServer.Req r : server.requests) {
			if (r.path().equals(WARN)) {
				n++;
			}
		}
		return n;
	}
}
