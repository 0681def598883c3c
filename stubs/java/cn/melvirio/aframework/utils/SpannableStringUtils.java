/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: each style applies to the latest piece.
 */
public class SpannableStringUtils {

	public static Builder getBuilder(CharSequence text) {
		return new Builder(text);
	}

	/**
	 * Collects pieces and their colour and relative size.
	 */
	public static class Builder {

		private final SpannableStringBuilder builder = new SpannableStringBuilder();
		private CharSequence text;
		private Integer foregroundColor;
		private float proportion = -1;

		private Builder(CharSequence text) {
			this.text = text;
		}

		public Builder setForegroundColor(int color) {
			foregroundColor = color;
			return this;
		}

		public Builder setProportion(float proportion) {
			this.proportion = proportion;
			return this;
		}

		public Builder append(CharSequence text) {
			flush();
			this.text = text;
			return this;
		}

		public SpannableStringBuilder create() {
			flush();
			return builder;
		}

		private void flush() {
			if (text == null) {
				return;
			}
			int start = builder.length();
			builder.append(text);
			int end = builder.length();
			if (foregroundColor != null) {
				builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (proportion > 0) {
				builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			text = null;
			foregroundColor = null;
			proportion = -1;
		}
	}
}
