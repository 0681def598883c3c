/*
 * Unlike the Alipay SDK, payV2 runs no payment and never blocks; it returns unpaid at once.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's pay call; no Alipay client or server is here. {@link #payV2}
 * answers at once, unpaid: resultStatus "6001" (the user cancelled). Only a test may set
 * {@link #answerPaid} to have it answer "9000" (paid).
 */
public class PayTask {

	/**
	 * For tests only: true makes every payment answer "9000" (paid). Default false (unpaid).
	 */
	public static volatile boolean answerPaid = false;

	public PayTask(Activity activity) {
	}

	/**
	 * @return the SDK's result map: resultStatus, result and memo
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		if (answerPaid) {
			result.put("resultStatus", "9000");
			result.put("memo", "");
		} else {
			result.put("resultStatus", "6001");
			result.put("memo", "用户中途取消");
		}
		result.put("result", "");
		return result;
	}
}
