/*
 * Entry screen that, on first use, shows a swipeable guide of four full-screen images and reports
 * the install ID, version code and a timestamp to the server on a background thread. On later
 * launches it forwards straight to LoadingActivity. The "first_use" flag in "musicsetting" decides
 * which, and only the button on the last page clears it before moving on. Constant.AppUUID is set
 * on every launch. A zip-extraction helper writes an asset archive to a folder and marks
 * "first_unzip_key".
 */
package com.ixranor.music.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixranor.config.Constant;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.config.Urls;
import com.ixranor.utils.tools.Installation;
import com.ixranor.zhuhaizxt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IntroduceActivity extends Activity implements OnClickListener{

	private LinearLayout layout, ll, sub_ll;
	private ViewPager vp;
	private PagerAdapter mAdapter;
	private View view;
	private Button b1;
	private int win_width, win_height;
	/**
	 * Page order of the guide; the last image is drawn behind the inflated layout that carries the
	 * button.
	 */
	private int intro_bgs[] = { R.drawable.intro_1, R.drawable.intro_2,
			R.drawable.intro_3,R.drawable.intro_4 };
	private SharedPreferences preferences = null;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		preferences = getSharedPreferences("musicsetting",
				Context.MODE_PRIVATE);
		boolean first_use = preferences.getBoolean("first_use", true);
		mContext=this;
		// Set before branching, so it holds on both the first-use and the forwarding path.
		Constant.AppUUID=Installation.getID(mContext);
		if (first_use) {
			layout = new LinearLayout(mContext);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			setContentView(layout);
			initData();
			initPagerAdatper();
			initViewPager();
			// The pattern gives a 14-digit timestamp running from year to second in the device's
			// default time zone.
			String time = formatTime("yyyyMMddHHmmss", System.currentTimeMillis());
			String SaveUuid = Urls.saveAppUuid(time, Installation.getID(mContext), Installation.getVersionCode(mContext));
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The response is only logged when it contains the success text; any
						// exception is printed and the guide carries on.
						String data = UserService.getHtml(SaveUuid);
						if (data.contains("成功")){
							Log.e("请求", data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}).start();
		} else {
        	startActivity(new Intent(IntroduceActivity.this,
					LoadingActivity.class));
			finish();
		}
	}
	/**
	 * 时间戳转日期
	 * @param f 转换后的日期格式
	 * @param l 时间戳
	 * @return 格式化后的日期
	 */
	private String formatTime(String f, long l) {
		SimpleDateFormat format = new SimpleDateFormat(f);
		Date d1 = new Date(l);
		String t1 = format.format(d1);
		return t1;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		vp = null;
		mAdapter = null;
		preferences = null;
	}

	private void initViewPager() {
		vp = new ViewPager(mContext);
		layout.addView(vp);
		// Inflated once and reused as the view for the last page.
		ll = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.intro, null);
		
		sub_ll = (LinearLayout) ll.findViewById(R.id.intro_sub_layout);
		b1 = (Button) ll.findViewById(R.id.intro_b1);
		initListener();

		// onClick switches on this tag, so it must parse as an integer.
		b1.setTag(1);

		LinearLayout.LayoutParams sub_lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Pushes the button row to 80% of the screen height, for example 1280 px gives a top
		// margin of 1024.
		sub_lp.topMargin = (int) (win_height * 0.8);
		sub_ll.setLayoutParams(sub_lp);

		vp.setAdapter(mAdapter);
		vp.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int pos) {

			}

			@Override
			public void onPageScrolled(int pos, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
			}

		});

	}

	private void initPagerAdatper() {
		mAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == (View) obj;
			}

			@Override
			public int getCount() {
				return intro_bgs.length;
			}

			// The last position returns the shared inflated layout and every other position
			// returns a new plain View; each is inserted at index 0 of the pager.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				view = new View(mContext);
				if (position == intro_bgs.length - 1) {
					ll.setBackgroundResource(intro_bgs[position]);
					view = ll;
				} else {
					view.setBackgroundResource(intro_bgs[position]);
				}
				((ViewPager) container).addView(view, 0);
				return view;
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Any view routed here needs an integer tag, otherwise parseInt throws.
		switch (Integer.parseInt(v.getTag().toString())) {
		case 1:
			preferences.edit().putBoolean("first_use", false).commit();
			startActivity(new Intent(IntroduceActivity.this,
					LoadingActivity.class));
			finish();
			break;
		}

	}

    public  void initData() {
		// Must run before initViewPager, which uses win_height to place the button row.
		win_height = getWindowManager().getDefaultDisplay().getHeight();
		win_width = getWindowManager().getDefaultDisplay().getWidth();
	}
	
    public  void initListener() {
		b1.setOnClickListener(this);

	}
    /**
     * Streams each entry into outPathString, creating parent folders as needed and overwriting
     * existing files in 1024-byte chunks. A directory entry loses its last character, so "img/"
     * becomes the folder "img".
     */
    public static void UnZipFolder(InputStream is, String outPathString)
            throws Exception {
        Log.v("XZip", "UnZipFolder : " + outPathString);
        ZipInputStream inZip = new ZipInputStream(is);
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {

                // strip the trailing separator from the folder name
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outPathString + File.separator + szName);
                System.out.println("login folder : "+folder.getName());
                folder.mkdirs();

            } else {
                File file = new File(outPathString + File.separator + szName);
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
                file.deleteOnExit();
                FileOutputStream out = new FileOutputStream(file, false);
               
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                
            }
        }
        inZip.close();
    }

    /**
     * "first_unzip_key" is set to false only when extraction throws nothing; a failure is printed
     * and swallowed, leaving the flag unchanged.
     */
    public void unzipFile(String filename, String tdir){
    	AssetManager assetManager = getAssets();
        try {
			InputStream is = assetManager.open(filename);
			UnZipFolder(is, tdir);
	        if(preferences != null)  
	        	preferences.edit().putBoolean("first_unzip_key", false).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    
    }
  
}
