/*
 * Shows a shop's reviews, each with reviewer name, text, a four-column photo grid and a
 * one-to-five star rating. It then shows or hides parts of the row according to a mode fixed when
 * the adapter is built. The photo grid and stars are reset on every bind because RecyclerView
 * recycles rows. The mode switch only changes the views its own case names, so the other views
 * keep the layout's visibility.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评论
 */
public class WashShopDetailsEvaluateAdapter extends BaseQuickAdapter<WashCarShopDetailsBean.EvaluatesBean, BaseViewHolder>{
    /**
     * The mode, set once by the constructor. Values 0 to 3 select a case in convert; any other
     * value leaves every section's visibility untouched.
     */
    int  type;
    /**
     * layoutResId is ignored; rows always use item_user_talk_list, whatever the mode.
     */
    public WashShopDetailsEvaluateAdapter(int layoutResId, @Nullable List<WashCarShopDetailsBean.EvaluatesBean> data,int type) {
        super(R.layout.item_user_talk_list, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WashCarShopDetailsBean.EvaluatesBean item) {
        helper.setText(R.id.tv_evaluate_name,item.nickName);
        helper.setText(R.id.tv_evaluate_title,item.evaluateInfo);
        RecyclerView rv_evaluate_img=   helper.getView(R.id.rv_evaluate_img);
        // The layout manager is replaced on each bind with a new four-column grid.
        rv_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Images are '|'-separated paths, split on an escaped bar because split takes a regex.
        // Each gets the host prefix and they are shown four per row. The grid is emptied first,
        // so when the field is null or empty a recycled row shows no other review's images.
        rv_evaluate_img.setAdapter(null);
        if(!TextUtils.isEmpty(item.evaluateImgs)){
            ArrayList<String> list = new ArrayList<>();
            String[] split = item.evaluateImgs.split("\\|");
            for(int i=0; i<split.length; i++) {
                list.add("https://admin.carwash.example"+ split[i]);
            }
            // A new ImageAdapter is built per bind from the prefixed URLs, so no two rows share a
            // photo list.
            ImageAdapter imageAdapter = new ImageAdapter(0,list);
            rv_evaluate_img.setAdapter(imageAdapter);
        }
        // div lights that many stars from the first; for example, 2 sets iv_star1 and iv_star2.
        // All are switched off first (a recycled row may come with some lit); values outside 1 to 5
        // light no star.
        for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            helper.setImageResource(star, 0);
        }
        switch (item.div){
            case 1:
                helper.setImageResource(R.id.iv_star1,R.drawable.evaluate_star_levei_yes);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star1,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2,R.drawable.evaluate_star_levei_yes);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star1,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3,R.drawable.evaluate_star_levei_yes);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star1,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4,R.drawable.evaluate_star_levei_yes);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star1,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4,R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star5,R.drawable.evaluate_star_levei_yes);
                break;

        }

        // With type 0, 1 or 2, exactly one of ll_talk1, ll_talk2 or ll_talk3 is made visible and
        // nothing is hidden. With type 3, rl_tack, vw_tack and ll_talk1 are hidden and vw_tacks is
        // shown. Type is the same for every row, so all rows of one adapter look alike, and a
        // recycled row never needs undoing from another case.
        switch (type){
            case 0:
                helper.getView(R.id.ll_talk1).setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.ll_talk2).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.getView(R.id.ll_talk3).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.getView(R.id.rl_tack).setVisibility(View.GONE);
                helper.getView(R.id.vw_tacks).setVisibility(View.VISIBLE);
                helper.getView(R.id.vw_tack).setVisibility(View.GONE);
                helper.getView(R.id.ll_talk1).setVisibility(View.GONE);
                break;
        }


        helper.getView(R.id.tv_talk_critic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
