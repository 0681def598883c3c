/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.xihihiuser.R;

import java.util.List;

/**
 * A bottom dialog with one wheel of strings. 确定 calls
 * {@code onCallback(type, Integer index, String item)} and closes it; 取消 only closes it.
 */
public class StringWheelDialog extends BaseDialog {

	private final int type;
	private TextView tvTitle;
	private WheelView wheel;
	private List<String> items;

	public StringWheelDialog(Context context, OnCallbackListener onCallbackListener, int type) {
		super(context, onCallbackListener);
		this.type = type;
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.af_widget_dialog_wheel, null);
		tvTitle = (TextView) view.findViewById(R.id.af_widget_wheel_title);
		wheel = (WheelView) view.findViewById(R.id.af_widget_wheel_1);
		view.findViewById(R.id.af_widget_wheel_2).setVisibility(View.GONE);
		view.findViewById(R.id.af_widget_wheel_3).setVisibility(View.GONE);
		view.findViewById(R.id.af_widget_wheel_cancel).setOnClickListener(this);
		view.findViewById(R.id.af_widget_wheel_confirm).setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	/**
	 * Shows items on the wheel; a re-show keeps the row chosen last time.
	 */
	public void showStringWheelDialog(String title, List<String> items) {
		this.items = items;
		tvTitle.setText(title);
		int last = wheel.getCurrentItem();
		wheel.setAdapter(new ArrayWheelAdapter<String>(context, items.toArray(new String[items.size()])));
		wheel.setCurrentItem(last);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.af_widget_wheel_confirm && onCallbackListener != null
				&& items != null && !items.isEmpty()) {
			int index = wheel.getCurrentItem();
			onCallbackListener.onCallback(type, index, items.get(index));
		}
		dismissDialog();
	}
}
