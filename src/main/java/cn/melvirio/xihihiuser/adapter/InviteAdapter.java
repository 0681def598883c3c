/*
 * Binds invitation records into item_user_inviter rows: the coupon amount with a yuan suffix, the
 * invited phone number after a success label, and the date.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.InviteListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteListBean, BaseViewHolder> {

    public InviteAdapter(int layoutResId, @Nullable List<InviteListBean> data) {
        super(R.layout.item_user_inviter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListBean item) {
        // couponMoney is shown as given, with no decimal formatting.
        helper.setText(R.id.tv_inviter_coupon, item.couponMoney + "元");
        helper.setText(R.id.tv_inviter_user, "成功邀请" + item.invitePhone);
        helper.setText(R.id.tv_inviter_time, item.createDate);
    }
}
