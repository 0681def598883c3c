/*
 * Binds one goods line of an order. It shows the main image, loaded through the shared image
 * loader together with R.drawable.wu, then the name and spec values, the price prefixed with ¥,
 * and the count prefixed with x, so a count of 2 shows as x2.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserOrderList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsAdapter extends BaseQuickAdapter<UserOrderList.GoodsListBean, BaseViewHolder> {

    public DetailsAdapter(int layoutResId, @Nullable List<UserOrderList.GoodsListBean> data) {
        super(R.layout.item_details_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderList.GoodsListBean item) {
        // The relative goodsMainImg path is joined directly to the media host prefix with no
        // separator added.
        MyApplication.imageLoader.loadImage("https://media.example"+item.goodsMainImg, (ImageView) helper.getView(R.id.iv_order_details),R.drawable.wu);
        helper.setText(R.id.tv_order_details_shopname,item.goodsName);
        helper.setText(R.id.tv_order_details_shoptype,item.SpecValues);
        helper.setText(R.id.tv_order_details_price,"¥"+item.goodsPrice);
        helper.setText(R.id.tv_order_details_quantity,"x"+item.goodsCount);
    }
}
