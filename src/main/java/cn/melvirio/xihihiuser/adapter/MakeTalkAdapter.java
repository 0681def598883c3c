/*
 * Binds the user's own reviews into item_user_make_list rows. Each row shows the avatar, name and
 * text, a nested four-column grid of review photos, a star rating, the service image and name, the
 * car, the price, and a label that depends on whether a follow-up comment exists. A tap on the row
 * container is passed to the MakeOnClickEment given through setMakeOnClickEment. That receiver has
 * to be set before the user can tap a row.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.MakeTalkBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MakeTalkAdapter extends BaseQuickAdapter<MakeTalkBean, BaseViewHolder> {


    /**
     * Receives row taps; it is stored once and shared by every row.
     */
    private MakeOnClickEment makeOnClickEment;

    public void setMakeOnClickEment(MakeOnClickEment makeOnClickEment) {
        this.makeOnClickEment = makeOnClickEment;
    }

    /**
     * Callback that receives the item of the tapped row.
     */
    public interface MakeOnClickEment {
        public void OnClickMake(MakeTalkBean makeTalkBean);
    }


    public MakeTalkAdapter(int layoutResId, @Nullable List<MakeTalkBean> data) {
        super(R.layout.item_user_make_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MakeTalkBean item) {
        helper.setText(R.id.tv_evaluate_name, item.name);
        helper.setText(R.id.tv_evaluate_title, item.content);
        // The listener is set again on each bind, so it reports the item the row shows now rather
        // than an earlier one.
        helper.getView(R.id.rl_tack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeOnClickEment.OnClickMake(item);
            }
        });
        // The avatar path is appended to the server host prefix.
        MyApplication.imageLoader.loadImage("https://admin.app.example" + item.headImage, (ImageView) helper.getView(R.id.iv_evaluate_avatar), R.drawable.wu);
        RecyclerView rv_evaluate_img = helper.getView(R.id.rv_evaluate_img);
        // The inner list gets a new four-column layout manager and a new adapter on every bind.
        rv_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        ArrayList<String> list = new ArrayList<>();
        // image holds several paths joined by "|". The pipe is escaped because split takes a
        // regex, and a bare pipe would split between every character. For example, "a.jpg|b.jpg"
        // gives two paths, and each gets the host prefix.
        String[] split = item.image.split("\\|");
        for (int i = 0; i < split.length; i++) {
            list.add("https://admin.app.example" + split[i]);
        }
        // list is built as an ArrayList because ImageAdapter passes its data to the viewer as an
        // ArrayList extra.
        ImageAdapter imageAdapter = new ImageAdapter(0, list);
        rv_evaluate_img.setAdapter(imageAdapter);
        // Every star is switched off first (a recycled row may come with some lit), then a pingfen
        // from 1 to 5 lights that many. A pingfen outside 1 to 5 leaves them all off.
        for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            helper.setImageResource(star, 0);
        }
        // The cases are cumulative. For example, pingfen 4 lights star1 to star4, and star5 stays
        // cleared.
        switch (item.pingfen) {
            case 1:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4, R.drawable.evaluate_star_levei_yes);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star5, R.drawable.evaluate_star_levei_yes);
                break;
        }
        // The service image path is appended to the host prefix, like the avatar.
        MyApplication.imageLoader.loadImage("https://admin.app.example" + item.fuwuImage, (ImageView) helper.getView(R.id.iv_talk_car1), R.drawable.wu);
        helper.setText(R.id.tv_talk_type, item.fuwuName);
        helper.setText(R.id.tv_tack_carname, item.carInfo);
        // money is shown raw after the ¥ sign, without the two-decimal formatting the goods list
        // uses.
        helper.setText(R.id.tv_talk_price,"¥" + item.money);
        // When a follow-up exists, the label reads as review details; when moreContent is null or
        // empty, it offers to add a follow-up.
        if (!TextUtils.isEmpty(item.moreContent)) {
            helper.setText(R.id.tv_talk_critic, "评论详情");
        }else{
            helper.setText(R.id.tv_talk_critic, "追加评论");
        }
    }


}
