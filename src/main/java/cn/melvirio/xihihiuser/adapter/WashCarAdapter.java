/*
 * Lists city districts by name and hands a tapped district's bean to the listener that the screen
 * registered through setOnClickListDistrict; the adapter does nothing else with the choice.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.CityListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 城市区域
 */
public class WashCarAdapter extends BaseQuickAdapter<CityListBean, BaseViewHolder>{
    public WashCarAdapter(int layoutResId, @Nullable List<CityListBean> data) {
        super(R.layout.item_wash_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final CityListBean item) {
        helper.setText(R.id.tv_wash_area,item.name);
        helper.getView(R.id.tv_wash_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before any row is tapped, because the field is
                // read here without a null check.
                onClickListDistrict.OnClick(item);
            }
        });
    }

    private OnClickListDistrict onClickListDistrict;

    public interface OnClickListDistrict {
        void OnClick(CityListBean item);
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void setOnClickListDistrict(OnClickListDistrict onClickListDistrict) {
        this.onClickListDistrict = onClickListDistrict;
    }
}
