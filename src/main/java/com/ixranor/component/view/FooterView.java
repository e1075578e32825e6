package com.ixranor.component.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixranor.zhuhaizxt.R;

/**
 * 列表底部的加载/重新加载/无数据提示
 * @Class: FooterView.java
 * @Package com.ixranor.component.view
 *
 */
public class FooterView {
	private LinearLayout footerLayout;
	private LinearLayout loadingLayout;
	private Button reloadBtn;
	private LinearLayout nodataLayout;

	/**
	 * @param inLayout true 时从 Activity 的布局中查找（布局已 include list_footer），false 时自己加载 list_footer
	 */
	public FooterView(Activity activity, boolean inLayout) {
		View root;
		if (inLayout) {
			root = activity.findViewById(R.id.footer_layout);
		} else {
			root = LayoutInflater.from(activity).inflate(R.layout.list_footer, null);
		}
		footerLayout = (LinearLayout) root;
		loadingLayout = (LinearLayout) root.findViewById(R.id.footer_loading_layout);
		reloadBtn = (Button) root.findViewById(R.id.footer_reload_btn);
		nodataLayout = (LinearLayout) root.findViewById(R.id.footer_nodata_layout);
	}

	public View getFooter() {
		return footerLayout;
	}

	public void setReloadButtonListener(View.OnClickListener listener) {
		reloadBtn.setOnClickListener(listener);
	}

	public void showLoading() {
		show(FooterState.State.LOADING);
	}

	public void showReload() {
		show(FooterState.State.RELOAD);
	}

	public void showNoData() {
		show(FooterState.State.NODATA);
	}

	public void hide() {
		show(FooterState.State.HIDE);
	}

	// 只显示与状态对应的部分，HIDE 时全部隐藏
	private void show(int state) {
		footerLayout.setVisibility(state == FooterState.State.HIDE ? View.GONE : View.VISIBLE);
		loadingLayout.setVisibility(state == FooterState.State.LOADING ? View.VISIBLE : View.GONE);
		reloadBtn.setVisibility(state == FooterState.State.RELOAD ? View.VISIBLE : View.GONE);
		nodataLayout.setVisibility(state == FooterState.State.NODATA ? View.VISIBLE : View.GONE);
	}
}
