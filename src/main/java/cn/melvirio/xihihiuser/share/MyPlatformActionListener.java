/*
 * Adapts ShareSDK platform callbacks into toasts and optional app-level listeners for
 * authorization and sharing. Each of onComplete, onError and onCancel logs the event, then
 * switches on the action code. ACTION_USER_INFOR is treated as authorization and goes to
 * OnAuthFinishListener, ACTION_SHARE goes to OnSharedFinishListener, and any other code is only
 * logged. The toast and the listener call are posted through the stored Activity's runOnUiThread,
 * so they run on the main thread whatever thread the SDK reports from. Either listener may be
 * null, and then only the toast appears.
 */
package cn.melvirio.xihihiuser.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * @see {@link cn.sharesdk.framework.PlatformActionListener} 的使用
 */
public final class MyPlatformActionListener implements PlatformActionListener {
    // 授权回调接口
    public interface OnAuthFinishListener {
        // 授权完成
        public void onAuthComplete(Platform platform);

        // 授权出错
        public void onAuthError();

        // 授权取消
        public void onAuthCancel();
    }

    // 分享回调接口
    public interface OnSharedFinishListener {
        // 分享成功
        public void onSharedComplete();

        // 分享失败
        public void onSharedError();

        // 分享取消
        public void onSharedCancel();
    }

    /**
     * Log tag shared by all three callbacks.
     */
    public static final String TAG = "PlatformActionListener";

    /**
     * Used by every handled callback for runOnUiThread and as the toast context, so it must be
     * non-null whenever an authorization or share event arrives.
     */
    private Activity activity;
    /**
     * Optional; receives onAuthComplete, onAuthError or onAuthCancel for ACTION_USER_INFOR events.
     */
    private OnAuthFinishListener onAuthFinishListener;
    /**
     * Optional; receives onSharedComplete, onSharedError or onSharedCancel for ACTION_SHARE
     * events.
     */
    private OnSharedFinishListener onSharedFinishListener;

    /**
     * Toast-only form: both listeners are null.
     */
    public MyPlatformActionListener(Activity activity) {
        this(activity, null, null);
    }

    public MyPlatformActionListener(Activity activity, OnSharedFinishListener onSharedFinishListener) {
        this(activity, onSharedFinishListener, null);
    }

    public MyPlatformActionListener(Activity activity, OnAuthFinishListener onAuthFinishListener) {
        this(activity, null, onAuthFinishListener);
    }

    /**
     * The two listeners are independent, so one instance can serve both flows, because each
     * callback routes by action code.
     */
    public MyPlatformActionListener(Activity activity, OnSharedFinishListener onSharedFinishListener, OnAuthFinishListener onAuthFinishListener) {
        this.activity = activity;
        this.onSharedFinishListener = onSharedFinishListener;
        this.onAuthFinishListener = onAuthFinishListener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.i(TAG, "onComplete");
        Log.i(TAG, "action：" + action);
        // Action codes other than the two handled ones fall to default and produce neither a toast
        // nor a callback.
        switch (action) {
            case Platform.ACTION_USER_INFOR:// 授权
                // Posted to the UI thread because Toast must be shown there and the listener may
                // touch views; the platform reference is passed unchanged to onAuthComplete.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
                        if (onAuthFinishListener != null) {
                            onAuthFinishListener.onAuthComplete(platform);
                        }
                    }
                });
                break;
            // On share success the toast comes first, then onSharedComplete if a share listener
            // was given.
            case Platform.ACTION_SHARE:// 分享
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        if (onSharedFinishListener != null) {
                            onSharedFinishListener.onSharedComplete();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.i(TAG, "onError");
        Log.i(TAG, "action：" + action);
        // Only the throwable's text is logged; it is not passed on, so onAuthError and
        // onSharedError carry no detail.
        Log.i(TAG, t.toString());
        switch (action) {
            case Platform.ACTION_USER_INFOR:// 授权
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                        if (onAuthFinishListener != null) {
                            onAuthFinishListener.onAuthError();
                        }
                    }
                });
                break;
            case Platform.ACTION_SHARE:// 分享
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                        if (onSharedFinishListener != null) {
                            onSharedFinishListener.onSharedError();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.i(TAG, "onCancel");
        Log.i(TAG, "action：" + action);
        switch (action) {
            case Platform.ACTION_USER_INFOR:// 授权
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
                        if (onAuthFinishListener != null) {
                            onAuthFinishListener.onAuthCancel();
                        }
                    }
                });
                break;
            case Platform.ACTION_SHARE:// 分享
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
                        if (onSharedFinishListener != null) {
                            onSharedFinishListener.onSharedCancel();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
