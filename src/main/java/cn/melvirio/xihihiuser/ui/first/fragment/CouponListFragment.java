/*
 * Lists the member's coupons page by page and reacts to taps through the adapter's OnClickCoupon
 * callback. A coupon whose getFlag is "0" is claimed with a separate request, and the list is
 * refreshed afterwards. A coupon whose getFlag is "1" opens a screen chosen by its couponType,
 * then closes the current activity. When isReturn is true, that navigation is skipped, so such a
 * tap does nothing.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.adapter.CouponListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.TerraceCouponList;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.first.activity.CarTypeListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class CouponListFragment extends BaseRecyclerFragment<TerraceCouponList> implements CouponListAdapter.OnClickCoupon {

    private CouponListAdapter mAdapter;
    /**
     * Set once in the constructor. When true, taps on coupons with getFlag "1" do not navigate.
     */
    boolean isReturn;

    public CouponListFragment(boolean isReturn) {
        this.isReturn = isReturn;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<TerraceCouponList, BaseViewHolder> initAdapter() {
        mAdapter = new CouponListAdapter(0, dataList);

        // The fragment itself receives coupon taps through OnClick.
        mAdapter.setOnClickCoupon(this);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/unUseList";
    }

    @Override
    public Map<String, String> setParams() {
        // memberCenterId is the current user's id. pageindex comes from the base fragment, and the
        // page size is fixed at 10.
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        params.put("memberCenterId", API.getUserId());
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<TerraceCouponList> filterResponse(String response) {
        return API.filterJson(response) ? API.parseJson(response, TerraceCouponList.class) : null;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void OnClick(TerraceCouponList userCouponList) {
        // Values of getFlag other than "0" and "1" fall through with no action.
        switch (userCouponList.getFlag) {
            case "0":  //=======领取
                getdraw(userCouponList.id);
                break;
            case "1":
                if (!isReturn){
                    switch (userCouponList.couponType){
                        case "1":  //跳转商店
                            // couponUseFlag "1" opens the detail screen of the coupon's own shop,
                            // passing shopId as "id". Any other value opens the shop list.
                            if(userCouponList.couponUseFlag.equals("1")){   //跳转商店详情
                                startActivity(new Intent(mActivity, WashCarShopDetailsActivity.class)
                                        .putExtra("id",userCouponList.shopId));
                                getActivity().finish();
                            }else {     //跳转商店列表
                                startActivity(new Intent(mActivity, WashCarShopListActivity.class));
                                getActivity().finish();
                            }
                            break;
                        case "2":   //跳转选车型
                            startActivity(new Intent(mActivity, CarTypeListActivity.class));
                            mActivity.finish();
                            break;
                        case "3":   //跳转服务
                            // Instead of opening a screen, this posts ShopPingEvent(1) on the
                            // shared bus for its subscribers, then closes this activity.
                            BusProvider.getInstance().post(new ShopPingEvent(1));
                            mActivity.finish();
                            break;
                        // couponType "4", and any type not listed, leaves the user on this screen.
                        case "4":   //暂不跳转

                            break;
                    }
                }
                break;

        }
    }

    private void getdraw(String id) {

        // The hosting activity must implement IBaseView, or this cast throws ClassCastException.
        // Both listeners report through it.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        params.put("couponId", id);
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/saveXhhMemberCenterCoupon", params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String result) {
                // Reloads the list from the server only after a successful claim. Failures go to
                // VolleyErrorListener and leave the list as it is.
                refresh();
            }

        }, new VolleyErrorListener(mView)));

    }

}
