/*
 * Binds goods reviews into item_goods_talk_list rows. Each row shows the reviewer's avatar and
 * name, the date and text, a star rating from 1 to 5, and a grid of review photos. Each photo path
 * is turned into a full address and given to a new GridImageAdapter on every bind. That adapter
 * has no callback, so tapping a photo opens the full-screen viewer at that photo.
 */
package cn.melvirio.xihihiuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GoodsTalkList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsTalkListAdapter extends BaseQuickAdapter<GoodsTalkList, BaseViewHolder> {

    public GoodsTalkListAdapter(int layoutResId, @Nullable List<GoodsTalkList> data) {
        super(R.layout.item_goods_talk_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTalkList item) {
        // The avatar path is appended to the server host prefix.
        MyApplication.imageLoader.loadImage("https://admin.app.example" + item.headImg, (ImageView) helper.getView(R.id.iv_user_avatar), R.drawable.wu);
        helper.setText(R.id.tv_user_name, item.nickName);
        helper.setText(R.id.tv_add_time, item.evaluateDate);
        helper.setText(R.id.tv_content, item.evaluateInfo);
        // Every star is switched off first (a recycled row may come with some lit), then a value
        // from 1 to 5 lights that many. A value outside 1 to 5 leaves them all off.
        for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            helper.setImageResource(star, 0);
        }
        // The cases are cumulative: stars 1 through the value are lit. For example, evaluateVal 3
        // lights star1, star2 and star3, while star4 and star5 stay as the loop above cleared
        // them.
        switch (item.evaluateVal) {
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
        // The grid gets a fresh adapter on every bind, so photos a recycled row showed for an
        // earlier review are replaced.
        GridView gv_images = helper.getView(R.id.gv_images);
        gv_images.setVisibility(View.GONE);
        ArrayList<String> images = new ArrayList<>();
        // Each stored path gets the host prefix in the same order, so grid position i matches
        // evaluateImgs index i.
        for (int i = 0; i < item.evaluateImgs.size(); i++) {
            images.add("https://admin.app.example" + item.evaluateImgs.get(i));
        }
        // The two-argument constructor uses the square item layout and no listener, which makes a
        // tap open ShowBigImageListActivity.
        gv_images.setAdapter(new GridImageAdapter(mContext, images));
        gv_images.setVisibility(View.VISIBLE);
    }
}
