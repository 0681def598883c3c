/*
 * Shows a form that adds a new car or, when a "carList" extra is present, edits that car. The
 * brand and type are picked in CarTypeDialog, which calls back onGetAddressArea with the chosen
 * brand and the index of the type. The submit button checks the type, plate and colour, then calls
 * getAddCar or getUpdateCar with the default flag as "1" or "0". Both success callbacks post
 * AddCarEvent("1") on the bus and close the screen.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.CarBean;
import cn.melvirio.xihihiuser.bean.CarTypeBean;
import cn.melvirio.xihihiuser.bean.CarVehicleBrandBean;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.dialog.CarTypeDialog;
import cn.melvirio.xihihiuser.event.AddCarEvent;
import cn.melvirio.xihihiuser.presenter.AddCarPresenter;
import cn.melvirio.xihihiuser.view.AddCarView;

import java.util.List;

import zm.bus.event.BusProvider;

/**
 * 添加车辆页面
 *
 */
public class AddCarActivity extends BaseActivity<AddCarPresenter> implements AddCarView, View.OnClickListener,
		CarTypeDialog.OnGetAddressAreaListener {

	CarTypeDialog carTypeDialog;

	private TextView tv_addcar_stype;

	private EditText et_addcar_licenceplate, et_addcar_color;

	private TextView tv_business;

	private ImageView iv_address_moren;

	/**
	 * Default-car flag, toggled by iv_address_moren and sent as "1" for true and "0" for false.
	 */
	private boolean bo = false;

	/**
	 * Non-null only after a pick in the dialog; when editing, it decides whether the old type id
	 * or the newly picked one is sent.
	 */
	CarTypeBean carTypeBean;

	CarBean carBean;

	private UserCarList carList;

	/**
	 * The picked brand type, whose id is what gets submitted.
	 */
	private CarTypeBean.BrandTypesBean bean;

	private String carName;

	List<CarVehicleBrandBean> list;

	private List<CarTypeBean.BrandTypesBean> brandTypes;

	String id;

	@Override
	public BaseTitlebar initTitlebar() {
		// The title reads "修改车辆" when a car was passed in for editing.
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black)
				.setTitle(carList == null ? "添加车辆" : "修改车辆").create();
	}

	@Override
	public void initIntent(Intent intent) {
		super.initIntent(intent);
		carList = (UserCarList) getIntent().getSerializableExtra("carList");
	}

	@Override
	public AddCarPresenter initPresenter() {
		return new AddCarPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_addcar);
	}

	@Override
	public void initView() {
		super.initView();
		tv_addcar_stype = (TextView) findViewById(R.id.tv_addcar_stype);
		et_addcar_licenceplate = (EditText) findViewById(R.id.et_addcar_licenceplate);
		et_addcar_color = (EditText) findViewById(R.id.et_addcar_color);

		tv_business = (TextView) findViewById(R.id.tv_business);
		iv_address_moren = (ImageView) findViewById(R.id.iv_address_moren);

		tv_addcar_stype.setOnClickListener(this);
		tv_business.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mPresenter.setCarVehicleBrand();
		if (carList != null) {
			tv_addcar_stype.setText(carList.memberCarBrandName + carList.memberCarTypeName);
			et_addcar_licenceplate.setText(carList.memberCarCard);
			et_addcar_color.setText(carList.memberCarColor);
			// A defaultFlag of "1" marks the car being edited as the default one.
			if (carList.defaultFlag.equals("1")) {
				bo = true;
			} else {
				bo = false;
			}
			iv_address_moren.setBackgroundResource(bo ? R.drawable.pitch_on : R.drawable.raw_ore);
		}
		// The toggle listener is attached here, after the saved flag has been shown.
		iv_address_moren.setOnClickListener(this);
	}

	@Override
	public void getCarVehicleBrand(List<CarVehicleBrandBean> list) {
		// An empty list keeps any list stored earlier.
		if (list.size() > 0) {
			this.list = list;
		}
	}

	@Override
	public void setUpdateMessage() {
		// Other screens listen for AddCarEvent on the bus to learn that the car list changed.
		BusProvider.getInstance().post(new AddCarEvent("1"));
		finish();
	}

	@Override
	public void setAddMessage() {
		BusProvider.getInstance().post(new AddCarEvent("1"));
		finish();
	}

	@Override
	public void setCarBean(CarBean bean) {
		if (bean != null) {
			carBean = bean;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_address_moren:
			bo = !bo ? true : false;
			iv_address_moren.setBackgroundResource(bo ? R.drawable.pitch_on : R.drawable.raw_ore);
			break;
		case R.id.tv_addcar_stype:
			// The dialog is built once and reused on later taps.
			if (carTypeDialog == null) {
				carTypeDialog = new CarTypeDialog(mActivity);
				carTypeDialog.setOnAddressAreaListener(this);
			}
			carTypeDialog.showAreaWheelDialog("选择车辆品牌和类型");
			break;
		case R.id.tv_business:
			String stype = tv_addcar_stype.getText().toString();
			String color = et_addcar_color.getText().toString();
			String licenceplate = et_addcar_licenceplate.getText().toString();
			// "请选择" is the placeholder text, meaning no brand and type has been picked.
			if (stype.equals("请选择")) {
				Toast.makeText(mActivity, "请选择车辆型号以及品牌", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(licenceplate)) {
				Toast.makeText(mActivity, "请输入车牌号以便到店服务", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(color)) {
				Toast.makeText(mActivity, "请输入车辆颜色", Toast.LENGTH_SHORT).show();
				return;
			}
			if (carList == null) {
				// A new car always sends the type id picked in the dialog.
				mPresenter.getAddCar("" + bean.id, licenceplate, color, bo ? "1" : "0");
			} else {
				// Editing without a new pick resubmits the car's saved sysCarBrandTypeId.
				if (carTypeBean == null) {
					mPresenter.getUpdateCar(carList.id, carList.sysCarBrandTypeId + "", licenceplate, color, bo ? "1"
							: "0");
				} else {
					mPresenter.getUpdateCar(carList.id, bean.id + "", licenceplate, color, bo ? "1" : "0");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetAddressArea(CarTypeBean carType, int posterin) {
		if (carType != null) {
			carTypeBean = carType;
			List<CarTypeBean.BrandTypesBean> brandTypes = carType.brandTypes;
			// posterin indexes the brand's type list; the label joins brand and type with two
			// spaces.
			bean = brandTypes.get(posterin);
			id = bean.id + "";
			tv_addcar_stype.setText(carType.brandName + "  " + bean.typeName);
		}
	}

}
