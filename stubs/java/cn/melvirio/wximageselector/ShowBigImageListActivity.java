/*
 * Replacement of the maker's own image-selector library (cn.melvirio.wximageselector), which no
 * registry serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.wximageselector;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;

import cn.melvirio.aframework.app.AfApplication;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs of the "images" extra, opened at the "page" extra. A tap
 * on an image closes it.
 */
public class ShowBigImageListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> list = getIntent().getStringArrayListExtra("images");
		final ArrayList<String> images = list == null ? new ArrayList<String>() : list;
		ViewPager pager = new ViewPager(this);
		pager.setId(R.id.af_widget_big_image_pager);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ShowBigImageListActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				AfApplication.imageLoader.loadImage(images.get(position), iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("page", 0), false);
		setContentView(pager);
	}
}
