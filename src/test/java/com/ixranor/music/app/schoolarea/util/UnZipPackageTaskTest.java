package com.ixranor.music.app.schoolarea.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.ixranor.host.Host;
import com.ixranor.music.app.schoolarea.download.management.ResourcesManagementPondTest.Row;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnZipPackageTaskTest {
	private Activity screen;
	private File dir;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		dir = new File(Host.app().getFilesDir(), "packs");
		dir.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10000, 10000);
	}

	/** A zip written as the portal's packs are: GBK entry names. */
	public static File zip(File f, String... namesAndTexts) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		out.setEncoding("GBK");
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			out.putNextEntry(new ZipEntry(namesAndTexts[i]));
			byte[] b = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
			out.write(b, 0, b.length);
			out.closeEntry();
		}
		out.close();
		return f;
	}

	@Test
	public void unpacksGbkNamesBehindAProgressDialogAndListsTheApksForItsCallback() throws Exception {
		File pack = zip(new File(dir, "礼包.zip"), "游戏/", "", "游戏/坦克大战.apk", "APK", "说明.txt", "安装说明", "../外面.txt", "x");
		Row row = new Row(false);
		UnZipPackageTask task = new UnZipPackageTask(screen, pack.getPath(), "", row);
		task.execute();
		Dialog pd = ShadowDialog.getLatestDialog();
		assertTrue(pd instanceof ProgressDialog && pd.isShowing());
		Host.waitFor(() -> !row.events.isEmpty());

		assertEquals(Arrays.asList("ok null 1"), row.events);
		assertFalse(pd.isShowing());
		File out = new File(dir, "礼包");
		assertEquals(Arrays.asList(new File(out, "游戏/坦克大战.apk").getAbsolutePath()), task.apkFileList);
		assertArrayEquals("安装说明".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(out, "说明.txt").toPath()));
		assertFalse(new File(dir, "外面.txt").exists());
	}

	@Test
	public void toastsShortSpaceAndBrokenPacks() throws Exception {
		File pack = zip(new File(dir, "音乐包.zip"), "歌.mp3", "la");
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
		assertEquals("内存卡内存不足！", run(pack));
		assertFalse(new File(dir, "音乐包").exists());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10000, 10000);
		// Damaged data inside an entry: the half-unpacked folder is removed again.
		File broken = zip(new File(dir, "坏包.zip"), "坏/歌.mp3", "啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦");
		byte[] b = Files.readAllBytes(broken.toPath());
		Arrays.fill(b, 45, 60, (byte) 0xff);
		Files.write(broken.toPath(), b);
		assertEquals("解压失败！", run(broken));
		assertFalse(new File(dir, "坏包").exists());
	}

	private String run(File pack) {
		ShadowToast.reset();
		new UnZipPackageTask(screen, pack.getPath(), null, null).execute();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
