/*
 * A bottom dialog with two linked wheels for picking a day ("今天" or "明天") and a time slot within
 * it. initDialog starts a request whose response gives begin, end and interval values.
 * DateUtils.getBetween expands those values into HH:mm slot strings, building a slot list for
 * today and one for tomorrow. Today keeps only slots later than the current time, while tomorrow
 * keeps them all. Turning the day wheel rebuilds the time wheel from that day's slots. Confirm
 * passes the day and slot at the current positions to the registered listener and then closes the
 * dialog. list, position1 and position2 are shared by the wheel callbacks, the adapter builders
 * and the confirm handler.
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
import cn.melvirio.xihihiuser.bean.DateBean;
import cn.melvirio.xihihiuser.bean.TimeBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AreaWheeIDialog2 extends BaseDialog implements OnWheelChangedListener, View.OnClickListener {

	private TextView tv_dialog_cancel;
	private TextView tv_dialog_confirm;
	private TextView tv_dialog_title;

	private WheelView mWheelView1;
	private WheelView mWheelView2;

	/**
	 * Index 0 is today and index 1 is tomorrow. Each entry's lists feeds the time wheel. The list
	 * stays empty until the request answers.
	 */
	private List<TimeBean> list;

	/**
	 * Both are reset to "" whenever a wheel is rebuilt.
	 */
	public String day;
	public String time;

	private OnGetAddressAreaListener listener;

	/**
	 * position1 indexes list, and position2 indexes list.get(position1).lists.
	 */
	private int position1;
	private int position2;

	public AreaWheeIDialog2(Context context) {
		super(context);
	}

	public void showAreaWheelDialog(CharSequence title) {
		tv_dialog_title.setText(title);
		showDialog();
	}

	public void showAreaWheelDialog(String title, String confirm) {
		tv_dialog_title.setText(title);
		tv_dialog_confirm.setText(confirm);
		showDialog();
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_item, null);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		mWheelView1 = (WheelView) view.findViewById(R.id.dialog_wheel1);
		mWheelView1.addChangingListener(this);
		mWheelView2 = (WheelView) view.findViewById(R.id.dialog_wheel2);
		mWheelView2.addChangingListener(this);
		/**
		 * 数据加载
		 */
		list = new ArrayList<>();

		// The request is asynchronous, so the dialog is returned with empty wheels and filled once
		// the response arrives.
		getDate();

		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
			case R.id.dialog_wheel1:
				// Rebuilding the time wheel through initTimeAdapter also resets position2 to 0.
				position1 = newValue;
				day = list.get(position1).day;
				initTimeAdapter(list.get(position1).lists);
				break;
			case R.id.dialog_wheel2:
				position2 = newValue;
				// The slot is taken from the day at the current position1.
				time = list.get(position1).lists.get(position2).time;
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_confirm:
				// Before the answer, or on a day with no slot left, there is nothing to choose and
				// confirm only closes the dialog.
				if (listener != null && position1 < list.size() && position2 < list.get(position1).lists.size()) {

					listener.onGetAddressArea(list.get(position1).day, list.get(position1).lists.get(position2).time);
				}
			// Confirm has no break, so it falls through and also dismisses the dialog.
			case R.id.tv_dialog_cancel:
				dismissDialog();
				break;
		}
	}

	/**
	 * A null or empty slot list leaves the time wheel with an empty adapter and time as "".
	 */
	private void initTimeAdapter(List<TimeBean.MMTime> list) {
		List<String> objs = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TimeBean.MMTime entity = list.get(i);
				objs.add(entity.time);
			}
		}
		initAdapter(2, objs.toArray(new String[objs.size()]), mWheelView2);
	}

	private void initDayAdapter(List<TimeBean> list) {
		List<String> objs = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TimeBean entity = list.get(i);
				objs.add(entity.day);
			}
		}
		initAdapter(1, objs.toArray(new String[objs.size()]), mWheelView1);
	}

	/**
	 * index 1 is the day wheel and index 2 is the time wheel. Both branches clear day and time.
	 * With items present, the second switch then sets only the field for its own wheel.
	 */
	private void initAdapter(int index, String[] items, WheelView mWheelView) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, new String[0]);
		switch (index) {
			case 1:
				position1 = 0;
				day = "";
				time = "";
				break;
			case 2:
				position2 = 0;
				day = "";
				time = "";
				break;
		}
		// Without items the adapter over an empty array is kept, and the position stays 0.
		if (items != null && items.length > 0) {
			adapter = new ArrayWheelAdapter<String>(context, items);
			switch (index) {
				case 1:
					day = list.get(position1).day;
					// Filling the day wheel cascades into filling the time wheel for the first
					// day.
					initTimeAdapter(list.get(position1).lists);
					break;
				case 2:
					time = list.get(position1).lists.get(position2).time;
					break;
			}
		}
		mWheelView.setAdapter(adapter);
		mWheelView.setCurrentItem(0);
	}

	public interface OnGetAddressAreaListener {
		void onGetAddressArea(String day, String time);
	}

	public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取工作日期和时间间隔
	 */
	public void getDate() {
		// The dialog's context is cast to IBaseView, so a context that does not implement it
		// throws ClassCastException here.
		IBaseView mView = (IBaseView) context;
		ZmStringRequest request = new ZmStringRequest("https://admin.server.example/rest/getWorkingDateAndJiange", API
				.getUserTokenMap("userId", API.getUserId()), new VolleyDatasListener<DateBean>(mView, DateBean.class) {
			@Override
			public void onDatasResponse(List<DateBean> datas) {
				// Only the first element of the response is used.
				DateBean dateBean = datas.get(0);
				TimeBean timeBean = new TimeBean();
				timeBean.day = "今天";
				String currentTime = DateUtils.getCurrentTime();
				List<String> lists = DateUtils.getBetween(dateBean.begin, dateBean.end, dateBean.time);
				List<String> lists_time = new ArrayList<>();
				// Both the current time and each slot are parsed as HH:mm, so they are compared as
				// times of day. At "14:20", slots "14:00", "14:30" and "15:00" leave "14:30" and
				// "15:00". A slot equal to the current time is dropped because the test is
				// strictly greater. Late in the day, today can end up with no slots.
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
				try {
					Date date1 = dateFormat.parse(currentTime);
					for (int i = 0; i < lists.size(); i++) {
						Date date2 = dateFormat.parse(lists.get(i));
						if (date2.getTime() > date1.getTime()) {
							lists_time.add(lists.get(i));
						}
					}
				} catch (ParseException e) {
					// A parse failure ends the loop, keeping only the slots accepted before it.
					e.printStackTrace();
				}
				List<TimeBean.MMTime> list = new ArrayList<>();
				for (int i = 0; i < lists_time.size(); i++) {
					TimeBean.MMTime mmTime = new TimeBean.MMTime();
					mmTime.time = lists_time.get(i);
					list.add(mmTime);
				}
				timeBean.lists = list;
				// Today is appended before tomorrow, which gives the indexes 0 and 1.
				AreaWheeIDialog2.this.list.add(timeBean);

				TimeBean timeBean2 = new TimeBean();
				timeBean2.day = "明天";
				// Tomorrow's slots come from the same three values, without the time filter.
				List<String> lists1 = DateUtils.getBetween(dateBean.begin, dateBean.end, dateBean.time);
				List<TimeBean.MMTime> list2 = new ArrayList<>();
				for (int i = 0; i < lists1.size(); i++) {
					TimeBean.MMTime mmTime = new TimeBean.MMTime();
					mmTime.time = lists1.get(i);
					list2.add(mmTime);
				}
				timeBean2.lists = list2;
				AreaWheeIDialog2.this.list.add(timeBean2);
				// Filling the day wheel also fills the time wheel for position 0 and resets both
				// positions.
				initDayAdapter(AreaWheeIDialog2.this.list);
			}

			@Override
			public void onResponse(String json) {
				super.onResponse(json);
			}
		}, new VolleyErrorListener(mView));
		// This only queues the request, and the listener callbacks run when it finishes.
		ZmVolley.request(request);
	}
}
