/*
 * Runs checkout for cart items in two steps: initOrderGoods fetches the order goods for the chosen
 * cart ids, and addOrderGoods submits the order with address, coupon, pay type and pay password.
 * Because the class extends AddOrderPresenter, attaching one view fills both the inherited
 * mAddOrderView and mAddOrderGoodsView when the view implements both interfaces. Both requests
 * carry the view's request tag and report failures through a VolleyErrorListener with a title and
 * a fixed fallback message.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.OrderGoodsList;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddOrderGoodsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddOrderGoodsPresenter extends AddOrderPresenter {

    /**
     * Stays null when the attached view is not an AddOrderGoodsView, and then both request methods
     * do nothing.
     */
    protected AddOrderGoodsView mAddOrderGoodsView;

    @Override
    public void onAttach(IBaseView view) {
        // The superclass call runs first so mAddOrderView is set too. The instanceof check ignores
        // views of another type instead of throwing, unlike the plain casts in the other
        // presenters.
        super.onAttach(view);
        if(view instanceof AddOrderGoodsView){
            this.mAddOrderGoodsView = (AddOrderGoodsView) view;
        }
    }

    @Override
    public void onDetach() {
        // Clears the inherited field as well as this one.
        super.onDetach();
        if(mAddOrderGoodsView != null){
            this.mAddOrderGoodsView = null;
        }
    }

    /** 初始化订单商品 */
    public void initOrderGoods(String goods_ids) {
        if(mAddOrderGoodsView != null){
            Map<String, String> params = API.getUserTokenMap("memberId",API.getUserId());
            params.put("cartIds", goods_ids);
            // Only the key names are logged, never the values.
            AtyUtils.i("测试","是"+params.keySet().toString());
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/beforeSubmitOrder", params,new VolleyDatasListener<OrderGoodsList>(mAddOrderGoodsView,"结算商品",0,OrderGoodsList.class) {

                @Override
                public void onDatasResponse(List<OrderGoodsList> datas) {
                    // A null or empty result leaves the view's goods as they were.
                    if(datas != null && datas.size()>0){
                        mAddOrderGoodsView.setOrderGoods(datas);
                    }
                }
            }, new VolleyErrorListener(mAddOrderGoodsView,"结算商品","网络连接失败，请稍后再试！"));
            ZmVolley.request(request, mAddOrderGoodsView.getRequestTag());
        }
    }


    public void addOrderGoods(String address_id, String cartIds,
                              String memberCouponId, int payType, String password) {
        if(mAddOrderGoodsView != null){
            // Only the submit path shows loading text; initOrderGoods shows none.
            mAddOrderGoodsView.showLoading("正在提交订单...");
            Map<String, String> params = API.getUserTokenMap("memberId",API.getUserId());
            params.put("cartIds", cartIds);
            params.put("addrId", address_id);
            params.put("memberCouponId", memberCouponId);
            params.put("payType", String.valueOf(payType));
            params.put("payPassword", password);
            // 日志中不输出支付密码
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("payPassword");
            AtyUtils.i("测试","是"+logParams.keySet().toString());
            ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/submitOrder", params, new VolleySuccessListener(mAddOrderGoodsView,"提交订单",3) {
                @Override
                public void onSuccessResponse(String msg) {
                    // Checked again here because the view may have been detached while the request
                    // was in flight.
                    if(mAddOrderGoodsView != null){
                        mAddOrderGoodsView.addOrderSuccess();
                    }
                }
            },new VolleyErrorListener(mAddOrderGoodsView,"提交订单","提交订单失败，请稍后再试！"));
            ZmVolley.request(request, mAddOrderGoodsView.getRequestTag());
        }

    }
}
