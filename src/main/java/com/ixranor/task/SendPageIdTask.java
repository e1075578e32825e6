/*
 * Sends the statistics URL for a page id in the background, and only the first execute argument is
 * read.
 */
package com.ixranor.task;

import android.os.AsyncTask;

import com.ixranor.music.http.UserService;
import com.ixranor.music.http.config.Urls;

/**
 * 回调歌曲的栏目信息
 * 
 *
 */
public class SendPageIdTask extends AsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... pageId) {
		UserService.sendVisitPageId(Urls.getStatistics(pageId[0]));
		return null;
	}

}
