/*
 * Lists the user's car-wash booking reviews in pages and, when an entry is tapped, opens a screen
 * for writing a review. It supplies the URL, parameters and parsing that the base recycler
 * fragment uses, and it reloads when a MakeTalkEvent arrives.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.melvirio.xihihiuser.adapter.MakeTalkAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.MakeTalkBean;
import cn.melvirio.xihihiuser.event.MakeTalkEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddMakeTalkActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserTalkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

//预约洗车评价
public class MakeTalkFragment extends BaseRecyclerFragment<MakeTalkBean> implements MakeTalkAdapter.MakeOnClickEment {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<MakeTalkBean, BaseViewHolder> initAdapter() {
        // The fragment registers itself as the adapter's click callback, so taps come back to
        // OnClickMake.
        MakeTalkAdapter adapter = new MakeTalkAdapter(0,dataList);
        adapter.setMakeOnClickEment(this);
        return adapter;
    }
    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/getMemberEvaluateList";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap("userId", API.getUserId());
        params.put("pageSize", "10");
        // type is sent as "1", and paging uses the key pageIndex rather than pageNo; pageindex
        // comes from the base class.
        params.put("type", "" + 1);
        params.put("pageIndex", "" + pageindex);
        return params;
    }
    @Override
    public List<MakeTalkBean> filterResponse(String response) {
        // Stays null when API.filterJson rejects the response, so the base class then gets null
        // instead of an empty list.
        List<MakeTalkBean> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, MakeTalkBean.class);

        }
        return list;
    }

    @Override
    public void OnClickMake(MakeTalkBean bean) {
        // TextUtils.isEmpty treats null and "" alike. When moreContent is set, the bean goes to
        // AddMakeTalkActivity; otherwise it goes to AddUserTalkActivity. Both get type 2 and the
        // bean under "make".
        if (!TextUtils.isEmpty(bean.moreContent)) {
            startActivity(new Intent(mActivity, AddMakeTalkActivity.class).putExtra("type", 2).putExtra("make", bean));
        } else {
            startActivity(new Intent(mActivity, AddUserTalkActivity.class).putExtra("make", bean).putExtra("type", 2));
        }

    }

    /**
     * Otto calls this for each MakeTalkEvent it delivers, and the list reloads through refresh().
     */
    @Subscribe
    public void setMakeTalkEvent(MakeTalkEvent event) {
        refresh();
    }
}
