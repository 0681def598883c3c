/*
 * Shows each city name as a text row and reports taps on that text to a listener set through
 * setOnClickEnent, passing the city string. Rows always inflate item_city_list.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihiuser.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Optional tap listener. It stays null until setOnClickEnent is called, and until then taps do
     * nothing.
     */
    private OnClickEnent enent;
    public CityListAdapter(int layoutResId, @Nullable List<String> data) {
        super(R.layout.item_city_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_city_list,item);
        // The listener field is read at tap time, so a listener set after the rows were bound
        // still receives taps.
        helper.getView(R.id.tv_city_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != enent){
                    enent.onClick(item);
                }
            }
        });
    }

    public void setOnClickEnent(OnClickEnent enent){
        this.enent=enent;
    }
    public interface OnClickEnent{
        void onClick(String city);
    }
}
