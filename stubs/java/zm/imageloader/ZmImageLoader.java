/*
 * Replacement of the maker's own library zm.* (image loader), which no registry serves: written
 * from how the app calls it, with only the members the app uses. It hands the work on to Glide 3.7.0.
 */
package zm.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import zm.http.volley.ZmVolley;

/**
 * Loads network images into ImageViews through Glide. Each url goes through
 * {@link ZmVolley#rewriteUrl(String)} first, so the {@code xihihi.server} setting applies to
 * images too.
 */
public class ZmImageLoader {

	private final Context context;

	public ZmImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Loads the url into the view; a null or empty url does nothing.
	 */
	public void loadImage(String url, ImageView iv) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Glide.with(context).load(ZmVolley.rewriteUrl(url)).into(iv);
	}

	/**
	 * Loads the url into the view, with res shown while loading and when the load fails or the
	 * url is empty.
	 */
	public void loadImage(String url, ImageView iv, int res) {
		if (TextUtils.isEmpty(url)) {
			iv.setImageResource(res);
			return;
		}
		Glide.with(context).load(ZmVolley.rewriteUrl(url)).placeholder(res).error(res).into(iv);
	}

	/**
	 * Decodes the url as a Bitmap at its own size (so it works for a view never laid out), sets it
	 * on the view and tells the listener; on failure the view shows res.
	 */
	public void loadImage(String url, final ImageView iv, final int res, final LoadingBitmapListener listener) {
		if (TextUtils.isEmpty(url)) {
			iv.setImageResource(res);
			listener.loadingBitmapFailed();
			return;
		}
		Glide.with(context).load(ZmVolley.rewriteUrl(url)).asBitmap().into(new SimpleTarget<Bitmap>() {

			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				iv.setImageBitmap(bitmap);
				listener.loadingBitmapSuccess(bitmap);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				iv.setImageResource(res);
				listener.loadingBitmapFailed();
			}
		});
	}
}
