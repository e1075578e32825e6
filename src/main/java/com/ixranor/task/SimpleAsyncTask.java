/*
 * Fetches one URL with the shared user headers, retrying as set by setRetry, and shows a success
 * or failure toast. WeakAsyncTask passes the target Context to each phase: onPreExecute may show a
 * progress dialog, doInBackground fetches, and onPostExecute dismisses the dialog, shows the toast
 * and may finish the Activity.
 */
package com.ixranor.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixranor.common.asynctask.WeakAsyncTask;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.http.ResBean;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.http.UserService;
import com.ixranor.utils.tools.DialogUtils;

import org.apache.http.HttpStatus;

public class SimpleAsyncTask extends WeakAsyncTask<String, Void, ResBean, Context> {

	private boolean isShowProgress = false;
	private boolean closedAfterSuccess = false;
	private ProgressDialog pd = null;
	private String url = null;
	private String operatorTip = null;
	/**
	 * Total attempt count, where 0 and 1 both mean a single request.
	 */
	private int num = 0;

	public SimpleAsyncTask(Context target, String url, String operatorTip, boolean isShowProgress) {
		super(target);
		this.isShowProgress = isShowProgress;
		this.url = url;
		// An empty tip falls back to "操作", so the toast reads "操作成功！" or "操作失败！".
		this.operatorTip = (StringUtil.isEmpty(operatorTip)) ? "操作" : operatorTip;
	}
	
	public SimpleAsyncTask(Context target, String url, String operatorTip, boolean isShowProgress, boolean closedAfterSuccess) {
		super(target);
		this.isShowProgress = isShowProgress;
		this.closedAfterSuccess = closedAfterSuccess;
		this.url = url;
		this.operatorTip = (StringUtil.isEmpty(operatorTip)) ? "操作" : operatorTip;
	}
	
	/**
	 * Only takes effect if called before execute.
	 */
	public void setRetry(int num) {
		this.num = num;
	}

	@Override
	protected void onPreExecute(Context target) {
		super.onPreExecute(target);
		if (isShowProgress) {
			pd = ProgressDialog.show(target, null, "请稍候...");
		}
	}

	@Override
	protected ResBean doInBackground(Context target, String... params) {
		ResBean rs;
		// Trace with num 3: attempts 1, 2 and 3 run unless one returns 200 first, and the do-while
		// always makes at least one request.
		int n = 1;
		do {
			rs = HttpUtils.getHttpGeter().getStream(url, UserService.headers);
			n++;
		} while (n <= num && rs.getStatus() != HttpStatus.SC_OK);
		return rs;
	}

	@Override
	protected void onPostExecute(Context target, ResBean result) {
		super.onPostExecute(target, result);
		if (isShowProgress && pd != null && pd.isShowing()) {
			DialogUtils.dimiss((Activity) target, pd);
		}
		// A null result or any status other than 200 counts as failure.
		if (result != null && result.getStatus() == HttpStatus.SC_OK) {
			Toast.makeText(target, operatorTip + "成功！", Toast.LENGTH_SHORT).show();
			if (closedAfterSuccess) {
				((Activity) target).finish();
			}
		} else {
			Toast.makeText(target, operatorTip + "失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
