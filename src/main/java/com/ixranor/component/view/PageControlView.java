/*
 * Draws a row of page-indicator dots, one per screen, with the dot at the current index using the
 * selected drawable. The image scroller calls callback on each screen change, and every dot is
 * rebuilt each time. setCount must be called before generatePageControl, or no dots are drawn.
 */
package com.ixranor.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixranor.zhuhaizxt.R;

public class PageControlView extends LinearLayout implements ImageScrollView.ScrollToScreenCallback{
	private Context context;
	private int count;
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	//接口方法
	public void callback( int currentIndex) {
		this.generatePageControl(currentIndex);
	}

	/*
	 * 根据当前选择项生成页面指示控件
	 */
	public void generatePageControl( int currentIndex){
		this.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView iv;
			if(currentIndex == i){
				iv = getImageViewById(R.drawable.index_select);
			}else{
				iv = getImageViewById(R.drawable.index_unselect);
			}
			this.addView(iv);
		}
	}

	private ImageView getImageViewById(int id){
		ImageView iv = new ImageView(context);
		iv.setImageResource(id);
		iv.setLayoutParams(new LayoutParams(1,0));
		// Final params are wrap-content with 8-pixel left and right margins, which space the dots
		// apart.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 8;
		layoutParams.rightMargin = 8;
		iv.setLayoutParams(layoutParams);
		return iv;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
