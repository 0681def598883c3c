/*
 * The area data is read once, when the dialog is built, and kept in list. Each wheel shows names
 * only, and a selection is mapped back by index into list, province.sub and city.sub. Changing the
 * province rebuilds the city and district wheels, and changing the city rebuilds the districts, so
 * the three wheels stay consistent. Every lookup checks for null and for bounds. A province with
 * no cities, or a city with no districts, therefore gives an empty wheel, and confirm then reports
 * nothing.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.CityList;
import cn.melvirio.xihihiuser.bean.DistrictList;
import cn.melvirio.xihihiuser.bean.ProviceList;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three linked wheels: province, its cities, the city's districts, read from
 * res/raw/area.json. Confirm hands the codes and names of the three to OnGetAddressAreaListener.
 */
public class AreaWheelDialog3 extends BaseDialog implements OnWheelChangedListener {

	private TextView tv_dialog_title;
	private WheelView mWheelView1, mWheelView2, mWheelView3;

	private List<ProviceList> list;

	private OnGetAddressAreaListener listener;

	public AreaWheelDialog3(Context context) {
		super(context);
	}

	public void showAreaWheelDialog(CharSequence title) {
		tv_dialog_title.setText(title);
		showDialog();
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_wheel, null);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		mWheelView1 = (WheelView) view.findViewById(R.id.dialog_wheel1);
		// The district wheel gets no change listener, since no wheel below it depends on its
		// position.
		mWheelView1.addChangingListener(this);
		mWheelView2 = (WheelView) view.findViewById(R.id.dialog_wheel2);
		mWheelView2.addChangingListener(this);
		mWheelView3 = (WheelView) view.findViewById(R.id.dialog_wheel3);
		// After a read error this is an empty list and all three wheels are empty.
		list = readAreas(context);
		List<String> names = new ArrayList<>();
		for (ProviceList province : list) {
			names.add(province.area_name);
		}
		setItems(mWheelView1, names);
		// Fills the city and district wheels for the province wheel's current item before the
		// dialog is first shown.
		initCityAdapter();
		return initBottomInputMethodDialog(view, context);
	}

	private static List<ProviceList> readAreas(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.area);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The resource is read into memory in 4 KB chunks and decoded as UTF-8 in one go.
				// A multi-byte character split across two chunks is therefore still decoded
				// correctly.
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return JSON.parseArray(out.toString("UTF-8"), ProviceList.class);
			} finally {
				// Closes the stream whether the read succeeds or throws. An IOException from the
				// close also ends up in the catch below.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change goes through initCityAdapter, which also rebuilds the districts. A
		// city change rebuilds only the districts.
		if (wheel == mWheelView1) {
			initCityAdapter();
		} else if (wheel == mWheelView2) {
			initDistrictAdapter();
		}
	}

	/**
	 * Fills the city wheel for the chosen province, then the district wheel.
	 */
	private void initCityAdapter() {
		List<String> names = new ArrayList<>();
		ProviceList province = getProvince();
		if (province != null && province.sub != null) {
			for (CityList city : province.sub) {
				names.add(city.area_name);
			}
		}
		setItems(mWheelView2, names);
		initDistrictAdapter();
	}

	private void initDistrictAdapter() {
		List<String> names = new ArrayList<>();
		CityList city = getCity();
		if (city != null && city.sub != null) {
			for (DistrictList district : city.sub) {
				names.add(district.area_name);
			}
		}
		setItems(mWheelView3, names);
	}

	private void setItems(WheelView wheel, List<String> names) {
		wheel.setAdapter(new ArrayWheelAdapter<String>(context, names.toArray(new String[names.size()])));
	}

	private ProviceList getProvince() {
		int index = mWheelView1.getCurrentItem();
		// The wheel index is checked against the list size. For example, index 5 against a
		// 3-element list gives null, not an IndexOutOfBoundsException.
		return index < list.size() ? list.get(index) : null;
	}

	private CityList getCity() {
		ProviceList province = getProvince();
		int index = mWheelView2.getCurrentItem();
		// Null if there is no province, the province has no sub list, or the city index is past
		// the end.
		return province != null && province.sub != null && index < province.sub.size() ? province.sub.get(index) : null;
	}

	private DistrictList getDistrict() {
		CityList city = getCity();
		int index = mWheelView3.getCurrentItem();
		return city != null && city.sub != null && index < city.sub.size() ? city.sub.get(index) : null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_confirm:
				ProviceList province = getProvince();
				CityList city = getCity();
				DistrictList district = getDistrict();
				// If any level is missing, confirm closes the dialog without calling the listener.
				if (listener != null && province != null && city != null && district != null) {
					listener.onGetAddressArea(province.area_code, city.area_code, district.area_code,
							province.area_name, city.area_name, district.area_name);
				}
				// Dismisses either way, whether or not the listener was called.
				dismissDialog();
				break;
			case R.id.tv_dialog_cancel:
				dismissDialog();
				break;
		}
	}

	public interface OnGetAddressAreaListener {
		/**
		 * Codes come first, then names, each in province, city, district order. countryId and
		 * countryName hold the district.
		 */
		void onGetAddressArea(String provinceId, String cityId, String countryId, String provinceName,
				String cityName, String countryName);
	}

	public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
		this.listener = listener;
	}
}
