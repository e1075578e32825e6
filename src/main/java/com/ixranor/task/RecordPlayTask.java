/*
 * Requests the play URL for a music id in the background. Ids of 0 or below send nothing, and the
 * result is always false.
 */
package com.ixranor.task;

import android.os.AsyncTask;

import com.ixranor.music.http.UserService;
import com.ixranor.music.http.config.Urls;

/**
 * 播放歌曲时回调接口 请求地址
 * 
 * 
 */
public class RecordPlayTask extends AsyncTask<String, Void, Boolean> {

	private int musicId = 0;

	public RecordPlayTask(int musicId) {
		this.musicId = musicId;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if(musicId>0){
		UserService.getContent(Urls.play(musicId), 0);
		}
		return false;
	}
}
