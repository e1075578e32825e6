/*
 * A shared header bar. The layout is inflated into this LinearLayout, and the back and home
 * buttons send their clicks to onClick. Back finishes the hosting Activity. Home finishes the
 * launcher activity held by the application, starts MainGroup and finishes the current Activity.
 * The context must be an Activity whose application is MusicApp, or the casts in onClick fail.
 */
package com.ixranor.music.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixranor.music.MusicApp;
import com.ixranor.music.app.MainGroup;
import com.ixranor.zhuhaizxt.R;

/**
 * 自定义的公用头部界面.
 */
public class TopLayout extends LinearLayout implements View.OnClickListener {
	private Button mButtonBack;
	private Button mButtonTitle;
	private Button mButtonIndex;
	private LinearLayout titleLayout;

	public TopLayout(Context context) {
		super(context);
		initViews();
	}

	public TopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	// 初始化界面
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views to this layout, which is why the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.new_version_top_layout, this);
		mButtonBack = (Button) findViewById(R.id.back);
		mButtonTitle = (Button) findViewById(R.id.title);
		mButtonIndex = (Button) findViewById(R.id.home);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		
		// 为这个按钮添加事件，直接返回上一个Activity
		mButtonBack.setOnClickListener(this);
		// 为这个按钮添加事件，直接返回首页
		mButtonIndex.setOnClickListener(this);
	}

	public void setTitleLayoutBg(String color) {
		// Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException otherwise.
		titleLayout.setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * 设置标题文字
	 * 
	 * @param title
	 */
	public void setTopTitle(String title) {
		if (mButtonTitle != null)
			mButtonTitle.setText(title);
	}

	/**
	 * 得到标题文字
	 */
	public String getTopTitle(String title) {
		if (mButtonTitle != null)
			return mButtonTitle.getText().toString();
		else
			return "";
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Views are compared by identity. The title button has no listener, so only the back and
		// home buttons reach here.
		if (v == mButtonBack) {
			((Activity) this.getContext()).finish();
		} else if (v == mButtonIndex) {
			MusicApp  application = (MusicApp)((Activity) this.getContext()).getApplication();
			// 关闭启动入口
			if(application.getLauncherActivity() != null){
				application.getLauncherActivity().finish();
			}
			intent.setClass(getContext(), MainGroup.class);
			this.getContext().startActivity(intent);
			// 关闭主界面activity
			((Activity) this.getContext()).finish();
		}
	}

}
