/*
 * Lists a shop's coupons as amount labels and shows the iv_wash_coupon marker only on the last
 * row. Any row tap goes to one registered callback, which receives no arguments.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WashCouPonAdapter  extends BaseQuickAdapter<WashCarShopDetailsBean.CouponsBean, BaseViewHolder>{
  /**
   * A second reference to the list passed to the constructor, kept only so convert can compare its
   * size.
   */
  List<WashCarShopDetailsBean.CouponsBean> data;
    public WashCouPonAdapter(int layoutResId, @Nullable List<WashCarShopDetailsBean.CouponsBean> data) {
        super(R.layout.item_wash_coupon, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, WashCarShopDetailsBean.CouponsBean item) {
        // The amount is followed by a fixed suffix; for example, 10 becomes "10元优惠劵".
        helper.setText(R.id.tv_wash_coupon,item.couponMoney+"元优惠劵");
       final  int position=helper.getAdapterPosition();
        // This test picks the last row: with three coupons, positions 0 and 1 hide the marker and
        // position 2 shows it. Both branches set the visibility, so a recycled row is always
        // corrected.
        if(position+1==data.size()){
            helper.getView(R.id.iv_wash_coupon).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_wash_coupon).setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCouPon!=null){
                    clickCouPon.OnClick();
                }
            }
        });
    }

    private OnClickCouPon clickCouPon;

    public interface OnClickCouPon{
        void OnClick();
    }

    public void setOnClickCouPon(OnClickCouPon clickCouPon) {
        this.clickCouPon = clickCouPon;
    }
}
