/*
 * Binds goods into item_goods_list rows that show the main image, name, regular price and member
 * price. Tapping a row opens GoodsDetailsActivity for that goods id.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GoodsList;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsList, BaseViewHolder> {

    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsList> data) {
        super(R.layout.item_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsList item) {
        // The main image path is appended to the server host prefix, and default_car is passed as
        // the extra drawable argument.
        MyApplication.imageLoader.loadImage("https://admin.app.example" + item.goodsMainImg, (ImageView) helper.getView(R.id.iv_goods_img), R.drawable.default_car);
        helper.setText(R.id.tv_goods_name, item.goodsName);
        // Both prices are passed through AtyUtils.get2Point before the ¥ sign is put in front.
        helper.setText(R.id.tv_goods_price, "¥ " + AtyUtils.get2Point(item.goodsPrice));
        // The member-price line is built as a span: the label comes first, then the price, and
        // colorText is set after the price is appended.
        helper.setText(R.id.tv_goods_price2, SpannableStringUtils.getBuilder("会员价:")
                .append("¥ " + AtyUtils.get2Point(item.goodsPriceVip))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.colorText))
                .create());
        // The listener is set again on every bind, so a recycled row opens the goods it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the goods id under the "id" extra.
                mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                        .putExtra("id", item.id));
            }
        });
    }
}
