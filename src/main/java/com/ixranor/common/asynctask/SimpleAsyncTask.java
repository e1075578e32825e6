/*
 * Sends a GET request to a fixed URL with optional retries, showing a progress dialog while it
 * runs and a toast reporting success or failure. The Context is held weakly through WeakAsyncTask,
 * so once it has been collected the request or the toast is skipped.
 */
package com.ixranor.common.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.http.ResBean;
import com.ixranor.common.useful.StringUtil;

public class SimpleAsyncTask extends WeakAsyncTask<String, Void, ResBean, Context> {
	private boolean isShowProgress = false;	
	private ProgressDialog pd = null;
	private String url = null;
	private String operatorTip = null;
	/**
	 * Total number of attempts; 0 and 1 both mean a single request.
	 */
	private int num=0;	

	public SimpleAsyncTask(Context target, String url, String operatorTip, boolean isShowProgress) {
		super(target);
		this.isShowProgress = isShowProgress;
		this.url = url;
		this.operatorTip = StringUtil.isEmpty(operatorTip) ? "操作" : operatorTip;		
	}
	public void setRetry(int num){
		this.num=num;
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
		ResBean rs=null;		
		int n=1;
		// 至少请求一次，失败时按 num 重试
		do{
			rs=HttpUtils.getHttpGeter().getStream(url, null);
			// With num 3: attempt 1 sets n to 2; on failure attempt 2 sets n to 3; on failure
			// attempt 3 sets n to 4 and the loop ends.
			n++;
		}while(n<=num && rs.getStatus()!=200);
		
		return rs;
	}

	@Override
	protected void onPostExecute(Context target, ResBean result) {
		super.onPostExecute(target, result);
		if (isShowProgress && pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if(result!=null && result.getStatus()==200){
			Toast.makeText(target, operatorTip+"成功！", Toast.LENGTH_SHORT).show();	
		}else{
			Toast.makeText(target, operatorTip+"失败！", Toast.LENGTH_SHORT).show();	
		}
	}
}
