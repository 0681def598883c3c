package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK's answer to a {@link PayReq}.
 */
public class PayResp extends BaseResp {

	/**
	 * The open SDK's PayResp also carries prepayId, returnKey and extData.
	 */
	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
