/*
 * Shows a shop's coupons, titling each one as an in-store car wash coupon with its money and date
 * range.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopCouPonAdapter extends BaseQuickAdapter<WashCarShopDetailsBean.CouponsBean, BaseViewHolder> {

    public ShopCouPonAdapter(int layoutResId, @Nullable List<WashCarShopDetailsBean.CouponsBean> data) {
        super(R.layout.item_user_coupon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WashCarShopDetailsBean.CouponsBean item) {
        helper.setText(R.id.tv_coupon_money, item.couponMoney);
        helper.setText(R.id.tv_coupon_title,"到店洗车券");
        // Each date keeps only its first ten characters; a string shorter than ten makes substring
        // throw StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_coupon_time, item.couponBeginDate.substring(0, 10) + "—" + item.couponEndDate.substring(0, 10));
    }
}
