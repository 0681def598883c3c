/*
 * Lets the user review every item of one order and submit the reviews in one request. initIntent
 * takes the order from the intent, and initData builds one inflated row per item into
 * ll_add_goods, so it needs initView to have found that layout first. Each row has its own
 * AddGoodsBean in beanList, which listeners keep current with the text, rating and picked image
 * paths. onClick checks every bean plus the logistics and service ratings, encodes the items as a
 * JSON array and sends it through the presenter. setAddTalkMessage is the success callback.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.AddGoodsBean;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.event.UserOrderEvent;
import cn.melvirio.xihihiuser.presenter.AddGoodsTalkPresenter;
import cn.melvirio.xihihiuser.utils.ImageFile;
import cn.melvirio.xihihiuser.view.AddGoodsTalkView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;

public class AddGoodsTalkActivity extends BaseActivity<AddGoodsTalkPresenter> implements View.OnClickListener, AddGoodsTalkView {
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("商品评价")
                .create();
    }

    /**
     * The order under review, read from the "userOrderList" intent extra; it gives both the item
     * rows and the orderId sent on submit.
     */
    private UserOrderList userOrderList;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        userOrderList = (UserOrderList) intent.getSerializableExtra("userOrderList");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_goods_talk);
    }

    @Override
    public AddGoodsTalkPresenter initPresenter() {
        return new AddGoodsTalkPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    /**
     * Order-wide ratings: rating_bar_2 is sent as the logistics score and rating_bar_3 as the
     * service score.
     */
    private RatingBar rating_bar_2, rating_bar_3;
    private TextView tv_talk_add;
    private LinearLayout ll_add_goods;

    @Override
    public void initView() {
        super.initView();
        rating_bar_2 = (RatingBar) findViewById(R.id.rating_bar_2);
        rating_bar_3 = (RatingBar) findViewById(R.id.rating_bar_3);
        tv_talk_add = (TextView) findViewById(R.id.tv_talk_add);
        ll_add_goods = (LinearLayout) findViewById(R.id.ll_add_goods);
        tv_talk_add.setOnClickListener(this);


        tv_talk_add.setOnClickListener(this);
    }

    /**
     * One bean per item row, in the same order as the child views of ll_add_goods, so index j in
     * one matches index j in the other.
     */
    private List<AddGoodsBean> beanList;

    @Override
    public void initData() {
        beanList = new ArrayList<>();
        // goodsList.size() is called whenever the order is present, so it needs a non-null
        // goodsList; with no order, no rows are built and beanList stays empty.
        if (userOrderList != null && userOrderList.goodsList.size() > 0) {
            List<UserOrderList.GoodsListBean> goodsList = userOrderList.goodsList;
            for (int j = 0; j < goodsList.size(); j++) {
                final AddGoodsBean goodsBean = new AddGoodsBean();
                goodsBean.goodsId = goodsList.get(j).goodsId;
                goodsBean.orderItemId = goodsList.get(j).orderItemId;
                View view = LayoutInflater.from(mActivity).inflate(R.layout.add_goods_takl, null);
                ImageView iv_add_tack_img = (ImageView) view.findViewById(R.id.iv_add_tack_img);
                // Item images are stored as relative paths and get the server host prefixed here,
                // with R.drawable.wu as the fallback image.
                MyApplication.imageLoader.loadImage("https://admin.example" + goodsList.get(j).goodsMainImg, iv_add_tack_img, R.drawable.wu);
                RatingBar rating_bar_1 = (RatingBar) view.findViewById(R.id.rating_bar_1);
                final EditText et_talk_add_context = (EditText) view.findViewById(R.id.et_talk_add_context);
                final PhotoPickerGridView mPhotoPickerGridView = (PhotoPickerGridView) view.findViewById(R.id.mPhotoPickerGridView);
                // Collects the paths the picker grid loads; the same list object becomes the
                // bean's image list, so the bean sees every later addition.
                final List<String> list = new ArrayList<>();
                // request code maps the picker result back to this goods row (row index + 1)
                final int requestCode = j + 1;
                mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {
                    @Override
                    public void loadImage(String path, ImageView iv) {
                        // Each path the grid asks to display is recorded for upload as well as
                        // drawn.
                        list.add(path);
                        MyApplication.imageLoader.loadImage(path, iv);
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }
                });
                et_talk_add_context.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs on every edit, so the bean always holds the field's full current
                        // text.
                        goodsBean.text = "";
                        goodsBean.text = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                rating_bar_1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Stores the rating as text, so a rating of 4 becomes "4.0"; dragging it
                        // back to zero gives "0.0", which onClick rejects.
                        goodsBean.miaoshu = "" + ratingBar.getRating();
                    }
                });

                // Beans and views are added together so bean j and child view j always describe
                // the same item.
                goodsBean.list = list;
                beanList.add(goodsBean);
                ll_add_goods.addView(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data leave every grid as it was.
        if (resultCode == RESULT_OK && data != null) {
            int index = requestCode - 1;
            // Reverses the requestCode mapping: the picker opened from row 2 (j = 2) returns code
            // 3, so index 2 finds that row's view.
            PhotoPickerGridView mPhotoPickerGridView = (PhotoPickerGridView) ll_add_goods.getChildAt(index).findViewById(R.id.mPhotoPickerGridView);
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            mPhotoPickerGridView.addPhotos(stringArrayListExtra);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_talk_add:
                // Star values come as floats, for example 5.0; they are sent to the presenter as
                // strings such as "5.0".
                float wulue = rating_bar_2.getRating();
                float fuwu = rating_bar_3.getRating();
                for (int j = 0; j < beanList.size(); j++) {
                    // Checks run row by row and stop at the first row that has no text or no
                    // rating, showing one toast and sending nothing.
                    if (TextUtils.isEmpty(beanList.get(j).text)) {
                        AtyUtils.showShort(mActivity, "请输入评论内容", false);
                        return;
                    }
                    if (beanList.get(j).miaoshu == null || beanList.get(j).miaoshu.equals("0.0")) {
                        AtyUtils.showShort(mActivity, "请帮商品评分", false);
                        return;
                    }
                }
                // The order-wide ratings are checked only after every item row passes.
                if (wulue == 0) {
                    AtyUtils.showShort(mActivity, "请帮物流速度打分哦!", false);
                    return;
                }
                if (fuwu == 0) {
                    AtyUtils.showShort(mActivity, "请帮服务打分哦!", false);
                    return;
                }
                List<Map<String, String>> goodes = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    AddGoodsBean addGoodsBean = beanList.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("orderItemId", addGoodsBean.orderItemId);
                    map.put("goodsId", addGoodsBean.goodsId);
                    map.put("evaluateVal", addGoodsBean.miaoshu);
                    map.put("evaluateInfo", addGoodsBean.text);

                    List<File> fileList = new ArrayList<>();
                    // Each picked path is decoded to a bitmap and compressed into a file by
                    // ImageFile.compressImage, one file per path.
                    for (int k = 0; k < addGoodsBean.list.size(); k++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(addGoodsBean.list.get(k));
                        File file = ImageFile.compressImage(bitmap);
                        fileList.add(file);
                    }
                    // The key carries the row's orderItemId, so each item's files stay apart; the
                    // value is the text form of the file list.
                    map.put("file_" + addGoodsBean.orderItemId, fileList.toString());
                    goodes.add(map);
                }

                // fastjson turns the list of maps into a JSON array string, one object per item
                // with orderItemId, goodsId, evaluateVal, evaluateInfo and its file_ key.
                String s = JSON.toJSON(goodes).toString();
                Log.e("评论", "onClick: "+s );
                mPresenter.getTalkMessage(userOrderList.orderId, "" + wulue, "" + fuwu, s);
                break;
        }
    }

    @Override
    public void setAddTalkMessage() {
        // Posts UserOrderEvent(1) on the bus before closing, so order screens listening for it can
        // react to the new review.
        BusProvider.getInstance().post(new UserOrderEvent(1));
        AtyUtils.showShort(mActivity, "评论成功", false);
        finish();
    }
}
