/*
 * Adds login routing and chat connection handling to every screen. Login opens LoginActivity for
 * result with request code 999, and only an OK result carrying data reaches toLoginSuccess, which
 * is empty by default. Each instance listens to EMClient connection events from onCreate to
 * onDestroy. When the account is removed or logged in on another device, stored data is cleared.
 * In the foreground, a non-cancelable dialog leads to chat logout and process exit; in the
 * background, the process exits at once. exitDialog is shared between the disconnect and reconnect
 * callbacks.
 */
package cn.melvirio.xihihiuser.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.view.ILoginView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.LoginActivity;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.util.EasyUtils;
import com.wangzhen.statusbar.DarkStatusBar;

public abstract class BaseActivity<P extends BasePresenter> extends AfActivity<P> implements ILoginView, EMConnectionListener {

    public static final String ACTION_NEW_MESSAGE_RECEIVED = "action_new_message_received";

    @Override
    public void initView() {
        // Uses dark status bar icons; the title bar is made white and given top padding via
        // AtyUtils.
        DarkStatusBar.get().fitDark(this);
        if (titlebar != null) {
            titlebar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
            AtyUtils.setPaddingTop(mActivity, titlebar);
        }
    }

    @Override
    public boolean isLogin() {
        return API.isLogin();
    }

    @Override
    public void toLoginActivity() {
        // This request code must match the check in onActivityResult.
        startActivityForResult(new Intent(mActivity, LoginActivity.class), 999);
    }

    @Override
    public void toLoginSuccess(Intent data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or one that returns no data, does not call toLoginSuccess.
        if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
            toLoginSuccess(data);
        }
    }

    @Override
    public void onConnected() {
        AtyUtils.i("环信连接", "环信连接成功");
        // The offline dialog is dismissed on reconnect only while the app is in the foreground.
        if (mActivity != null && EasyUtils.isAppRunningForeground(mActivity)) {
            if (exitDialog != null) {
                exitDialog.dismissDialog();
                exitDialog = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMClient.getInstance().addConnectionListener(this);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public void onDisconnected(final int errorCode) {
        AtyUtils.i("环信连接", "环信连接失败，错误码：" + errorCode);
        if (mActivity != null) {
            // 链接失败
            if (EasyUtils.isAppRunningForeground(mActivity)) {
                // Dialog work is posted to the UI thread because it must touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 多用户同时登录
                        String message = "";
                        // Only these two codes set a message. Any other disconnect code, such as a
                        // lost network, leaves it empty and nothing is shown.
                        switch (errorCode) {
                            case EMError.USER_LOGIN_ANOTHER_DEVICE:
                                // 显示帐号在其他设备登录
                                message = "您的账户在别处登录，请修改密码后重新登录！";
                                break;
                            case EMError.USER_REMOVED:
                                // 显示帐号已经被移除
                                message = "您的账户已被删除，请重新申请账户！";
                                break;
                        }
                        if (!TextUtils.isEmpty(message)) {
                            SpUtils.clearData(mActivity);
                            exitDialog = new DefaultHintDialog(mActivity);
                            // The dialog cannot be cancelled, so confirming is the only way out.
                            // Confirming calls logoutChat(true), which ends the process on
                            // success.
                            exitDialog.dialog.setCancelable(false);
                            exitDialog.showHintDialog1("退出", "下线通知", message, new ConfirmHintDialogListener() {

                                @Override
                                public void clickConfirmButton() {
                                    logoutChat(true);
                                }
                            });
                        }
                    }
                });
            } else {
                // In the background no dialog is shown; the same two codes log out of chat and end
                // the process directly.
                if (errorCode == EMError.USER_REMOVED || errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    SpUtils.clearData(mActivity);
                    EMClient.getInstance().logout(true);
                    exitApp();
                }
            }
        }
    }

    /**
     * Kept so that onConnected can dismiss the offline notice.
     */
    private DefaultHintDialog exitDialog;

    /**
     * A logout code of -1 counts as success. isConflict true ends the process through exitApp,
     * while false calls logoutApp to return to the caller. Any other code shows the returned
     * message and stays logged in.
     */
    protected void logoutChat(final boolean isConflict) {
        if (mActivity != null) {
            EaseChatUtils.logoutChat(mActivity, false, new ChatLogoutListener() {

                @Override
                public void logoutResult(int code, String message) {
                    // 退出成功
                    if (code == -1) {
                        if (isConflict) {
                            exitApp();
                        } else {
                            logoutApp();
                        }
                    } else {
                        AtyUtils.showShort(mActivity, message, false);
                    }
                }
            });
        }
    }

    /**
     * Tracked activities are finished first. killProcess on the app's own pid ends the process, so
     * the gc and exit calls after it run only if killProcess returns.
     */
    protected void exitApp() {
        AtyManager.getInstance().finishAllActivity();
        // 关闭程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.gc();
        System.exit(0);
    }

    /**
     * Clears stored user data and finishes with RESULT_OK and an empty Intent, so the calling
     * screen can tell a logout happened.
     */
    protected void logoutApp() {
        // 清空用户信息
        SpUtils.clearData(mActivity);
        AtyUtils.showShort(mActivity, "退出成功", false);
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
