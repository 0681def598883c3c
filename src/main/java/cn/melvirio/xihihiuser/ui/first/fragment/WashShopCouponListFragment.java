/*
 * Lists coupons from the unUseList endpoint that belong to one shop and reacts when one is tapped.
 * setParams requests the current user's coupons by page, and filterResponse keeps only type "1"
 * coupons whose shopId matches the id passed to the constructor. The adapter reports taps through
 * OnClick, which either posts a claim with getdraw and reloads on success, or finishes the hosting
 * activity, depending on the coupon's getFlag.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.adapter.CouponListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.TerraceCouponList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class WashShopCouponListFragment extends BaseRecyclerFragment<TerraceCouponList> implements CouponListAdapter.OnClickCoupon {

    /**
     * Kept so initAdapter can register this fragment as the adapter's coupon click listener.
     */
    private CouponListAdapter mAdapter;

    public WashShopCouponListFragment(String id) {
        this.id = id;
    }

    /**
     * Shop id that each coupon's shopId must equal to pass filterResponse.
     */
    String id;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<TerraceCouponList, BaseViewHolder> initAdapter() {
        mAdapter = new CouponListAdapter(0, dataList);
        mAdapter.setOnClickCoupon(this);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/unUseList";
    }

    @Override
    public Map<String, String> setParams() {
        // memberCenterId is put a second time with the same value, so the map still holds one
        // entry under that key.
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        params.put("memberCenterId", API.getUserId());
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<TerraceCouponList> filterResponse(String response) {
        if (API.filterJson(response)) {
            List<TerraceCouponList> list = new ArrayList<>();
            List<TerraceCouponList> couponLists = API.parseJson(response, TerraceCouponList.class);
            // keep only shop coupons that belong to this shop
            for (int i = 0; i < couponLists.size(); i++) {
                TerraceCouponList couponList = couponLists.get(i);
                // couponType has equals called on it, so a null couponType throws
                // NullPointerException; an empty or null shopId is skipped before comparing.
                // Example: with id "7", coupons (type "1", shop "7"), (type "2", shop "7") and
                // (type "1", shop "") yield only the first.
                if (couponList.couponType.equals("1")){
                    if (!TextUtils.isEmpty(couponList.shopId)){
                        if (couponList.shopId.equals(id)){
                            list.add(couponList);
                        }
                    }
                }
            }
            // Filtering happens per page, so a page fetched with pageSize 10 can return fewer
            // items, or none.
            return list;
        }
        return null;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void OnClick(TerraceCouponList userCouponList) {
        // A getFlag of "0" claims the coupon and "1" finishes the hosting activity; any other
        // value does nothing, and a null getFlag throws NullPointerException from the string
        // switch.
        switch (userCouponList.getFlag) {
            case "0":
                getdraw(userCouponList.id);
                break;
            case "1":
                getActivity().finish();
                break;
        }
    }

    /**
     * Posts the coupon id with the user's memberCenterId; once VolleySuccessListener reports
     * success it calls refresh() to reload the list, and failures go to VolleyErrorListener.
     */
    private void getdraw(String id){
        // The hosting activity must implement IBaseView, or this cast throws ClassCastException.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> params = API.getUserTokenMap("memberCenterId", API.getUserId());
        params.put("couponId", id);
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/saveXhhMemberCenterCoupon", params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String response) {
                refresh();
            }
        }, new VolleyErrorListener(mView)));
    }
}
