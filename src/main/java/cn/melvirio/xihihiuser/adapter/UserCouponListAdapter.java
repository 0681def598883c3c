/*
 * Shows coupon rows whose look depends on two things: the adapter-wide type fixed at construction
 * and each item's couponType "1", "2" or "3". Type 0 colours each coupon by its kind, while types
 * 1 and 2 use a gray background, hide ll_coupon and show a stamp image (coupon_use or
 * coupon_past_due). Every row shows the validity range and amount, and a tap on the action text is
 * handed to the OnClickement callback with the row's item.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserCouponList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCouponListAdapter extends BaseQuickAdapter<UserCouponList,BaseViewHolder>{

    /**
     * Public and read on every bind, so changing it and rebinding restyles all rows; a value other
     * than 0, 1 or 2 leaves only the shared fields set above the switch.
     */
    public int type;
     /**
      * While null, taps on the action text do nothing.
      */
     private OnClickement onClickement;

    public UserCouponListAdapter(int layoutResId, @Nullable List<UserCouponList> data, int type) {
        super(R.layout.item_user_coupon, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCouponList item) {
        helper.getView(R.id.tv_coupon_residue).setVisibility(View.GONE);
        // Keeps the first ten characters of each date string, so both couponBeginDate and
        // couponEndDate must be non-null and at least ten characters long, or this line throws.
        helper.setText(R.id.tv_coupon_time,item.couponBeginDate.substring(0,10)+"—"+item.couponEndDate.substring(0,10));
        helper.setText(R.id.tv_coupon_money,"¥"+item.couponMoney);
        final TextView tv_coupon_tle = helper.getView(R.id.tv_coupon_tle);
        LinearLayout iv_coupon_backgroung = helper.getView(R.id.iv_coupon_backgroung);
        helper.setText(R.id.tv_coupon_tle,"去使用");
        // The listener is reattached on every bind so the captured item is always the one now
        // shown in this recycled row.
        helper.getView(R.id.tv_coupon_tle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickement != null){
                    onClickement.onClick(item);
                }
            }
        });
        // Type 0 sets backgrounds per coupon kind; types 1 and 2 repeat the same title and
        // condition texts but apply one gray style and a stamp.
        switch (type){
            case 0:
                // A couponType other than "1", "2" or "3" sets neither title nor condition, so a
                // recycled row keeps the text of the coupon it showed before.
                switch (item.couponType){
                    case "1":
                        helper.setText(R.id.tv_coupon_title,"到店洗车劵");
                        iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_orange);
                        tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_orange_40dp);
                        // couponUseFlag "1" shows the shop's name as the condition; any other
                        // value shows the platform-wide text. The flag must be non-null because
                        // equals is called on it.
                        if (item.couponUseFlag.equals("1")){
                            helper.setText(R.id.tv_coupon_condition,item.shopName);
                        }else {
                            helper.setText(R.id.tv_coupon_condition,"平台通用");
                        }
                        break;
                    case "2":
                        helper.setText(R.id.tv_coupon_title,"预约洗车劵");
                        iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_orange);
                        tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_orange_40dp);
                        helper.setText(R.id.tv_coupon_condition,"平台通用劵");
                        break;
                    case "3":
                        helper.setText(R.id.tv_coupon_title,"商城优惠劵");
                        // Mall coupons use the coupon_buil background and button shape, while both
                        // car wash kinds use the orange ones.
                        iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_buil);
                        tv_coupon_tle.setBackgroundResource(R.drawable.shape_solid_buil_40dp);
                        // The threshold is built from couponUseMoney, so a value of 50 gives
                        // "满50元可用".
                        helper.setText(R.id.tv_coupon_condition,"满"+item.couponUseMoney+"元可用");
                        break;
                }
                break;
            case 1:
                // No per-kind colour here: every coupon of this type gets coupon_gray, the
                // ll_coupon block is hidden and the state image shows coupon_use.
                iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_gray);
                helper.getView(R.id.ll_coupon).setVisibility(View.GONE);
                helper.getView(R.id.iv_coupon_state).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_coupon_state,R.drawable.coupon_use);
                switch (item.couponType){
                    case "1":
                        helper.setText(R.id.tv_coupon_title,"到店洗车劵");
                        if (item.couponUseFlag.equals("1")){
                            helper.setText(R.id.tv_coupon_condition,item.shopName);
                        }else {
                            helper.setText(R.id.tv_coupon_condition,"平台通用");
                        }
                        break;
                    case "2":
                        helper.setText(R.id.tv_coupon_title,"预约洗车劵");
                        helper.setText(R.id.tv_coupon_condition,"平台通用劵");
                        break;
                    case "3":
                        helper.setText(R.id.tv_coupon_title,"商城优惠劵");
                        helper.setText(R.id.tv_coupon_condition,"满"+item.couponUseMoney+"元可用");
                        break;
                }
                break;
            case 2:
                // Same layout changes as type 1, but the stamp is coupon_past_due.
                iv_coupon_backgroung.setBackgroundResource(R.drawable.coupon_gray);
                helper.getView(R.id.ll_coupon).setVisibility(View.GONE);
                helper.getView(R.id.iv_coupon_state).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_coupon_state,R.drawable.coupon_past_due);
                switch (item.couponType){
                    case "1":
                        helper.setText(R.id.tv_coupon_title,"到店洗车劵");
                        if (item.couponUseFlag.equals("1")){
                            helper.setText(R.id.tv_coupon_condition,item.shopName);
                        }else {
                            helper.setText(R.id.tv_coupon_condition,"平台通用");
                        }
                        break;
                    case "2":
                        helper.setText(R.id.tv_coupon_title,"预约洗车劵");
                        helper.setText(R.id.tv_coupon_condition,"平台通用劵");
                        break;
                    case "3":
                        helper.setText(R.id.tv_coupon_title,"商城优惠劵");
                        helper.setText(R.id.tv_coupon_condition,"满"+item.couponUseMoney+"元可用");
                        break;
                }
                break;
        }
    }
    /**
     * Receives the item of the row whose action text was tapped.
     */
    public interface OnClickement{
        void onClick(UserCouponList item);
    }

    /**
     * Replaces any earlier callback; null stops taps from being forwarded.
     */
    public void setOnClickement(OnClickement onClickement) {
        this.onClickement = onClickement;
    }
}
