package com.ixranor.music.app.schoolarea.download.management;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.ixranor.host.Host;
import com.ixranor.music.app.MainGroup;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.ixranor.music.app.schoolarea.download.core.DownloadTask;
import com.ixranor.music.app.schoolarea.download.core.HttpAsyncCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ResourcesManagementPondTest {
	static final String URL = "http://www.portal.example:38078/app_portal/software/campus.apk";
	static final String DIR = DownloadConstant.DOWNLOAD_DIRECTORY;
	private PortalServer server;
	private byte[] bytes;
	private int seen;

	/** A download row's callback; with hold, its first progress waits for go. */
	public static class Row implements HttpAsyncCallback<Object> {
		public final List<String> events = new CopyOnWriteArrayList<String>();
		final CountDownLatch reached = new CountDownLatch(1), go;
		volatile long left = -1, total;

		public Row(boolean hold) {
			go = new CountDownLatch(hold ? 1 : 0);
		}

		public void onSuccess(Object url, Object result) {
			events.add("ok " + url + " " + result);
		}

		public void onFailure(Object url, Throwable e) {
			events.add("fail " + url + " " + (e == null ? null : e.getMessage()));
		}

		public void onDownloadProgress(long left, long total) {
			this.left = left;
			this.total = total;
			reached.countDown();
			try {
				go.await();
			} catch (InterruptedException e) {
			}
		}

		public Object setValue(Object a, Object b, Object c) {
			return null;
		}

		public Object getValue() {
			return null;
		}

	}

	@Before
	public void setUp() throws Exception {
		forget();
		server = Host.setUp();
		seen = server.requests.size();
		bytes = Files.readAllBytes(new File("stubs/server/www/app_portal/software/campus.apk").toPath());
		File dir = new File(DIR);
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			f.delete();
		}
	}

	/** The registry is static: no row is left for another test's recovery. */
	@After
	public void forget() {
		ResourcesManagementPond.downloadmap.clear();
		ResourcesManagementPond.pausemap.clear();
		ResourcesManagementPond.dtsk.clear();
	}

	@Test
	public void downloadsInRangedPiecesReportsProgressAndThePathThenKnowsTheFileIsComplete() throws Exception {
		SharedPreferences sp = Host.app().getSharedPreferences("downloads", 0);
		Row row = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, sp, row);
		Host.waitFor(() -> !row.events.isEmpty());
		waitDone();
		assertEquals(Arrays.asList(saved("campus.apk")), row.events);
		assertArrayEquals(bytes, file("campus.apk"));
		assertEquals(Arrays.asList("campus.apk"), Arrays.asList(new File(DIR).list()));
		assertEquals(0, row.left);
		assertEquals(bytes.length, row.total);
		assertEquals(bytes.length, sp.getLong(URL, 0));
		assertEquals(Arrays.asList("bytes=0-" + (bytes.length - 1)), ranges());
		assertFalse(ResourcesManagementPond.isDownloading(URL));

		// The whole file is there: nothing is fetched, the row hears one bare failure.
		Row again = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, sp, again);
		Host.waitFor(() -> !again.events.isEmpty());
		waitDone();
		assertEquals(Arrays.asList("fail null null"), again.events);
		assertEquals(1, ranges().size());
		assertNull(ResourcesManagementPond.getPauseHttpAsyncCallback(URL));
	}

	@Test
	public void mainGroupExitPausesAllAndNetworkRecoveryResumesFromThePieceOnDisk() throws Exception {
		Row row = new Row(true);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, row, Collections.singletonMap("appid", "7"));
		assertTrue(row.reached.await(20, TimeUnit.SECONDS));

		MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle();
		assertFalse(ResourcesManagementPond.isDownloading(URL));
		assertTrue(ResourcesManagementPond.isDownloadStop(URL));
		assertSame(row, ResourcesManagementPond.getPauseHttpAsyncCallback(URL));
		row.go.countDown();
		waitDone();
		long part = new File(DIR, "campus_1.tmp").length();
		assertTrue(part > 0 && part < bytes.length);
		assertTrue(row.events.isEmpty());

		ResourcesManagementPond.startAllDownload();
		Host.waitFor(() -> row.events.size() == 2);
		waitDone();
		assertEquals(Arrays.asList("ok " + URL + " The Network Recovery", saved("campus.apk")), row.events);
		assertEquals("bytes=" + part + "-" + (bytes.length - 1), last(ranges()));
		assertArrayEquals(bytes, file("campus.apk"));
	}

	@Test
	public void tappingAgainOrStopDownloadPausesUntilTheUserTapsAgain() throws Exception {
		Row first = new Row(true), tapped = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, first);
		assertTrue(first.reached.await(20, TimeUnit.SECONDS));
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, tapped);
		assertFalse(ResourcesManagementPond.isDownloading(URL));
		assertSame(tapped, ResourcesManagementPond.getPauseHttpAsyncCallback(URL));
		first.go.countDown();
		waitDone();

		Row second = new Row(true);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, second);
		assertTrue(second.reached.await(20, TimeUnit.SECONDS));
		ResourcesManagementPond.stopDownload(URL);
		assertFalse(ResourcesManagementPond.isDownloading(URL));
		assertSame(second, ResourcesManagementPond.getPauseHttpAsyncCallback(URL));
		second.go.countDown();
		waitDone();
		ResourcesManagementPond.startAllDownload();
		assertFalse(ResourcesManagementPond.isDownloading(URL));
		long part = new File(DIR, "campus_1.tmp").length();
		assertTrue(part > 0);

		Row last = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, last);
		Host.waitFor(() -> !last.events.isEmpty());
		waitDone();
		assertEquals(Arrays.asList(saved("campus.apk")), last.events);
		assertEquals("bytes=" + part + "-" + (bytes.length - 1), last(ranges()));
	}

	@Test
	public void namedDownloadsStartAndSaveUnderTheirNameAndTypeZeroEndsInSuccess() throws Exception {
		Row named = new Row(false), install = new Row(false);
		ResourcesManagementPond.downloadFile("campus_e.apk", "7", 1, "pkg", URL, 0, null, named);
		Host.waitFor(() -> !named.events.isEmpty());
		assertEquals(Arrays.asList(saved("campus_e.apk")), named.events);
		assertArrayEquals(bytes, file("campus_e.apk"));

		ResourcesManagementPond.downloadFile("7", 0, "pkg", URL, 0, null, install, "campus_setup.apk");
		Host.waitFor(() -> !install.events.isEmpty());
		waitDone();
		assertEquals(Arrays.asList(saved("campus_setup.apk")), install.events);
		assertFalse(ResourcesManagementPond.isDownloading(URL));
	}

	@Test
	public void anMd5FailureFreesTheUrlAndParksItsRowForRecovery() throws Exception {
		// A piece on disk without the MD5 record of the earlier start.
		Files.write(new File(DIR, "campus_1.tmp").toPath(), new byte[100]);
		Row row = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, row, Collections.singletonMap("appid", "7"));
		Host.waitFor(() -> row.events.size() == 2);
		assertEquals(Arrays.asList("fail md5 MD5 File Not Found!", "fail null null"), row.events);
		assertFalse(ResourcesManagementPond.isDownloading(URL));
		assertSame(row, ResourcesManagementPond.getPauseHttpAsyncCallback(URL));
		waitDone();
	}

	@Test
	public void thePieceOfAnotherDownloadWhoseNameHoldsThisOneIsLeftAlone() throws Exception {
		// campus_e.apk was paused with its first piece on disk.
		Files.write(new File(DIR, "campus_e_1.tmp").toPath(), new byte[100]);
		Row row = new Row(false);
		ResourcesManagementPond.downloadFile("7", 1, "pkg", URL, 0, null, row, Collections.singletonMap("appid", "7"));
		Host.waitFor(() -> !row.events.isEmpty());
		waitDone();
		assertEquals(Arrays.asList(saved("campus.apk")), row.events);
		assertArrayEquals(bytes, file("campus.apk"));
		assertEquals(100, new File(DIR, "campus_e_1.tmp").length());
	}

	/** The Range headers of this test's piece requests, in order. */
	private List<String> ranges() {
		return server.requests.subList(seen, server.requests.size()).stream().map(r -> r.headers().get("range"))
				.filter(h -> h != null).collect(Collectors.toList());
	}

	private static String saved(String name) {
		return "ok " + URL + " " + DIR + name;
	}

	private static byte[] file(String name) throws Exception {
		return Files.readAllBytes(new File(DIR, name).toPath());
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	/** Waits until no download task runs (a paused one tells its row nothing). */
	private static void waitDone() {
		Host.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(e -> e.getClassName().startsWith(DownloadTask.class.getName())));
	}
}
