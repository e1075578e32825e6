package com.ixranor.music.app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixranor.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The service is a process-wide singleton; each test has a new application and data folder.
		DBData.getService().close();
	}

	@Test
	public void messagesAreStoredListedByTypeAndFriendMarkedReadAndDeleted() {
		MessageDao dao = new MessageDao();
		int a = dao.insertMsg(msg("friend", "m-1", "1002", "你好", "2024-05-02 10:00"));
		int b = dao.insertMsg(msg("friend", "m-2", "1003", "在吗", "2024-05-01 09:00"));
		int c = dao.insertMsg(msg("system", "m-3", "", "流量加赠", "2024-05-03 08:00"));
		assertTrue(Host.app().getDatabasePath("mobilecontacts").exists());
		assertEquals(3, dao.searchUnreadNum());

		List<Message> all = dao.searchAll();
		assertEquals(Arrays.asList(c, b, a), ids(all));
		Message m = all.get(2);
		assertEquals(Arrays.asList("friend", "m-1", "标题", "1002", "你好", "0", "2024-05-02 10:00"), Arrays.asList(m.getMsg_type(),
				m.getServerId(), m.getTitle(), m.getFriendId(), m.getContent(), String.valueOf(m.getStatu()), m.getCreateTime()));
		assertEquals(Arrays.asList(a), ids(dao.searchByTypeAndFriendId("friend", "1002")));
		assertEquals(Arrays.asList(b, a), ids(dao.searchByTypeAndFriendId("friend", "")));
		assertEquals(Arrays.asList(b, a), ids(dao.searchByType("friend")));
		assertEquals(Arrays.asList(c), ids(dao.searchExceptByType("friend")));
		// The newest of a friend is the last stored; the newest of a type is the latest createtime.
		assertEquals(b, dao.searchNewerByTypeAndFriendId("friend", null).getId());
		assertEquals(a, dao.searchNewerByType("friend").getId());

		assertEquals(1, dao.updateMsgStatu(a));
		assertEquals(2, dao.searchUnreadNum());
		assertEquals(1, dao.searchByTypeAndFriendId("friend", "1002").get(0).getStatu());
		assertEquals(1, dao.deleteMsg(c));
		assertEquals(0, dao.deleteMsg(c));
		assertNull(dao.searchNewerByType("system"));
	}

	private static Message msg(String type, String serverId, String friendId, String content, String time) {
		Message m = new Message();
		m.setMsg_type(type);
		m.setServerId(serverId);
		m.setTitle("标题");
		m.setFriendId(friendId);
		m.setContent(content);
		m.setCreateTime(time);
		return m;
	}

	private static List<Integer> ids(List<Message> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Message m : list) {
			ids.add(m.getId());
		}
		return ids;
	}
}
