/*
 * Declares a list adapter for order goods beans that always inflates item_user_order_goods_list.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserOrderGoodsList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrderGoodsListAdapter extends BaseQuickAdapter<UserOrderGoodsList,BaseViewHolder>{

    public UserOrderGoodsListAdapter(int layoutResId, @Nullable List<UserOrderGoodsList> data) {
        super(R.layout.item_user_order_goods_list, data);
    }

    /**
     * Binds no item data, so rows show only what the layout itself holds.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserOrderGoodsList item) {
    }
}
