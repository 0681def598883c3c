/*
 * Small working replacement of the youth banner library (com.youth.banner), not served by any
 * registry here, written from how the app calls it.
 */
package com.youth.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pages, one per item of the list given to {@link #setImages}; the image loader
 * makes and fills each page's view. {@link #start()} (again after new images) shows the pages from
 * the first one. Pages do not turn by themselves.
 */
public class Banner extends FrameLayout {

	private final ViewPager viewPager;
	private List<?> images = new ArrayList<Object>();
	private ImageLoaderInterface imageLoader;
	private OnBannerListener bannerListener;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * The items of the pages, each handed to the image loader as it is.
	 */
	public Banner setImages(List<?> imageUrls) {
		this.images = imageUrls == null ? new ArrayList<Object>() : imageUrls;
		return this;
	}

	public Banner setImageLoader(ImageLoaderInterface imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.bannerListener = listener;
		return this;
	}

	/**
	 * Page changes, with 0-based page indexes.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Builds the pages of the current images and shows the first one (page 0 is reported as
	 * selected to the page-change listener).
	 */
	public Banner start() {
		// The pages sit in a plain ViewPager that stops at both ends and draws no indicator, where
		// the library's Banner by default loops its pages and draws a circle indicator.
		viewPager.setAdapter(new BannerAdapter(new ArrayList<Object>(images)));
		viewPager.setCurrentItem(0, false);
		if (pageChangeListener != null && !images.isEmpty()) {
			pageChangeListener.onPageSelected(0);
		}
		return this;
	}

	/**
	 * One page per item, its view made and filled by the image loader.
	 */
	private class BannerAdapter extends PagerAdapter {

		private final List<Object> items;

		BannerAdapter(List<Object> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(@NonNull ViewGroup container, final int position) {
			View page = imageLoader.createImageView(getContext());
			imageLoader.displayImage(getContext(), items.get(position), page);
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bannerListener != null) {
						bannerListener.OnBannerClick(position);
					}
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}
}
