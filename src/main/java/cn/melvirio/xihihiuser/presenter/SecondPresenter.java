/*
 * Loads goods categories and the shopping-cart item count for a SecondView, building on
 * PullToRefreshVolleyPresenter. onAttach runs the superclass first and then checks the view
 * against SecondView and ShoppingCartView separately, so a view implementing both fills both
 * fields; onDetach clears both after the superclass. Both request methods need a stored
 * SecondView, and the cart count skips the network entirely when API.isLogin() is false.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.GoodsCategoryList;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.SecondView;
import cn.melvirio.xihihiuser.view.ShoppingCartView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SecondPresenter extends PullToRefreshVolleyPresenter {

    protected SecondView mSecondView;
    protected ShoppingCartView mShoppingCartView;

    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        if (view instanceof SecondView) {
            mSecondView = (SecondView) view;
        }
        if (view instanceof ShoppingCartView) {
            mShoppingCartView = (ShoppingCartView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSecondView != null) {
            mSecondView = null;
        }
        if (mShoppingCartView != null) {
            mShoppingCartView = null;
        }
    }


    //获取分类列表
    public void getGoodsCategoryList() {
        if (mSecondView != null) {
            Map<String, String> params = API.getUserTokenMap();
            ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/indexClassList", params,
                    new VolleyDatasListener<GoodsCategoryList>(mSecondView, "商品分类", GoodsCategoryList.class) {
                        @Override
                        public void onDatasResponse(List<GoodsCategoryList> datas) {
                            // The reply can arrive after onDetach has cleared the field, so the
                            // view is checked again before use.
                            if (mSecondView != null) {
                                // Appends an entry built from "0", an empty string and the label
                                // 全部 to the end of the server list, so the view gets it last and
                                // still gets one item when the server returns none; the list must
                                // accept add.
                                datas.add(new GoodsCategoryList("0", "", "全部"));
                                mSecondView.setGoodsCategoryList(datas);
                            }
                        }

                        @Override
                        public void onResponse(String result) {
                            super.onResponse(result);
                        }
                    }, new VolleyErrorListener(mSecondView, "商品分类")), mSecondView.getRequestTag());
        }
    }

    //购物车商品数量
    public void getCartCount() {
        if (mSecondView != null) {
            if(API.isLogin()){
                Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
                // only the parameter names are logged, the token values stay out of the log
                AtyUtils.i("测试", "是" + params.keySet().toString());
                ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/goodsCartCount", params,
                        new VolleySuccessListener(mSecondView, "购物车数量", 0) {
                            @Override
                            public void onSuccessResponse(String result) {
                                // For a reply such as {"data":{"goodsCartCount":3}} this yields 3;
                                // fastjson's getIntValue gives 0 when the key is absent or null.
                                int goodsCartCount = JSON.parseObject(result).getJSONObject("data").getIntValue("goodsCartCount");
                                mSecondView.setCartCount(goodsCartCount);
                            }
                        }, new VolleyErrorListener(mSecondView, "购物车数量")), mSecondView.getRequestTag());
            }else {
                // When logged out, the count is set to 0 locally without any request.
                mSecondView.setCartCount(0);
            }

        }
    }
}
