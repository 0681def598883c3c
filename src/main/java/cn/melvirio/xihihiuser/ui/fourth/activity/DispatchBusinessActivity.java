/*
 * Shows an application screen for joining as one of two kinds of provider, chosen by the int
 * "type" extra (1 or 2). The type picks the title, the banner image and the fixed headings.
 * initData also asks EnterPresenter for data. When the presenter answers through getDispatchBean,
 * the matching requirement and process texts are rendered from HTML and the bean is kept. A tap on
 * the download label opens a browser at a fixed host joined with the APK path for the chosen kind,
 * and does nothing until the bean has arrived.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.DispatchBean;
import cn.melvirio.xihihiuser.presenter.EnterPresenter;
import cn.melvirio.xihihiuser.view.EnterView;

public class DispatchBusinessActivity extends BaseActivity<EnterPresenter> implements
		View.OnClickListener, EnterView {

	// 1师傅 2商家
	private int type;

	@Override
	public void initIntent(Intent intent) {
		// A missing extra defaults to 1, so an intent without "type" shows the first kind.
		type = intent.getIntExtra("type", 1);
	}

	@Override
	public EnterPresenter initPresenter() {
		return new EnterPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		// The title is built from type, so it matches the extra only if initIntent has already
		// run; any type other than 1 or 2 gets the generic third title.
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle(type == 1 ? "师傅入驻" : type == 2 ? "商家入驻" : "入驻").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_dispatch_business);
	}

	private ImageView iv_bacgground_dispatch;
	private TextView tv_dispatch_ask;
	private TextView tv_dispatch_ask_context;

	private TextView tv_dispatch_flow;
	private TextView tv_dispatch_flow_context;

	private TextView tv_dispatch_hint;

	private TextView tv_download;

	@Override
	public void initView() {
		super.initView();
		iv_bacgground_dispatch = (ImageView) findViewById(R.id.iv_bacgground_dispatch);
		tv_dispatch_ask = (TextView) findViewById(R.id.tv_dispatch_ask);
		tv_dispatch_ask_context = (TextView) findViewById(R.id.tv_dispatch_ask_context);
		tv_dispatch_flow = (TextView) findViewById(R.id.tv_dispatch_flow);
		tv_dispatch_flow_context = (TextView) findViewById(R.id.tv_dispatch_flow_context);

		tv_dispatch_hint = (TextView) findViewById(R.id.tv_dispatch_hint);

		tv_download = (TextView) findViewById(R.id.tv_download);

		tv_download.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// The request is sent before the views are filled. For a type other than 1 or 2 the
		// request still goes out, but no image, headings or button text are set here.
		mPresenter.setShiFu();
		if (type == 1) {
			iv_bacgground_dispatch.setImageResource(R.drawable.master_enter);
			tv_dispatch_hint.setText("洗车师傅加入条件");
			tv_dispatch_ask.setText("师傅要求");
			tv_dispatch_flow.setText("入驻新流程");
			tv_download.setText("下载师傅端填写申请");
		} else if (type == 2) {
			iv_bacgground_dispatch.setImageResource(R.drawable.merchent_enter);
			tv_dispatch_hint.setText("商家入驻条件");
			tv_dispatch_ask.setText("商家要求");
			tv_dispatch_flow.setText("入驻新流程");
			tv_download.setText("下载商家端填写申请");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_download:
			// dispatchBean is only assigned in getDispatchBean; until then the tap does nothing.
			if (dispatchBean == null) {
				break;
			}
			if (type == 1) {
				// The path from the bean is appended to a fixed host.
				AtyUtils.openBrowser(mActivity, "https://admin.example" + dispatchBean.shifuApkUrlAndroid);
			}else if (type == 2) {
				AtyUtils.openBrowser(mActivity, "https://admin.example" + dispatchBean.shopApkUrlAndroid);
			}
			break;

		default:
			break;
		}
	}
	
	DispatchBean dispatchBean;

	@Override
	public void getDispatchBean(DispatchBean bean) {
		// Kept so onClick can build the download address from the same bean.
		dispatchBean = bean;
		if (type == 1) {
			// Html.fromHtml turns the markup in the bean's fields into styled text; with a type
			// other than 1 or 2 the bean is stored but nothing is shown.
			tv_dispatch_ask_context.setText(Html.fromHtml(bean.shifuRequire));
			tv_dispatch_flow_context
					.setText(Html.fromHtml(bean.shifuCondition));
		}else if (type == 2) {
			tv_dispatch_ask_context.setText(Html.fromHtml(bean.shopRequire));
			tv_dispatch_flow_context.setText(Html.fromHtml(bean.shopCondition));
		}
	}

}
