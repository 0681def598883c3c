/*
 * Loads the coupons shown on the payment-success screen. setCouPonPay sends the given coupon ids
 * and passes the whole parsed CouPonPayBean list to the attached AddOrderSuccessView.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CouPonPayBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddOrderSuccessView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*
 * 支付成功页面p层
 */
public class AddOrderSuccessPresenter extends BasePresenter{

	AddOrderSuccessView successView;
	@Override
	public void onAttach(IBaseView view) {
		if(view!=null){
			successView= (AddOrderSuccessView) view;
		}
	}

	@Override
	public void onDetach() {
		if(successView!=null){
			successView=null;
		}
	}
	/*
	 * 调取抵用券
	 */
	public void setCouPonPay(String ids) {
		if(successView!=null){
			// Unlike the other presenters, the token map is keyed by couponIds with the caller's
			// ids, so no user id is added here.
			Map<String, String> params = API.getUserTokenMap("couponIds", ids);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/findByCouponIds", params, new VolleyDatasListener<CouPonPayBean>(successView, CouPonPayBean.class) {
				@Override
				public void onDatasResponse(List<CouPonPayBean> datas) {
					// The list reaches the view unfiltered, even when it is empty.
					successView.getCouPonPay(datas);
				}

				@Override
				public void onResponse(String json) {
					super.onResponse(json);
					
				}
			}, new VolleyErrorListener(successView));
			ZmVolley.request(request, successView.getRequestTag());
		}
	}

}
