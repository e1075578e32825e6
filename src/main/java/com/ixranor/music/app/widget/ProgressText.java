/*
 * A progress bar with a white label drawn over its center. Every constructor calls initText, so
 * the paint exists before the first onDraw. Each draw asks getText for the label, which joins the
 * text state set by pause, start or setText with the current progress, and then appends a percent
 * sign.
 */
package com.ixranor.music.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class ProgressText extends ProgressBar {
	private Paint mPaint;
	private String text;

	public ProgressText(Context context) {
		super(context);
		initText();
	}

	public ProgressText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public ProgressText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public synchronized void setProgress(int progress) {
		 super.setProgress(progress);
	}

	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();  
		mPaint.getTextBounds(getText(), 0, getText().length(), rect); 
		int progress = getProgress();
		if(progress >= 0) {
			// Text bounds are measured from the baseline, so subtracting their center from the
			// view center centers the label. For example, a width of 200 and a bounds centerX of
			// 30 give an x of 70.
			int x = getWidth() / 2 - rect.centerX();
			int y = getHeight() / 2 - rect.centerY();
			canvas.drawText(getText()+"%", x, y, mPaint);
		}
	}
	
	 public String getText() {
		// A null text (after pause) becomes the paused label. At progress 100 any label becomes
		// the completion label. The progress number is always appended, so after start at progress
		// 40 this returns "40".
		if (text == null) {
			text = "暂停 已下载";
		} else if (getProgress()==100){
			text = "已下载完成";
		}
		return text+getProgress();
	}
	/**
	 * title:暂停 已下载.
	 */
	public void pause(){
		text = null;
		postInvalidate();
	}
	/**
	 * title:开始...已下载.
	 */
	public void start(){
		text = "";
		postInvalidate();
	}
	/**
	 * title:初始化.
	 */
	private void initText() {
	   mPaint = new Paint();
	   mPaint.setAntiAlias(true);
	   mPaint.setColor(Color.WHITE);
	   this.setTextSize(12);
	}

	private void setText() {
		this.setText(getProgress());
	}

	private void setText(int progress) {
		int i = (progress * 100) / this.getMax();
		this.text =  String.valueOf(i) + "%";
	}
	public void setText(String text) {
		this.text = text;
		invalidate();;
	}

	/**
	 * 设置字体大小
	 */
	public void setTextSize(int textSize) {
		Context c = getContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		// Converts sp to pixels with the display metrics and truncates to int. With no context,
		// the system resources are used.
		int tsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
		textSize, r.getDisplayMetrics());
		mPaint.setTextSize(tsize);
		}
	/**
	 * 设置字体颜色
	 */
	public void setTextColor(int color) {
		mPaint.setColor(color);
	}

}
