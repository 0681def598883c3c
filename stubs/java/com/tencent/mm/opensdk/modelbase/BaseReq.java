package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's base of requests sent to WeChat.
 */
public abstract class BaseReq {

	/**
	 * The open SDK's BaseReq also has transaction, openId and an abstract checkArgs.
	 */
	public abstract int getType();
}
