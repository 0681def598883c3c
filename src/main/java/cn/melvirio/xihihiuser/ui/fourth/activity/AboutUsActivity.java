package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.AboutUsBean;
import cn.melvirio.xihihiuser.presenter.AboutUsPresenter;
import cn.melvirio.xihihiuser.view.AboutUsView;

public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView, View.OnClickListener{

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("关于我们")
                .create();
    }

    @Override
    public AboutUsPresenter initPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Hands this activity to the presenter as its AboutUsView, the interface whose getAboutUs
        // receives the result.
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_about_us);
    }
    private TextView tv_platform_name,tv_platform_email,tv_platform_phone,tv_about_copyright,tv_about_copyright_english;
    @Override
    public void initView() {
        super.initView();
        tv_platform_name = (TextView) findViewById(R.id.tv_platform_name);
        tv_platform_email = (TextView) findViewById(R.id.tv_platform_email);
        tv_platform_phone = (TextView) findViewById(R.id.tv_platform_phone);
        tv_about_copyright = (TextView) findViewById(R.id.tv_about_copyright);
        tv_about_copyright_english = (TextView) findViewById(R.id.tv_about_copyright_english);

        // Only the phone row is clickable, and onClick picks it out by view id.
        tv_platform_phone.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.setAboutUs();
    }

    /**
     * A null bean is ignored, so the views and data keep whatever they held before.
     */
    @Override
    public void getAboutUs(AboutUsBean aboutUsBean) {
        if (aboutUsBean != null) {
            data = aboutUsBean;
            // Concatenating with an empty string turns the value into text; if weChat is null the
            // view shows "null".
            tv_platform_name.setText(data.weChat + "");
            tv_platform_email.setText(data.email);
            tv_platform_phone.setText(data.servicePhone);
            tv_about_copyright.setText(data.copyright);
            tv_about_copyright_english.setText(data.copyrightEn);
        }
    }
    /**
     * Holds the last bean given to getAboutUs and stays null until one arrives, which the onClick
     * check relies on.
     */
    private AboutUsBean data;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_platform_phone:
                // Until data has arrived, a tap on the phone number does nothing.
                if (data != null) {
                    new DefaultHintDialog(mActivity).showHintDialog2("拨打客服电话", data.servicePhone, new DefaultHintDialogListener() {
                        @Override
                        public void clickConfirmButton() {
                            // Dials only after the user confirms, reading the number from data at
                            // that moment; cancel does nothing.
                            AtyUtils.callPhone((AfActivity) mActivity, data.servicePhone);
                        }

                        @Override
                        public void clickCancelButton() {
                        }
                    });
                }
                break;
        }
    }
}
