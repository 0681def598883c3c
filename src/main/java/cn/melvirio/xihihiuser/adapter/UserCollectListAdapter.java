/*
 * Shows the user's collected goods as rows with image, name, price and a selection mark, and
 * switches behaviour on the shared static flag UserCollectActivity.isEdited. In edit mode the mark
 * is visible, the row content is shifted right, and a tap flips the item's chare flag and tells
 * the registered listener. Otherwise a tap opens the goods detail page. The adapter registers
 * itself on the Otto bus when built, so a CollectEvent of type -1 makes every row rebind and pick
 * up the current flag.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserCollectList;
import cn.melvirio.xihihiuser.event.CollectEvent;
import cn.melvirio.xihihiuser.listther.OnCollectChangedListener;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCollectActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;

import zm.bus.event.BusProvider;

public class UserCollectListAdapter extends BaseQuickAdapter<UserCollectList,BaseViewHolder>{

    /**
     * Called after each selection toggle in edit mode; while null, toggles still happen but no one
     * is told.
     */
    private OnCollectChangedListener onCollectChangedListener;

    public UserCollectListAdapter(int layoutResId, @Nullable List<UserCollectList> data) {
        super(R.layout.item_user_collect_list, data);
        // Registering here is what lets updateCollectEvent receive posted CollectEvents for the
        // whole life of this instance.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCollectList item) {
        MyApplication.imageLoader.loadImage("https://img.shop.example"+item.goodsMainImage,(ImageView)helper.getView(R.id.iv_order_goods),R.drawable.wu);
        helper.setText(R.id.tv_user_collect_title,item.goodsName);
        helper.setText(R.id.tv_collect_picer,"¥ "+item.goodsPrice);
        final ImageView iv_collect_state = helper.getView(R.id.iv_collect_state);
        // Selection lives on the bean itself, so a recycled row gets the right icon back from
        // item.chare on every bind.
        iv_collect_state.setImageResource(item.chare ? R.drawable.ic_selected : R.drawable.ic_normal);
        iv_collect_state.setVisibility(UserCollectActivity.isEdited?View.VISIBLE:View.INVISIBLE);
        // setTranslationX takes pixels, so edit mode moves the content 64 px right to make room
        // for the mark, and 0 puts it back for recycled rows.
        helper.getView(R.id.ll_usercollect).setTranslationX(UserCollectActivity.isEdited ?  64: 0);
        // 设置点击监听
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The static flag is read at tap time, not bind time, so the tap follows the
                // current mode even if the row has not been rebound.
                if (UserCollectActivity.isEdited) {
                    item.chare = !item.chare;
                    // Only this row's icon is changed in place; no notify call is made, so other
                    // rows are not redrawn.
                    iv_collect_state.setImageResource(item.chare ? R.drawable.ic_selected : R.drawable.ic_normal);
                    if (onCollectChangedListener != null) {
                        onCollectChangedListener.onCollectChanged();
                    }
                } else {
                    // The goods id travels under the extra key "id".
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("id",item.goodsId));
                }
            }
        });
    }

    @Subscribe
    public void updateCollectEvent(CollectEvent event) {
        // Only type -1 is acted on; it re-runs convert for the shown rows, which re-reads isEdited
        // and chare. Every other type is ignored.
        switch (event.type) {
            case -1:
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the notifications off.
     */
    public void setOnCollectChangedListener(OnCollectChangedListener onCollectChangedListener) {
        this.onCollectChangedListener = onCollectChangedListener;
    }
}
