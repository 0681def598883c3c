/*
 * A caller sets the listener and then calls genPayReq with the fields of a prepay order made by
 * the server. Every outcome, including a request WeChat would not take, reaches the listener only
 * through post. Callbacks therefore always run on the main looper, and they are dropped if no
 * listener is set when they run. The constructor passes the activity's intent to handleIntent,
 * which is how an answer carried by that intent reaches onResp.
 */
package cn.melvirio.xihihiuser.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat open SDK: a prepay order from the server is sent to WeChat, and
 * WeChat's answer (errCode 0 paid, -2 cancelled, anything else failed) goes to the listener on the
 * main thread.
 */
public class WXPay implements IWXAPIEventHandler {

	public interface OnWxPayResultListener {
		void initWxOrderSuccess();

		void initWxOrderFailed();

		void payWxSuccess();

		void payWxFailed();

		void payWxCancel();
	}

	private final IWXAPI api;
	/**
	 * Bound to the main looper, so listener calls made through post run on the UI thread whatever
	 * thread triggered them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnWxPayResultListener listener;

	public WXPay(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, null);
		// WeChat's answers come back through handleIntent, with this as their handler.
		api.handleIntent(activity.getIntent(), this);
	}

	public void setOnWxPayResultListener(OnWxPayResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the prepay order made by the server to WeChat.
	 */
	public void genPayReq(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
		// Registers the app id on every call, before sendReq, with the same id placed in the
		// request.
		api.registerApp(appid);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		// When sendReq returns false, the failure is reported at once as payWxFailed.
		if (!api.sendReq(req)) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.payWxFailed();
				}
			});
		}
	}

	/**
	 * Client-side order (total fee in fen). Its prepay order would come from WeChat Pay's unified
	 * order call, signed with the merchant's key; the app holds no such key and that service cannot
	 * be reached here, so the order fails.
	 */
	public void pay(String body, String totalFee, String outTradeNo, String notifyUrl, String attach) {
		Log.w("WXPay", "no unified order for " + outTradeNo + ": the merchant's WeChat Pay order service is not available");
		post(new Runnable() {
			@Override
			public void run() {
				listener.initWxOrderFailed();
			}
		});
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(final BaseResp resp) {
		post(new Runnable() {
			@Override
			public void run() {
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					listener.payWxSuccess();
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					listener.payWxCancel();
				} else {
					listener.payWxFailed();
				}
			}
		});
	}

	private void post(final Runnable callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The listener is read when the posted task runs, not when it is posted, so one
				// set or cleared in between decides whether the callback fires.
				if (listener != null) {
					callback.run();
				}
			}
		});
	}
}
