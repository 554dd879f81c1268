/*
 * A ScrollView that, once a touch is judged a vertical drag, shifts its content by half the finger
 * movement while at the top or bottom edge, and widens the first view inside the content while
 * pulling down from the top. dispatchTouchEvent decides the direction and forwards each later
 * event to handleTouch, which records the content's original bounds and drives setZoom. On
 * release, animateZoomBack shrinks the widened view and resetContent slides the content back;
 * every event still reaches normal ScrollView handling.
 */
package com.mm.michat.home.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
	private static final String TAG = "BounceScrollView";
	private View contentLayout;
	private View zoomView;
	private float pullStartY = 0;
	private float touchY;
	private int contentWidth;
	private int contentHeight;
	private Boolean isZooming = false;
	private Rect originalBounds = new Rect();
	private boolean hasMoved = false;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from onFinishInflate, so the children exist; the direct child must be a ViewGroup, and
	 * its first child is the view that gets widened.
	 */
	private void init() {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (getChildAt(0) != null) {
			contentLayout = getChildAt(0);
			ViewGroup contentLayout = (ViewGroup) getChildAt(0);
			if (contentLayout.getChildAt(0) != null) {
				zoomView = contentLayout.getChildAt(0);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		init();
		super.onFinishInflate();
	}


	private float lastX = 0f;
	private float lastY = 0f;

	private float curX = 0f;
	private float curY = 0f;

	private float deltaX = 0f;
	private float deltaY = 0f;
	private boolean isVerticalDrag = false;


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		curX = ev.getX();
		curY = ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				deltaX = curX - lastX;
				deltaY = curY - lastY;
				// lastX and lastY hold the previous event's position, so this compares the step
				// since the last event: vertical when larger than the horizontal step and over 12
				// pixels. The flag then stays on until release or cancel.
				if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
					isVerticalDrag = true;
				}
				break;
		}
		lastX = curX;
		lastY = curY;
		if (isVerticalDrag&& contentLayout != null) {
			handleTouch(ev);
		}
		return super.dispatchTouchEvent(ev);

	}


	public void handleTouch(MotionEvent event) {

		// Caches the widened view's unscaled size on first use; setZoom and animateZoomBack
		// measure added width against it.
		if (contentWidth <= 0 || contentHeight <= 0) {
			contentWidth = zoomView.getMeasuredWidth();
			contentHeight = zoomView.getMeasuredHeight();
		}

		switch (event.getAction()) {

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				isZooming = false;
				animateZoomBack();
				if (isLayoutChanged()) {
					resetContent();
				}
				hasMoved = false;

				this.resetTouchState();
				break;

			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:

				// Positive when the finger moves up; e.g. from 300 to 310 gives -10.
				int deltaY = (int) (touchY - event.getY());
				// 第一次移动事件不产生位移
				if (!this.hasMoved) {
					deltaY = 0;
				}
				touchY = event.getY();

				// At either edge the content moves by half the step, so the -10 above shifts it
				// down by 5; the first shift records the bounds that resetContent restores.
				if (isAtScrollEdge()) {
					if (originalBounds.isEmpty()) {
						originalBounds.set(contentLayout.getLeft(), contentLayout.getTop(),
								contentLayout.getRight(), contentLayout.getBottom());
					}
					contentLayout.layout(contentLayout.getLeft(), contentLayout.getTop()
							- deltaY / 2, contentLayout.getRight(), contentLayout.getBottom() - deltaY
							/ 2);
				}

				hasMoved = true;
				// Until zooming starts, each move at scroll position zero resets the pull start to
				// the current point, so the zoom grows from offset 0.
				if (!isZooming) {
					if (getScrollY() == 0) {
						pullStartY = event.getY();
					} else {
						break;
					}
				}
				// E.g. 50 pixels below the start gives 30, and setZoom(31) adds 31 pixels of
				// width; an upward offset leaves the size unchanged.
				int offset = (int) (0.6 * (event.getY() - pullStartY));
				if ( offset>= 0) {
					isZooming = true;
					setZoom(offset + 1);

				}
				break;

		}
	}

	/**
	 * Puts the content back at the recorded bounds with a 200 ms slide from its displaced top,
	 * then clears the bounds so the next edge pull records fresh ones.
	 */
	public void resetContent() {
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F,
				this.contentLayout.getTop(), this.originalBounds.top);

		translateAnimation.setDuration(200L);
		this.contentLayout.startAnimation(translateAnimation);
		this.contentLayout.layout(this.originalBounds.left, this.originalBounds.top,
				this.originalBounds.right, this.originalBounds.bottom);
		this.originalBounds.setEmpty();
	}

	public boolean isLayoutChanged() {
		return !this.originalBounds.isEmpty();
	}

	public void animateZoomBack() {
		// Width still added; the animation takes 0.7 ms per added pixel, e.g. 100 pixels in 70 ms,
		// and shrinks it linearly to zero.
		final float zoom = this.zoomView.getMeasuredWidth() - contentWidth;

		ValueAnimator valueAnimator = android.animation.ObjectAnimator
				.ofFloat(new float[]{0, 1})
				.setDuration((long) (zoom * 0.7));

		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						final float v = (Float) animation.getAnimatedValue();
						setZoom(zoom - v * zoom);
					}
				});

		valueAnimator.start();
	}

	/**
	 * The argument is added width in pixels; height grows by the same ratio and a negative left
	 * margin of half the added width keeps the view centred. E.g. 400 by 200 plus 40 becomes 440
	 * by 220 with margin -20.
	 */
	public void setZoom(final float multiple) {
		if (contentHeight > 0 && contentWidth > 0) {
			final float addWidth = multiple; // 加上的宽度
			ViewGroup.LayoutParams params = zoomView.getLayoutParams();
			params.width = (int) (contentWidth + addWidth);
			params.height = (int) (contentHeight * ((contentWidth + addWidth) / contentWidth));
			((ViewGroup.MarginLayoutParams) params).setMargins(
					-(params.width - contentWidth) / 2, 0, 0, 0);
			zoomView.setLayoutParams(params);
		}
	}

	/**
	 * True at the top, or at the bottom where the scroll position equals content height minus this
	 * view's height.
	 */
	public boolean isAtScrollEdge() {
		final int bottom = contentLayout.getMeasuredHeight() - getHeight();
		final int y = getScrollY();
		return y == 0 || y == bottom;
	}

	private void resetTouchState(){
		lastX = 0;
		lastY=0;
		deltaX = 0;
		deltaY=0;
		isVerticalDrag = false;
	}
}
