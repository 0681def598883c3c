package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's base of WeChat's answers: errCode 0 done, -1 failed, -2
 * cancelled by the user.
 */
public abstract class BaseResp {

	/**
	 * Only three codes here; the WeChat open SDK's ErrCode also has ERR_SENT_FAILED (-3) through
	 * ERR_BAN (-6).
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	public abstract int getType();
}
