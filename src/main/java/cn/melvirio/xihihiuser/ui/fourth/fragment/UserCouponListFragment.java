/*
 * Shows one tab of the member's coupons, chosen by type. A tapped coupon is either returned to the
 * caller or opens the screen where it can be used. type and isReturn come from the two-argument
 * constructor and are also stored in the arguments, so onCreate can restore them. The list reloads
 * on every onResume. setParams maps type to couponStatus, and in return mode filterResponse keeps
 * only coupons of couponType 2. A header linking to CouponListActivity is visible only for type 0.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.UserCouponListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.first.activity.CarTypeListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CouponListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;

@SuppressLint("ValidFragment")
public class UserCouponListFragment extends BaseRecyclerFragment<UserCouponList> implements UserCouponListAdapter.OnClickement, View.OnClickListener {
    /**
     * Tab selector 0, 1 or 2; it is also handed to the adapter.
     */
    private int type;
    View toopView;
    private TextView tv_coupon;
    /**
     * Return mode: tapping a coupon sends it back as the activity result.
     */
    private boolean isReturn;

    public UserCouponListFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserCouponListFragment(int type, boolean isReturn) {
        this.type = type;
        this.isReturn = isReturn;
        // Kept in the arguments too, so a fragment the system makes again keeps them.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isReturn", isReturn);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the fields, so a fragment rebuilt through the empty constructor still
        // gets its tab and mode. Without arguments both fields keep the defaults 0 and false.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isReturn = getArguments().getBoolean("isReturn");
        }
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserCouponList, BaseViewHolder> initAdapter() {
        UserCouponListAdapter mAdapter = new UserCouponListAdapter(0, dataList, type);
        mAdapter.setOnClickement(this);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhMemberCenterCoupon";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so coming back from another screen refetches the
        // current statuses.
        refresh();
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
        // Types 0 to 2 send the same digit as couponStatus; any other type sends no couponStatus
        // at all.
        switch (type) {
            case 0:
                parans.put("couponStatus", "0");
                break;
            case 1:
                parans.put("couponStatus", "1");
                break;
            case 2:
                parans.put("couponStatus", "2");
                break;
        }
        parans.put("pageNo", String.valueOf(pageindex));
        parans.put("pageSize", "10");
        return parans;
    }

    @Override
    public void initTopView() {
        // The old header is removed before a new one is inflated, so repeated calls never stack
        // headers.
        if (toopView != null) {
            topLayout.removeView(toopView);
        }
        toopView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_coupon_top, null);
        tv_coupon = (TextView) toopView.findViewById(R.id.tv_coupon);
        tv_coupon.setOnClickListener(this);
        topLayout.addView(toopView);
    }

    @Override
    public void initData() {
        super.initData();
        // toopView is used without a null check, so initTopView must have run before initData.
        if (type == 0){
            toopView.setVisibility(View.VISIBLE);
        }else {
            toopView.setVisibility(View.GONE);
        }
    }

    @Override
    public List<UserCouponList> filterResponse(String response) {
        if (API.filterJson(response)) {
            List<UserCouponList> userCouponLists = API.parseJson(response, UserCouponList.class);
            // In return mode only couponType 2 coupons are kept. A page with types 1, 2 and 3
            // yields just the type 2 entry, so a page can show fewer than 10 rows.
            if (isReturn) {
                List<UserCouponList> couponLists = new ArrayList<>();
                for (int i = 0; i < userCouponLists.size(); i++) {
                    if (userCouponLists.get(i).couponType.equals("2")) {
                        couponLists.add(userCouponLists.get(i));
                    }
                }
                return couponLists;
            }
            return userCouponLists;
        }
        return null;
    }

    // 点击优惠条目
    @Override
    public void onClick(UserCouponList couponList) {
        if (isReturn) {
            // The coupon goes back under the extra key userCouponList, and the host activity
            // closes.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("userCouponList", couponList));
            getActivity().finish();
        } else {
            // Outside return mode, the coupon type picks the destination and the host is finished
            // afterwards. Types other than 1, 2 and 3 do nothing and leave the screen open.
            switch (couponList.couponType) {
                case "1":
                    // A couponUseFlag of 1 opens the details of the coupon's shopId; any other
                    // flag opens the shop list.
                    if (couponList.couponUseFlag.equals("1")) {
                        startActivity(new Intent(mActivity, WashCarShopDetailsActivity.class).putExtra("id", couponList.shopId));
                        getActivity().finish();

                    } else {
                        startActivity(new Intent(mActivity, WashCarShopListActivity.class));
                        getActivity().finish();
                    }
                    break;
                case "2":
                    startActivity(new Intent(mActivity, CarTypeListActivity.class));
                    mActivity.finish();
                    break;
                case "3":
                    // Type 3 opens no screen here; it posts ShopPingEvent(1) on the bus and closes
                    // the host.
                    BusProvider.getInstance().post(new ShopPingEvent(1));
                    mActivity.finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coupon:
                // The header tap opens CouponListActivity; the header itself is shown only on the
                // type 0 tab.
                startActivity(new Intent(mActivity, CouponListActivity.class));
                break;
        }
    }
}
