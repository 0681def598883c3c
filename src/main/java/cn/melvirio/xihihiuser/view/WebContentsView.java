/*
 * A single callback hands the loaded WebContents record to the implementing screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.WebContents;

/**
 * 网页内容: the article WebContentsPresenter loads for WebViewActivity.
 */
public interface WebContentsView extends IBaseView {

	void setWebContents(WebContents data);
}
