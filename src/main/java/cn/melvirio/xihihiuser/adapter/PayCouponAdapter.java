/*
 * Binds coupon rows for payment, choosing the title and background from couponType and showing the
 * validity range and the amount.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.CouPonPayBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayCouponAdapter extends BaseQuickAdapter<CouPonPayBean, BaseViewHolder> {

    public PayCouponAdapter(int layoutResId, @Nullable List<CouPonPayBean> data) {
        super(R.layout.iten_new_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouPonPayBean item) {
        RelativeLayout rl_new_coupon = helper.getView(R.id.rl_new_coupon);
        // Types "1" and "2" share the car-wash background and differ only in title; "3" uses the
        // shopping background. Any other type keeps the title and background from the row's
        // previous binding.
        switch (item.couponType) {
            case "1":
                helper.setText(R.id.tv_coupon_title,"到店洗车券");
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_car);
                break;
            case "2":
                helper.setText(R.id.tv_coupon_title,"预约洗车券");
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_car);
                break;
            case "3":
                helper.setText(R.id.tv_coupon_title,"商城优惠券");
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_shopping);
                break;
        }
        helper.setText(R.id.tv_coupon_time, item.couponBeginDate + "—" + item.couponEndDate);
        // Appending an empty string turns couponMoney into the text that setText needs.
        helper.setText(R.id.tv_coupon_price, item.couponMoney + "");
    }

}
