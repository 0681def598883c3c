/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of strings: five rows with the current item in the middle. Dragging
 * moves the current item row by row and a tap on a row above or below selects it; every change,
 * also one made by {@link #setCurrentItem(int)}, is reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private final List<OnWheelChangedListener> listeners = new ArrayList<>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private final int touchSlop;
	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private float scrollOffset;
	private float lastY;
	private float downY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFE0E0E0);
		linePaint.setStrokeWidth(2);
		itemHeight = (int) (textSize * 2.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/**
	 * Shows new items, starting again at the first one (without telling the listeners).
	 */
	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index (kept within the items) and tells the listeners if it changed. Does nothing
	 * while the wheel has no items.
	 */
	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener l : new ArrayList<>(listeners)) {
				l.onChanged(this, old, index);
			}
		}
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = getCount();
		float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
		for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
			textPaint.setColor(i == currentItem ? 0xFF333333 : 0xFFAAAAAA);
			canvas.drawText(adapter.getItemText(i).toString(), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = downY = event.getY();
				dragged = false;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getY() - downY) > touchSlop) {
					dragged = true;
				}
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				// Dragging down shows the earlier items.
				while (scrollOffset > itemHeight / 2f && currentItem > 0) {
					scrollOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (scrollOffset < -itemHeight / 2f && currentItem < getCount() - 1) {
					scrollOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					performClick();
					setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
				}
				// falls through: the wheel snaps back onto the current row
			case MotionEvent.ACTION_CANCEL:
				scrollOffset = 0;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}
