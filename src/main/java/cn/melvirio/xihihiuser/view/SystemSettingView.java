/*
 * A single callback passes the whole XhhSysAndroidVersion record from the presenter to the
 * settings screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.XhhSysAndroidVersion;

/**
 * 系统设置: the newest Android version from SystemSettingPresenter.
 */
public interface SystemSettingView extends IBaseView {

	void getXhhSysAndroidVersion(XhhSysAndroidVersion data);
}
