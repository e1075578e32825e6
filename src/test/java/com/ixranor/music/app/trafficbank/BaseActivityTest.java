package com.ixranor.music.app.trafficbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixranor.host.Host;
import com.ixranor.zhuhaizxt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void eachScreenOpensFromItsPortalLinkWithItsTitleAndRowsAndBackClosesIt() throws Exception {
		String[][] screens = {
				{ "AccountManageActivity", "[账户管理] [账户管理] [交易管理] [礼品兑换查询] [业务订购查询]" },
				{ "CustomerServiceActivity", "[客服服务] [意见反馈] [客服电话]" },
				{ "PersonalInfoManageActivity", "[个人信息] [基本信息] [密码管理] [权益领取记录]" } };
		for (String[] s : screens) {
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ty3g://www.gzty3g.com:8000/" + s[0] + ".do"));
			link.setClassName(Host.app(), Host.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
			Activity screen = Host.launch(link).get();
			Host.idle();
			assertEquals(s[0] + ": [返回] " + s[1], Host.describe(screen));
			screen.findViewById(R.id.back).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
