/*
 * Form that creates a new delivery address, or edits one when the intent carries an existing
 * UserAddressList. In edit mode initData prefills the fields, the region names and the default
 * flag from that object. The region label and the stored province, city and district names come
 * from a wheel dialog callback. Tapping the default row toggles a flag shown by one of two icons.
 * Saving checks the fields in order and calls the presenter's add or update method. Both presenter
 * callbacks post an AddressEvent on the bus and then close the screen.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.UserAddressList;
import cn.melvirio.xihihiuser.dialog.AreaWheelDialog3;
import cn.melvirio.xihihiuser.event.AddressEvent;
import cn.melvirio.xihihiuser.presenter.AddUserAddressPresenter;
import cn.melvirio.xihihiuser.view.AddUserAddressView;

import zm.bus.event.BusProvider;

/**
 * 添加用户地址
 */
public class AddUserAddressActivity extends BaseActivity<AddUserAddressPresenter> implements View.OnClickListener,AreaWheelDialog3.OnGetAddressAreaListener,AddUserAddressView {
	private RelativeLayout rl_add_user_address;
	private ImageView iv_address_moren;
	private EditText et_address_name, et_address_phone, et_address_context;
	private TextView tv_setting_cache, tv_add_ok;
	/**
	 * Default-address flag: the row click toggles it, initData sets it from the stored flag in
	 * edit mode, and save sends it as "1" or "0".
	 */
	boolean bo=false;
	private AreaWheelDialog3 dialogArea;
	/**
	 * These hold region names, not ids. They are set from the existing address in initData or from
	 * the dialog callback, and stay null until one of those runs.
	 */
	private String province, city, country;
	int moren=1;
//	为null时添加地址，否则修改此地址
	private UserAddressList addressList;
	@Override
	public AddUserAddressPresenter initPresenter() {
		return new AddUserAddressPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		// A missing extra leaves this null, which puts the title, initData and save into add mode.
		addressList=(UserAddressList)intent.getSerializableExtra("addressList");
	}

	@Override
	public void initView() {
		super.initView();
		et_address_name = (EditText) findViewById(R.id.et_address_name);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		tv_setting_cache = (TextView) findViewById(R.id.tv_setting_cache);
		et_address_context = (EditText) findViewById(R.id.et_address_context);
		iv_address_moren = (ImageView) findViewById(R.id.iv_address_moren);
		rl_add_user_address = (RelativeLayout) findViewById(R.id.rl_add_user_address);
		tv_add_ok = (TextView) findViewById(R.id.tv_add_ok);
		tv_setting_cache.setOnClickListener(this);
		tv_add_ok.setOnClickListener(this);
		rl_add_user_address.setOnClickListener(this);
		dialogArea = new AreaWheelDialog3(mActivity);
		dialogArea.setOnAddressAreaListener(this);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		// The title reads addressList, so it shows the edit title only if initIntent has already
		// stored the extra.
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle(addressList==null?"添加地址":"修改地址")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_user_address);
	}

	@Override
	public void initData() {
		if (addressList!=null){
			et_address_phone.setText(addressList.shdh);
			et_address_name.setText(addressList.shren);
			et_address_context.setText(addressList.shdz);
			// The label is the three names joined with no separator, the same format the dialog
			// callback writes.
			tv_setting_cache.setText(addressList.province+addressList.city+addressList.country);
			String defaultFlag=addressList.defaultFlag;
			province=addressList.province;
			country=addressList.country;
			city=addressList.city;
			// "1" marks the address as default and "0" as not. Any other value leaves bo false and
			// the icon as the layout set it.
			if (defaultFlag.equals("1")){
				this.bo=true;
				iv_address_moren.setBackgroundResource(R.drawable.pitch_on);
			}else if(defaultFlag.equals("0")){
				this.bo=false;
				iv_address_moren.setBackgroundResource(R.drawable.raw_ore);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_add_user_address:
				// Each tap flips the flag and sets the matching drawable, so the icon always
				// follows bo.
				bo = bo ? false : true;
				iv_address_moren.setBackgroundResource(bo ? R.drawable.pitch_on : R.drawable.raw_ore);
				break;
//			  保存
			case R.id.tv_add_ok:
				String name = et_address_name.getText().toString();
				String phone = et_address_phone.getText().toString();
				String cache = tv_setting_cache.getText().toString();
				String sitlCintext = et_address_context.getText().toString();
				if (TextUtils.isEmpty(name)) {
					AtyUtils.showShort(mActivity, "请输入收货人姓名", false);
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					AtyUtils.showShort(mActivity, "请输入收货人手机号", false);
					return;
				}
				// If the label still holds its placeholder text, no region was picked. In edit
				// mode the prefilled names already replace it, so this check passes.
				if (TextUtils.equals(cache, "省市区")) {
					AtyUtils.showShort(mActivity, "请输入选择地址", false);
					return;
				}
				if (TextUtils.isEmpty(sitlCintext)) {
					AtyUtils.showShort(mActivity, "请输入详细地址", false);
					return;
				}
				// Both calls send the same fields and the flag as "1" or "0"; the update call also
				// passes the stored address id first.
				if (addressList==null) {
					mPresenter.AddUserAddress(name, phone, sitlCintext, province, city, country, bo ? "1" : "0");
				}else {
					mPresenter.upDateUserAddress(addressList.id,name, phone, sitlCintext, province, city, country, bo ? "1" : "0");
				}
				break;
//			选择地址
			case R.id.tv_setting_cache:
				dialogArea.showAreaWheelDialog("选择区域");
				break;
		}
	}
//获取选择地址
	@Override
	public void onGetAddressArea(String provinceId, String cityId, String countryId, String provinceName, String cityName, String countryName) {
		// The dialog also supplies ids, but only the names are kept and later sent on save.
		this.province = provinceName;
		this.city = cityName;
		this.country = countryName;
		tv_setting_cache.setText(provinceName + cityName + countryName);
	}

	@Override
	public void getAddUserAddress() {
		// Both success callbacks post the same event carrying "1", so listeners react alike to an
		// add or an update, and then the screen closes.
		BusProvider.getInstance().post(new AddressEvent("1"));
		finish();
	}

	@Override
	public void getUpdateUserAddress() {
		BusProvider.getInstance().post(new AddressEvent("1"));
		finish();
	}
}
