/*
 * Collects a review made of three star ratings, a text and up to six photos, then submits it
 * through AddOrderTalkPresenter. The intent supplies the target id and a type that picks the
 * request: 1 goes to getAddOrderTalk, and anything else goes to getDispatchTalk. Photos come back
 * from a picker via onActivityResult under request code 11. The presenter reports success through
 * setAddOrderTalk or setDispatchTalk, and each posts its own bus event, shows a toast and closes
 * the screen.
 */
package cn.melvirio.xihihiuser.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.BusinessEvent;
import cn.melvirio.xihihiuser.event.DispatchOrderEvent;
import cn.melvirio.xihihiuser.presenter.AddOrderTalkPresenter;
import cn.melvirio.xihihiuser.view.AddOrderTalkView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;

public class AddOrderTalkActivity extends BaseActivity<AddOrderTalkPresenter> implements AddOrderTalkView,View.OnClickListener {

    private PhotoPickerGridView mPhotoPickerGridView;
    private RatingBar rb_order_seriver;
    private EditText et_order_context;
    private RatingBar rb_order_wulue;
    private TextView tv_tack_type;
    private RatingBar rb_order_taidu;
    private TextView tv_order_tijiao;
    private String id;
    /**
     * Read once in initIntent; decides which presenter call onClick makes.
     */
    private int type;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("服务评价")
                .create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
        // A missing "type" extra gives 0, so callers that omit it get the dispatch request.
        type = intent.getIntExtra("type",0);
    }


    @Override
    public AddOrderTalkPresenter initPresenter() {
        return new AddOrderTalkPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_order_talk);
    }

    @Override
    public void initData() {
        mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
        rb_order_seriver = (RatingBar) findViewById(R.id.rb_order_seriver);
        et_order_context = (EditText) findViewById(R.id.et_order_context);
        rb_order_wulue = (RatingBar) findViewById(R.id.rb_order_wulue);
        tv_tack_type = (TextView) findViewById(R.id.tv_tack_type);
        rb_order_taidu = (RatingBar) findViewById(R.id.rb_order_taidu);
        tv_order_tijiao = (TextView) findViewById(R.id.tv_order_tijiao);

        // The grid holds at most six photos.
        mPhotoPickerGridView.setMax(6);
        mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader(){
            @Override
            public void loadImage(String path, ImageView iv) {
                MyApplication.imageLoader.loadImage(path, iv);
            }

            @Override
            public int getRequestCode() {
                // The picker result returns under this code, and it must match the case in
                // onActivityResult or the photos are dropped.
                return 11;
            }
        });

        tv_order_tijiao.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data is ignored, and the grid keeps its current
        // photos.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 11:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    for (String s : photos) {
                    }
                    // Adds the picked paths to the grid's existing photos.
                    mPhotoPickerGridView.addPhotos(photos);
                    break;
            }
        }
    }

    @Override
    public void setAddOrderTalk() {
        // Order-review path, the counterpart of setDispatchTalk, which posts DispatchOrderEvent
        // instead.
        BusProvider.getInstance().post(new BusinessEvent(1));
        AtyUtils.showShort(mActivity, "评价成功", false);
        finish();
    }

    @Override
    public void setDispatchTalk() {
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
        AtyUtils.showShort(mActivity, "评价成功", false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order_tijiao:
                float seriver = rb_order_seriver.getRating();
                float wulue = rb_order_wulue.getRating();
                float taidu = rb_order_taidu.getRating();
                String content = et_order_context.getText().toString();

                // Checks run in a fixed order and only the first failure is reported. A zero
                // rating means the bar was not touched. Example: service 4, empty text and
                // logistics 0 shows only the text prompt.
                if (seriver == 0){
                    AtyUtils.showShort(mActivity,"请给服务打分哦！",false);
                    return;
                }else if (TextUtils.isEmpty(content)){
                    AtyUtils.showShort(mActivity,"请输入心得",false);
                    return;
                }else if (wulue == 0){
                    AtyUtils.showShort(mActivity,"亲帮物流速度打个分哦！",false);
                    return;
                }else if (taidu == 0){
                    AtyUtils.showShort(mActivity,"请帮忙把服务态度打个分哦！",false);
                    return;
                }

                // Photos are optional; with none picked, fileList is empty and is still passed on.
                ArrayList<String> photoPaths = mPhotoPickerGridView.getPhotoPaths();
                List<File> fileList = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    fileList.add(new File(photoPaths.get(i)));
                }

                if (type == 1){
                    if (mPresenter != null){
                        // Ratings go as float strings, for example four stars becomes "4.0".
                        mPresenter.getAddOrderTalk(id,content,seriver+"",wulue+"",taidu+"",fileList);
                    }

                }else {
                    if (mPresenter != null){
                        mPresenter.getDispatchTalk(id,content,seriver+"",wulue+"",taidu+"",fileList);
                    }
                }

                break;
        }
    }
}
