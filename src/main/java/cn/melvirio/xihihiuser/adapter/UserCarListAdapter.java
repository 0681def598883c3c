/*
 * Binds the user's cars: each row shows brand plus type name and memberCarCard, marks the default
 * car, and shows an add entry only under the last row. Edit, delete, row and add taps all go to
 * the host as item child clicks.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserCarList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCarListAdapter extends BaseQuickAdapter<UserCarList, BaseViewHolder> {

    /**
     * The same list that is given to the superclass; its size identifies the last row.
     */
    List<UserCarList> data;

    public UserCarListAdapter(int layoutResId, @Nullable List<UserCarList> data) {
        super(R.layout.item_user_car_list, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCarList item) {
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_car_name, item.memberCarBrandName + item.memberCarTypeName);
        helper.setText(R.id.tv_car_license, item.memberCarCard);
        TextView tv_car_default = helper.getView(R.id.tv_car_default);
        // item.bo is rewritten from defaultFlag on every bind, so defaultFlag overrides any
        // earlier change to bo. Any other defaultFlag value keeps bo as it was, and the icon and
        // color follow bo.
        if (item.defaultFlag.equals("1")) {
            item.bo = true;
        } else if (item.defaultFlag.equals("0")) {
            item.bo = false;
        }
        if (item.bo) {
            helper.setImageResource(R.id.iv_car_yes_no, R.drawable.pitch_on);
            tv_car_default.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setImageResource(R.id.iv_car_yes_no, R.drawable.raw_ore);
            tv_car_default.setTextColor(mContext.getResources().getColor(R.color.cardview_shadow_start_color));
        }
        // Uses getAdapterPosition; for example, with two cars only position 1 shows
        // ll_address_car_add.
        if (position + 1 == data.size()) {
            helper.getView(R.id.ll_address_car_add).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_address_car_add).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_car_compile);
        helper.addOnClickListener(R.id.tv_car_delete);
        helper.addOnClickListener(R.id.ll_car);
        // Unlike the address list, the add entry here is a child click, so the host decides what
        // it opens.
        helper.addOnClickListener(R.id.ll_address_car_add);

    }
}
