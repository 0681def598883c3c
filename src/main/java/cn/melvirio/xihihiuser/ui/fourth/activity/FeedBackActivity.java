/*
 * Collects a feedback title and body, with a photo grid for attaching pictures, and sends the text
 * to FeedBackPresenter when the submit label is tapped. The grid's image loader reports request
 * code 11, and onActivityResult handles that same code by reading the "select_result" path list
 * and adding it to the grid, so the two numbers must stay equal. When the presenter reports
 * success through getFeedBackMessage, the screen closes.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.presenter.FeedBackPresenter;
import cn.melvirio.xihihiuser.view.FeedBackView;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements View.OnClickListener, FeedBackView {

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("意见反馈").create();
	}

	@Override
	public FeedBackPresenter initPresenter() {
		return new FeedBackPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_feed_back);
	}

	private EditText et_teed_title;
	private EditText et_feed_context;
	private PhotoPickerGridView mPhotoPickerGridView;
	private TextView tv_feed_ok;

	@Override
	public void initView() {
		super.initView();
		et_teed_title = (EditText) findViewById(R.id.et_teed_title);
		et_feed_context = (EditText) findViewById(R.id.et_feed_context);
		mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
		tv_feed_ok = (TextView) findViewById(R.id.tv_feed_ok);

		tv_feed_ok.setOnClickListener(this);
		mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
	}

	@Override
	public void initData() {
		mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {
			
			@Override
			public void loadImage(String path, ImageView iv) {
				// Thumbnails are drawn by the app-wide loader held in MyApplication.
				MyApplication.imageLoader.loadImage(path, iv);
			}
			
			@Override
			public int getRequestCode() {
				// Must match case 11 in onActivityResult, or picked photos never reach the grid.
				return 11;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feed_ok:
			String title = et_teed_title.getText().toString();
			String content = et_feed_context.getText().toString();
			// Fields are checked in order, so with both empty only the title prompt shows; a
			// string of spaces passes, because TextUtils.isEmpty only tests for null or length
			// zero.
			if (TextUtils.isEmpty(title)) {
				Toast.makeText(mActivity, "请输入标题", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(content)) {
				Toast.makeText(mActivity, "请输入问题详情", Toast.LENGTH_SHORT).show();
			}else {
				// Only the two strings are handed to the presenter here.
				mPresenter.setBack(title, content);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results without an Intent are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case 11:
					ArrayList<String> result = data.getStringArrayListExtra("select_result");
					for (String path : result) {
					}
					mPhotoPickerGridView.addPhotos(result);
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void getFeedBackMessage() {
		// Success ends the screen and returns to whatever started it.
		finish();
	}

}
