/*
 * Lists Baidu map POI results by name and address and hands the tapped PoiInfo to the listener set
 * through setOnChooseAddressClick. Rows always use item_chose_address_list, whatever layoutResId
 * is passed.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    OnChooseAddressClick onChooseAddressClick;

    public ChooseAddressAdapter(int layoutResId, @Nullable List<PoiInfo> data) {
        super(R.layout.item_chose_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_first_shop, item.name);
        helper.setText(R.id.tv_first_addres, item.address);
        // Set on every bind so the captured item matches the row; the listener must be set before
        // any tap.
        helper.getView(R.id.ll_chise_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseAddressClick.OnClick(item);
            }
        });
    }

    public void setOnChooseAddressClick(OnChooseAddressClick onChooseAddressClick) {
        this.onChooseAddressClick = onChooseAddressClick;
    }

    public interface OnChooseAddressClick {
        void OnClick(PoiInfo item);
    }


}
