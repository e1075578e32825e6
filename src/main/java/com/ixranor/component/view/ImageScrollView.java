package com.ixranor.component.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的图片滚动控件，可拖动翻页，也可以自动翻页
 * @Class: ImageScrollView.java
 * @Package com.ixranor.component.view
 *
 */
public class ImageScrollView extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;
	private static final int SCROLL_DURATION = 500;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastMotionX;
	private float downX;
	private boolean isDragging = false;
	private int currentScreenIndex = 0;

	private Handler handler;
	private ScrollToScreenCallback scrollToScreenCallback;
	private OnClickListener clickListener;
	private int flipTime;
	private boolean flipping = false;

	// 自动翻页，通过 post 执行，不发送 what 消息（AdsLayout 的 what=1 表示显示广告）
	private Runnable flipRunnable = new Runnable() {
		public void run() {
			int count = getChildCount();
			if (count > 1) {
				snapToScreen((currentScreenIndex + 1) % count);
			}
			if (flipping && handler != null) {
				handler.postDelayed(this, flipTime);
			}
		}
	};

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, height);
		}
		// 图片被重新加载后，当前页可能已不存在
		if (currentScreenIndex >= count) {
			currentScreenIndex = 0;
		}
		if (scroller.isFinished()) {
			scrollTo(currentScreenIndex * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			downX = ev.getX();
			isDragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				isDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			downX = x;
			isDragging = false;
			// 拖动时暂停自动翻页
			if (handler != null) {
				handler.removeCallbacks(flipRunnable);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging && Math.abs(x - downX) > touchSlop) {
				isDragging = true;
			}
			if (isDragging) {
				int deltaX = (int) (lastMotionX - x);
				int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
				int newScrollX = Math.max(0, Math.min(maxScrollX, getScrollX() + deltaX));
				scrollTo(newScrollX, 0);
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && currentScreenIndex > 0) {
					snapToScreen(currentScreenIndex - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreenIndex < getChildCount() - 1) {
					snapToScreen(currentScreenIndex + 1);
				} else {
					snapToDestination();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
				clickListener.onClick(this);
			}
			isDragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			if (flipping && handler != null) {
				handler.postDelayed(flipRunnable, flipTime);
			}
			break;
		}
		return true;
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, SCROLL_DURATION);
		currentScreenIndex = whichScreen;
		if (scrollToScreenCallback != null) {
			scrollToScreenCallback.callback(currentScreenIndex);
		}
		invalidate();
	}

	/**
	 * 开始自动翻页
	 * @param time 翻页间隔（毫秒）
	 */
	public void start(int time) {
		flipTime = time;
		flipping = true;
		handler.removeCallbacks(flipRunnable);
		handler.postDelayed(flipRunnable, flipTime);
	}

	/**
	 * 停止自动翻页
	 */
	public void stop() {
		flipping = false;
		if (handler != null) {
			handler.removeCallbacks(flipRunnable);
		}
	}

	public int getCurrentScreenIndex() {
		return currentScreenIndex;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setScrollToScreenCallback(ScrollToScreenCallback scrollToScreenCallback) {
		this.scrollToScreenCallback = scrollToScreenCallback;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 翻页回调，参数为当前页序号
	 */
	public interface ScrollToScreenCallback {
		public void callback(int index);
	}
}
