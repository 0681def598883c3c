/*
 * Shows a shop's services, each with name, price, units sold, picture and a select icon. The
 * selected state lives on each ShopServicesBean: tapping the icon flips it and passes the item and
 * its position to the registered OnClickWashCarShop, which must react to the change.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 洗车店
 */
public class WashCarShopAdapter  extends BaseQuickAdapter<WashCarShopDetailsBean.ShopServicesBean, BaseViewHolder>{
    int on=1;
    public WashCarShopAdapter(int layoutResId, @Nullable List<WashCarShopDetailsBean.ShopServicesBean> data) {
        super(R.layout.item_wash_car_shop_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final WashCarShopDetailsBean.ShopServicesBean item) {
        helper.setText(R.id.tv_wash_car_shop_title,item.serviceName);
        helper.setText(R.id.tv_wash_car_shop_price,"¥"+item.servicePrice);
        // The position is read when the row is bound and captured, so the callback gets the row's
        // position as of its last bind.
        final  int position=helper.getAdapterPosition();
        helper.setText(R.id.tv_wash_car_shop_outprice,"已售"+item.saleNum);
        helper.setImageResource(R.id.iv_wash_car_select,item.select?R.drawable.ic_selected:R.drawable.ic_normal);
        MyApplication.imageLoader.loadImage("https://admin.carwash.example"+item.serviceImg,(ImageView)helper.getView(R.id.iv_wash_car_shop_img),R.drawable.wu);
        helper.getView(R.id.iv_wash_car_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean is changed here. The icon switches only when the row is bound
                // again and the select check above runs. The callback must be registered first,
                // because it is called without a null check.
                item.select=!item.select;
                onClickWashCarShop.OnClick(item,position);
            }
        });
    }

    private OnClickWashCarShop onClickWashCarShop;

    public interface OnClickWashCarShop{
        void OnClick(WashCarShopDetailsBean.ShopServicesBean item,int position);
    }

    public void setOnClickWashCarShop(OnClickWashCarShop onClickWashCarShop) {
        this.onClickWashCarShop = onClickWashCarShop;
    }
}
