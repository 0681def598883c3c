/*
 * Shows a server-supplied HTML page in a WebView that fills the whole content area. The type extra
 * picks both the title and the presenter call that loads the page: 0 a common problem by id, 1 a
 * message by id, 2 the user service agreement. The result comes back through setWebContents, which
 * wraps the contents in a style block that fits images to the page width and adds an 8px side
 * margin, then loads it against a fixed base URL. Long presses on the WebView are consumed.
 */
package cn.melvirio.xihihiuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.WebContents;
import cn.melvirio.xihihiuser.presenter.WebContentsPresenter;
import cn.melvirio.xihihiuser.view.WebContentsView;

/**
 * 显示网页
 */
public class WebViewActivity extends BaseActivity<WebContentsPresenter> implements WebContentsView {

    private WebView mWebView;

    /**
     * 0 problem detail, 1 message detail, 2 user agreement; 0 when the extra is absent.
     */
    private int type;
    /**
     * Record id used by types 0 and 1; type 2 ignores it, and it is null when the extra is
     * missing.
     */
    private String id;

    @Override
    public void initIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        DefaultTitlebar.Builder builder = new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black);
        // Types outside 0 to 2 get no title set.
        switch (type) {
            case 0:
                builder.setTitle("问题详情");
                break;
            case 1:
                builder.setTitle("消息详情");
                break;
            case 2:
                builder.setTitle("用户服务协议");
                break;
        }
        return builder.create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The WebView is created in code and becomes the whole content view, so no layout file is
        // involved.
        mWebView = new WebView(mActivity);
        setContent(mWebView);
    }

    @Override
    public void initView() {
        super.initView();
        cancelLongClick(mWebView);
    }

    /**
     * 禁止长按操作
     */
    public static void cancelLongClick(WebView mWebView) {
        // Null is ignored. The listener returns true, marking every long press as handled so the
        // WebView's own long-press handling, such as text selection, does not run.
        if (mWebView != null) {
            mWebView.setLongClickable(true);
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    @Override
    public WebContentsPresenter initPresenter() {
        return new WebContentsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // Types outside 0 to 2 make no request, which leaves the page blank.
        switch (type) {
            case 0:
                mPresenter.setCommonproblems(id);
                break;
            case 1:
                mPresenter.setMessageInfo(id);
                break;
            case 2:
                mPresenter.setDispatch();
                break;

            default:
                break;
        }
    }

    @Override
    public void setWebContents(WebContents data) {
        // A null result leaves the WebView unchanged.
        if (data != null) {
            String html;
            switch (type) {
                case 0:
                    // Type 0 prepends a title heading and a grey date line. When AddTime is empty,
                    // the date span is still written but left blank, so the layout below the title
                    // stays the same. Title is concatenated as it is, so a null title prints as
                    // the text null.
                    html = !TextUtils.isEmpty(data.AddTime) ?
                            ("<div><font color='#333333' size='5'>" + data.Title + "</font></div>"
                                    + "<p></p><div><span><font color='#aaaaaa' size='2'>" + data.AddTime + "</font></span></div>"
                                    + "<p></p>") :
                            ("<div><font color='#333333' size='5'>" + data.Title + "</font></div>"
                                    + "<p></p><div><span><font color='#aaaaaa' size='2'></font></span></div>"
                                    + "<p></p>");// 设置html标签
                    html += data.Contents;
                    // The style caps images at 100% width with auto height so wide pictures fit
                    // the screen. The base URL lets relative links and image paths in the contents
                    // resolve against the server host.
                    mWebView.loadDataWithBaseURL("https://admin.example", "<style> img { max-width:100% ; height:auto;} "
                            + "</style><div style=\"margin:0 8px;\">" + html, "text/html", "UTF-8", null);
                    break;
                case 1:
                    // Types 1 and 2 show the contents unchanged, inside the same style wrapper and
                    // with the same base URL.
                    html = data.Contents;
                    mWebView.loadDataWithBaseURL("https://admin.example", "<style> img { max-width:100% ; height:auto;} "
                            + "</style><div style=\"margin:0 8px;\">" + html, "text/html", "UTF-8", null);
                    break;
                case 2:
                    html = data.Contents;
                    mWebView.loadDataWithBaseURL("https://admin.example", "<style> img { max-width:100% ; height:auto;} "
                            + "</style><div style=\"margin:0 8px;\">" + html, "text/html", "UTF-8", null);
                    break;
            }
        }
    }
}
