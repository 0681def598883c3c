/*
 * Follow-up review screen for three kinds of earlier review, chosen by the integer extra type.
 * Type 1 reads a UserTalkList, type 2 a MakeTalkBean and type 3 a UserWashCarBean, each passed as
 * a serializable extra. initData shows the earlier review's image, star count, text and image grid
 * from the matching object. The user writes new text and may add photos through a picker grid,
 * whose results return in onActivityResult under request code 11. Submitting calls one of three
 * presenter methods chosen by type, and each presenter callback posts its own bus event before
 * closing.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ImageAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.MakeTalkBean;
import cn.melvirio.xihihiuser.bean.UserTalkList;
import cn.melvirio.xihihiuser.bean.UserWashCarBean;
import cn.melvirio.xihihiuser.event.MakeTalkEvent;
import cn.melvirio.xihihiuser.event.UserTalkEvent;
import cn.melvirio.xihihiuser.event.WhasCarShopEvent;
import cn.melvirio.xihihiuser.presenter.AddUserTalkPresenter;
import cn.melvirio.xihihiuser.view.AddUserTalkView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;

/**
 * 添加用户追评
 */
public class AddUserTalkActivity extends BaseActivity<AddUserTalkPresenter> implements View.OnClickListener, AddUserTalkView {
	private PhotoPickerGridView mPhotoPickerGridView;
	private ImageView iv_add_tack_img, iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
	private TextView tv_add_talk_title, tv_feed_ok;
	private RecyclerView rv_add_talk_imgs;
	/**
	 * Only the object matching type is read; in a given mode the other two may be null.
	 */
	private UserTalkList tack;
	private EditText ev_add_tack_context;
	private MakeTalkBean make;
	/**
	 * The values 1, 2 and 3 select tack, make or wash. A missing extra gives 0, which matches no
	 * case in initData or onClick, so nothing is shown and submit does nothing after the text
	 * check.
	 */
	private int type;
	private UserWashCarBean wash;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("追评").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_user_talk);
	}

	@Override
	public AddUserTalkPresenter initPresenter() {
		return new AddUserTalkPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		type = intent.getIntExtra("type", 0);
		tack = (UserTalkList) intent.getSerializableExtra("tack");
		make = (MakeTalkBean) intent.getSerializableExtra("make");
		wash = (UserWashCarBean) intent.getSerializableExtra("wash");
	}

	@Override
	public void initView() {
		super.initView();
		iv_add_tack_img = (ImageView) findViewById(R.id.iv_add_tack_img);
		iv_star1 = (ImageView) findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) findViewById(R.id.iv_star5);
		tv_add_talk_title = (TextView) findViewById(R.id.tv_add_talk_title);
		rv_add_talk_imgs = (RecyclerView) findViewById(R.id.rv_add_talk_imgs);
		// The earlier review's images are laid out four per row.
		rv_add_talk_imgs.setLayoutManager(new GridLayoutManager(mActivity, 4));
		//评价的内容
		ev_add_tack_context = (EditText) findViewById(R.id.ev_add_tack_context);
		// 追评图片
		mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
//		确定追评
		tv_feed_ok = (TextView) findViewById(R.id.tv_feed_ok);
		tv_feed_ok.setOnClickListener(this);
		mPhotoPickerGridView = (PhotoPickerGridView)
				findViewById(R.id.mPhotoPickerGridView);
	}

	@Override
	public void initData() {
		// Image loading is handed to the app-wide loader. The request code returned here is the
		// one the picker result comes back with.
		mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {
			@Override
			public void loadImage(String path, ImageView iv) {
				MyApplication.imageLoader.loadImage(path,iv);
			}

			// 11 must equal the case in onActivityResult; if one is changed without the other,
			// picked photos never reach the grid.
			@Override
			public int getRequestCode() {
				// 需要在onActivityResult方法里面加上 解析代码
				return 11;
			}
		});
		tv_feed_ok.setOnClickListener(this);
		switch (type) {
			case 1:
				// Server image paths are relative, so each is prefixed with the same fixed host
				// here and in every list below.
				AfApplication.imageLoader.loadImage("https://admin.app.example" + tack.goodsMainImg, iv_add_tack_img);
				// Rating n from 1 to 5 lights stars 1 through n; for example, 3 fills iv_star1 to
				// iv_star3. Any other value leaves all five at their layout image.
				switch (tack.evaluateVal) {
					case 1:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 2:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 3:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 4:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 5:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
				}
				// The text and images come from the first entry of the evaluation list, so that
				// list needs at least one item.
				tv_add_talk_title.setText(tack.evaluateList.get(0).evaluateInfo);
				// Each relative path becomes one grid item, so two stored paths give a two-item
				// grid.
				List<String> strings = tack.evaluateList.get(0).evaluateImgs;
				List<String> list = new ArrayList<>();
				for (int i = 0; i < strings.size(); i++) {
					list.add("https://admin.app.example" + strings.get(i));
				}
				// All three modes build the adapter with 0 as the first argument and the prefixed
				// list.
				ImageAdapter imageAdapter = new ImageAdapter(0, list);
				rv_add_talk_imgs.setAdapter(imageAdapter);
				break;
			case 2:
				AfApplication.imageLoader.loadImage("https://admin.app.example" + make.fuwuImage, iv_add_tack_img);
				// The star mapping is the same as in mode 1, driven by pingfen instead.
				switch (make.pingfen) {
					case 1:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 2:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 3:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 4:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 5:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
				}
				tv_add_talk_title.setText(make.content);
				// Image paths arrive as one string joined by '|'. "a.jpg|b.jpg" gives two grid
				// items, and a string with no '|' gives exactly one.
				String[] split = make.image.split("\\|");
				List<String> lists = new ArrayList<>();
				for (int i = 0; i < split.length; i++) {
					lists.add("https://admin.app.example" + split[i]);
				}
				ImageAdapter imageAdapte = new ImageAdapter(0, lists);
				rv_add_talk_imgs.setAdapter(imageAdapte);
				break;
			case 3:
				AfApplication.imageLoader.loadImage("https://admin.app.example" + wash.headImg, iv_add_tack_img);
				// The third mode uses the same star mapping with the wash record's evaluateVal.
				switch (wash.evaluateVal) {
					case 1:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 2:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 3:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 4:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
					case 5:
						iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
						iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
						break;
				}
				tv_add_talk_title.setText(wash.evaluateInfo);
				// The image string is split on '|' just as in mode 2.
				String[] splits = wash.evaluateImgs.split("\\|");
				List<String> listh = new ArrayList<>();
				for (int i = 0; i < splits.length; i++) {
					listh.add("https://admin.app.example" + splits[i]);
				}
				ImageAdapter imageAdapteo = new ImageAdapter(0, listh);
				rv_add_talk_imgs.setAdapter(imageAdapteo);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_feed_ok:
				String content = ev_add_tack_context.getText().toString();
				// Text is required in every mode; photos are optional, and the path list may be
				// empty.
				if (TextUtils.isEmpty(content)) {
					AtyUtils.showShort(mActivity, "输入追评内容", false);
					return;
				}
				// 获取全部选中的照片
				ArrayList<String> list = mPhotoPickerGridView.getPhotoPaths();
				// Mode 1 sends only the evaluation id and text, so picked photos are not part of
				// that request. Modes 2 and 3 wrap each picked path in a File and send the list
				// with the record id.
				switch (type) {
					case 1:
						mPresenter.setAddTalkMessage(tack.evaluateId, content);
						break;
					case 2:
						List<File> fileList = new ArrayList<>();
						for (int i = 0; i < list.size(); i++) {
							fileList.add(new File(list.get(i)));
						}
						if (mPresenter != null) {
							mPresenter.getDispatchTalk(make.id, content, fileList);
						}
						break;
					case 3:
						List<File> fileLists = new ArrayList<>();
						for (int i = 0; i < list.size(); i++) {
							fileLists.add(new File(list.get(i)));
						}
						if (mPresenter != null) {
							mPresenter.getAddOrderTalk(wash.id, content, fileLists);
						}
						break;
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results with no data are ignored, and only request code 11 is
		// handled.
		if (resultCode==Activity.RESULT_OK&&data!=null) {
			switch (requestCode) {
				case 11:
					// 获取返回的图片列表
					ArrayList<String> photos =data.getStringArrayListExtra(
							"select_result");
					for (String s : photos) {
					}
					// The returned paths go to the grid, whose getPhotoPaths is what onClick reads
					// on submit.
					mPhotoPickerGridView.addPhotos(photos);
					break;
			}
		}
	}



	/**
	 * Each mode has its own success callback, and each posts a different event type carrying 1
	 * before closing: UserTalkEvent here, MakeTalkEvent for setYuYue, WhasCarShopEvent for
	 * setDaoDian.
	 */
	@Override
	public void getAddUserTalkMessage() {
		BusProvider.getInstance().post(new UserTalkEvent(1));
		finish();
	}

	@Override
	public void setYuYue() {
		BusProvider.getInstance().post(new MakeTalkEvent(1));
		finish();
	}

	@Override
	public void setDaoDian() {
		BusProvider.getInstance().post(new WhasCarShopEvent(1));
		finish();
	}
}
