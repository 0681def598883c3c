/*
 * Shows the user's invite code as text and as an image, places UserInviteFragment in the page's
 * container, and opens a share dialog from the tv_download view. The presenter loads the user info
 * asynchronously and hands it back through setUserInfo.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.dialog.ShareDialog;
import cn.melvirio.xihihiuser.presenter.UserInvitePresenter;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserInviteFragment;
import cn.melvirio.xihihiuser.view.UserInviteView;

public class UserInviteActivity extends BaseActivity<UserInvitePresenter> implements View.OnClickListener, UserInviteView {
    private RecyclerView rv_invite;
    UserInviteFragment fragment;
    private ImageView tv_download, iv_invite_code;
    private TextView tv_invite_code;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("邀请好友")
                .create();
    }

    @Override
    public UserInvitePresenter initPresenter() {
        return new UserInvitePresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_invite);
    }

    @Override
    public void initView() {
        super.initView();
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        tv_download = (ImageView) findViewById(R.id.tv_download);
        iv_invite_code = (ImageView) findViewById(R.id.iv_invite_code);
        tv_download.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.setUserInfo();
        fragment = new UserInviteFragment();
        // Using replace keeps just one fragment in the container.
        mFragmentManager.beginTransaction().replace(R.id.ll_user_invote, fragment).commit();

    }

    private ShareDialog dialogShare;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                // The share dialog is created on the first tap and reused after that.
                if (dialogShare == null){
                    dialogShare = new ShareDialog(mActivity);
                }
                dialogShare.showDialog();
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfo info) {
        if(info!=null){
            // The code is shown after a fixed label and spaces.
            tv_invite_code.setText("邀请码   "+info.inviteCode);
            // inviteCodeImg holds Base64 image bytes. BitmapFactory returns null for bytes it
            // cannot decode, which leaves the image view empty.
            byte[] binary_data = Base64.decode(info.inviteCodeImg, Base64.DEFAULT);
            Bitmap bmpout = BitmapFactory.decodeByteArray(binary_data, 0, binary_data.length);
            iv_invite_code.setImageBitmap(bmpout);
        }
    }
}
