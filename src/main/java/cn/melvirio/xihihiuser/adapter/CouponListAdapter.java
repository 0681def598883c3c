/*
 * Renders a claimable platform coupon with its remaining count, validity range and amount. It then
 * styles the title, background and condition line from the coupon type, and sets the action button
 * from getFlag. Taps on the action button go to the OnClickCoupon listener with the row's coupon,
 * whatever its claimed state.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.TerraceCouponList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<TerraceCouponList, BaseViewHolder> {
    /**
     * Receives taps on the action button. It is read at tap time and has to be set through
     * setOnClickCoupon before any button is tapped.
     */
    private OnClickCoupon onClickCoupon;
    public CouponListAdapter(int layoutResId, @Nullable List<TerraceCouponList> data) {
        super(R.layout.item_user_coupon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TerraceCouponList item) {
        helper.setText(R.id.tv_coupon_residue,"剩余"+item.couponNumNow+"份");
        // Takes the first ten characters of each date string. A string shorter than ten characters
        // makes substring throw.
        helper.setText(R.id.tv_coupon_time,item.couponBeginDate.substring(0,10)+"—"+item.couponEndDate.substring(0,10));
        helper.setText(R.id.tv_coupon_money,"¥"+item.couponMoney);
        TextView tv_coupon_tle=helper.getView(R.id.tv_coupon_tle);
        LinearLayout iv_coupon_backgroung=helper.getView(R.id.iv_coupon_backgroung);
        // Types "1" and "2" share the orange card, the orange button shape and the same condition
        // rule. Type "3" uses the other card and shape and a minimum-spend line built from
        // couponUseMoney, so a value of 50 reads 满50元可用. Any other type sets none of these.
        switch (item.couponType){
            case "1":
                helper.setText(R.id.tv_coupon_title,"到店洗车劵");
                iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_orange);
                tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_orange_40dp);
                // The flag "1" shows the fixed platform-wide label. Any other value shows
                // item.shopName instead.
                if (item.couponUseFlag.equals("1")){
                    helper.setText(R.id.tv_coupon_condition,"平台通用劵");
                }else {
                    helper.setText(R.id.tv_coupon_condition,item.shopName);
                }
                break;
            case "2":
                helper.setText(R.id.tv_coupon_title,"预约洗车劵");
                iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_orange);
                tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_orange_40dp);
                if (item.couponUseFlag.equals("1")){
                    helper.setText(R.id.tv_coupon_condition,"平台通用劵");
                }else {
                    helper.setText(R.id.tv_coupon_condition,item.shopName);
                }
                break;
            case "3":
                helper.setText(R.id.tv_coupon_title,"商城优惠劵");
                iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_buil);
                tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_buil_40dp);
                helper.setText(R.id.tv_coupon_condition,"满"+item.couponUseMoney+"元可用");
                break;
        }
        // "0" hides iv_coupon_state (a recycled row may come with it shown) and "1" shows it. Any
        // value other than "0" or "1" leaves the button label as it was.
        switch (item.getFlag){
            case "0":
                helper.getView(R.id.iv_coupon_state).setVisibility(View.GONE);
                helper.setText(R.id.tv_coupon_tle,"领取");
                break;
            case "1":
                helper.getView(R.id.iv_coupon_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon_tle,"去使用");
                break;
        }

        // The click listener captures the item bound here, so a tap reports the coupon this row
        // showed at its latest bind.
        helper.getView(R.id.tv_coupon_tle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCoupon.OnClick(item);
            }
        });
    }

    public void setOnClickCoupon(OnClickCoupon onClickCoupon){
        this.onClickCoupon=onClickCoupon;
    }
    public interface OnClickCoupon{
        /**
         * Called with the coupon of the row whose action button was tapped.
         */
        void OnClick(TerraceCouponList terraceCouponList);
    }

}
