/*
 * Shows a paged list of one shop's reviews under a header with the shop's score, review count and
 * a row of five stars. setParams asks for the reviews of the shopId given to the constructor, ten
 * per page. filterResponse fills the header from the first parsed object and returns that object's
 * evaluates as the page's items, so the header is rewritten by every page that arrives. It writes
 * to views that initTopView assigns, so initTopView must run before any response is handled.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.WashCarShopTalkListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.WashCarShopTalkList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Lint's ValidFragment check is silenced because star and shopId arrive through the constructor.
 */
@SuppressLint("ValidFragment")
public class WashCarShopTalkListFragment extends BaseRecyclerFragment<WashCarShopTalkList.EvaluatesBean> {

    private View topView;
    private TextView tv_wash_car;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;
    private TextView tv_wash_shop_talk;
    int star;
    /**
     * Shop whose reviews are requested; sent as shopId.
     */
    private String shopId;

    public WashCarShopTalkListFragment(int star, String shopId) {
        this.star = star;
        this.shopId = shopId;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<WashCarShopTalkList.EvaluatesBean, BaseViewHolder> initAdapter() {
        return new WashCarShopTalkListAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/allEvaluates";
    }

    @Override
    public Map<String, String> setParams() {
        // pageNo follows the base fragment's pageindex, and pageSize is fixed at 10.
        Map<String, String> params = API.getUserTokenMap("shopId", shopId);
        params.put("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<WashCarShopTalkList.EvaluatesBean> filterResponse(String response) {
        if (API.filterJson(response)) {
            // Only the first parsed element is read; an empty parsed list makes get(0) throw
            // IndexOutOfBoundsException.
            List<WashCarShopTalkList> lists = API.parseJson(response, WashCarShopTalkList.class);
            // evaluateVal is shown as text through string concatenation, and evaluateNo gets the
            // review-count suffix appended.
            tv_wash_car.setText(lists.get(0).evaluateVal+"");
            tv_wash_shop_talk.setText(lists.get(0).evaluateNo + "条评论");
            // light up as many stars as the shop's rating
            switch (lists.get(0).evaluateVal) {
                // Only values 1 to 5 change images, turning stars on from the left; for example 3
                // sets iv_star1 to iv_star3 and leaves iv_star4 and iv_star5 as inflated, while 0
                // or anything above 5 changes none.
                case 1:
                    iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                    break;
                case 2:
                    iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                    break;
                case 3:
                    iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                    break;
                case 4:
                    iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                    break;
                case 5:
                    iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                    iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
                    break;
            }

            // The reviews held by that first element become this page's items.
            return lists.get(0).evaluates;
        }
        // Returns null when API.filterJson rejects the response.
        return null;
    }

    @Override
    public void initTopView() {
        // Removes any earlier header first, so a repeated call keeps only one header in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_wash_car_shop_talk_list_top, null);
        tv_wash_car = (TextView) topView.findViewById(R.id.tv_wash_car);
        iv_star1 = (ImageView) topView.findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) topView.findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) topView.findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) topView.findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) topView.findViewById(R.id.iv_star5);
        tv_wash_shop_talk = (TextView) topView.findViewById(R.id.tv_wash_shop_talk);
        topLayout.addView(topView);
    }

}
