package com.ixranor.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixranor.config.Constant;
import com.ixranor.host.Host;
import com.ixranor.music.app.NewWebviewActivity;
import com.ixranor.zhuhaizxt.R;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AdsLayoutTest {
	private static final String PAGES = "http://www.portal.example:38078/app_portal/new2015/";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
		Constant.USER_ID = "1001";
		Constant.MSISDN = "13800000001";
	}

	@Test
	public void adsOfThePageShowWithDotsFlipAndOpenWhatTheirTypeSays() throws Exception {
		int clicks = sent("/gg/saveAdsClick.do").size();
		AdsLayout ads = show(1);
		ImageScrollView strip = strip(ads);
		PageControlView dots = (PageControlView) ads.findViewById(R.id.myPageControlView);
		assertEquals(3, strip.getChildCount());
		// the fetched picture, not the loading picture on its loading colour
		assertEquals(16, ((BitmapDrawable) ((ImageView) strip.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertNull(strip.getChildAt(0).getBackground());
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(3, dots.getChildCount());

		tap(strip);
		Intent browser = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW + " " + PAGES + "youhuiNew/index_1.html", browser.getAction() + " " + browser.getDataString());
		Host.waitFor(() -> sent("/gg/saveAdsClick.do").size() > clicks);
		assertEquals("1", last("/gg/saveAdsClick.do").query().get("adsId"));

		ads.flipperTime(3000);
		Host.idleFor(3000);
		assertEquals(1, strip.getCurrentScreenIndex());
		tap(strip);
		Intent web = Host.nextStarted();
		assertEquals(NewWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(PAGES + "query/index_1.html", web.getDataString());

		Host.idleFor(3000);
		tap(strip);
		Intent link = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(PAGES + "server/index_1.html?userid=1001", link.getDataString());
	}

	@Test
	public void typeFiveNeedsATelecomUserWhoIsATrafficMember() throws Exception {
		JSONObject seed = server.seed.getJSONObject("ads");
		boolean isgzdx = seed.getBoolean("isgzdx"), isShow = seed.getBoolean("isShow");
		try {
			seed.put("isgzdx", false).put("isShow", true);
			tap(strip(show(2)));
			assertEquals("很抱歉，您不是电信用户，不能进行消耗", message());
			assertNull(Host.nextStarted());

			seed.put("isgzdx", true).put("isShow", false);
			tap(strip(show(2)));
			assertEquals("您还不是流量会员，请先成为流量会员后再进行消耗", message());
			assertNull(Host.nextStarted());

			seed.put("isShow", true);
			tap(strip(show(2)));
			Intent open = Host.nextStarted();
			assertEquals(Uri.parse(PAGES + "handle/index_1.html"), open.getData());
			assertEquals("1001", open.getStringExtra("userid"));
			assertEquals("13800000001", open.getStringExtra("phonenum"));
		} finally {
			seed.put("isgzdx", isgzdx).put("isShow", isShow);
		}
	}

	/** A plain screen whose layout holds the ad view, which loads the ads of the page. */
	private AdsLayout show(int pageId) {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AdsLayout ads = new AdsLayout(screen, null);
		screen.setContentView(ads, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ads.setShowPageControl(true);
		ads.startAds(pageId);
		Host.waitFor(() -> ads.getVisibility() == View.VISIBLE);
		return ads;
	}

	private static ImageScrollView strip(AdsLayout ads) {
		return (ImageScrollView) ads.findViewById(R.id.myImageScrollView);
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.idle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private PortalServer.Req last(String path) {
		List<PortalServer.Req> list = sent(path);
		return list.get(list.size() - 1);
	}

	private List<PortalServer.Req> sent(String path) {
		return server.requests.stream().filter(r -> r.path().equals("/zhuhai_cmzxt" + path)).collect(Collectors.toList());
	}
}
