/*
 * List adapter for balance records that always inflates item_balance_record_list, whatever
 * layoutResId is passed, and binds no fields, so each row shows the layout as it stands.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.BalanceRecordList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BalanceRecordListAdapter extends BaseQuickAdapter<BalanceRecordList, BaseViewHolder> {
    public BalanceRecordListAdapter(int layoutResId, @Nullable List<BalanceRecordList> data) {
        super(R.layout.item_balance_record_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecordList item) {

    }
}
