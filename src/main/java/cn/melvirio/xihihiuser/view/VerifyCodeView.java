/*
 * One callback carries the VerifyCode record from the send request back to the screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.VerifyCode;

/**
 * 短信验证码: told by VerifyCodePresenter that the code was sent.
 */
public interface VerifyCodeView extends IBaseView {

	void setVerifyCode(VerifyCode verifyCode);
}
