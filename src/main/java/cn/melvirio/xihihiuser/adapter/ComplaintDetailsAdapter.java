/*
 * Binds a complaint to a row with its title, its cause text and a horizontal strip of its images.
 * On each bind it builds absolute image URLs from the complaint's relative paths and hands them to
 * a new ImageAdapter on the row's nested RecyclerView.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.ComplaintToSuBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailsAdapter extends BaseQuickAdapter<ComplaintToSuBean, BaseViewHolder> {
    public ComplaintDetailsAdapter(int layoutResId, @Nullable List<ComplaintToSuBean> data) {
        super(R.layout.item_complanint_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintToSuBean item) {
        helper.setText(R.id.tv_complanint_title,item.title);
        helper.setText(R.id.tv_complanint_context,item.cause);
        RecyclerView rv_complanint=helper.getView(R.id.rv_complanint);
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // images from the complaint it showed before.
        rv_complanint.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        List<String> img = item.img;
        List<String> list=new ArrayList<>();
        // Each path is joined directly after the media host prefix with no separator added. An
        // empty list gives an empty strip.
        for (int i = 0; i < img.size(); i++) {
            list.add( "https://media.example"+img.get(i));
        }
        ImageAdapter imageAdapter=new ImageAdapter(0,list);
        rv_complanint.setAdapter(imageAdapter);

    }
}
