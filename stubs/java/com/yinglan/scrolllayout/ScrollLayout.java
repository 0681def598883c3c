/*
 * Small working replacement of the scroll-layout library (com.yinglan.scrolllayout), not served
 * by any registry here, written from how the app calls it.
 */
package com.yinglan.scrolllayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A bottom sheet: its content is shifted down so that its top edge sits at some height inside the
 * layout, and a vertical drag moves it. Its states are open (top edge at the min offset), closed
 * (top edge at the max offset) and, when exit is supported, exit (only the bottom exit-offset
 * pixels of the layout show the sheet). On release it settles at the nearest state. Touches above
 * the sheet's top edge go to the views behind the layout. Give the layout no background of its
 * own: the sheet's look is its child's.
 */
public class ScrollLayout extends FrameLayout {

	private static final int SETTLE_MILLIS = 300;

	private final Scroller scroller;
	private final int touchSlop;
	private int minOffset;
	private int maxOffset;
	private int exitOffset;
	private boolean allowHorizontalScroll;
	private boolean supportExit;
	private boolean exitPending;
	private float downX;
	private float downY;
	private float lastY;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Top edge of the sheet, in px from the layout's top, when open. */
	public void setMinOffset(int minOffset) {
		this.minOffset = minOffset;
	}

	/** Top edge of the sheet, in px from the layout's top, when closed. */
	public void setMaxOffset(int maxOffset) {
		this.maxOffset = maxOffset;
	}

	/** Height in px of the part of the sheet still shown at the bottom in the exit state. */
	public void setExitOffset(int exitOffset) {
		this.exitOffset = exitOffset;
	}

	/** Whether sideways drags are left to the sheet's content instead of moving the sheet. */
	public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
		this.allowHorizontalScroll = allowHorizontalScroll;
	}

	/** Whether the sheet has the exit state. */
	public void setIsSupportExit(boolean supportExit) {
		this.supportExit = supportExit;
	}

	/**
	 * Moves the sheet down to the exit state (at once if the layout has no size yet). Does nothing
	 * when exit is not supported.
	 */
	public void setToExit() {
		if (!supportExit) {
			return;
		}
		if (getHeight() == 0) {
			exitPending = true;
		} else {
			settleTo(exitTop());
		}
	}

	private int exitTop() {
		return getHeight() - exitOffset;
	}

	private int sheetTop() {
		return -getScrollY();
	}

	private int lowestTop() {
		return supportExit ? Math.max(maxOffset, exitTop()) : maxOffset;
	}

	private void settleTo(int top) {
		scroller.forceFinished(true);
		scroller.startScroll(0, getScrollY(), 0, -top - getScrollY(), SETTLE_MILLIS);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	private void settleToNearest() {
		int top = sheetTop();
		int target = minOffset;
		if (Math.abs(maxOffset - top) < Math.abs(target - top)) {
			target = maxOffset;
		}
		if (supportExit && Math.abs(exitTop() - top) < Math.abs(target - top)) {
			target = exitTop();
		}
		settleTo(target);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (exitPending && getHeight() > 0) {
			exitPending = false;
			scrollTo(0, -exitTop());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastY = downY;
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = ev.getY() - downY;
				if (Math.abs(dy) <= touchSlop || (allowHorizontalScroll && dx > Math.abs(dy))) {
					return false;
				}
				// An open sheet leaves upward drags, and downward ones its content can still
				// scroll back, to the content.
				if (sheetTop() <= minOffset && (dy < 0 || canScrollUp(this, (int) downX, (int) downY))) {
					return false;
				}
				lastY = ev.getY();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Whether a view under the point (in this view's coordinates) can still scroll its content down.
	 */
	private static boolean canScrollUp(View view, int x, int y) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int localX = x + view.getScrollX();
			int localY = y + view.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (localX >= child.getLeft() && localX < child.getRight()
						&& localY >= child.getTop() && localY < child.getBottom()
						&& canScrollUp(child, localX - child.getLeft(), localY - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (ev.getY() < sheetTop()) {
					return false;
				}
				scroller.forceFinished(true);
				lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				int top = sheetTop() + (int) (ev.getY() - lastY);
				lastY = ev.getY();
				top = Math.max(minOffset, Math.min(lowestTop(), top));
				scrollTo(0, -top);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				settleToNearest();
				return true;
			default:
				return true;
		}
	}
}
