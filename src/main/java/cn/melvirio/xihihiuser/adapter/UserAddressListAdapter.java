/*
 * Binds saved addresses: each row shows shren, shdh and an address joined from province, city,
 * country and shdz, marks the default address, and shows an add-address entry under the last row.
 * Edit, delete and row taps are registered as child clicks for the host's listener, while the add
 * entry opens AddUserAddressActivity directly.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.UserAddressList;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserAddressActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAddressListAdapter extends BaseQuickAdapter<UserAddressList, BaseViewHolder> {

    /**
     * The same list reference that is passed to the superclass; convert uses its size to find the
     * last row.
     */
    List<UserAddressList> data;

    public UserAddressListAdapter(int layoutResId, @Nullable List<UserAddressList> data) {
        super(R.layout.item_user_address_list, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserAddressList item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_address_name, item.shren);
        helper.setText(R.id.tv_address_phon, item.shdh);
        // The four parts are joined with no separators between them.
        helper.setText(R.id.tv_address_silt, item.province + item.city + item.country + item.shdz);
        TextView tv_address_default = helper.getView(R.id.tv_address_default);
        // defaultFlag "1" shows pitch_on with the primary color and "0" shows raw_ore with the
        // shadow color; any other value keeps the previous binding's look.
        if (item.defaultFlag.equals("1")) {
            helper.setImageResource(R.id.iv_address_yes_no, R.drawable.pitch_on);
            tv_address_default.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (item.defaultFlag.equals("0")) {
            helper.setImageResource(R.id.iv_address_yes_no, R.drawable.raw_ore);
            tv_address_default.setTextColor(mContext.getResources().getColor(R.color.cardview_shadow_start_color));
        }
        // For example, with three addresses only position 2 satisfies 2 + 1 == 3, so only that row
        // shows the add entry.
        if (position + 1 == data.size()) {
            helper.getView(R.id.ll_address_car_add).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_address_car_add).setVisibility(View.GONE);
        }
        // These ids fire the adapter's OnItemChildClickListener, so whoever registered that
        // listener handles edit, delete and row taps.
        helper.addOnClickListener(R.id.tv_address_compile);
        helper.addOnClickListener(R.id.tv_address_delete);
        helper.addOnClickListener(R.id.ll_address_list);
        helper.getView(R.id.ll_address_car_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AddUserAddressActivity.class));
            }
        });
    }


}
