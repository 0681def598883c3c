/*
 * Lets the user pick one coupon for a payment. It loads the member's coupons with couponStatus 0
 * and keeps only those that fit the type and price given to the constructor. A click on a row
 * records its index in positions and clears the select flag on every other row. When a
 * ChooseCouponEvent arrives, the coupon at that index goes back to the calling activity as the
 * "coupon" extra, and the activity closes. price is also handed to the adapter.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.adapter.ChooseCouponAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.event.ChooseCouponEvent;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券
 */
@SuppressLint("ValidFragment")
public class ChooseCouponFragment extends BaseRecyclerFragment<UserCouponList> {

    /**
     * Either "平台" or "预约". Any other value is treated as a shop id and compared with each coupon's
     * shopId.
     */
    public String type;
    /**
     * Expected to be one leading character followed by a whole number, such as "¥30".
     * filterResponse drops the first character before parsing.
     */
    public String price;
    private ChooseCouponAdapter adapter;

    public ChooseCouponFragment(String type, String price) {
        this.type = type;
        this.price = price;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserCouponList, BaseViewHolder> initAdapter() {
        adapter = new ChooseCouponAdapter(0, dataList, price);
        return adapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhMemberCenterCoupon";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
        parans.put("couponStatus", 0 + "");
        return parans;
    }

    @Override
    public boolean setRefreshMode() {
        return false;
    }

    @Override
    public List<UserCouponList> filterResponse(String response) {
        List<UserCouponList> list = null;
        if (API.filterJson(response)) {
            list = new ArrayList<>();
            List<UserCouponList> lists = API.parseJson(response, UserCouponList.class);
            // For "平台", a coupon is kept when its couponType and couponUseFlag are both "1" and
            // its couponMoney is below the price. Example: price "¥30" keeps a coupon of "10" (30
            // - 10 = 20 > 0) but drops one of "30" (pay 0).
            if (type.equals("平台")) {
                for (int i = 0; i < lists.size(); i++) {
                    UserCouponList coupon = lists.get(i);
                    if (coupon.couponType.equals("1") && coupon.couponUseFlag.equals("1")) { //===1平台
                        String zhi = price.substring(1, price.length());
                        // Integer.valueOf throws NumberFormatException when price or couponMoney
                        // is not a whole number, such as "30.5".
                        Integer zhifu = Integer.valueOf(zhi);
                        Integer youhui = Integer.valueOf(coupon.couponMoney);
                        int pay = zhifu - youhui;
                        if (pay > 0) {
                            list.add(coupon);
                        }
                    }
                }
            } else if (type.equals("预约")) {
                for (int i = 0; i < lists.size(); i++) {
                    UserCouponList coupon = lists.get(i);
                    // For "预约", only couponType "2" counts, and the price plays no part.
                    if (coupon.couponType.equals("2")) { //=======2预约
                        list.add(coupon);
                    }
                }
            } else {
                for (int i = 0; i < lists.size(); i++) {
                    UserCouponList coupon = lists.get(i);
                    // For any other type, a coupon must have couponType "1" and a couponUseFlag
                    // other than "1". It must also belong to the shop whose id equals type. The
                    // same price-minus-discount rule as above then applies.
                    if (coupon.couponType.equals("1") && !coupon.couponUseFlag.equals("1") && coupon.shopId.equals(type)) {//===1商店
                        String zhi = price.substring(1, price.length());
                        Integer zhifu = Integer.valueOf(zhi);
                        Integer youhui = Integer.valueOf(coupon.couponMoney);
                        int pay = zhifu - youhui;
                        if (pay > 0) {
                            list.add(coupon);
                        }
                    }
                }
            }

        }
        // The result is null when the response fails API.filterJson. It is an empty list when no
        // coupon passes the filter.
        return list;
    }

    /**
     * Index into dataList of the last clicked row. It stays 0 until a click, so the event handler
     * returns the first coupon if none was tapped.
     */
    public int positions;

    @Override
    public void initData() {
        super.initData();
        adapter.setOnClickSelecter(new ChooseCouponAdapter.OnClickSelecter() {
            @Override
            public void onClick(UserCouponList userCouponList, int position) {
                positions = position;
                // Every row except the clicked one is replaced with a fresh copy whose select is
                // false. Each copy carries the id, shop, type, flag, date and money fields. The
                // clicked row is not touched here.
                for (int i = 0; i < dataList.size(); i++) {

                    if (i != positions) {
                        UserCouponList bean = dataList.get(i);
                        UserCouponList b = new UserCouponList();
                        b.id = bean.id;
                        b.shopId = bean.shopId;
                        b.shopName = bean.shopName;
                        b.select = false;
                        b.couponUseFlag=bean.couponUseFlag;
                        b.couponType=bean.couponType;
                        b.couponTypeLabel=bean.couponTypeLabel;
                        b.couponBeginDate=bean.couponBeginDate;
                        b.couponEndDate=bean.couponEndDate;
                        b.couponUseMoney=bean.couponUseMoney;
                        b.couponMoney=bean.couponMoney;
                        dataList.set(i, b);
                    }
                }

                // Redraws every row so the cleared selections show.
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Subscribe
    public void setChooseCouponEvent(ChooseCouponEvent event) {
        // With no coupons loaded, the activity stays open and a short message is shown instead of
        // a result.
        if (dataList != null && dataList.size() > 0) {

            getActivity().setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("coupon", dataList.get(positions)));
            getActivity().finish();
        } else {
            AtyUtils.showShort(mActivity, "暂无优惠券可用", false);
        }

    }
}
