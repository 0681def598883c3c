/*
 * Runs the booking screen for a dispatch order. Each public method first checks that a view is
 * attached, then builds a parameter map from API.getUserTokenMap for the current user. It sends a
 * ZmStringRequest through ZmVolley, tagged with the view's request tag, and hands the parsed
 * result back to the view. The attached AddDispatchView is the only shared state, so onAttach must
 * run before any request method; while the field is null every method does nothing. Errors go to a
 * VolleyErrorListener bound to the same view, and a successful order submission also posts a
 * DispatchOrderEvent on the shared bus.
 */
package cn.melvirio.xihihiuser.presenter;

import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.BookingBean;
import cn.melvirio.xihihiuser.bean.DateBean;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.event.DispatchOrderEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddDispatchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddDispatchPresenter extends BasePresenter {
	
	/**
	 * Set by onAttach and cleared by onDetach. Every request method and its callbacks read this
	 * field, so a null value makes every request a no-op.
	 */
	AddDispatchView addDispatchView;

	@Override
	public void onAttach(IBaseView view) {
		if (view != null) {
			// The cast assumes the attached view implements AddDispatchView; any other non-null
			// IBaseView throws ClassCastException here.
			addDispatchView = (AddDispatchView) view;
		}
	}

	@Override
	public void onDetach() {
		if (addDispatchView != null) {
			addDispatchView = null;
		}
	}

	/*
	 * 
	 * 获取预约日期
	 */
	public void setDate() {
		if (addDispatchView != null) {
			// The map starts from getUserTokenMap keyed by userId, and this method adds no further
			// parameters.
			Map<String, String> params = API.getUserTokenMap("userId", API.getUserId());
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getWorkingDateAndJiange", params, new VolleyDatasListener<DateBean>(addDispatchView, DateBean.class) {
				@Override
				public void onDatasResponse(List<DateBean> datas) {
					// Only the first DateBean goes to the view. A null or empty list leaves the
					// view untouched, so it keeps whatever it already shows.
					if (datas != null && datas.size() > 0) {
						addDispatchView.getDate(datas.get(0));
					}
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
					
				}
			}, new VolleyErrorListener(addDispatchView));
			// Volley request tags let all requests of one view be handled as a group.
			ZmVolley.request(request, addDispatchView.getRequestTag());
		}
	}

	/*
	 * 付款
	 * 请求
	 */
	public void setOrderPayment(String longitude, String latitude, String aServiceId, String address, 
			String adressInfo, String carId, String date, String name, String phone, String price, 
			String vipPrice, String couponId) {
		if (addDispatchView != null) {
			Map<String, String> params = API.getUserTokenMap("userId", API.getUserId());
			AESUtils.encode(API.getUserId());
			params.put("longitude", longitude);
			params.put("Latitude", latitude);
			params.put("aServiceId", aServiceId);
			params.put("address", address);
			params.put("adressInfo", adressInfo);
			params.put("carId", carId);
			params.put("date", date);
			params.put("name", name);
			params.put("phone", phone);
			params.put("price", price);
			params.put("vipPrice", vipPrice);
			// TextUtils.isEmpty treats both null and an empty string as empty, so a booking
			// without a coupon leaves the couponId key out of the map entirely.
			if(!TextUtils.isEmpty(couponId)){
				params.put("couponId", couponId);
			}
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/subOrder", params, new VolleyDatasListener<BookingBean>(addDispatchView, BookingBean.class) {
				@Override
				public void onDatasResponse(List<BookingBean> datas) {
					// Bus subscribers are notified before the view receives the first BookingBean;
					// when the response holds no bookings, nothing is posted and the view is not
					// called.
					if(datas.size()>0){
						BusProvider.getInstance().post(new DispatchOrderEvent(1));
						addDispatchView.getOrderPayment(datas.get(0));
					}
				}
				@Override
				public void onResponse(String json) {
					super.onResponse(json);
					
				}
			}, new VolleyErrorListener(addDispatchView));
			ZmVolley.request(request, addDispatchView.getRequestTag());
		}
	}
	
	/*
	 * 获取用户车辆的类别
	 */
	public void getCarList() {
		if (addDispatchView != null) {
			// This endpoint takes the user id under memberCenterId rather than userId.
			Map<String, String> parmer = API.getUserTokenMap("memberCenterId", API.getUserId());
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/listXhhMemberCar", parmer, new VolleyDatasListener<UserCarList>(addDispatchView, UserCarList.class) {
				@Override
				public void onDatasResponse(List<UserCarList> datas) {//车辆有多个，只获取默认车辆
					if(datas.size()>0){
						// Every car whose defaultFlag equals "1" is passed to the view in list
						// order. If several are flagged, the view is called once for each; if none
						// are, it is never called.
						for (int i = 0; i < datas.size(); i++) {
							if(datas.get(i).defaultFlag.equals("1")){//默认车辆类型
								addDispatchView.setUserCarList(datas.get(i));
							}
						}
					}
				}
			}, new VolleyErrorListener(addDispatchView));
			ZmVolley.request(request, addDispatchView.getRequestTag());
		}
	}
	
	/*
	 * 获取用户优惠券
	 */
	public void getCouponList() {
		if (addDispatchView != null) {
			Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
			// couponStatus is fixed to "0" on every call.
			parans.put("couponStatus", "0");
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/listXhhMemberCenterCoupon", parans, new VolleyDatasListener<UserCouponList>(addDispatchView, UserCouponList.class) {
				@Override
				public void onDatasResponse(List<UserCouponList> datas) {//只保留类型为2的优惠券
					List<UserCouponList> list=new ArrayList<>();
					// Unlike getCarList, this always calls the view, passing an empty list when no
					// coupon matches.
					for (int i = 0; i < datas.size(); i++) {
						if(datas.get(i).couponType.equals("2")){
							list.add(datas.get(i));
						}
					}
					addDispatchView.setUserCouponList(list);
				}
			}, new VolleyErrorListener(addDispatchView));
			ZmVolley.request(request, addDispatchView.getRequestTag());
		}
	}
	
}
