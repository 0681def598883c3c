/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A 48dp title bar: a back image on the left that finishes the activity, a centred title and a
 * right-hand text menu. Built with {@link Builder}.
 */
public class DefaultTitlebar extends BaseTitlebar {

	private DefaultTitlebar(Builder builder) {
		super(builder.activity);
		final Activity activity = builder.activity;
		float density = getResources().getDisplayMetrics().density;
		int barHeight = (int) (48 * density + 0.5f);
		int padding = (int) (12 * density + 0.5f);

		if (builder.backImage != 0) {
			ImageView back = new ImageView(activity);
			back.setImageResource(builder.backImage);
			back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			back.setPadding(padding, padding, padding, padding);
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
			addView(back, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));
		}

		TextView title = new TextView(activity);
		title.setText(builder.title);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER);
		titleParams.leftMargin = titleParams.rightMargin = barHeight + padding;
		addView(title, titleParams);

		if (builder.menuText != null) {
			TextView menu = new TextView(activity);
			menu.setText(builder.menuText);
			menu.setTextColor(Color.parseColor("#333333"));
			menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			menu.setGravity(Gravity.CENTER);
			menu.setPadding(padding, 0, padding, 0);
			final OnClickMenuListener listener = builder.menuListener;
			menu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickMenu(v);
					}
				}
			});
			addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
		}
	}

	/**
	 * Collects the parts of a {@link DefaultTitlebar}.
	 */
	public static class Builder {

		private final Activity activity;
		private int backImage;
		private CharSequence title;
		private String menuText;
		private OnClickMenuListener menuListener;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setBackImage(int backImage) {
			this.backImage = backImage;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMenuText(String menuText) {
			this.menuText = menuText;
			return this;
		}

		public Builder setMenuListener(OnClickMenuListener menuListener) {
			this.menuListener = menuListener;
			return this;
		}

		public DefaultTitlebar create() {
			return new DefaultTitlebar(this);
		}
	}
}
