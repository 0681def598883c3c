/*
 * Lists the member's saved favorites page by page and lets the user tick items and delete them in
 * one request. Selection lives in each item's chare flag. isSelectedAll records whether the
 * select-all control is on and drives its icon through setSelectedAll. The bottom action bar is
 * visible only while UserCollectActivity.isEdited is true, and a CollectEvent of type -1 re-reads
 * that flag. Deleting joins the ticked favoriteIds, asks for confirmation, posts the request, then
 * posts a UserEvent(2) and reloads.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.UserCollectListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserCollectList;
import cn.melvirio.xihihiuser.event.CollectEvent;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.listther.OnCollectChangedListener;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserCollectActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserCollectListFragment extends BaseRecyclerFragment<UserCollectList> implements View.OnClickListener, OnCollectChangedListener {
    /**
     * State of the select-all control. It is set by the user's tap and re-derived by
     * onCollectChanged after single-item toggles.
     */
    private boolean isSelectedAll;
    private View bottomView;
    private TextView tv_selected_all;
    private TextView tv_delete;
    private View topView;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public void initTopView() {
        // No header is used: any earlier topView is removed, none is added, and the superclass
        // initTopView is not called.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
    }

    @Override
    public BaseQuickAdapter<UserCollectList, BaseViewHolder> initAdapter() {
        UserCollectListAdapter mAdapter=new UserCollectListAdapter(0,dataList);
        mAdapter.setOnCollectChangedListener(this);
        return mAdapter;
    }

    @Override
    public void setRefreshView() {
        refreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGray));
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/findFavoriteList";
    }

    @Override
    public Map<String, String> setParams() {
        // Request parameters: memberId from the user token map, pageNo from the base pageindex,
        // and a fixed pageSize of 10.
        Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<UserCollectList> filterResponse(String response) {
        if (API.filterJson(response)) {
            List<UserCollectList> list = API.parseJson(response, UserCollectList.class);
            // When a non-empty page arrives while select-all is on, only the icon is switched off.
            // isRefresh false leaves every item's chare flag untouched.
            if (list.size() > 0 && isSelectedAll) {
                setSelectedAll(false, false);
            }
            return list;
        }
        return null;
    }

    @Override
    public void initBottomView() {
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.fragment_user_collect_bottom, null);
        // Visibility follows the static edit flag when the bar is built; later changes arrive
        // through updateCollectEvent.
        bottomView.setVisibility(UserCollectActivity.isEdited ? View.VISIBLE : View.GONE);

        tv_selected_all = (TextView) bottomView.findViewById(R.id.tv_selected_all);
        tv_selected_all.setOnClickListener(this);
        tv_delete = (TextView) bottomView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        bottomLayout.addView(bottomView);
    }

    @Subscribe
    public void updateCollectEvent(CollectEvent event) {
        // Type -1 re-syncs the bottom bar with the edit flag, types 1 and 2 reload the list, and
        // any other type is ignored.
        switch (event.type) {
            case -1:
                // bottomView stays null until initBottomView has run, so an earlier -1 event
                // changes nothing.
                if (bottomView != null) {
                    bottomView.setVisibility(UserCollectActivity.isEdited ? View.VISIBLE : View.GONE);
                }
                break;
            case 1:
            case 2:
                refresh();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // With nothing loaded, both buttons do nothing: the icon does not toggle and no delete is
        // attempted.
        if (dataList.size() == 0) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_selected_all:
                setSelectedAll(!isSelectedAll, true);
                break;

            case R.id.tv_delete:
                String deleteIds = getDeleteIds();
                // No ticked item gives an empty string, which shows a toast instead of sending a
                // request.
                if (TextUtils.isEmpty(deleteIds)) {
                    AtyUtils.showShort(mActivity, "请选择要删除的收藏", false);
                    return;
                }
                deleteCollection(deleteIds);
                break;
        }
    }

    /**
     * Gathers ticked items in list order and joins their favoriteId values. For ticked ids 12 and
     * 30 the loop builds "12,30," and the trailing comma is cut, giving "12,30". With nothing
     * ticked the result is an empty string.
     */
    public String getDeleteIds() {
        String ids = "";
        List<UserCollectList> datas = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            UserCollectList data = dataList.get(i);
            if (data.chare) {
                datas.add(data);
            }
        }
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                ids += datas.get(i).favoriteId + ",";
            }
            if (!TextUtils.isEmpty(ids) && ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    private void deleteCollection(final String ids) {
        // The request is built and sent only from the confirm callback; nothing is sent otherwise.
        new DefaultHintDialog(mActivity).showHintDialog2("确定删除所选收藏？", new ConfirmHintDialogListener() {
            @Override
            public void clickConfirmButton() {
                IBaseView mView = (IBaseView) mActivity;
                Map<String, String> params = API.getUserTokenMap("favoriteIds", ids);
                ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/deleteFavorites", params, new VolleySuccessListener(mView) {
                    @Override
                    public void onSuccessResponse(String response) {
                        JSON.parseObject(response).getString("message");
                        // Posts UserEvent(2) on the bus so other subscribers learn favorites
                        // changed, then reloads this list.
                        BusProvider.getInstance().post(new UserEvent(2));
                       refresh();
                    }
                }, new VolleyErrorListener(mView, "删除收藏", "删除收藏失败，请稍后再试！")));
            }
        });
    }

    /**
     * isRefresh chooses the scope. With false, only the field and icon change, which is how
     * onCollectChanged and filterResponse use it. With true, the state is also written into every
     * item's chare and the adapter is redrawn.
     */
    public void setSelectedAll(boolean isSelectedAll, boolean isRefresh) {
        this.isSelectedAll = isSelectedAll;
        // tv_selected_all exists only after initBottomView, so before that just the field is
        // updated.
        if (tv_selected_all != null) {
            tv_selected_all.setCompoundDrawablesWithIntrinsicBounds(isSelectedAll ? R.drawable.ic_selected : R.drawable.ic_normal, 0, 0, 0);
        }
        if (isRefresh) {
            for (int i = 0; i < dataList.size(); i++) {
                UserCollectList data = dataList.get(i);
                data.chare = isSelectedAll;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCollectChanged() {
        // Stops at the first unticked item. For three items with only the middle one unticked, the
        // loop stops at index 1 and the icon turns off. An empty list leaves isAll true.
        boolean isAll = true;
        for (int i = 0; i < dataList.size(); i++) {
            UserCollectList data = dataList.get(i);
            if (!data.chare) {
                isAll = false;
                break;
            }
        }
        setSelectedAll(isAll, false);
    }
}
