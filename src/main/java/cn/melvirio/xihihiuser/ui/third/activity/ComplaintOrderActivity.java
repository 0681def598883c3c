/*
 * Lets the user file a complaint about the order whose id arrives in the "id" extra. initIntent
 * stores that id. initData builds the file list and sets up a photo grid of at most six images.
 * Picker results come back through onActivityResult under request code 11. On submit, onClick
 * checks the text, compresses every chosen photo into a file and hands id, text and files to
 * ComplaintPresenter. The presenter reports success through getComplaint, which shows a toast,
 * closes the screen and posts a DispatchOrderEvent on the shared bus.
 */
package cn.melvirio.xihihiuser.ui.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.DispatchOrderEvent;
import cn.melvirio.xihihiuser.presenter.ComplaintPresenter;
import cn.melvirio.xihihiuser.utils.ImageFile;
import cn.melvirio.xihihiuser.view.ComplaintView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;

public class ComplaintOrderActivity extends BaseActivity<ComplaintPresenter>implements View.OnClickListener,ComplaintView{
    private EditText et_feed_context;
    private PhotoPickerGridView mPhotoPickerGridView;
    private TextView tv_feed_ok;
    /**
     * Compressed upload files, rebuilt from the grid's paths on each submit and passed as a whole
     * to the presenter.
     */
    List<File> fileList;
    List<String> fileName;//本地文件的名称
    /**
     * Order id read from the "id" extra; it is null when the extra is absent, and it is sent
     * unchanged with the complaint.
     */
    private String id;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("服务投诉")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_complaint_order);
    }

    @Override
    public ComplaintPresenter initPresenter() {

        return new ComplaintPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Registers this activity as the presenter's view, which is how the presenter later
        // reaches getComplaint.
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }
    @Override
    public void initData() {
        fileName = new ArrayList<String>();
        fileList = new ArrayList<File>();
        et_feed_context = (EditText) findViewById(R.id.et_feed_context);
        mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
        tv_feed_ok = (TextView) findViewById(R.id.tv_feed_ok);
        // Caps the grid at six selected photos.
        mPhotoPickerGridView.setMax(6);
        tv_feed_ok.setOnClickListener(this);
        mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader(){
            @Override
            public void loadImage(String path, ImageView iv) {
                MyApplication.imageLoader.loadImage(path, iv);
            }
            @Override
            public int getRequestCode() {
                // This value must equal the case label in onActivityResult, or picked photos fall
                // into the default branch and are dropped.
                return 11;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave the grid unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = null;
            switch (requestCode) {
                case 11:
                    photos = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < photos.size(); i++) {

                    }
                    // The grid's own path list is what onClick reads later, so photos count only
                    // once they are added here.
                    mPhotoPickerGridView.addPhotos(photos);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feed_ok:
                String et_context = et_feed_context.getText().toString();
                // Text is required, but photos are optional: zero paths give an empty file list
                // and the complaint is still sent.
                if (TextUtils.isEmpty(et_context)){
                    Toast.makeText(mActivity,"请输入投诉内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> photoPaths = mPhotoPickerGridView.getPhotoPaths();
                // Every selected path is decoded and compressed before upload, one file per photo
                // in grid order; a submit again (after a failure) starts from an empty list.
                fileList.clear();
                for (int i = 0; i < photoPaths.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(i));
                    fileList.add(ImageFile.compressImage(bitmap));
                }

                // The presenter receives the same list object; it is cleared and refilled if the
                // user submits again.
                mPresenter.setComplaint(id,et_context,fileList);

                break;
            default:
                break;
        }
    }

    @Override
    public void getComplaint() {
        // Toast, finish and then the bus event, in that order; the event carries 1 to its
        // subscribers.
        AtyUtils.showShort(mActivity,"投诉成功",false);
        finish();
        BusProvider.getInstance().post(new DispatchOrderEvent(1));
    }

}
