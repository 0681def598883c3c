/*
 * Shows one review per row: reviewer nickname and avatar, the reviewed goods' image, name, specs,
 * price and member price, a 0 to 5 star rating, and a nested list of the review's evaluateList
 * entries. The nested list is rebuilt with a fresh TalkListAdapter on each bind. A tap on
 * tv_talk_critic opens AddUserTalkActivity with the whole item and type 1.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserTalkList;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserTalkListAdapter  extends BaseQuickAdapter<UserTalkList,BaseViewHolder>{

    int type;

    public UserTalkListAdapter(int layoutResId, @Nullable List<UserTalkList> data, int type) {
        super(R.layout.item_user_talk_list, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserTalkList item) {
        helper.setText(R.id.tv_evaluate_name,item.nickName);
        // Both images are loaded from the fixed host followed by the item's relative path.
        MyApplication.imageLoader.loadImage("https://img.shop.example"+item.headImg,(ImageView)helper.getView(R.id.iv_evaluate_avatar),R.drawable.wu);
        MyApplication.imageLoader.loadImage("https://img.shop.example"+item.goodsMainImg,(ImageView)helper.getView(R.id.iv_talk_car),R.drawable.wu);
        helper.setText(R.id.tv_talk_servicr,item.goodsName);
        helper.setText(R.id.tv_talk_car,item.specValues);
        // Prices are shown as given, without the ¥ prefix the other adapters add.
        helper.setText(R.id.tv_talk_money,item.goodsPrice);
        helper.setText(R.id.tv_talk_money_menber,item.goodsPriceVip);
        // evaluateVal from 1 to 5 lights that many stars, starting from the first, after all are
        // switched off (a recycled row may come with some lit). Any other value sets no star.
        for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            helper.setImageResource(star, 0);
        }
        // For example, evaluateVal 3 lights iv_star1 to iv_star3, and iv_star4 and iv_star5 stay
        // blank from the loop above.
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
        RecyclerView rv_evaluate_img = helper.getView(R.id.rv_evaluate_img);
        // A new layout manager and adapter are made on every bind, so the nested list always
        // reflects this item's evaluateList even in a recycled row. LinearLayoutManager built this
        // way lays items out vertically.
        rv_evaluate_img.setLayoutManager(new LinearLayoutManager(mContext));
        TalkListAdapter adapter = new TalkListAdapter(0,item.evaluateList);
        rv_evaluate_img.setAdapter(adapter);

        helper.getView(R.id.tv_talk_critic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the item through putExtra needs UserTalkList to be Serializable or
                // Parcelable. The extra "type" is always 1 and does not follow this adapter's type
                // field.
                mContext.startActivity(new Intent(mContext,AddUserTalkActivity.class).putExtra("tack",item).putExtra("type",1));
            }
        });
    }
}
