/*
 * Binds each WashCarShopList into a shop card with picture, name, address, score, order count,
 * price and distance. Tapping a card opens WashCarShopDetailsActivity for that shop.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 洗车店列表
 */
public class WashCarShopListAdapter  extends BaseQuickAdapter<WashCarShopList, BaseViewHolder>{

    public WashCarShopListAdapter(int layoutResId, @Nullable List<WashCarShopList> data) {
        super(R.layout.item_wash_car_shop_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WashCarShopList item) {
        MyApplication.imageLoader.loadImage("https://admin.carwash.example"+item.serviceImg,(ImageView)helper.getView(R.id.iv_car_goods),R.drawable.wu);
        helper.setText(R.id.tv_car_shop_title,item.shopName);
        helper.setText(R.id.tv_car_shop_silt,item.address);
        // Appending "" turns these fields into text, so the CharSequence setText overload is used.
        helper.setText(R.id.tv_car_shop_grade,item.evaluateVal+"");
        helper.setText(R.id.tv_car_shop_omout,item.orderTotal+"");
        helper.setText(R.id.tv_car_shop_price,"¥"+item.servicePrice);
        // The distance is printed as it comes, with a km suffix; 2.5 becomes "2.5km".
        helper.setText(R.id.tv_car_shop_distance,item.distance+"km");
        helper.getView(R.id.ll_wash_car_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets shopId under "id" and the row's serviceImg path under
                // "img", still without the host prefix.
                mContext.startActivity(new Intent(mContext, WashCarShopDetailsActivity.class)
                        .putExtra("id",item.shopId)
                        .putExtra("img",item.serviceImg));
            }
        });
    }
}
