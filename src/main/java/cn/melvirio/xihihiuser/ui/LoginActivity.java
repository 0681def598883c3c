/*
 * Phone-and-password login screen built on the framework's BaseActivity lifecycle: initView binds
 * the fields and listeners, initIntent reads an extra, and initData starts a presenter request
 * whose results come back through the LoginView callbacks setUser and loginSuccess. The login
 * button, or the keyboard's Go action on the password field, validates the input and hands phone
 * and password to LoginPresenter. Registration and password recovery both open RegisterActivity,
 * and the phone and password it returns go straight into the same presenter login. On success the
 * user is saved, a push alias and login flag are set, a LoginEvent is posted, and the user is
 * returned to the caller as the result.
 */
package cn.melvirio.xihihiuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.chat.MyChatService;
import cn.melvirio.xihihiuser.event.LoginEvent;
import cn.melvirio.xihihiuser.event.MainEvent;
import cn.melvirio.xihihiuser.jpush.JPushUtils;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.LoginPresenter;
import cn.melvirio.xihihiuser.view.LoginView;

import com.hyphenate.EMError;
import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;
import com.wangzhen.statusbar.DarkStatusBar;

import zm.bus.event.BusProvider;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener, TextView.OnEditorActionListener {

    private EditText et_login_phone, et_login_pwd;
    private TextView tv_login_register, tv_login_find_pwd, tv_login_ok;
    private ImageView iv_login_bg;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_login);
    }

    @Override
    public void initView() {
        super.initView();
        DarkStatusBar.get().fitLight(this);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        tv_login_find_pwd = (TextView) findViewById(R.id.tv_login_find_pwd);
        tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
        iv_login_bg = (ImageView) findViewById(R.id.iv_login_bg);

        et_login_pwd.setOnEditorActionListener(this);
        tv_login_register.setOnClickListener(this);
        tv_login_find_pwd.setOnClickListener(this);
        tv_login_ok.setOnClickListener(this);
    }

    private boolean isRecty;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        isRecty = intent.getBooleanExtra("isRecty", false);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onAttachView() {
        // Attaches this activity to the presenter as its LoginView so presenter results can reach
        // the callbacks below.
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        mPresenter.setDispatch();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the password field is registered for editor actions. The Go key there behaves
        // exactly like tapping the login button, and returning true consumes the action. Any other
        // action returns false so the default keyboard handling still runs.
        if (v.getId() == R.id.et_login_pwd) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                    onClick(tv_login_ok);
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:// 注册账号
                // Request code 1 marks registration and 2 marks password recovery;
                // onActivityResult uses the same codes to pick its branch, while the type extra
                // selects RegisterActivity's mode.
                startActivityForResult(new Intent(mActivity, RegisterActivity.class)
                        .putExtra("type", 1), 1);
                break;
            case R.id.tv_login_find_pwd:// 忘记密码
                startActivityForResult(new Intent(mActivity, RegisterActivity.class)
                        .putExtra("type", 2), 2);
                break;
            case R.id.tv_login_ok:// 确定
                // Checks run in order and stop at the first failure: empty phone, then a phone
                // failing the mobile-format check, then empty password. For example, a filled
                // phone that is not a valid number shows the format message even if the password
                // is also empty.
                if (AtyUtils.isTextEmpty(et_login_phone)) {
                    AtyUtils.showShort(mActivity, "输入你的手机号", false);
                } else if (!AtyUtils.isMobile(AtyUtils.getText(et_login_phone))) {
                    AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
                } else if (AtyUtils.isTextEmpty(et_login_pwd)) {
                    AtyUtils.showShort(mActivity, "输入您的密码", false);
                } else {
                    mPresenter.loginPwd(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_pwd));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is acted on; a cancelled RegisterActivity or
        // a missing intent leaves this screen as it is. Both branches log in at once with the
        // phone and password RegisterActivity put in the result, so the user need not retype them.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:// 注册
                    mPresenter.loginPwd(data.getStringExtra("phone"), data.getStringExtra("pwd"));
                    break;
                case 2:// 找回密码
                    mPresenter.loginPwd(data.getStringExtra("phone"), data.getStringExtra("pwd"));
                    break;
            }
        }
    }

    @Override
    public void loginSuccess(UserInfo user) {// 登录成功
        // A null user does nothing, so the screen stays open and no message is shown.
        if (user != null) {
            user.saveUserInfo(mActivity);
            // The alias is the prefix yh_ joined to the id from API.getUserId, e.g. id 42 gives
            // yh_42.
            JPushUtils.getInstance().setAlias("yh_" + API.getUserId());
            AtyUtils.showShort(mActivity, "登录成功", false);
            SpUtils.putData(mActivity, "is_login", true);
            BusProvider.getInstance().post(new LoginEvent(1));
            // The caller receives the user under the user key with RESULT_OK before this screen
            // closes.
            setResult(RESULT_OK, new Intent().putExtra("user", user));
            finish();
        }

    }

    @Override
    public void setUser(String logo) {
        // A null or empty logo skips loading and keeps the layout's background; otherwise the logo
        // is used as a path appended to the fixed host.
        if (!TextUtils.isEmpty(logo)) {
            AfApplication.imageLoader.loadImage("https://admin.example" + logo, iv_login_bg);
        }
    }

    /**
     * Logs into the chat service behind a loading dialog; each retry below re-enters this method
     * and shows the dialog again.
     */
    private void loginChat(final String hxAccount, final String hxPwd) {
        showLoading("正在登录...");
        EaseChatUtils.loginChat(mActivity, hxAccount, hxPwd, new ChatLoginListener() {

            @Override
            public void loginResult(int code, String result) {
                dismissLoading();
                // -1 is the success code here: the chat service is started, the is_login_chat flag
                // is stored, and the screen closes.
                if (code == -1) {
                    startService(new Intent(mActivity, MyChatService.class));
                    SpUtils.putData(mActivity, "is_login_chat", true);
                    finish();
                } else if (code == EMError.USER_ALREADY_LOGIN) {
                    // 先退出再重新登录
                    EaseChatUtils.logoutChat(mActivity, true, new ChatLogoutListener() {

                        @Override
                        public void logoutResult(int code, String result) {
                            // Retries the login after logout, whatever code the logout reports.
                            loginChat(hxAccount, hxPwd);
                        }
                    });
                } else if (code == EMError.USER_NOT_FOUND) {
                    // 先注册再重新登录
                    EaseChatUtils.registerChat(mActivity, hxAccount, hxPwd, new ChatRegisterListener() {

                        @Override
                        public void registerResult(int code, String result) {
                            // Retries the login after registration, whatever code the registration
                            // reports.
                            loginChat(hxAccount, hxPwd);
                        }
                    });
                } else {
                    // Any other code shows the returned result text as a toast and leaves the
                    // screen open.
                    AtyUtils.showShort(mActivity, result, false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The MainEvent is posted after the default back handling has begun closing this screen.
        BusProvider.getInstance().post(new MainEvent(1));
    }
}
