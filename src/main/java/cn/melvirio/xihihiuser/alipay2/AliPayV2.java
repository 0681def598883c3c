/*
 * Starts an Alipay app payment and reports how it ended. Either the server sends a finished order
 * string that is paid as is, or an order string is built here from the order fields and then paid
 * the same way. Both paths end in the one-argument payV2. It runs the blocking SDK call on a new
 * thread and posts the answer to the main looper, so listener callbacks always arrive on the UI
 * thread. The listener is read only when the answer is delivered, so a listener set after payV2
 * starts still gets the result.
 */
package cn.melvirio.xihihiuser.alipay2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alipay app payment through the Alipay SDK. The SDK's pay call blocks, so it runs on a worker
 * thread; its answer goes to the listener on the main thread: resultStatus "9000" is paid, any
 * other status (e.g. "6001" cancelled, "4000" failed) is not.
 */
public class AliPayV2 {

	public interface OnAliPayV2ResultListener {
		void aliPayV2Success();

		void aliPayV2Failed();
	}

	// 商户在支付宝开放平台的应用 id（此工程未配置）
	private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

	private final Activity activity;
	/**
	 * Tied to the main looper, so the result callbacks run on the UI thread whichever thread made
	 * this object.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnAliPayV2ResultListener listener;

	public AliPayV2(Activity activity) {
		this.activity = activity;
	}

	public void setOnAliPayV2ResultListener(OnAliPayV2ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Pays an order string already signed by the server.
	 */
	public void payV2(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks until the payment flow returns, which is why this call runs on its own
				// thread and not the UI thread.
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With no listener the result is dropped silently, though the payment
						// itself has still taken place.
						if (listener == null) {
							return;
						}
						// A missing resultStatus key gives null, which never equals "9000", so it
						// is reported as a failure.
						if ("9000".equals(result.get("resultStatus"))) {
							listener.aliPayV2Success();
						} else {
							listener.aliPayV2Failed();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Builds the order string on the client (amount in yuan) and pays it. The string goes unsigned:
	 * signing needs the merchant's private key, which the app does not hold.
	 */
	public void payV2(String amount, String subject, String body, String outTradeNo, String notifyUrl, String extra) {
		JSONObject biz = new JSONObject();
		biz.put("timeout_express", "30m");
		biz.put("product_code", "QUICK_MSECURITY_PAY");
		biz.put("total_amount", amount);
		biz.put("subject", subject);
		biz.put("body", body);
		biz.put("out_trade_no", outTradeNo);
		if (!TextUtils.isEmpty(extra)) {
			// passback_params is URL-encoded here, and biz_content is encoded again in the loop
			// below, so this value travels encoded twice. A null or empty extra leaves the key out
			// entirely.
			biz.put("passback_params", encode(extra));
		}
		// A TreeMap keeps the keys in ascending order, so the joined string always runs app_id,
		// biz_content, charset, method, notify_url, timestamp, version.
		Map<String, String> params = new TreeMap<>();
		params.put("app_id", APP_ID);
		params.put("method", "alipay.trade.app.pay");
		params.put("charset", "utf-8");
		// Locale.CHINA fixes only the formatting, not the clock. The time itself is in the
		// device's default time zone.
		params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		params.put("version", "1.0");
		params.put("notify_url", notifyUrl);
		params.put("biz_content", biz.toJSONString());
		StringBuilder orderInfo = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (orderInfo.length() > 0) {
				orderInfo.append('&');
			}
			// Every value is URL-encoded. For example, the timestamp's space becomes + and each
			// colon becomes %3A, and a null notifyUrl becomes an empty value through encode.
			orderInfo.append(param.getKey()).append('=').append(encode(param.getValue()));
		}
		payV2(orderInfo.toString());
	}

	private static String encode(String value) {
		try {
			// A null value is encoded as an empty string instead of causing an exception.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run. The
			// checked exception is wrapped as an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
