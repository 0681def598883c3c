/*
 * Renders a user's coupon as a card whose title, usage line and background come from the coupon
 * type, followed by its validity range and amount. Types "1" and "2" share the car-wash background
 * and pick the usage text from couponUseFlag. Type "3" uses the shopping background and shows
 * couponUseMoney as its usage line.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserCouponList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<UserCouponList, BaseViewHolder> {

    public CouponAdapter(int layoutResId, @Nullable List<UserCouponList> data) {
        super(R.layout.iten_new_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponList item) {
        RelativeLayout rl_new_coupon=helper.getView(R.id.rl_new_coupon);
        // A type other than "1", "2" or "3" matches no case. The title, usage text and background
        // then stay as the recycled view last had them.
        switch (item.couponType){
            case "1":
                helper.setText(R.id.tv_coupon_title,"到店洗车券");
                // Only the flag "1" selects the platform-wide label. Any other value gives the
                // car-wash-only label.
                if (item.couponUseFlag.equals("1")){
                    helper.setText(R.id.tv_coupon_use,"平台通用券");
                }else {
                    helper.setText(R.id.tv_coupon_use,"爱洗车洗车服务专用");
                }
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_car);
                break;
            case "2":
                helper.setText(R.id.tv_coupon_title,"预约洗车券");
                if (item.couponUseFlag.equals("1")){
                    helper.setText(R.id.tv_coupon_use,"平台通用券");
                }else {
                    helper.setText(R.id.tv_coupon_use,"爱洗车洗车服务专用");
                }
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_car);
                break;
            case "3":
                helper.setText(R.id.tv_coupon_title,"商城优惠券");
                helper.setText(R.id.tv_coupon_use,item.couponUseMoney);
                rl_new_coupon.setBackgroundResource(R.drawable.coupon_new_shopping);
                break;
        }

        // Keeps the first ten characters of the begin and end strings, so each must be at least
        // ten characters long or substring throws.
        helper.setText(R.id.tv_coupon_time,item.couponBeginDate.substring(0,10)+"—"+item.couponEndDate.substring(0,10));
        // Appending "" turns couponMoney into text for display.
        helper.setText(R.id.tv_coupon_price,item.couponMoney+"");

    }
}
