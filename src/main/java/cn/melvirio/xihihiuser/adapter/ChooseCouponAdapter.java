/*
 * Lists the user's coupons with date range, amount, a type-specific title and condition, and a
 * selection icon. A tap toggles the item's select flag only when the coupon is worth less than the
 * order total in price, then reports the item and its position to the OnClickSelecter; otherwise a
 * toast explains the coupon is unusable. Selection lives on each item, so the icon changes only
 * when the caller rebinds the row.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserCouponList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseCouponAdapter extends BaseQuickAdapter<UserCouponList, BaseViewHolder> {
    private OnClickSelecter selecter;
    /**
     * Order total as display text; set at construction and public, so callers may replace it.
     */
    public String price;

    public ChooseCouponAdapter(int layoutResId, @Nullable List<UserCouponList> data, String price) {
        super(R.layout.item_choose_coupon, data);
        this.price = price;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponList item) {
        // Keeps the first 10 characters of each date string; a shorter string throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_coupon_time, item.couponBeginDate.substring(0, 10) + "—" + item.couponEndDate.substring(0, 10));
        helper.setText(R.id.tv_coupon_money, "¥" + item.couponMoney);
        // Types "1" and "2" show "platform-wide" when couponUseFlag is "1", else the shop name;
        // type "3" shows the minimum spend. Other types leave title and condition as the recycled
        // row had them.
        switch (item.couponType) {
            case "1":
                helper.setText(R.id.tv_coupon_title, "到店洗车劵");
                if (item.couponUseFlag.equals("1")) {
                    helper.setText(R.id.tv_coupon_condition, "平台通用劵");
                } else {
                    helper.setText(R.id.tv_coupon_condition, item.shopName);
                }
                break;
            case "2":
                helper.setText(R.id.tv_coupon_title, "预约洗车劵");
                if (item.couponUseFlag.equals("1")) {
                    helper.setText(R.id.tv_coupon_condition, "平台通用劵");
                } else {
                    helper.setText(R.id.tv_coupon_condition, item.shopName);
                }
                break;
            case "3":
                helper.setText(R.id.tv_coupon_title, "商城优惠劵");
                helper.setText(R.id.tv_coupon_condition, "满" + item.couponUseMoney + "元可用");
                break;
        }
        // Position is read at bind time and passed on with the click.
        final int position = helper.getAdapterPosition();
        helper.setImageResource(R.id.iv_wash_car_select, item.select ? R.drawable.ic_selected : R.drawable.ic_normal);
        helper.getView(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values must be plain integers or Integer.valueOf throws
                // NumberFormatException. Example: price "¥30" with coupon "20" gives 10 > 0, so
                // selection toggles; coupon "30" gives 0, so the toast shows.
                Integer couponMoney = Integer.valueOf(item.couponMoney);
                // price carries a one-character currency prefix
                Integer shopPrice = Integer.valueOf(price.substring(1, price.length()));
                if (shopPrice - couponMoney > 0) {
                    // Deselecting passes through the same price check as selecting.
                    item.select = !item.select;
                    selecter.onClick(item, position);
                } else {
                    AtyUtils.showShort(mContext, "优惠券价格大于合计价格不可用", false);
                }
            }
        });
    }

    public void setOnClickSelecter(OnClickSelecter selecter) {
        this.selecter = selecter;
    }

    public interface OnClickSelecter {
        void onClick(UserCouponList item, int position);
    }
}
