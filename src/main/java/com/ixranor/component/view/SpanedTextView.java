package com.ixranor.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含链接的文本，点击文字中的链接时不再触发整个控件的点击；长按后抬起也不打开链接
 * @Class: SpanedTextView.java
 * @Package com.ixranor.component.view
 *
 */
public class SpanedTextView extends TextView {
	private boolean ignoreSpannableClick = false;
	private boolean preventNextClick = false;

	public SpanedTextView(Context context) {
		super(context);
	}

	public SpanedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ignoreSpannableClick = false;
			preventNextClick = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		// 长按已处理，本次抬起不再打开链接
		ignoreSpannableClick = true;
		return super.performLongClick();
	}

	@Override
	public boolean performClick() {
		// 链接已处理本次点击
		if (preventNextClick) {
			preventNextClick = false;
			return false;
		}
		return super.performClick();
	}

	public boolean ignoreSpannableClick() {
		return ignoreSpannableClick;
	}

	public void preventNextClick() {
		preventNextClick = true;
	}
}
