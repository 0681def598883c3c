/*
 * Binds appointment car-wash service rows with image, VIP price, regular price per wash and name.
 * Tapping the booking button opens AddDispatchOrderActivity with the whole item as the "car"
 * extra. The layout is fixed to item_car_type_list whatever layoutResId is passed.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.CarTypeList;
import cn.melvirio.xihihiuser.ui.first.activity.AddDispatchOrderActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarTypeListAdapter extends BaseQuickAdapter<CarTypeList, BaseViewHolder> {
    public CarTypeListAdapter(int layoutResId, @Nullable List<CarTypeList> data) {
        super(R.layout.item_car_type_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTypeList item) {
        MyApplication.imageLoader.loadImage("https://admin.example" + item.appointServiceImg, (ImageView) helper.getView(R.id.iv_order_goods), R.drawable.wu);
        helper.setText(R.id.tv_car_vip_price, "¥" + item.appointServicePriceVip);
        // Example: a price of 30 shows as the yuan sign, then 30, then the per-wash suffix.
        helper.setText(R.id.tv_car_price, "¥" + item.appointServicePrice + "/次");
        helper.setText(R.id.tv_car_title, item.appointServiceName);
        helper.getView(R.id.tv_car_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the item as an extra requires CarTypeList to be Serializable or
                // Parcelable; the receiving screen reads it back under "car".
                mContext.startActivity(new Intent(mContext, AddDispatchOrderActivity.class).putExtra("car", item));
            }
        });
    }
}
