/*
 * Collects a refund request for one order. The order id and price arrive as intent extras, and the
 * price is shown on screen. The user picks one of two refund kinds with the radio buttons and
 * writes a reason. The submit button checks both inputs and passes id, kind and text to the
 * presenter, whose callback getAddRefundOrder closes the screen.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.presenter.AddRefundOrderPresenter;
import cn.melvirio.xihihiuser.view.AddRefundOrderView;

/**
 * 申请退款
 */
public class AddRefundOrderActivity extends BaseActivity<AddRefundOrderPresenter> implements
		CompoundButton.OnCheckedChangeListener ,View.OnClickListener,AddRefundOrderView {
	private RadioButton rb_refund_1, rb_refund_2;
	private TextView tv_refund_price,tv_refund_tijiao;
	private EditText et_refund_context;
//	利用type 判断退款方式，0为未选择
	int type=0;

	/**
	 * Both values come from the launching intent's extras and stay null if the extra is absent;
	 * only id goes into the request, while price is only displayed.
	 */
	private String id ,price;
	@Override
	public AddRefundOrderPresenter initPresenter() {
		return new AddRefundOrderPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("申请退款").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_refund_order);
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		id=intent.getStringExtra("id");
		price=intent.getStringExtra("price");
	}

	@Override
	public void initView() {
		super.initView();
		rb_refund_1 = (RadioButton) findViewById(R.id.rb_refund_1);
		rb_refund_2 = (RadioButton) findViewById(R.id.rb_refund_2);
		rb_refund_1.setOnCheckedChangeListener(this);
		rb_refund_2.setOnCheckedChangeListener(this);
		tv_refund_price = (TextView) findViewById(R.id.tv_refund_price);
		et_refund_context=(EditText)findViewById(R.id.et_refund_context);
		tv_refund_tijiao=(TextView)findViewById(R.id.tv_refund_tijiao);
		tv_refund_tijiao.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (!TextUtils.isEmpty(price)){
			// The extra is shown as it arrived after a yuan sign, so "12.50" becomes "¥12.50";
			// with a null or empty price the layout's own text stays.
			tv_refund_price.setText("¥"+price);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The callback also fires for a button being unchecked, and that call is ignored. Only the
		// button just checked writes type, which stays 0 until one of the two is chosen.
		if (!isChecked) {
			return;
		}
		switch (buttonView.getId()) {
			case R.id.rb_refund_1:
				type=1;
				break;
			case R.id.rb_refund_2:
				type=2;
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_refund_tijiao:
				if (type == 0) {
					AtyUtils.showShort(mActivity, "请选择退款方式", false);
					return;
				}
				String context = et_refund_context.getText().toString();
				if (TextUtils.isEmpty(context)){
					AtyUtils.showShort(mActivity, "请输入退款详情", false);
					return;
				}
				// Checks run in order: refund kind first, then non-empty text. The kind goes out
				// as a string, so type 2 is sent as "2".
				mPresenter.setAddRefundOrder(id,type+"",context);
				break;
		}
	}

	@Override
	public void getAddRefundOrder() {
		finish();
	}
}
