/*
 * Fills one review row per UserWashCarBean: reviewer name, text and avatar, a four-column grid of
 * the review's photos, a star rating, a card for the reviewed service, and a button whose label
 * and target screen depend on zhuiEvaluate. BaseQuickAdapter calls convert for each row it binds,
 * and rows are recycled, so convert resets the photo grid and stars before applying the new item.
 * Every image path in the bean is relative and is loaded by putting the fixed admin host in front
 * of it.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserWashCarBean;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddMakeTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class UserWashCarShopTalkListAdapter extends BaseQuickAdapter<UserWashCarBean, BaseViewHolder> {
    /**
     * The layoutResId argument is not used; every row inflates item_user_shop_list.
     */
    public UserWashCarShopTalkListAdapter(int layoutResId, @Nullable List<UserWashCarBean> data) {
        super(R.layout.item_user_shop_list, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final UserWashCarBean item) {
        helper.setText(R.id.tv_evaluate_name,item.nickName);
        helper.setText(R.id.tv_evaluate_title,item.evaluateInfo);
        // Both the follow-up area and the service card are made visible on every bind, whatever
        // the layout declares.
        helper.getView(R.id.ll_talk3).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_tack).setVisibility(View.VISIBLE);
        // The avatar URL is the host followed by headImg; a null headImg becomes the text null at
        // the end of the URL.
        MyApplication.imageLoader.loadImage("https://admin.carwash.example"+item.headImg,(ImageView) helper.getView(R.id.iv_evaluate_avatar), R.drawable.wu);
        RecyclerView rv_evaluate_img=   helper.getView(R.id.rv_evaluate_img);
        rv_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        // evaluateImgs holds image paths joined by '|'. The grid is emptied first, so when it is
        // null or empty a recycled row shows no other review's images.
        rv_evaluate_img.setAdapter(null);
        if(!TextUtils.isEmpty(item.evaluateImgs)){
            ArrayList<String> list = new ArrayList<>();
            // The bar is escaped because split takes a regex, so "/a.jpg|/b.jpg" gives two paths.
            // Trailing empty pieces are dropped by split.
            String[] split = item.evaluateImgs.split("\\|");
            for(int i=0; i<split.length; i++) {
                list.add("https://admin.carwash.example"+ split[i]);
            }
            ImageAdapter imageAdapter = new ImageAdapter(0,list);
            rv_evaluate_img.setAdapter(imageAdapter);
        }
        // The rating lights that many stars, starting from the first. For example, 3 sets iv_star1
        // to iv_star3, after all are switched off (a recycled row may come with some lit). Values
        // outside 1 to 5 light no star.
        for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            helper.setImageResource(star, 0);
        }
        switch (item.evaluateVal){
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
        MyApplication.imageLoader.loadImage("https://admin.carwash.example"+item.serviceImg,(ImageView) helper.getView(R.id.iv_talk_car2), R.drawable.wu);
        helper.setText(R.id.tv_talk_trable,item.shopName);
        helper.setText(R.id.tv_talk_typesever,item.serviceName);
        helper.setText(R.id.tv_talk_price1,item.servicePrice);

        // A non-empty zhuiEvaluate gives the label 评论详情 (comment details), otherwise 追加评论 (add a
        // comment); the click handler below repeats the same test.
        if(!TextUtils.isEmpty(item.zhuiEvaluate)){
            helper.setText(R.id.tv_talk_critic,"评论详情");
        }else{
            helper.setText(R.id.tv_talk_critic,"追加评论");
        }
        // The listener is replaced on each bind, so a recycled row never keeps its previous item.
        // When the button is tapped, a non-empty zhuiEvaluate opens AddMakeTalkActivity and an
        // empty one opens AddUserTalkActivity. Both intents carry type 3 and the whole bean under
        // "wash", which compiles only because the bean is Serializable or Parcelable.
        helper.getView(R.id.tv_talk_critic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(item.zhuiEvaluate)){
                mContext.startActivity(new Intent(mContext, AddMakeTalkActivity.class).putExtra("type",3).putExtra("wash",item));
            }else{
                mContext.startActivity(new Intent(mContext, AddUserTalkActivity.class).putExtra("type",3).putExtra("wash",item));
            }
            }
        });
    }
}
