/*
 * Shows the signed-in member's cars as a paged list, with an add-vehicle header on top. The base
 * class supplies pageindex and dataList. setUrl and setParams describe each page request, and
 * filterResponse turns the reply into rows. Row taps arrive in onItemChildClick. In return mode a
 * tapped car is sent back to the calling activity; otherwise rows lead to editing or deleting.
 * Deletion goes through getDate, and both a successful delete and an AddCarEvent call refresh to
 * reload the list.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.UserCarListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.event.AddCarEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.first.activity.AddCarActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class UserCarListFragment extends BaseRecyclerFragment<UserCarList> implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Header view built in initTopView. filterResponse hides it once a page holds at least one car
     * and shows it again on an empty page.
     */
    private View view;
    private TextView tv_address_car_title;
    int cis = 1;
    /**
     * Picker mode, set only by the one-argument constructor and false after the empty one. When
     * true, tapping a car row returns that car to the caller as the activity result.
     */
    private boolean isReturn;

    public UserCarListFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserCarListFragment(boolean isReturn) {
        this.isReturn = isReturn;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserCarList, BaseViewHolder> initAdapter() {
        // Built over dataList; child-view clicks inside rows are routed back to onItemChildClick.
        UserCarListAdapter mAdapter = new UserCarListAdapter(0, dataList);
        mAdapter.setOnItemChildClickListener(this);
        return mAdapter;
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhMemberCar";
    }

    @Override
    public Map<String, String> setParams() {
        // Starts from the token map keyed by memberCenterId with the user id, then adds paging.
        // When the base class has pageindex at 2, the request sends pageNo=2 with a fixed pageSize
        // of 10.
        Map<String, String> parmer = API.getUserTokenMap("memberCenterId", API.getUserId());
        parmer.put("pageNo", String.valueOf(pageindex));
        parmer.put("pageSize", "10");
        return parmer;
    }

    @Override
    public List<UserCarList> filterResponse(String response) {
        // When API.filterJson rejects the reply, null is returned and the header keeps whatever
        // visibility it had.
        if (API.filterJson(response)) {
            List<UserCarList> carList = API.parseJson(response, UserCarList.class);
            // An empty page, such as a member with no cars, leaves the header visible; any
            // returned car hides it.
            if (carList.size() > 0) {
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            return carList;
        }
        return null;
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Removes the previously inflated header first, so calling initTopView again still leaves
        // exactly one header in topLayout.
        if (view != null) {
            topLayout.removeView(view);
            view = null;
        }
        view = LayoutInflater.from(mActivity).inflate(R.layout.tooview_add_sitl, null);
        tv_address_car_title = (TextView)view.findViewById(R.id.tv_address_car_title);
        tv_address_car_title.setText("添加车辆");
        tv_address_car_title.setOnClickListener(this);
        topLayout.addView(view);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looked up by adapter position before the switch. The delete dialog captures this final
        // item, so a later confirm still deletes the car that was tapped.
        final UserCarList item = dataList.get(position);
        switch (view.getId()) {
            case R.id.ll_car://点击车辆条目
                // Outside return mode a tap on the row itself does nothing.
                if (isReturn) {
                    // The chosen car goes back under the extra key address, and the host activity
                    // is closed.
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", item));
                    getActivity().finish();
                }
                break;
            case R.id.tv_car_compile://编辑车辆
                // Opens the add screen with the car under carList; the list here is only reloaded
                // by refresh, for example on an AddCarEvent.
                startActivity(new Intent(mActivity, AddCarActivity.class).putExtra("carList", item));
                break;
            case R.id.tv_car_delete://删除车辆
                new DefaultHintDialog(mActivity).showHintDialog2("是否删除车辆", new DefaultHintDialogListener() {
                    @Override
                    public void clickConfirmButton() {
                       // Only the confirm button triggers deletion; cancel does nothing.
                       getDate(item.id);
                    }

                    @Override
                    public void clickCancelButton() {
                    }
                });
                break;
            case R.id.ll_address_car_add:
                if (isReturn) {
                    // In return mode the add screen also receives type 1.
                    startActivity(new Intent(mActivity,AddCarActivity.class).putExtra("type",1));
                } else {
                    startActivity(new Intent(mActivity, AddCarActivity.class));
                }
                break;
        }

    }

    /**
     * Casts mActivity to IBaseView, so the host activity must implement it. Sends the car id in
     * the token map to the delete endpoint; on success the reply is logged and refresh reloads the
     * list, while failures go to VolleyErrorListener.
     */
    private void getDate(String id) {
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> parmer = API.getUserTokenMap("id", id);
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/deleteXhhMemberCar", parmer, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String response) {
                Log.e("删除车辆", "onSuccessResponse: "+response );
                refresh();
            }
        }, new VolleyErrorListener(mView)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_address_car_title://点击头部
                // The header tap opens the add screen without the type extra, even in return mode.
                startActivity(new Intent(mActivity, AddCarActivity.class));
                break;
        }
    }

    /**
     * Any AddCarEvent reloads the list; the event's contents are never read.
     */
    @Subscribe
    public void setAddCarEvent(AddCarEvent addCarEvent){
        refresh();
    }
}
