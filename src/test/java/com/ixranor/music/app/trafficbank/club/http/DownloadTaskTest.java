package com.ixranor.music.app.trafficbank.club.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixranor.host.Host;
import com.ixranor.music.app.trafficbank.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
	static final String URL = "http://www.portal.example:38078/app_portal/software/campus.apk";
	private PortalServer server;

	/** The club row's callback; the first progress report may pause the task. */
	static class Row implements HttpAsyncCallback<Object> {
		final List<String> events = new CopyOnWriteArrayList<String>();
		DownloadTask pauseOnFirstProgress;
		volatile long done, total;

		public void onSuccess(Object obj) {
			events.add("ok " + obj);
		}

		public void onFailure(String msg, Throwable e) {
			events.add("fail " + msg);
		}

		public void onDownloadProgress(long done, long total) {
			this.done = done;
			this.total = total;
			if (pauseOnFirstProgress != null) {
				pauseOnFirstProgress.cancel();
				pauseOnFirstProgress = null;
			}
		}

		public Object setValue(Object v, Object y, Object z) {
			return null;
		}

		public Object getValue() {
			return null;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		new File(FileUtil.CLUB_SDCARD_DOWNLOADDIR, "club.apk").delete();
	}

	@Test
	public void pausesOnRequestThenAppendsFromWhereItStopped() throws Exception {
		byte[] bytes = Files.readAllBytes(new File("stubs/server/www/app_portal/software/campus.apk").toPath());
		File file = new File(FileUtil.CLUB_SDCARD_DOWNLOADDIR, "club.apk");
		Row row = new Row();
		DownloadTask task = new DownloadTask(row);
		task.setUrlStr(URL, "club.apk");
		task.setResultObject("流量包");
		row.pauseOnFirstProgress = task;
		task.download();
		Host.waitFor(() -> !row.events.isEmpty());
		assertEquals(Arrays.asList("fail 用户暂停"), row.events);
		// download() is ignored while the paused run's thread is still alive.
		Host.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(e -> e.getClassName().startsWith(DownloadTask.class.getName() + "$")));
		long part = file.length();
		assertTrue(part > 0 && part < bytes.length);

		int seen = server.requests.size();
		task.download();
		Host.waitFor(() -> row.events.size() == 2);
		assertEquals("ok 流量包", row.events.get(1));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		assertEquals(bytes.length, row.done);
		assertEquals(bytes.length, row.total);
		assertTrue(server.requests.subList(seen, server.requests.size()).stream()
				.anyMatch(r -> ("bytes=" + part + "-" + bytes.length).equals(r.headers().get("range"))));
	}

	@Test
	public void aFileTheServerLacksEndsInNetworkError() {
		Row row = new Row();
		DownloadTask task = new DownloadTask(row);
		task.setUrlStr("http://www.portal.example:38078/app_portal/software/none.apk", "club.apk");
		task.download();
		Host.waitFor(() -> !row.events.isEmpty());
		assertEquals(Arrays.asList("fail 网络异常"), row.events);
	}
}
