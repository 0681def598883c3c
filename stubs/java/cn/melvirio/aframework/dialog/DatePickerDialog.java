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
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.xihihiuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels, limited to the range given to
 * {@link #initData(String, String)} (dates as "yyyy-M-d" or "yyyy-MM-dd"). 确定 calls
 * {@code onCallback(type, "yyyy-MM-dd")} and closes it; 取消 only closes it.
 */
public class DatePickerDialog extends BaseDialog implements OnWheelChangedListener {

	private final int type;
	private TextView tvTitle;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	/** {year, month 1-12, day} */
	private int[] start;
	private int[] end;
	private int year;
	private int month;
	private int day;
	/** True while the wheels are refilled, so their changes are not taken as choices. */
	private boolean filling;

	public DatePickerDialog(Context context, OnCallbackListener onCallbackListener, int type) {
		super(context, onCallbackListener);
		this.type = type;
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.af_widget_dialog_wheel, null);
		tvTitle = (TextView) view.findViewById(R.id.af_widget_wheel_title);
		wvYear = (WheelView) view.findViewById(R.id.af_widget_wheel_1);
		wvMonth = (WheelView) view.findViewById(R.id.af_widget_wheel_2);
		wvDay = (WheelView) view.findViewById(R.id.af_widget_wheel_3);
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);
		wvDay.addChangingListener(this);
		view.findViewById(R.id.af_widget_wheel_cancel).setOnClickListener(this);
		view.findViewById(R.id.af_widget_wheel_confirm).setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	public void initData(String startDate, String endDate) {
		start = parse(startDate);
		end = parse(endDate);
	}

	public void showDatePickerDialog(String title, String currentDate) {
		if (start == null) {
			initData("1900-1-1", null);
		}
		tvTitle.setText(title);
		int[] current = parse(currentDate);
		if (key(current) < key(start)) {
			current = start;
		} else if (key(current) > key(end)) {
			current = end;
		}
		year = current[0];
		month = current[1];
		day = current[2];
		filling = true;
		wvYear.setAdapter(labels(start[0], end[0], "年"));
		wvYear.setCurrentItem(year - start[0]);
		filling = false;
		refill();
		showDialog();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (filling) {
			return;
		}
		if (wheel == wvYear) {
			year = start[0] + newValue;
		} else if (wheel == wvMonth) {
			month = firstMonth() + newValue;
		} else {
			day = firstDay() + newValue;
			return;
		}
		refill();
	}

	/**
	 * Refills the month and day wheels for the chosen year and month, keeping the chosen month
	 * and day where the range allows.
	 */
	private void refill() {
		filling = true;
		int last = year == end[0] ? end[1] : 12;
		month = Math.max(firstMonth(), Math.min(month, last));
		wvMonth.setAdapter(labels(firstMonth(), last, "月"));
		wvMonth.setCurrentItem(month - firstMonth());
		last = year == end[0] && month == end[1] ? end[2]
				: new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		day = Math.max(firstDay(), Math.min(day, last));
		wvDay.setAdapter(labels(firstDay(), last, "日"));
		wvDay.setCurrentItem(day - firstDay());
		filling = false;
	}

	private int firstMonth() {
		return year == start[0] ? start[1] : 1;
	}

	private int firstDay() {
		return year == start[0] && month == start[1] ? start[2] : 1;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.af_widget_wheel_confirm && onCallbackListener != null) {
			onCallbackListener.onCallback(type, String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
		}
		dismissDialog();
	}

	private ArrayWheelAdapter<String> labels(int from, int to, String unit) {
		String[] items = new String[Math.max(0, to - from + 1)];
		for (int i = 0; i < items.length; i++) {
			items[i] = (from + i) + unit;
		}
		return new ArrayWheelAdapter<String>(context, items);
	}

	private static int key(int[] date) {
		return date[0] * 10000 + date[1] * 100 + date[2];
	}

	/**
	 * The date in text, or today when it is missing or unreadable.
	 */
	private static int[] parse(String text) {
		Date date = new Date();
		if (text != null) {
			try {
				date = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(text);
			} catch (ParseException e) {
				// today
			}
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}
}
