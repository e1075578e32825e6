/*
 * Loads one page's banner ads on a background thread, fetches and caches each ad image, then
 * builds a scrolling image strip on the UI thread. startAds stores the page id and queues loadPic.
 * loadPic requests the ad list and two user flags, fills adsList through dealAdsData, then posts
 * SHOW_AD. The handler callback builds one image per ad, shows the layout and the optional page
 * dots, and starts auto-scrolling. A click looks up the ad at the current screen index, records
 * the click in the background and routes on the ad's "type"; destroy tears down the scroller, the
 * executor and the handler.
 */
package com.ixranor.component.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpGeter;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.log.Logs;
import com.ixranor.common.system.IntentUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.config.StatRes;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.NewWebviewActivity;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.JsonParse;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.ui.bitmap.BitmapManager;
import com.ixranor.utils.ui.DialogUtil;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广告展示层，使用拖动方式实现，可以设置自动滚动效果
 * @Class: AdsLayout.java
 * @Package com.ixranor.component.view
 *
 */
public class AdsLayout extends RelativeLayout{
	/**
	 * Message code posted by loadPic once adsList is ready; the handler callback acts on no other
	 * value.
	 */
	private static final int SHOW_AD = 1;
	private ImageScrollView imageScrollView = null;
	private PageControlView pageControlView = null;
	
	/**
	 * Ads in display order; entry i backs child view i of imageScrollView, so a screen index maps
	 * directly to an ad.
	 */
	private List<MapBean> adsList = null;
	/**
	 * Count after the last load; auto-scroll starts only when it is above one.
	 */
	private int size;
	/**
	 * Auto-scroll interval passed to imageScrollView.start; zero or less means no auto-scroll.
	 */
	private int time;
	private int height;
	private int pageId;
	/**
	 * A single thread, so repeated startAds calls run their loads one after another.
	 */
	private ExecutorService loadService = null;
	private boolean showPageControl = false;
	/**
	 * Both flags come from the latest ads response and only gate type 5 clicks.
	 */
	private boolean isgzdx;//是否是广州电信用户
	private boolean isShow;//是否是流量会员
	
	/**
	 * Runs on the loadService thread; adsList is replaced with a fresh list before each request.
	 */
	private Runnable loadPic = new Runnable() {
		public void run() {
			MusicApp.setNull(adsList);
			adsList = new ArrayList<MapBean>();
			ResResult rr = UserService.getContent(Urls.getAds(pageId, Constant.USER_ID));
			List<MapBean> data = new ArrayList<MapBean>();
			JSONObject obj;
			try {
				// If parsing fails, the exception is printed and data stays empty, so no ads are
				// added but SHOW_AD is still posted.
				obj = new JSONObject(rr.getContent());
				JSONArray array = obj.getJSONArray("lists");
				isgzdx = obj.getBoolean("isgzdx");
				isShow = obj.getBoolean("isShow");
				data = JsonParse.parseToListMap(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(rr.getStatus() == 200 && rr.getContent() !=null ){
				dealAdsData(data);
			}
			// The handler is copied to a local because destroy can null the field; after destroy
			// no message is sent.
			Handler h = handler;
			if (h != null) {
				h.sendEmptyMessage(SHOW_AD);
			}
		}
		
	};
	
	private Handler handler;

	public AdsLayout(Context context, final AttributeSet attrs) {
		super(context, attrs);
		
		// Read once here and captured by the callback, so every SHOW_AD applies the same height.
		final int adsLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.adsLayoutHeight);
		
		// Created without a Looper argument, so it binds to the constructing thread and the
		// callback runs there, on the UI thread for an inflated view.
		handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if(msg.what == SHOW_AD){
					setBitmapList();
					setVisibility(VISIBLE);
					if (showPageControl) {
						pageControlView.setVisibility(VISIBLE);
					} else {
						pageControlView.setVisibility(GONE);
					}
					setClickListener(new AdsClickListener());
					setHeight(adsLayoutHeight);
					// Only scrolls when there is more than one ad and a positive interval has been
					// set.
					start();
				}
				return false;
			}
		});
		//1 loadImage
		loadService = Executors.newSingleThreadExecutor();
		
		//2 inflate layout
		LayoutInflater mInflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mInflater.inflate(R.layout.scroll_image, this);
		
		imageScrollView = (ImageScrollView) findViewById(R.id.myImageScrollView);
		imageScrollView.setHandler(handler);
		
		//4 set page conter view
		pageControlView = (PageControlView) findViewById(R.id.myPageControlView);
		
		// Hidden until the first SHOW_AD makes it visible.
		setVisibility(GONE);
		if (!showPageControl) {
			pageControlView.setVisibility(GONE);
		}
	}
	
	/**
	 * Uses only images already cached under each ad's key; an ad whose download failed shows the
	 * loading placeholder and is not retried here.
	 */
	private void setBitmapList() {
		if(adsList != null){
			int num = adsList.size();
			imageScrollView.removeAllViews();
			for (int i = 0; i < num; i++) {
				ImageView imageView = new ImageView(getContext());
				MapBean tmp = adsList.get(i);
				
				Bitmap bmp = BitmapManager.getInstance().get(tmp.getKey());
				if (bmp != null) {
					imageView.setImageBitmap(bmp);
				} else {
					imageView.setBackgroundColor(getResources().getColor(R.color.loading_bgforad));
					imageView.setImageResource(R.drawable.banner_loading);
				}
				
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageScrollView.addView(imageView);
			}
			
			if (showPageControl) {
				//3 add page control image
				pageControlView.setGravity(Gravity.CENTER);
				LayoutParams layoutParams = (LayoutParams) pageControlView.getLayoutParams();
				// Height is set in raw pixels, not dp.
				layoutParams.height = 20;
				pageControlView.setLayoutParams(layoutParams);
				// The dot count equals the image count, dot 0 starts selected, and the scroll view
				// then reports screen changes to the dots.
				pageControlView.setCount(imageScrollView.getChildCount());
				pageControlView.generatePageControl(0);
				imageScrollView.setScrollToScreenCallback(pageControlView);
			}
		}
	}
	
	/**
	 * Edits the existing layout params of this view and the scroller, so both must already have
	 * params, as views created from XML do.
	 */
	private void setHeight(int height) {
		ViewGroup.LayoutParams la = getLayoutParams();
		la.height = height;
		la.width = LayoutParams.MATCH_PARENT;
		
		ViewGroup.LayoutParams lap = imageScrollView.getLayoutParams();
		lap.height = height;
		lap.width = LayoutParams.MATCH_PARENT;
	}
	
	private void setWidth(int width) {
		ViewGroup.LayoutParams la = getLayoutParams();
		la.width = width;

		ViewGroup.LayoutParams lap = imageScrollView.getLayoutParams();
		lap.width = width;
	}
	
	/**
	 * Example: size 3 and time 5000 start scrolling, while size 1 or time 0 leaves the strip
	 * still.
	 */
	private void start() {
		if(size > 1 && time > 0)
			imageScrollView.start(time);
	}
	
	/**
	 * If called before loading ends, size is still 0 and nothing starts, but the stored time is
	 * used again when SHOW_AD arrives.
	 */
	public void flipperTime(int time) {
		this.time = time;
		start();
	}
	
	public void stop() {
		imageScrollView.stop();
	}
	
	public void setShowPageControl(boolean showPageControl) {
		this.showPageControl = showPageControl;
	}

	/**
	 * Nulling the handler last stops a loader still running from posting SHOW_AD; errors here are
	 * only logged.
	 */
	public void destroy() {
		try {
			imageScrollView.stop();
			imageScrollView.removeAllViews();
			handler.removeCallbacks(loadPic);
			MusicApp.setNull(adsList);
			loadService.shutdownNow();
			loadService = null;
			handler = null;
		} catch (Exception e) {
			Logs.i(e);
		}
	}
	
	private int getPosition() {
		return imageScrollView.getCurrentScreenIndex();
	}
	
	private void setClickListener(OnClickListener clickListener) {
		imageScrollView.setClickListener(clickListener);
	}
	
	/**
	 * Must be called before destroy, which nulls loadService.
	 */
	public void startAds(int pageId){
		this.pageId = pageId;
		loadService.execute(loadPic);
	}
	
	private List<MapBean> initData() {
		List<MapBean> tmpList = new ArrayList<MapBean>();
		MapBean bean = new MapBean();
		bean.put("type", "1");
		bean.setIconurl("http://www.ads-host.example/client/business/ywdzlyh1.jpg");
		bean.put("url", "http://www.baidu.com");
		tmpList.add(bean);
		MapBean bean1 = new MapBean();
		bean1.put("type", "1");
		bean1.setIconurl("http://www.ads-host.example/client/business/ywdzgzrb1.jpg");
		bean1.put("url", "http://www.163.com");
		tmpList.add(bean1);
		return tmpList;
	}
	
	/**
	 * Each ad gets a key, defaulting to the MD5 of its icon URL, and its bitmap comes from the
	 * cache or a download that is then cached. Every ad is kept even without an image, so list
	 * order matches the server order.
	 */
	private void dealAdsData(List<MapBean> tmpList) {
		for (MapBean tmp : tmpList) {
			String url = tmp.getIconurl();
			String key = tmp.getKey();
			if(StringUtil.isEmpty(key)){
				key = MD5.getMD5Str(url);
				tmp.setKey(key);
			}
			Bitmap bmp = BitmapManager.getInstance().get(key);
			if (bmp == null) {
				HttpUtils.getHttpGeter();
				bmp = HttpGeter.getBitmap(url, null);
				if (bmp != null) {
					BitmapManager.getInstance().put(key, bmp);
				}
			}

			if (bmp != null) {
				// Records the height of the first image that loaded.
				if (height == 0) height = bmp.getHeight();
				adsList.add(tmp);
			} else {
				adsList.add(tmp);
			}
		}
		size = adsList.size();
	}
	
	private class AdsClickListener implements OnClickListener {
		
		public void onClick(View v) {
			try {
				int position = getPosition();
				// Relies on adsList and the scroller's children sharing order; an empty list
				// throws here and the catch ignores the click.
				MapBean tmp = adsList.get(position);
				int type = tmp.getInt("type");
				String url = tmp.get("url");
				String id = tmp.get("id");
				
				String para[] = new String[1];
				para[0] = id;
				// The click is recorded with the ad id for every type; the result is not read.
				saveAdsClickAsyncTask saveAdsClick = new saveAdsClickAsyncTask();
				saveAdsClick.execute(para);
				
				if (type == 3 || type == 1){
					IntentUtils.getInstance().startBrowser(url, getContext());
					
				}else if(type == 4){
					if (!StringUtil.isEmpty(url)) {
						// Example: url "a" becomes "a?userid=" followed by the user id.
						Uri u = Uri.parse(new StringUtil().getBuffer().append(url).append("?userid=").append(Constant.USER_ID).toString());
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						// Only for this one fixed URL is the share text added.
						if(url.equals("ty3g://www.gzty3g.com:8000/BaseWebview.do?title=分享送话费&url=/telefare/index.html")){
							mIntent.putExtra("share_content", StatRes.default_share_content);
						}
						mIntent.setData(u);
						getContext().startActivity(Intent.createChooser(mIntent, "Choose"));
						
					}
				}else if(type == 18){
					
					// Types 18 and 49 both open NewWebviewActivity and differ only in the share
					// text extra.
					Uri u = Uri.parse(url);
					Intent i = new Intent();
					i.setClass(getContext(), NewWebviewActivity.class);
					i.setData(u);
					i.putExtra("share_content", StatRes.default_share_content);
					getContext().startActivity(i);
				}else if(type == 49){
					
					Uri u = Uri.parse(url);
					Intent i = new Intent();
					i.setClass(getContext(), NewWebviewActivity.class);
					i.setData(u);
					i.putExtra("share_content", StatRes.baidu_share);
					getContext().startActivity(i);
				}else if(type == 5){
					// Both flags must be true; otherwise an alert is shown and nothing opens.
					if(!isgzdx){
						//提示不是电信用户
						DialogUtil.showAlertDialog(getContext(), "很抱歉，您不是电信用户，不能进行消耗");
					}else if(!isShow){
						//提示还不是流量会员，请先成为流量会员后再进行消耗。
						DialogUtil.showAlertDialog(getContext(), "您还不是流量会员，请先成为流量会员后再进行消耗");
					}else{
						Uri u = Uri.parse(url);
						
						if(u != null) {
							// A link whose "system" parameter is 1 opens its nested "url"
							// parameter in the browser instead; for example "x?system=1&url=y"
							// opens y.
							int sys = StringUtil.toInt(u.getQueryParameter("system"));
							if(sys ==1){
								//内部链接
								String newurl = u.getQueryParameter("url");
								IntentUtils.getInstance().startBrowser(newurl, getContext());
								return;
							}
						}
						// Unlike the default branch, this starts the intent directly, without a
						// chooser.
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setData(u);
						//需要传递的参数
						mIntent.putExtra("userid", Constant.USER_ID);
						mIntent.putExtra("phonenum", Constant.MSISDN);
						getContext().startActivity(mIntent);
					}
					
				}else {
					//先判断是否是内部链接
					
					Uri u = Uri.parse(url);
					
					if(u != null) {
						int sys = StringUtil.toInt(u.getQueryParameter("system"));
						if(sys ==1){
							//内部链接
							String newurl = u.getQueryParameter("url");
							IntentUtils.getInstance().startBrowser(newurl, getContext());
							return;
						}
					}
					// Any other type opens the URL through a chooser, passing the user id and
					// phone number as extras.
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(u);
					//需要传递的参数
					mIntent.putExtra("userid", Constant.USER_ID);
					mIntent.putExtra("phonenum", Constant.MSISDN);
					getContext().startActivity(Intent.createChooser(mIntent, "Choose"));
				
				}
			} catch (Exception e) {
				Logs.i(e);
			}
		}
	}
	/**
	 * 请求服务器参数
	 * @Class: AdsLayout.java
	 * @Package com.ixranor.component.view
	 *
	 */
	private class saveAdsClickAsyncTask extends AsyncTask<String, Void, ResResult> {
		public saveAdsClickAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResResult doInBackground(String... params) {
			ResResult rr =  UserService.getObjResult(Urls.getSaveAdsClickAsyncTask(params[0],Constant.USER_ID,"1"),1);
			return rr;
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
		}
	}
	
}
