/*
 * Builds a bottom dialog with a brand wheel, filled from a server request made while the dialog is
 * built, and a type wheel refilled from the chosen brand's types. The response flows into
 * initBrandAdapter and then initAdapter, which selects the first brand and fills the type wheel
 * through initTypeAdapter. Wheel changes keep position1, position2, brandName and typeName in
 * step. Confirm hands the chosen brand bean and type index to the registered listener, and then
 * the dialog closes.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.CarTypeBean;
import cn.melvirio.xihihiuser.net.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Two linked wheels: the first lists car brands from the server, the second lists the types of the
 * selected brand. Public brandName and typeName hold the selected brand name and type name.
 */
public class CarTypeDialog extends BaseDialog implements OnWheelChangedListener,
	View.OnClickListener {

	/**
	 * mWheelView1 shows brands and mWheelView2 shows the types of the brand at position1.
	 */
	private WheelView mWheelView1, mWheelView2;
	/**
	 * Brand list from the last server response; it stays null until the response arrives, which is
	 * why onClick checks it first.
	 */
	private ArrayList<CarTypeBean> list;

	private TextView tv_dialog_cancel;
	private TextView tv_dialog_confirm;
	private TextView tv_dialog_title;

	public CarTypeDialog(Context context) {
		super(context);
	}

	/**
	 * tv_dialog_title is assigned in initDialog, so this relies on the dialog having been built;
	 * the confirm text keeps its layout value.
	 */
	public void showAreaWheelDialog(CharSequence title) {
		tv_dialog_title.setText(title);
		showDialog();
	}

	public void showAreaWheelDialog(CharSequence title, CharSequence confirm) {
		tv_dialog_title.setText(title);
		tv_dialog_confirm.setText(confirm);
		showDialog();
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_dialog_item, null);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_confirm = (TextView) view
				.findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);

		mWheelView1 = (WheelView) view.findViewById(R.id.dialog_wheel1);
		mWheelView1.addChangingListener(this);

		mWheelView2 = (WheelView) view.findViewById(R.id.dialog_wheel2);
		mWheelView2.addChangingListener(this);

		// The request starts during building, so both wheels stay empty until the response
		// arrives.
		getDate();

        return initBottomInputMethodDialog(view, context);
	}

	/**
	 * position1 indexes list and position2 indexes the brandTypes of the brand at position1, so
	 * position2 must return to 0 whenever position1 changes.
	 */
	private int position1 ;
	private int position2 ;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.dialog_wheel1:
			position1 = newValue;
            brandName= list.get(position1).brandName;
			// Refilling the type wheel resets position2 to 0 and typeName to the new brand's first
			// type.
			initTypeAdapter(list.get(position1).brandTypes);
			break;
		case R.id.dialog_wheel2:
			// Reads the type from the brand at position1, so position1 must already match the
			// brand wheel.
			position2 = newValue;
            typeName=list.get(position1).brandTypes.get(position2).typeName;
			break;
		default:
			break;
		}
	}

    /**
     * Both start null, become empty at each refill and then take the first item's names, so they
     * hold the current picks once data has loaded.
     */
    public String  brandName ;
    public String  typeName ;

	/**
	 * Receives the whole selected brand bean plus the index of the chosen type within its
	 * brandTypes, not the names.
	 */
	public interface OnGetAddressAreaListener {
		public void onGetAddressArea(CarTypeBean carType,int positon);
	}

	private OnGetAddressAreaListener listener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			// 确定
			if (listener != null && list != null && list.size() > position1
					&& list.get(position1).brandTypes != null
					&& list.get(position1).brandTypes.size()>0) {
				listener.onGetAddressArea(list.get(position1),position2);
			}
		case R.id.tv_dialog_cancel:
			dismissDialog();
			break;
		default:
			break;
		}
	}

	public void getDate() {
		// The context must implement IBaseView or this cast throws ClassCastException; the view
		// goes to both the data and error listeners.
		IBaseView mView = (IBaseView) context;
		Map<String, String> params = API.getUserTokenMap();
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/listXhhSysCarBrand", params,
                new VolleyDatasListener<CarTypeBean>(mView,"汽车品牌列表",CarTypeBean.class) {
                    @Override
                    public void onDatasResponse(List<CarTypeBean> datas) {
                        // The cast expects the parsed list to be an ArrayList; the brand refill
                        // then selects the first brand and its first type.
                        list = (ArrayList<CarTypeBean>) datas;
                        initBrandAdapter(list);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                    }
                }, new VolleyErrorListener(mView)));
	}

	/**
	 * Collects each typeName in order; a null or empty type list yields an empty array, which
	 * clears the type wheel.
	 */
	private void initTypeAdapter(List<CarTypeBean.BrandTypesBean> list) {
		List<String> objs = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
                CarTypeBean.BrandTypesBean brandType = list.get(i);
				objs.add(brandType.typeName);
			}
		}
		initAdapter(2, objs.toArray(new String[objs.size()]), mWheelView2);
	}

	/**
	 * Collects each brandName in order, so a brand wheel index is also an index into list.
	 */
	private void initBrandAdapter(List<CarTypeBean> list) {
		List<String> objs = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				objs.add(list.get(i).brandName);
			}
		}
		initAdapter(1, objs.toArray(new String[objs.size()]), mWheelView1);
	}

	/**
	 * index 1 is the brand wheel and 2 is the type wheel. The matching position goes back to 0,
	 * and before refilling the brand wheel clears brandName and typeName, the type wheel typeName
	 * only. If there are no items, the empty adapter stays and the wheel shows nothing.
	 */
	private void initAdapter(int index, String[] items, WheelView mWheelView) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				context, new String[] {});
		switch (index) {
		case 1:
			position1 = 0;
			brandName="";
            typeName ="";
			break;
		case 2:
			position2 = 0;
            typeName ="";
			break;
		default:
			break;
		}
		// Example: brands A (types x, y) and B give items A, B; brandName becomes A, then the
		// nested type refill sets position2 to 0 and typeName to x, all before the brand wheel's
		// adapter is set.
		if (items != null && items.length > 0) {
			adapter = new ArrayWheelAdapter<String>(context, items);
			switch (index) {
			case 1:
                // Reads list rather than items, so list must hold the same brands the items came
                // from.
                brandName= list.get(position1).brandName;
				initTypeAdapter(list.get(position1).brandTypes);
				break;
			case 2:
				if(list.get(position1).brandTypes.size()>0){
                    typeName=list.get(position1).brandTypes.get(position2).typeName;
				}
				break;
			default:
				break;
			}
		}
		mWheelView.setAdapter(adapter);
		mWheelView.setCurrentItem(0);
	}

	/**
	 * The listener may stay null; confirm then only closes the dialog.
	 */
	public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
		this.listener = listener;
	}
}
