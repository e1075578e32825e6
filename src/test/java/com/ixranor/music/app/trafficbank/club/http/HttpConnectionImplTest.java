package com.ixranor.music.app.trafficbank.club.http;

import static org.junit.Assert.assertEquals;

import com.ixranor.common.http.ResBean;
import com.ixranor.host.Host;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionImplTest {
	static final String LOG = "http://portal.example:38078/zhuhai_cmzxt/controllerUtil/saveAppStartLog.do";
	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.setUp();
	}

	@Test
	public void bothHttpUtilsGetAndPostJsonThroughIt() {
		ResBean got = com.ixranor.common.http.HttpUtils.getStream(LOG + "?from=club", 0);
		assertEquals(200, got.getStatus());
		assertEquals("保存成功", got.getData());
		assertEquals("club", last().query().get("from"));

		ResBean posted = HttpUtils.postStream("13800000001", "460", "860", LOG, "{\"积分\":10}");
		assertEquals(200, posted.getStatus());
		PortalServer.Req r = last();
		assertEquals("POST", r.method());
		assertEquals("application/json; charset=utf-8", r.headers().get("content-type"));
		assertEquals("{\"积分\":10}", new String(r.body(), StandardCharsets.UTF_8));
	}

	private PortalServer.Req last() {
		return server.requests.get(server.requests.size() - 1);
	}
}
