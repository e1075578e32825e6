package com.ixranor.music.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {
	private static final String PAGE = "http://www.portal.example:38078/app_portal/new2015/youhuiNew/index_1.html";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void activityPushOpensItsContentThroughAChooser() throws Exception {
		Intent push = new Intent(Host.app(), JumpActivity.class).putExtra("isActivity", true).putExtra("content", PAGE);
		JumpActivity jump = (JumpActivity) Host.launch(push).get();
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(PAGE), view.getData());
		assertTrue(jump.isFinishing());
	}

	@Test
	public void pointsPushBringsMainGroupForwardOnTheQueryTab() throws Exception {
		JumpActivity jump = (JumpActivity) Host.launch(new Intent(Host.app(), JumpActivity.class)).get();
		assertTrue(jump.isFinishing());
		Intent main = Host.nextStarted();
		assertEquals(MainGroup.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		MainGroup group = (MainGroup) Host.launch(main).get();
		Host.idle();
		assertEquals(R.id.main_radiobutton01, ((RadioGroup) group.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
		assertEquals("http://www.portal.example:38078/app_portal/new2015/query/index_1.html",
				shadowOf(Host.find(Host.embedded(group, "message"), WebView.class)).getLastLoadedUrl());
	}
}
