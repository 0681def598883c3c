package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.WashCarShopTalkList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 */
public class WashCarShopTalkListAdapter  extends BaseQuickAdapter<WashCarShopTalkList.EvaluatesBean, BaseViewHolder>{
    /**
     * Review rows for a shop showing name, text, avatar, photo grid and star rating.
     */
    public WashCarShopTalkListAdapter(int layoutResId, @Nullable List<WashCarShopTalkList.EvaluatesBean> data) {
        super(R.layout.item_wash_car_shop_talk_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WashCarShopTalkList.EvaluatesBean item) {
        helper.setText(R.id.tv_evaluate_name,item.nickName);
        helper.setText(R.id.tv_evaluate_title,item.evaluateInfo);
        // headImg is appended to the host as is, so it must start with a slash.
        MyApplication.imageLoader.loadImage("https://admin.carwash.example"+item.headImg,(ImageView) helper.getView(R.id.iv_evaluate_avatar), R.drawable.wu);
        RecyclerView rv_evaluate_img=   helper.getView(R.id.rv_evaluate_img);
        rv_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        ArrayList<String> list = new ArrayList<>();
        // evaluateImgs is split on an escaped '|' because split takes a regex. For example,
        // "/a.jpg|/b.jpg" becomes two URLs with the host prefix. The grid is emptied first, so
        // when it is null or empty a recycled row shows no other review's images.
        rv_evaluate_img.setAdapter(null);
        if(!TextUtils.isEmpty(item.evaluateImgs)){
            String[] split = item.evaluateImgs.split("\\|");
            for(int i=0; i<split.length; i++) {
                list.add("https://admin.carwash.example"+ split[i]);
            }
            ImageAdapter imageAdapter = new ImageAdapter(0,list);
            rv_evaluate_img.setAdapter(imageAdapter);
        }
        // Here the rating comes from div. It lights that many stars from the first; for example, 4
        // sets iv_star1 to iv_star4, after all are switched off (a recycled row may come with some
        // lit). Values outside 1 to 5 light no star.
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

        // This is set visible on every bind, so every row in this list shows it.
        helper.getView(R.id.vw_wash_car).setVisibility(View.VISIBLE);
    }
}
