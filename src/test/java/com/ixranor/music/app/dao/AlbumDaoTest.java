package com.ixranor.music.app.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixranor.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumDaoTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The service is a process-wide singleton; each test has a new application and data folder.
		DBData.getService().close();
	}

	@Test
	public void albumsAndArtistsAreAddedListedCountedUpdatedAndDeleted() {
		AlbumDao albums = new AlbumDao();
		int red = (int) albums.add(new Album(0, "红豆", "/pic/red.png"));
		int blue = (int) albums.add(new Album(0, "Blue", "/pic/blue.png"));
		assertTrue(red > 0 && blue > red);
		assertEquals(2, albums.getCount());
		assertEquals(2, albums.searchAllSize());
		assertEquals(red, albums.isExist("红豆"));
		assertEquals(1, albums.update(new Album(red, "红豆（现场）", "/pic/live.png")));
		assertEquals(-1, albums.isExist("红豆"));
		assertArrayEquals(new String[] { String.valueOf(red), "红豆（现场）", "/pic/live.png" }, albums.searchAll().get(1));
		assertEquals(1, albums.delete(blue));
		assertEquals(1, albums.getCount());

		ArtistDao artists = new ArtistDao();
		int faye = (int) artists.add(new Artist(0, "王菲", "/pic/faye.png"));
		assertEquals(faye, artists.isExist("王菲"));
		assertEquals(1, artists.update(new Artist(faye, "王靖雯", "/pic/faye2.png")));
		assertArrayEquals(new String[] { String.valueOf(faye), "王靖雯", "/pic/faye2.png" }, artists.searchAll().get(0));
		assertEquals(1, artists.searchAllSize());
		assertEquals(1, artists.delete(faye));
		assertEquals(0, artists.getCount());
	}
}
