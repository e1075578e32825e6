/*
 * Submits the flow-donation result, with the current user id and the given status, in the
 * background. Execute arguments are ignored.
 */
package com.ixranor.task;

import android.os.AsyncTask;

import com.ixranor.config.Constant;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.config.Urls;

/**
 * 发送下载结果
 * 
 *
 */
public class sendDownloadResultTask extends AsyncTask<String, Void, Void> {

	private String status = "";

	public sendDownloadResultTask(String status) {
		this.status = status;
	}

	@Override
	protected Void doInBackground(String... params) {

		UserService.getObjResult(Urls.submitFlowDonateResultUrl(Constant.USER_ID, status),3);
		return null;
	}

}
