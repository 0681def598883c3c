/*
 * Unlike EaseUI's bar, which is built from a layout with a left image and a right button, this
 * stub reads no XML title-bar attributes and has no right side.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for EaseUI's title bar: a title, and a "返回" button on the left once a listener is set
 * for it.
 */
public class EaseTitleBar extends LinearLayout {

	private final TextView leftView;
	private final TextView titleView;

	public EaseTitleBar(Context context) {
		this(context, null);
	}

	public EaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		leftView = new TextView(context);
		leftView.setText("返回");
		leftView.setTextColor(0xFF333333);
		leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		leftView.setPadding(24, 0, 24, 0);
		leftView.setVisibility(GONE);
		addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		leftView.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xFF333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		leftView.setOnClickListener(listener);
		leftView.setVisibility(listener != null ? VISIBLE : GONE);
	}
}
