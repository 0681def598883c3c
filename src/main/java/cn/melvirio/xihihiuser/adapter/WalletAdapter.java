/*
 * Binds each WalletListBean into a wallet history row of amount, type label and creation date,
 * showing the three fields as they are with no formatting.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.WalletListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 钱包
 */
public class WalletAdapter  extends BaseQuickAdapter<WalletListBean, BaseViewHolder>{
    /**
     * layoutResId is ignored; rows always use item_balance_wallet_list.
     */
    public WalletAdapter(int layoutResId, @Nullable List<WalletListBean> data) {
        super(R.layout.item_balance_wallet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletListBean item) {
        helper.setText(R.id.tv_wallet_money,item.spendMoney);
        helper.setText(R.id.tv_wallet_title,item.spendTypeLabel);
        helper.setText(R.id.tv_wallet_time,item.createDate);
    }
}
