/*
 * The banner widget calls createImageView for each page, then displayImage with that view and the
 * page's item; the layout id passed in decides which view is used.
 */
package cn.melvirio.xihihiuser.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.net.API;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * The banners' image loader: each page is the given layout (an ImageView), showing the
 * BannerList's bannerImg, a path on the image host API.IMAGE_URL.
 */
public class BannerImageLoader implements ImageLoaderInterface<View> {

	private final int layoutResId;

	public BannerImageLoader(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public void displayImage(Context context, Object path, View view) {
		// Items that are not a BannerList, or views that are not an ImageView, are left blank
		// instead of failing a cast.
		if (path instanceof BannerList && view instanceof ImageView) {
			MyApplication.imageLoader.loadImage(API.IMAGE_URL + ((BannerList) path).bannerImg, (ImageView) view);
		}
	}

	@Override
	public View createImageView(Context context) {
		return LayoutInflater.from(context).inflate(layoutResId, null);
	}
}
