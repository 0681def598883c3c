/*
 * Implements EaseUI's image loading with Glide. Each overload loads either a URL or a resource id
 * into the ImageView, and two of them also show errorResId when the load fails. Every request goes
 * through the context given at construction.
 */
package cn.melvirio.xihihiuser.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.EaseImageLoader;

public class MyEaseImageLoader implements EaseImageLoader {
	/**
	 * Glide.with ties each request to this context's lifecycle, so an Activity context stops
	 * loading when that Activity is destroyed.
	 */
	private Context context;

	public MyEaseImageLoader(Context context) {
		this.context = context;
	}

	@Override
	public void loadImage(String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}

	@Override
	public void loadImage(String url, ImageView imageView, int errorResId) {
		Glide.with(context).load(url).error(errorResId).into(imageView);
	}

	@Override
	public void loadImage(Integer resId, ImageView imageView) {
		Glide.with(context).load(resId).into(imageView);
	}

	@Override
	public void loadImage(Integer resId, ImageView imageView, int errorResId) {
		Glide.with(context).load(resId).error(errorResId).into(imageView);
	}
}
