package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Billing stand-in for the WeChat open SDK's factory; no WeChat app or pay server is here. With
 * the SDK, WeChat answers a {@link PayReq} by starting the app's entry activity, whose
 * {@code handleIntent(intent, handler)} hands the answer to the handler. Here the answer goes, on
 * the main thread, to the handler last given to {@code handleIntent}: a {@link PayResp} with
 * errCode -2 (cancelled by the user), unpaid. Only a test may set {@link #answerPaid} to have it
 * answer errCode 0 (paid).
 */
public final class WXAPIFactory {

	/**
	 * For tests only: true makes every pay request answer errCode 0 (paid). Default false (unpaid).
	 */
	public static volatile boolean answerPaid = false;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private IWXAPIEventHandler handler;

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Only stores the handler, where the SDK's handleIntent also dispatches the intent
				// to it, returning true when handled.
				this.handler = handler;
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Other requests get false, where the SDK sends them to WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				final PayResp resp = new PayResp();
				resp.errCode = answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
				final IWXAPIEventHandler target = handler;
				if (target != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							target.onResp(resp);
						}
					});
				}
				return true;
			}
		};
	}
}
