/*
 * Backs the order screen for a shop service: it fetches the coupon usable on that service and
 * submits the order, passing each result to the attached AddBusinessOrderView. onAttach stores the
 * view and onDetach clears it. Every request method returns without sending anything while no view
 * is attached. Each request carries the member id from API.getUserId and is queued under the
 * view's request tag.
 */
package cn.melvirio.xihihiuser.presenter;

import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AffirmOrderBean;
import cn.melvirio.xihihiuser.bean.CanUseCouponBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddBusinessOrderView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddBusinessOrderPresenter extends BasePresenter{

	AddBusinessOrderView addBusinessOrderView;
	@Override
	public void onAttach(IBaseView view) {
		if(view != null){
			addBusinessOrderView=(AddBusinessOrderView)view;
		}
	}

	@Override
	public void onDetach() {
		if(addBusinessOrderView != null){
			addBusinessOrderView=null;
		}
	}
	/**
	 * 获取平台优惠券（已停用）
	 */
	public void getUserCouponList(){
		if(addBusinessOrderView == null){
			return;
		}
	}
	/**
	 * 获取商家优惠券
	 * @param id
	 */
	public void getTerraceCouponList(String id){
		if(addBusinessOrderView==null){
			return;
		}
		// The map starts from the token map with memberCenterId, and the service id is added so
		// the server can match coupons to that service.
		Map<String, String>params=API.getUserTokenMap("memberCenterId", API.getUserId());
		params.put("serviceId", id);
		ZmStringRequest request=new ZmStringRequest(API.myCanUseCouponCount,params ,
				new VolleyDatasListener<CanUseCouponBean>(addBusinessOrderView, "商家优惠券", CanUseCouponBean.class) {
					@Override
					public void onDatasResponse(List<CanUseCouponBean> datas) {
						// On an empty list the view is not called, so it keeps whatever coupon
						// state it already had.
						if(datas.size()>0){
							addBusinessOrderView.setCanUseCoupon(datas.get(0));
						}
					}
					
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
					}
				}, new VolleyErrorListener(addBusinessOrderView));
		ZmVolley.request(request, addBusinessOrderView.getRequestTag());
	}
		/**
		 * 提交订单
		 */
		public void setPay(String shopId, String serviceId, String couponSysId, String couponShopId){
			if(addBusinessOrderView!=null){
				// The loading indicator is shown before the request is built, so it is visible for
				// the whole round trip.
				addBusinessOrderView.showLoading("正在支付...");
				Map<String, String>parmas=API.getUserTokenMap("memberCenterId", API.getUserId());
				parmas.put("shopId", shopId);
				parmas.put("serviceId", serviceId);
				// TextUtils.isEmpty is true for both null and empty strings, so a coupon key is
				// sent only when an id was actually chosen. With no coupons, only memberCenterId,
				// shopId and serviceId are posted.
				if (!TextUtils.isEmpty(couponShopId)) {
					parmas.put("couponShopId", couponShopId);
				}
				if (!TextUtils.isEmpty(couponSysId)) {
					parmas.put("couponSysId", couponSysId);
				}
				ZmStringRequest request=new ZmStringRequest(API.sureOrder, parmas,
						new VolleyDatasListener<AffirmOrderBean>(addBusinessOrderView, "下单", 3, AffirmOrderBean.class) {
							@Override
							public void onDatasResponse(List<AffirmOrderBean> datas) {
								if(datas.size()>0){
									addBusinessOrderView.setAffirmOrder(datas.get(0));
								}
							}

							@Override
							public void onResponse(String response) {
								super.onResponse(response);
							}
						}, new VolleyErrorListener(addBusinessOrderView, "当前网络不佳！请稍后重试。"));
				ZmVolley.request(request, addBusinessOrderView.getRequestTag());
			}
		}
	
}
