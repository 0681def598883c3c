/*
 * Binds shopping cart rows and turns taps into cart actions. Each row shows the goods image, name,
 * spec, price with two decimals, count and a selection button mirroring item.isSelected. Selecting
 * toggles that flag and notifies the registered OnShoppingCartListener. The plus and minus buttons
 * hand count changes to the static ShoppingCartFragment.editGoodsCount together with the count
 * view, and every bind ends with a static refreshPrice call. A tap elsewhere on the row opens
 * GoodsDetailsActivity for goodsId.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.ShoppingCartList;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.ShoppingCartFragment;
import cn.melvirio.xihihiuser.view.OnShoppingCartListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingCartListAdapter extends BaseQuickAdapter<ShoppingCartList, BaseViewHolder> {
    /**
     * Optional and set through setOnShoppingCartListener; while it is null, a selection tap only
     * flips the flag and the button.
     */
    private OnShoppingCartListener onShoppingCartListener;

    public ShoppingCartListAdapter(int layoutResId, @Nullable List<ShoppingCartList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartList item) {
        // Captured once per bind, so the selection callback reports this value and not a position
        // read at click time.
        final int position = helper.getLayoutPosition();
        LinearLayout ll_cart_goods = helper.getView(R.id.ll_cart_goods);
        final TextView tv_goods_count = helper.getView(R.id.tv_goods_count);
        TextView tv_goods_type = helper.getView(R.id.tv_goods_type);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        RadioButton rb_select_goods = helper.getView(R.id.rb_select_goods);
        RadioButton rb_select_store_goods = helper.getView(R.id.rb_select_store_goods);
        // Only the row at position 0 shows ll_cart_goods; every other row hides it.
        if (position == 0) {
            ll_cart_goods.setVisibility(View.VISIBLE);
        } else {
            ll_cart_goods.setVisibility(View.GONE);
        }
        MyApplication.imageLoader.loadImage("https://admin.carwash.example" + item.goodsMainImage,
                (ImageView) helper.getView(R.id.iv_goods_img), R.drawable.wu);
        helper.setText(R.id.tv_goods_name, item.goodsName);
        helper.setText(R.id.tv_goods_type, item.specValues);
        helper.setText(R.id.tv_goods_price, "¥ " + AtyUtils.get2Point(item.goodsPrice));
        helper.setText(R.id.tv_goods_count, String.valueOf(item.goodsCount));
        helper.setChecked(R.id.rb_select_goods, item.isSelected);

        helper.getView(R.id.ll_goods_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("id", item.goodsId));
            }
        });
        // 商品选中
        rb_select_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag is flipped first and the button is re-synced from it, so the
                // model decides the checked state. onShoppingCart runs before
                // onShoppingCartAccounts, which receives the new state.
                item.isSelected = !item.isSelected;
                helper.setChecked(R.id.rb_select_goods, item.isSelected);
                if (onShoppingCartListener != null) {
                    onShoppingCartListener.onShoppingCart();
                    onShoppingCartListener.onShoppingCartAccounts(item, position, item.isSelected);
                }
            }
        });
        // +
        helper.getView(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button passes 1 as the third argument; the minus button passes 2.
                ShoppingCartFragment.editGoodsCount(mContext, item, 1, 1, tv_goods_count);
            }
        });
        // -
        helper.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = item.goodsCount;
                // A count of 1 or less stops here with a toast saying the item cannot be reduced
                // further, and no edit call is made; so this button never asks for a count below
                // 1.
                if (count <= 1) {
                    AtyUtils.showShort(mContext, "宝贝不能在减少了哦！", false);
                    return;
                } else {
                    ShoppingCartFragment.editGoodsCount(mContext, item, 2, 1, tv_goods_count);
                }
            }
        });
        // Runs on every row bind, so rebinding N rows calls refreshPrice N times.
        ShoppingCartFragment.refreshPrice();
    }


    public void setOnShoppingCartListener(OnShoppingCartListener onShoppingCartListener) {
        this.onShoppingCartListener = onShoppingCartListener;
    }

}
